/*
 * Feeds a recycler list of the user's devices. refresh() builds a flat list of DeviceEntry rows
 * from pending share messages in DBManager, smart devices from DeviceCommands and grouped dumb
 * devices from DeviceManager, then notifies the list. Each entry's flags pick one of four row
 * layouts. The bind methods derive a display switch status per device from availability, support
 * and the online state of the user and the center, then pick icons and controls. Listener objects
 * created while binding call back into the package-level methods here to confirm discovered
 * devices, control music, set up Wi-Fi, check a password or run work off the calling thread.
 */
package com.brametra.mobile.ui.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.app.cache.DBManager;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.DevGroup;
import com.brametra.mobile.device.DeviceCommands;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.music2.MusicCommands;
import com.brametra.mobile.service.CountdownManager;
import com.brametra.mobile.ui.ScrollingTextView;
import com.brametra.mobile.ui.newmain.customview.SwitchButton;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.view.OnWifiConfirmListener;
import com.brametra.mobile.view.WifiListPopup;
import com.brametra.mobile.view.WifiPasswordPopup;
import com.brametra.sdk.callback.Callback;
import com.brametra.sdk.model.constant.DumbDevType;
import com.brametra.sdk.model.constant.WiseDevType;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.model.user.ShareMsg;
import com.brametra.sdk.model.user.WiseDev;
import com.brametra.sdk.ui.InputDialog;
import com.brametra.sdk.ui.ItemViewHolder;
import com.brametra.sdk.ui.RecyclerAdapter;
import com.brametra.sdk.util.ImageLoader;
import com.brametra.sdk.util.ThreadUtil;
import com.brametra.sdk.util.ViewUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.ixvarex.codec.base64.Base64Codec;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.timeutil.DateUtils;

/**
 * 设备中心
 *
 */
@SuppressLint({"HandlerLeak", "CutPasteId"})
public class DeviceCenterAdapter extends RecyclerAdapter {

    // Used for inflation, toasts and dialogs; it stays null until setContext is called, so
    // setContext must run before any holder is created or dialog shown.
    Context context;

    // True when the last refresh produced no entries; the list then shows a single placeholder row
    // of type 2 instead of entries.
    private boolean empty;

    // Flat row model rebuilt by refresh; adapter positions map one-to-one onto these entries
    // unless empty is set.
    private List<DeviceEntry> items;

    // Built on the main looper, so anything posted to it runs on the main thread.
    Handler handler = new Handler(Looper.getMainLooper());

    // Shared Wi-Fi confirmation listener handed to each WifiPasswordPopup that showWifiSetup
    // opens.
    OnWifiConfirmListener listener = new WifiConfigCallback(this);

    // Most recent network list popup opened by showWifiSetup; each new list replaces it.
    private WifiListPopup wifiDialog;

    @Override
    public int getItemCount() {
        // A null list gives 0, or 1 if empty is set; otherwise the entry count, plus one when
        // empty is set. Since refresh sets empty only for a zero-size list, a refresh with no
        // devices or messages yields exactly 1, the placeholder row.
        return null == items ? empty ? 1 : 0 : empty ? items.size() + 1 : items
                .size();
    }

    @Override
    public int getItemViewType(int position) {
        // While empty, every position is the placeholder type 2 and items is not read, so
        // placeholder position 0 never indexes the empty list.
        return empty ? 2 : typeOf(items.get(position));
    }

