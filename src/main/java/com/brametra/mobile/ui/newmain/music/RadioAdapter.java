/*
 * Binds each XiamiRadio to a grid cell of item_music_xiami, showing its logo and name and a play
 * indicator drawn by XiamiRadioFragment.updatePlayIcon. Tapping a cell opens that radio through
 * RadioClickListener.
 */
package com.brametra.mobile.ui.newmain.music;

import android.content.Context;
import android.widget.ImageView;

import com.cy_life.mobile.R;
import com.brametra.mobile.adapter.BaseListAdapter;
import com.brametra.mobile.adapter.ViewHolder;
import com.brametra.mobile.ui.newmain.biz.WiseDevHelper;
import com.brametra.sdk.model.media.XiamiRadio;
import com.brametra.sdk.util.ImageLoader;

class RadioAdapter extends BaseListAdapter<XiamiRadio> {
    final XiamiRadioFragment fragment;

    public RadioAdapter(XiamiRadioFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void bindView(int position, XiamiRadio itemData, ViewHolder holder) {
        ImageLoader.loadImage((ImageView) holder.findView(R.id.iv_music_cover), itemData.getLogo());

        holder.setText(R.id.tv_radio_name, itemData.getName());

        // 音箱处于播放状态
        boolean isMusicOn = WiseDevHelper.getPrimaryDevice() != null
                && WiseDevHelper.getPrimaryDevice().music_status == 1;

        // The animated icon shows only when markPlaying has flagged this radio as playing and the
        // primary device reports music on. With no primary device isMusicOn is false, so every
        // icon stays hidden.
        fragment.updatePlayIcon((ImageView) holder.findView(R.id.iv_play_music), itemData.isPlaying(), isMusicOn);
        // A fresh listener per bind keeps a recycled cell from opening the radio it held before.
        holder.getItemView().setOnClickListener(new RadioClickListener(this, itemData));
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_music_xiami;
    }

}
