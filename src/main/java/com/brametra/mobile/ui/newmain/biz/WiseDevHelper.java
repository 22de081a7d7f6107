/*
 * Static helpers that scan the shared WiseDevMgr.speakers list. Each query picks a speaker by
 * position, type or online flag, and clearCaches runs RadioCatalog.loadRadios and then
 * XmlyMusicManager.init.
 */
package com.brametra.mobile.ui.newmain.biz;

import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.music.RadioCatalog;
import com.brametra.mobile.ui.newmain.music.XmlyMusicManager;
import com.brametra.sdk.model.constant.WiseDevType;
import com.brametra.sdk.model.user.WiseDev;

import java.util.ArrayList;
import java.util.List;

public class WiseDevHelper {
    public static void clearCaches(){
        RadioCatalog.loadRadios();
        XmlyMusicManager.init();
    }


    // 返回第一个在线的设备（最多一个）
    public static List<WiseDev> listFirstOnlineDevice() {
        // The result is empty or holds one element, so callers can iterate it either way.
        List<WiseDev> wiseDevs = new ArrayList<>();
        for (int i = 0; i < WiseDevMgr.speakers.size(); i++) {
            WiseDev dev = WiseDevMgr.speakers.get(i);
            if (dev.b_online) {
                wiseDevs.add(dev);
                break;
            }
        }
        return wiseDevs;
    }

    //返回优先使用的音箱
    public static WiseDev getPrimaryDevice(){
        WiseDev audioDevice_103 = null;//最后一个类型为103的设备
        WiseDev audioDevice_27 = null;//最后一个类型为27的设备
        WiseDev audioDevice = null;//返回结果
        // A single pass keeps the last device of each type, so with two SPEAKER devices the later
        // one wins.
        for (int i = 0; i < WiseDevMgr.speakers.size(); i++) {
            WiseDev dev = WiseDevMgr.speakers.get(i);
            if(dev.dev_type == 27){
                audioDevice_27 = dev;
            }else if(dev.dev_type == WiseDevType.SPEAKER)
            {
                audioDevice_103 = dev;
            }
        }
        //有103时只看103是否在线，否则再看27
        if(audioDevice_103!=null)
        {
            //103
            if(audioDevice_103.b_online)
            {
                audioDevice = audioDevice_103;
            }
        }else if(audioDevice_27!=null)
        {
            //27
            if(audioDevice_27.b_online)
            {
                audioDevice = audioDevice_27;
            }
        }
        return audioDevice;
    }
    //返回第一个类型为103的设备
    public static WiseDev getDeviceOfType103() {
        // Returns on the first match, unlike getPrimaryDevice, which keeps the last one; returns
        // null when none match.
        for (int i = 0; i < WiseDevMgr.speakers.size(); i++) {
            WiseDev dev = WiseDevMgr.speakers.get(i);
            if (dev.dev_type == WiseDevType.SPEAKER) {
               return dev;
            }

        }
        return null;
    }

    //是否存在类型为27的设备
    public static boolean hasDeviceOfType27() {
        boolean r = false;
        // Returns false for an empty list; otherwise the loop stops at the first type 27 device.
        if(WiseDevMgr.speakers.isEmpty())
        {
            return false;
        }
        for (WiseDev dev : WiseDevMgr.speakers) {
            if (dev.dev_type == 27) {
                r = true;
                break;
            }
        }
        return r;
    }
    // 返回第一个设备，没有设备时返回null
    public static WiseDev getFirstDevice() {
        WiseDev audioDevice = null;
        // The list's order decides the result; it is null only when the list is empty.
        if (!WiseDevMgr.speakers.isEmpty()) {
            audioDevice = WiseDevMgr.speakers.get(0);
        }

        return audioDevice;
    }
}