    // Maps an entry to a view type: 0 header, 3 pending confirmation, otherwise 1 device row.
    // buildItems sets online only on header entries and powerOn only on share-message entries, so
    // the two flags act as row-kind markers. online is checked first, so an entry with both flags
    // counts as a header.
    private int typeOf(DeviceEntry item) {
        // 分组标题
        if (item.online) {
            return 0;
        }

        // 待确认
        boolean ok = item.powerOn;

        return ok ? 3 : 1;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup holder, int type) {
        ItemViewHolder vh;

        View view;
        // Each type inflates its own layout and caches its child views in a matching holder.
        // onBindViewHolder casts the holder back by the same type numbers, so the two switches
        // must stay in step.
        switch (type) {
            case 0:
                view = View.inflate(context, R.layout.device_center_item_title,
                        null);

                TitleViewHolder titleHolder = new TitleViewHolder(
                        DeviceCenterAdapter.this, view);
                titleHolder.titleView = (TextView) view.findViewById(R.id.tv_title);
                vh = titleHolder;
                break;
            case 1:
                view = View.inflate(context, R.layout.device_center_item_device, null);

                DeviceViewHolder2 deviceHolder = new DeviceViewHolder2(
                        DeviceCenterAdapter.this, view);
                deviceHolder.rootLayout = (RelativeLayout) view.findViewById(R.id.rl_device);
                deviceHolder.iconView = (ImageView) view.findViewById(R.id.iv_dev_type);
                deviceHolder.statusIcon = (ImageView) view.findViewById(R.id.iv_dev_error);
                deviceHolder.nameText = (TextView) view.findViewById(R.id.tv_center_dev);
                deviceHolder.locateText = (TextView) view.findViewById(R.id.tv_dev_invalid_status);
                deviceHolder.statusText = (TextView) view.findViewById(R.id.tv_dev_name);
                deviceHolder.infoLayout = (LinearLayout) view.findViewById(R.id.ll_dev_battery);
                deviceHolder.valueText = (TextView) view.findViewById(R.id.tv_location);
                deviceHolder.arrowIcon = (ImageView) view.findViewById(R.id.iv_dev_battery_level);
                deviceHolder.subtitleText = (TextView) view.findViewById(R.id.tv_battery_level);
                deviceHolder.acLayout = (RelativeLayout) view.findViewById(R.id.rl_tv_power);
                deviceHolder.acIcon = (ImageView) view.findViewById(R.id.iv_tv_power);
                deviceHolder.tempLayout = (LinearLayout) view.findViewById(R.id.ll_speaker);
                deviceHolder.scrollText = (ScrollingTextView) view.findViewById(R.id.tv_playing_song_name);
                deviceHolder.modeLayout = (RelativeLayout) view.findViewById(R.id.rl_speaker_play_pause);
                deviceHolder.modeIcon = (ImageView) view.findViewById(R.id.iv_speaker_play_pause);
                deviceHolder.windLayout = (RelativeLayout) view.findViewById(R.id.rl_ac_power);
                deviceHolder.windIcon = (ImageView) view.findViewById(R.id.iv_ac_power_center);
                deviceHolder.powerIcon = (ImageView) view.findViewById(R.id.iv_ac_power_off);
                deviceHolder.moreIcon = (ImageView) view.findViewById(R.id.iv_ac_power_on);
                deviceHolder.divider = view.findViewById(R.id.view_ac_power_off);
                deviceHolder.separator = view.findViewById(R.id.view_ac_power_on);
                deviceHolder.switchLayout = (RelativeLayout) view.findViewById(R.id.rl_sbtn_power);
                deviceHolder.switchButton = (SwitchButton) view.findViewById(R.id.sbtn_power);
                deviceHolder.bottomDivider = view.findViewById(R.id.rl_door_lock_area);
                deviceHolder.lockIcon = (ImageView) view.findViewById(R.id.iv_door_lock_action);
                deviceHolder.countdownText = (TextView) view.findViewById(R.id.iv_door_lock_timer);
                deviceHolder.contentView = view.findViewById(R.id.view_seperator);

                vh = deviceHolder;
                break;
            case 2:
                view = View
                        .inflate(context, R.layout.dev_center_no_dev_tip, null);
                // The placeholder is sized to the parent's current height, so the no-data image
                // fills the list area instead of forming a short row.
                view.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, holder.getHeight()));

                ImageViewHolder imgHolder = new ImageViewHolder(
                        DeviceCenterAdapter.this, view);
                imgHolder.icon = (ImageView) view.findViewById(R.id.iv_tip);
                vh = imgHolder;
                break;
            case 3:
                view = View
                        .inflate(context,
                                R.layout.new_dev_confirm_msg_for_device_model,
                                null);

