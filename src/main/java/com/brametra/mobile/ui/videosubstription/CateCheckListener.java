/*
 * Reacts to two kinds of checkbox on the subscription screen: a category's all-select header box
 * and a single channel box. A channel change adds or removes its channel code in the activity's
 * subscribedCodes and keeps the header box in step. A header change sets or restores every channel
 * box in that category. The two paths trigger each other through setChecked, and the activity's
 * savedCheckStates carries channel states across that hand-off, so unchecking one channel does not
 * clear the rest.
 */
package com.brametra.mobile.ui.videosubstription;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.brametra.sdk.model.user.VideoSubCateInfo;
import org.ixvarex.env.app.log.AppLogger;

import java.util.Iterator;
import java.util.List;

class CateCheckListener implements CompoundButton.OnCheckedChangeListener
{
    public String text;
    public String cateId;
    /**
     * Category id for a header box, channel code for a channel box.
     */
    public String channelId;
    final VideoSubscriptionActivity activity;
    
    public CateCheckListener(final VideoSubscriptionActivity activity, final String text, final String cateId, final String channelId) {
        this.activity = activity;
        this.text = text;
        this.cateId = cateId;
        this.channelId = channelId;
    }
    
    /**
     * Checks the header box when every channel box is checked. It is skipped when the box count
     * differs from the category's channel count, for example 7 channels with only 5 boxes built.
     */
    private void syncCateBox() {
        final List<CheckBox> list = this.activity.cateChannelBoxes.get(this.cateId);
        final VideoSubCateInfo cate = this.activity.findCate(this.cateId);
        if (cate == null || cate.channelList == null || cate.channelList.size() != list.size()) {
            return;
        }
        boolean b = true;
        for (int i = 0; i < list.size(); ++i) {
            if (!list.get(i).isChecked()) {
                b = false;
                break;
            }
        }
        final CheckBox checkBox = this.activity.cateCheckBoxes.get(this.cateId);
        if (checkBox != null) {
            checkBox.setChecked(b);
        }
    }
    
    /**
     * Runs when a channel is unchecked under a checked header. It stores all channel states, with
     * this one already false, then unchecks the header, whose listener puts those states back.
     */
    private void saveCheckedStates() {
        final CheckBox checkBox = this.activity.cateCheckBoxes.get(this.cateId);
        if (checkBox == null || !checkBox.isChecked()) {
            return;
        }
        final List<CheckBox> list = this.activity.cateChannelBoxes.get(this.cateId);
        this.activity.savedCheckStates = new boolean[list.size()];
        for (int i = 0; i < this.activity.savedCheckStates.length; ++i) {
            this.activity.savedCheckStates[i] = list.get(i).isChecked();
        }
        checkBox.setChecked(false);
    }
    
    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        AppLogger.debug("VideoSubscriptionActivity", "onCheckedChanged() text=" + this.text + ", checked=" + b + ", chl_id=" + this.channelId);
        if (this.text.equals("全选")) {
            final List<CheckBox> list = this.activity.cateChannelBoxes.get(this.channelId);
            if (list == null || list.size() == 0) {
                return;
            }
            // Restore path for the uncheck started by saveCheckedStates; the snapshot is cleared
            // so the next header change sets all boxes to the new value.
            if (this.activity.savedCheckStates != null && this.activity.savedCheckStates.length > 0) {
                for (int i = 0; i < list.size(); ++i) {
                    list.get(i).setChecked(this.activity.savedCheckStates[i]);
                }
                this.activity.savedCheckStates = null;
            }
            else {
                final Iterator<CheckBox> iterator = list.iterator();
                while (iterator.hasNext()) {
                    iterator.next().setChecked(b);
                }
            }
            return;
        }
        if (b) {
            if (!this.activity.subscribedCodes.contains(this.channelId)) {
                this.activity.subscribedCodes.add(this.channelId);
            }
            this.syncCateBox();
            return;
        }
        this.activity.subscribedCodes.remove(this.channelId);
        this.saveCheckedStates();
    }
}