                WiseDevViewHolder wiseHolder = new WiseDevViewHolder(
                        DeviceCenterAdapter.this, view);
                wiseHolder.titleView = (TextView) view.findViewById(R.id.device_msg_time);
                wiseHolder.statusView = (TextView) view.findViewById(R.id.device_content);
                wiseHolder.toggleButton = (Button) view.findViewById(R.id.btn_device_ok);
                wiseHolder.moreButton = (Button) view.findViewById(R.id.btn_device_cancel);
                wiseHolder.contentView = view.findViewById(R.id.view_seperator);
                wiseHolder.footerView = view.findViewById(R.id.view_line);
                vh = wiseHolder;
                break;
            default:
                // Reached only for a type that getItemViewType does not produce.
                throw new IllegalStateException("unknown view type : " + type);
        }
        return vh;
    }

    public void setContext(Context mContext) {
        this.context = mContext;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Placeholder row: only the no-data image is set and the entry list is not touched.
        if (empty) {
            ImageViewHolder imgHolder = (ImageViewHolder) holder;
            ImageLoader.setImageResource(imgHolder.icon, R.drawable.img_no_data);
            return;
        }
        DeviceEntry item = items.get(position);

        // The type is recomputed from the entry rather than read from the holder. Type 2 does not
        // arrive here, because it only occurs while empty, which returns above.
        int type = typeOf(item);
        switch (type) {
            case 0:
                bindTitleRow((TitleViewHolder) holder, item);
                break;
            case 1:
                bindDeviceItem((DeviceViewHolder2) holder, item, position);
                break;
            case 3:
                bindConfirmRow((WiseDevViewHolder) holder, item, position);
                break;
            default:
                break;
        }
    }

    // Headers show the group name, with a fixed fallback label when the name is empty.
    private void bindTitleRow(TitleViewHolder holder, DeviceEntry item) {
        if (!TextUtils.isEmpty(item.name)) {
            holder.titleView.setText(item.name);
        } else {
            holder.titleView.setText("未知类型");
        }
    }

    private void bindDeviceItem(DeviceViewHolder2 deviceHolder,
                                DeviceEntry item, int index) {
        // Holders are recycled across device kinds, so every optional area is hidden first. The
        // bind methods below only switch on the areas their device uses; without this reset, areas
        // from a previous row would stay visible on this one.
        ViewUtil.setVisibilityIfChanged(deviceHolder.statusIcon, View.GONE);
        ViewUtil.setVisibilityIfChanged(deviceHolder.nameText, View.GONE);
        ViewUtil.setVisibilityIfChanged(deviceHolder.locateText, View.GONE);
        ViewUtil.setVisibilityIfChanged(deviceHolder.infoLayout, View.GONE);
        ViewUtil.setVisibilityIfChanged(deviceHolder.acLayout, View.GONE);
        ViewUtil.setVisibilityIfChanged(deviceHolder.tempLayout, View.GONE);
        ViewUtil.setVisibilityIfChanged(deviceHolder.windLayout, View.GONE);
        ViewUtil.setVisibilityIfChanged(deviceHolder.switchLayout, View.GONE);
        ViewUtil.setVisibilityIfChanged(deviceHolder.bottomDivider, View.GONE);

        // An entry holds either a dumb device or a smart device; a device row without dumbDev is
        // treated as smart and reads wiseDev.
        if (item.dumbDev != null) {
            bindDeviceRow(deviceHolder, item, index);
        } else {
            bindWiseItem(deviceHolder, item, index);
        }
    }

    // Derives the display status (0 off or offline, 1 on, 2 error) and writes it back into the
    // DumbDev's switch_status, so later readers of the same object see the normalized value.
    private void bindDeviceRow(DeviceViewHolder2 holder, DeviceEntry item, int index) {
        final DumbDev dev = item.dumbDev;

        // Virtual types start as on; the checks below can still change this.
        if (DeviceManager.isVirtualTypeByName(dev.dev_type, dev.ctl_type)) {
            dev.switch_status = 1;
        }

        // Supported types: an unavailable device becomes 2, except type 46, which then drops to 0;
        // an available device holding 2 becomes 1, and its other values are kept. Unsupported
        // types ignore the stored value: 2 if unavailable, otherwise 1. Example: a supported
        // type-46 device with b_available false goes to 2, then to 0.
        boolean supported = DeviceCommands.isSupportedType(dev);
        if (supported) {
            if (!dev.b_available) {
                dev.switch_status = 2;
            }
            // 门锁特殊处理，不允许出错
            if (dev.dev_type == 46) {
                if (dev.switch_status == 2) {
                    dev.switch_status = 0;
                }
            }
            if (dev.b_available) {
                if (dev.switch_status == 2) {
                    dev.switch_status = 1;
                }
            }
        } else if (!dev.b_available) {
            dev.switch_status = 2;
        } else {
            dev.switch_status = 1;
        }

        // A session or center outage overrides every earlier rule, so all dumb devices show 0
        // while either is offline.
        if (!UserSession.isOnline() || !WiseDevMgr.isCenterOnline()) {
            dev.switch_status = 0;
        }

        // 先显示图标
        int iconId = DeviceManager.getIconRes(dev.dev_type, dev.ctl_type,
                dev.switch_status);
        ImageLoader.setImageResource(holder.iconView, iconId);

        // Status 2 is the only case that shows the error badge and the 异常 label; both start hidden
        // after bindDeviceItem.
        if (dev.switch_status == 2) {
            ViewUtil.setVisibilityIfChanged(holder.statusIcon, View.VISIBLE);
            ImageLoader.setImageResource(holder.statusIcon, R.drawable.icon_dev_error);

            ViewUtil.setVisibilityIfChanged(holder.locateText, View.VISIBLE);
            holder.locateText.setText("异常");
        }

        if (!TextUtils.isEmpty(dev.dev_name)) {
            holder.statusText.setText(dev.dev_name);
        } else {
            holder.statusText.setText("未知设备");
        }
        holder.valueText.setText(dev.dev_locate);

        // Battery level shows only for low-power types outside the TV/AC and health/scene
        // families, and only below 20 percent. Above 15 uses icon2, above 0 uses icon1, otherwise
        // icon0; for example, 12 shows icon1 with the text 12%. At 20 or more the area stays
        // hidden.
        if (dev.vol_info != null) {
            if (!DeviceManager.isTvOrAcType(dev.dev_type, dev.ctl_type)) {
                if (DeviceManager.isHealthOrScene(dev.dev_type)) {
                    holder.infoLayout.setVisibility(View.GONE);
                } else {
                    if (DumbDevType.isLowPower(dev.dev_type)) {
                        if (dev.vol_info.percent < 20) {
                            holder.infoLayout.setVisibility(View.VISIBLE);
                            int iconPowerRes = 0;
                            if (dev.vol_info.percent > 15) {
                                iconPowerRes = R.drawable.new_battery_icon2;
                            } else if (dev.vol_info.percent > 0) {
                                iconPowerRes = R.drawable.new_battery_icon1;
                            } else {
                                iconPowerRes = R.drawable.new_battery_icon0;
                            }

                            holder.arrowIcon.setImageResource(iconPowerRes);
                            holder.subtitleText.setText(dev.vol_info.percent + "%");
                        }
                    }
                }
            }
        }

        // Infrared remotes with a known control type get dedicated buttons: 电视 gets one power
        // button, 空调 gets separate off and on targets, and any other control type gets no control
        // area. An infrared device with an empty control type falls through to the switchable and
        // door-lock checks instead.
        if (DeviceManager.isInfraredType(dev.dev_type)
                && !TextUtils.isEmpty(dev.ctl_type)) {
            if (dev.ctl_type.equals("电视")) {
                ViewUtil.setVisibilityIfChanged(holder.acLayout, View.VISIBLE);
                ImageLoader.setImageResource(holder.acIcon, R.drawable.icon_dev_tv_power);
                holder.acLayout.setOnClickListener(new LightOpenClickListener(DeviceCenterAdapter.this, dev));

            } else if (dev.ctl_type.equals("空调")) {
                ViewUtil.setVisibilityIfChanged(holder.windLayout, View.VISIBLE);
                ImageLoader.setImageResource(holder.windIcon, R.drawable.icon_dev_ac_power_center);
                ImageLoader.setImageResource(holder.powerIcon, R.drawable.icon_dev_ac_power_off);
                ImageLoader.setImageResource(holder.moreIcon, R.drawable.icon_dev_ac_power_on);

                // divider and separator hold the views looked up from the AC off and on ids in
                // onCreateViewHolder, so they serve as the off and on touch targets.
                holder.divider.setOnClickListener(new AcCloseClickListener(DeviceCenterAdapter.this, dev));
                holder.separator.setOnClickListener(new AcOpenClickListener(DeviceCenterAdapter.this, dev));

            }
        } else if (DeviceCommands.isSwitchable(dev)) {
            ViewUtil.setVisibilityIfChanged(holder.switchLayout, View.VISIBLE);
            // The switch reflects status 1 only, so both 0 and 2 render as off.
            holder.switchButton.setSwitchOn(dev.switch_status == 1);

            holder.switchButton.setOnClickListener(new DeviceControlClickListener2(DeviceCenterAdapter.this, dev));
        } else if (dev.dev_type == 46) {
            // Type 46 gets the lock area, with the open icon only for status 1. The countdown text
            // is cleared before registering with CountdownManager under this dev_id and the
            // adapter's tag, so a recycled holder starts without another lock's countdown text.
            ViewUtil.setVisibilityIfChanged(holder.bottomDivider, View.VISIBLE);
            int locId = dev.switch_status == 1 ? R.drawable.icon_dev_door_lock_open
                    : R.drawable.icon_dev_door_lock_close;
            ImageLoader.setImageResource(holder.lockIcon, locId);
            holder.countdownText.setText("");
            CountdownManager.registerCallback(dev.dev_id, "DeviceCenterAdapter",
                    new LockCountdownCallback(
                            DeviceCenterAdapter.this, dev, holder));
            holder.lockIcon.setOnClickListener(new SwitchClickListener(DeviceCenterAdapter.this, dev));
        }

        // The row click is set on every bind, replacing the previous device's listener on a
        // recycled holder.
        holder.rootLayout.setOnClickListener(new DeviceControlClickListener(
                DeviceCenterAdapter.this, dev));
        // buildItems marks the last entry of each section as available, so the separator appears
        // under a section's last device, except at the very end of the list.
        if (item.available && index != items.size() - 1) {
            ViewUtil.setVisibilityIfChanged(holder.contentView, View.VISIBLE);
        } else {
            ViewUtil.setVisibilityIfChanged(holder.contentView, View.GONE);
        }
    }

    // Uses the same status codes as dumb devices but computes them locally without writing back.
    // The default is 1, TVs follow isPowerOn, and an offline device or an offline session or
    // center gives 0. Unavailability gives 2 last, so it overrides offline; for example, an
    // offline, unavailable TV ends as 2.
    private void bindWiseItem(DeviceViewHolder2 holder, DeviceEntry item,
                              int position) {
        WiseDev wdev = item.wiseDev;

        int switchStatus = 1;

        if (wdev.dev_type == WiseDevType.TV) {
            switchStatus = wdev.isPowerOn ? 1 : 0;
        }

        if (!wdev.b_online) {
            switchStatus = 0;
        }

        if (!UserSession.isOnline() || !WiseDevMgr.isCenterOnline()) {
            switchStatus = 0;
        }

        if (!wdev.b_available) {
            switchStatus = 2;
        }

        // 先显示图标
        int iconId = DeviceManager.getIconRes(wdev.dev_type, null, switchStatus);
        ImageLoader.setImageResource(holder.iconView, iconId);

        // Center-controlled devices only show the nameText marker and skip the error and offline
        // labels.
        if (wdev.b_center_control) {
            ViewUtil.setVisibilityIfChanged(holder.nameText, View.VISIBLE);
        } else {
            if (switchStatus == 2) {
                ViewUtil.setVisibilityIfChanged(holder.statusIcon, View.VISIBLE);
                ImageLoader.setImageResource(holder.statusIcon, R.drawable.icon_dev_error);

                ViewUtil.setVisibilityIfChanged(holder.locateText, View.VISIBLE);
                holder.locateText.setText("异常");
            } else if (!wdev.b_online) {
                // An offline device without the error status gets the 离线 label; status 2 takes
                // precedence.
                ViewUtil.setVisibilityIfChanged(holder.locateText, View.VISIBLE);
                holder.locateText.setText("离线");
            }
        }

        if (!TextUtils.isEmpty(wdev.dev_name)) {
            holder.statusText.setText(wdev.dev_name);
        } else {
            holder.statusText.setText("未知设备");
        }

        holder.valueText.setText(wdev.dev_locate);

        // Type 27 and speakers show the now-playing area. The title comes from the first match:
        // empty when offline, then the xmly track, then the xiami current_song (copied from
        // WiseDevMgr in buildItems), then current_xiami_song; with no match the text is set to
        // null.
        if (wdev.dev_type == 27
                || wdev.dev_type == WiseDevType.SPEAKER) {
            ViewUtil.setVisibilityIfChanged(holder.tempLayout, View.VISIBLE);

            String songName = null;

            if (!wdev.b_online) {
                songName = "";
            } else if ("xmly".equals(wdev.music_type)
                    && wdev.current_xmly_sound != null) {
                songName = wdev.current_xmly_sound.getTrackTitle();
            } else if ("xiami".equals(wdev.music_type)
                    && wdev.current_song != null) {
                songName = wdev.current_song.name;
            } else if ("xiami".equals(wdev.music_type)
                    && wdev.current_xiami_song != null) {
                songName = wdev.current_xiami_song.getName();
            }

            holder.scrollText.setText(songName);

            // music_status 1 shows the pause icon and any other value shows the play icon,
            // matching the codes toggleMusic acts on.
            if (wdev.music_status == 1) {
                ImageLoader.setImageResource(holder.modeIcon, R.drawable.icon_dev_speaker_pause);
            } else {
                ImageLoader.setImageResource(holder.modeIcon, R.drawable.icon_dev_speaker_play);
            }
            holder.modeLayout.setOnClickListener(new SpeakerStatusClickListener(DeviceCenterAdapter.this, wdev));
        } else if (DeviceCommands.isWiseTv(wdev)) {
            // Smart TVs that are not speakers get the power switch, driven by isPowerOn rather
            // than the derived status.
            ViewUtil.setVisibilityIfChanged(holder.switchLayout, View.VISIBLE);
            holder.switchButton.setSwitchOn(wdev.isPowerOn);
            holder.switchButton.setOnClickListener(new WiseDevRefreshClickListener(DeviceCenterAdapter.this, wdev));
        }

        holder.rootLayout.setOnClickListener(new WiseDevOpenClickListener(
                DeviceCenterAdapter.this, wdev));

        if (item.available && position != items.size() - 1) {
            ViewUtil.setVisibilityIfChanged(holder.contentView, View.VISIBLE);
        } else {
            ViewUtil.setVisibilityIfChanged(holder.contentView, View.GONE);
        }
    }

    // Pending confirmation row. When the next entry is also pending, only the thin footerView line
    // shows; when a different row kind follows, the contentView separator shows instead; the
    // list's last row shows neither.
    private void bindConfirmRow(WiseDevViewHolder holder, DeviceEntry item,
                                int index) {
        if (index < items.size() - 1) {
            DeviceEntry item2 = items.get(index + 1);
            int itemType2 = typeOf(item2);
            if (itemType2 == 3) {
                ViewUtil.setVisibilityIfChanged(holder.contentView, View.GONE);
                ViewUtil.setVisibilityIfChanged(holder.footerView, View.VISIBLE);
            } else {
                ViewUtil.setVisibilityIfChanged(holder.contentView, View.VISIBLE);
                ViewUtil.setVisibilityIfChanged(holder.footerView, View.GONE);
            }
        } else {
            ViewUtil.setVisibilityIfChanged(holder.contentView, View.GONE);
            ViewUtil.setVisibilityIfChanged(holder.footerView, View.GONE);
        }

        // 待确认
        if (item.shareMsg.type.equals("10")) {
            // The message time is parsed once and cached on the ShareMsg, falling back to
            // send_time when create_time is empty. A failed parse leaves 0, so it is tried again
            // on the next bind.
            if (item.shareMsg.cache_time < 1) {
                if (!TextUtils.isEmpty(item.shareMsg.create_time)) {
                    item.shareMsg.cache_time = parseTime(item.shareMsg.create_time);
                } else {
                    item.shareMsg.cache_time = parseTime(item.shareMsg.send_time);
                }
            }
            long diff = millisSince(item.shareMsg.cache_time);
            // Messages expire three minutes after their time. Example: sent 100 s ago gives diff
            // 100000 ms and 80000 ms remaining, which rounds up to 2 and shows 2分钟后过期; once
            // nothing remains the text becomes 1分钟内过期.
            int minutes = minutesLeft(3 * 60 * 1000, diff);

            String strMinutes = null;
            if (minutes > 0) {
                strMinutes = minutes + "分钟后过期";
            } else {
                strMinutes = "1分钟内过期";
            }

            holder.statusView.setText("发现 “" + item.shareMsg.user_comment + "” 设备");
            if (strMinutes != null) {
                holder.titleView.setText(strMinutes);
            }

            holder.toggleButton.setOnClickListener(new OpenDeviceClickListener(
                    DeviceCenterAdapter.this, item));
            holder.moreButton.setOnClickListener(new ClickOpenDeviceListener(
                    DeviceCenterAdapter.this, item));
        } else if (item.shareMsg.type.equals("wise.req")) {
            // Same caching and expiry rule as the type 10 branch above.
            if (item.shareMsg.cache_time < 1) {
                if (!TextUtils.isEmpty(item.shareMsg.create_time)) {
                    item.shareMsg.cache_time = parseTime(item.shareMsg.create_time);
                } else {
                    item.shareMsg.cache_time = parseTime(item.shareMsg.send_time);
                }
            }

            long diff = millisSince(item.shareMsg.cache_time);
            int minutes = minutesLeft(3 * 60 * 1000, diff);

            String strMinutes = null;
            if (minutes > 0) {
                strMinutes = minutes + "分钟后过期";
            } else {
                strMinutes = "1分钟内过期";
            }

            holder.statusView.setText("发现 “" + item.shareMsg.user_comment + "” 设备");
            if (strMinutes != null) {
                holder.titleView.setText(strMinutes);
            }

            // wise.req rows get the smart-device confirm and edit listeners instead.
            holder.toggleButton.setOnClickListener(new DeviceOptionClickListener(
                    DeviceCenterAdapter.this, item));

            holder.moreButton.setOnClickListener(new DeviceEditClickListener(
                    DeviceCenterAdapter.this, item));
        }
    }

    // Elapsed milliseconds since cacheTime, taking DateUtils.truncatedNowMillis as now. The result
    // is negative when cacheTime lies in the future, which minutesLeft turns into more than three
    // minutes.
    private long millisSince(long cacheTime) {
        long now = DateUtils.truncatedNowMillis();

        long diff = now - cacheTime;
        return diff;
    }

    // Parses the pattern yyyy-MM-dd HH:mm:ss in the default time zone. Any failure, including a
    // null string, is logged and yields 0, which bindConfirmRow treats as not cached. With
    // cacheTime 0 the elapsed time is huge, so the row shows 1分钟内过期.
    private long parseTime(String date) {
        long cacheTime = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date cd = format.parse(date);
            cacheTime = cd.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.error("DeviceCenterAdapter", "cacheTime() Error:" + AppRuntime.stackTraceToString(e));
        }
        return cacheTime;
    }

    /**
     * 剩余有效时间，按分钟向上取整，已过期返回0
     */
    private int minutesLeft(int millis, long diff) {
        // Worked values: 80000 ms is 1 whole minute with remainder 20000, so the result is 2;
        // exactly 120000 gives 2; 0 gives 0; any negative remainder is clamped to 0.
        long remain = millis - diff;
        int minutes = (int) (remain / (60 * 1000));
        if (remain < 0) {
            minutes = 0;
        } else if (remain % (60 * 1000) > 0) {
            minutes++;
        }
        return minutes;
    }

    // Empties the list in place but keeps empty as it was, so after a non-empty list the count
    // drops to 0 rather than showing the placeholder.
    public void clearAll() {
        if (null != items) {
            items.clear();
        }

        notifyDataSetChanged();
    }

    // Rebuilds from the data sources on each call. empty must be set before notifying, because
    // getItemCount and getItemViewType read it.
    public void refresh() {
        items = buildItems();

        if (items.size() == 0) {
            empty = true;
        } else {
            empty = false;
        }

        notifyDataSetChanged();
    }

    // Order is fixed: pending share messages, then a 智能设备 header with smart devices, then one
    // header per dumb-device group followed by its devices. Example: 2 messages, 3 smart devices
    // and one group of 2 give 9 entries, with available set on the third smart device and the
    // second dumb device.
    private List<DeviceEntry> buildItems() {
        List<DeviceEntry> list = new ArrayList<DeviceEntry>();

        List<String> types = new ArrayList<String>();
        types.add("10");
        types.add("wise.req");

        // Only message types 10 and wise.req are loaded, keyed by the current user's mobile; they
        // are added in reverse of the returned order.
        List<ShareMsg> devMsgs = DBManager.getShareMsgsByTypes(UserSession.getCurrentUser().mobile,
                types);
        for (int i = devMsgs.size() - 1; i >= 0; i--) {
            DeviceEntry entry = new DeviceEntry(DeviceCenterAdapter.this);
            // powerOn is what makes typeOf treat this entry as a confirmation row, type 3.
            entry.powerOn = true;
            ShareMsg item = devMsgs.get(i);
            entry.shareMsg = item;

            list.add(entry);
        }

        List<WiseDev> wiseDevs = DeviceCommands.listWiseDevicesOrdered();
        // The smart header is added only when at least one smart device exists, so no empty smart
        // section appears.
        if (wiseDevs.size() > 0) {
            DeviceEntry entry = new DeviceEntry(DeviceCenterAdapter.this);
            entry.name = "智能设备";
            entry.online = true;
            list.add(entry);
        }

        for (WiseDev wdev : wiseDevs) {
            DeviceEntry entry = new DeviceEntry(DeviceCenterAdapter.this);
            entry.wiseDev = wdev;

            list.add(entry);
            // Speaker entries take music_status and current_song from the WiseDevMgr speaker
            // record with the same dev_id, updating the WiseDev object in place before it is
            // bound.
            if (wdev.dev_type == 27
                    || wdev.dev_type == WiseDevType.SPEAKER) {
                WiseDev wdev2 = WiseDevMgr.findSpeakerById(wdev.dev_id);
                if (wdev2 != null) {
                    wdev.music_status = wdev2.music_status;
                    wdev.current_song = wdev2.current_song;
                }
            }
        }
        // Marks the last smart device as the end of its section for the separator logic in the
        // bind methods.
        if (wiseDevs.size() > 0) {
            DeviceEntry entry = list.get(list.size() - 1);
            entry.available = true;
        }

        // Each group contributes a header carrying its name followed by its devices, in the order
        // groupDevices returns them.
        List<DevGroup> devGroups = DeviceManager
                .groupDevices(DeviceManager.getDumpDeviceList());

        for (int i = 0; i < devGroups.size(); i++) {
            DevGroup grp = devGroups.get(i);

            DeviceEntry entry = new DeviceEntry(DeviceCenterAdapter.this);
            entry.online = true;
            entry.name = grp.name;
            list.add(entry);

            for (DumbDev dev : grp.devices) {
                DeviceEntry entry2 = new DeviceEntry(DeviceCenterAdapter.this);
                entry2.dumbDev = dev;
                list.add(entry2);
            }

            // The entry just added is the group's last device; for a group with no devices it is
            // the header, which bindTitleRow ignores.
            DeviceEntry entry2 = list.get(list.size() - 1);
            entry2.available = true;
        }

        return list;
    }

    // Builds a DumbDev from a share message and its JSON payload. dev_type comes from the message,
    // dev_id, dev_name and dev_addr are required, and product_code is optional. A missing or
    // mistyped required field raises JSONException, which is logged and makes the result null, so
    // callers must check for null.
    DumbDev getDevFromInfo(ShareMsg item, JSONObject obj, String dev_locate) {
        DumbDev dev;
        try {
            dev = new DumbDev();
            dev.dev_type = item.dev_type;
            dev.dev_id = obj.getInt("dev_id");
            dev.dev_name = obj.getString("dev_name");
            dev.addr_str = obj.getString("dev_addr");
            dev.dev_locate = dev_locate;
            if (obj.has("product_code")) {
                dev.product_code = obj.getInt("product_code");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppLogger.error("DeviceCenterAdapter",
                    "getDevFromInfo() 生成设备消息异常=" + AppRuntime.stackTraceToString(e));
            dev = null;
        }
        return dev;
    }

    /**
     * 确认新发现的单品设备
     *
     */
    void confirmNewDevice(final Context context, final ShareMsg item) {
        // The user must be logged in and the center online before the location dialog opens.
        // Otherwise the main UI is refreshed and a single combined offline message is shown.
        if (UserSession.isLoggedIn() && WiseDevMgr.isCenterOnline()) {
            AppLogger.debug("DeviceCenterAdapter", "onNewDumbDevConfirm ");
            LocationSelectDialog dialog = new LocationSelectDialog(context, "",
                    new ShareLocationListener(this, item, context));
            dialog.show();
        } else {
            WiseDevMgr.refreshMainUi();
            Toast.makeText(context, "用户不在线或主机不在线！", Toast.LENGTH_SHORT).show();
        }
    }

    // Same checks as confirmNewDevice, but split so each offline side gets its own message; only a
    // center outage triggers refreshMainUi. The location dialog then reports to
    // ShareDeviceNameCallback.
    void checkAndConfirm(final Context context, ShareMsg item) {
        if (!UserSession.isLoggedIn()) {
            Toast.makeText(context, "用户已经离线", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!WiseDevMgr.isCenterOnline()) {
            WiseDevMgr.refreshMainUi();
            Toast.makeText(context, "主机已经离线", Toast.LENGTH_SHORT).show();
            return;
        }

        LocationSelectDialog dialog = new LocationSelectDialog(context, "",
                new ShareDeviceNameCallback(this, item, context));
        dialog.show();
    }

    /**
     * 删除共享设备消息
     *
     */
    void acknowledgeMsg(ShareMsg item) {
        // Deleting and then refreshing drops the row at once; refresh also recomputes empty, so
        // removing the last remaining entry brings back the placeholder.
        DBManager.deleteShareMsg(item);
        refresh();
    }

    // music_status 0 starts playback, 2 resumes and 1 pauses; any other value does nothing. Each
    // command reports to its own listener.
    void toggleMusic(WiseDev dev) {
        if (dev.music_status == 0) {
            MusicCommands.play(dev, new StartPlaybackListener(this));
        } else if (dev.music_status == 2) {
            MusicCommands.replay(dev, new ContinuePlaybackListener(this));
        } else if (dev.music_status == 1) {
            MusicCommands.pause(dev, new PausePlaybackListener(this));
        }
    }

    // Only type 27 messages are handled. json_data is Base64-encoded JSON, and ssid and net_mode
    // must both be present, or a JSONException is logged and nothing opens. Only the wifi and
    // wifi_lan modes open a popup; any other mode returns silently.
    void showWifiSetup(Context context, ShareMsg item) {
        if (item.dev_type == 27) {
            try {
                JSONObject obj = new JSONObject(
                        Base64Codec.decode(item.json_data));
                String ssid = obj.getString("ssid");
                String net_mode = obj.getString("net_mode");
                AppLogger.debug("DeviceCenterAdapter", "onWiseDevAdded ssid=" + ssid + ", net_mode=" + net_mode);

                if (net_mode.equals("wifi") || net_mode.equals("wifi_lan")) {
                    WifiManager wm = (WifiManager) context
                            .getSystemService(Context.WIFI_SERVICE);
                    List<ScanResult> scanResults = wm.getScanResults();
                    if (scanResults == null || scanResults.isEmpty()) {
                        WifiPasswordPopup ft = new WifiPasswordPopup(context,
                                item.dev_addr, false, null, null, listener);
                        ft.show();
                        return;
                    }

                    List<ScanResult> wifiList = new ArrayList<ScanResult>();

                    // Results with an empty SSID are skipped; if every result is skipped, the
                    // manual password popup below opens instead of the list.
                    for (ScanResult result : scanResults) {
                        if (TextUtils.isEmpty(result.SSID)) {
                            continue;
                        }

                        wifiList.add(result);
                    }

                    if (wifiList.isEmpty()) {
                        WifiPasswordPopup ft = new WifiPasswordPopup(context,
                                item.dev_addr, false, null, null, listener);
                        ft.show();
                        return;
                    }

                    // The list popup is kept in wifiDialog, replacing any earlier one.
                    wifiDialog = new WifiListPopup(context,
                            new WifiScanResultListener(DeviceCenterAdapter.this, context, item));
                    wifiDialog.show();
                }
            } catch (JSONException e) {
                AppLogger.errorException("DeviceCenterAdapter", e);
            }
        }
    }

    // Runs the confirmation on a new dedicated thread for each call; hdlr is passed to
    // ConfirmDumbDevThread unchanged.
    final void startAsync(final String wiseId, final String hardId, final String name,
                          final Handler hdlr) {
        new ConfirmDumbDevThread(DeviceCenterAdapter.this, wiseId, hardId, name, hdlr).start();
    }

    // Takes the same arguments as startAsync but submits ConfirmWiseDeviceRunnable through
    // ThreadUtil.runInThread instead of starting a thread.
    final void postAsync(final String wiseId, final String hardId, final String name,
                         final Handler hdlr) {
        ThreadUtil.runInThread(new ConfirmWiseDeviceRunnable(DeviceCenterAdapter.this, wiseId, hardId, name,
                hdlr));
    }

    /**
     * 弹出密码输入框
     *
     */
    void showPasswordDialog(DumbDev dev, final Callback callback) {
        // Uses the context field, so setContext must have run. Input is capped at 20 characters,
        // and PasswordVerifyCallback receives the device together with the caller's callback.
        InputDialog dialog = new InputDialog(context, "输入密码", "",
                new PasswordVerifyCallback(DeviceCenterAdapter.this, dev, callback));
        dialog.setMaxLength(20);
        dialog.show();
    }

    void runOnWorkerAsync(final DumbDev dev,
                                  final Callback callback) {
        // OpenDeviceTask is handed to ThreadUtil.runInThread along with the device and callback.
        ThreadUtil.runInThread(new OpenDeviceTask(DeviceCenterAdapter.this, dev,
                callback));
    }

    /**
     * 在执行单品设备的开关时，需要进行一些判断
     *
     * @return 动作是否合法
     */
    boolean canOperate(int status) {
        // Relies on switch fall-through. Status 1 checks that the user is online, the center is
        // online and a center is bound; status 0 checks only for a bound center; any other status
        // returns true without checks. Each failed check shows a toast and breaks out with false.
        // Example: status 1 with everything online and bound falls through to default and returns
        // true.
        boolean ok = false;
        switch (status) {
            case 1:
                if (!UserSession.isOnline()) {
                    Toast.makeText(context, "用户离线，不可执行操作",
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                if (!WiseDevMgr.isCenterOnline()) {
                    WiseDevMgr.refreshMainUi();
                    Toast.makeText(context, "主机离线，不可执行操作",
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                // 继续检查是否绑定主机
            case 0:
                if (!UserSession.hasBoundCenter()) {
                    Toast.makeText(context, "无绑定主机", Toast.LENGTH_SHORT)
                            .show();
                    break;
                }
            default:
                ok = true;
                break;
        }
        return ok;
    }

}
