/*
 * Builds the list of key relations shown when picking keys for a scene. Stored relations of
 * groupable devices that belong to other scenes become SceneRelation items, named after their
 * scene or their device. The caller's own relations are appended, and buildRelationItems then
 * marks the items matching them as selected. findRelation looks an item up by device id and
 * channel.
 */
package com.brametra.mobile.ui.newscene;

import android.text.TextUtils;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.RelationDevMgr;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.sdk.model.BaseService;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.model.user.RelationDev;

import java.util.ArrayList;
import java.util.List;

public class RelationItemUtil {
    /**
     * Returns the first item whose devId equals n as decimal text and whose channel equals n2. For
     * example, n=12 and n2=2 match devId "12" with channel 2. Returns null for a null list or when
     * nothing matches.
     */
    public static SceneRelation findRelation(List<SceneRelation> list, int n, int n2) {
        if (list != null) {
            for (SceneRelation sceneRelation : list) {
                if (!("" + n).equals(sceneRelation.devId) || sceneRelation.channel != n2) continue;
                return sceneRelation;
            }
            return null;
        }
        return null;
    }

    public static List<SceneRelation> buildRelationItems(List<RelationDev> list, String string) {
        List<SceneRelation> list2 = RelationItemUtil.collectRelationItems(list, string);
        List<SceneRelation> list3 = list2;
        if (list2 == null) {
            return null;
        }
        // Every item is reset first, so only the matches below end up selected.
        for (SceneRelation sceneRelation : list3) {
            sceneRelation.selected = false;
        }
        if (list == null) {
            return list3;
        }
        // relations passed in belong to the scene being edited and stay selectable
        for (SceneRelation sceneRelation : list3) {
            for (RelationDev relationDev : list) {
                if (!(sceneRelation.devId.equals(relationDev.dev_id) && sceneRelation.channel == relationDev.dev_channel)) continue;
                sceneRelation.selected = true;
            }
        }
        return list3;
    }

    private static List<SceneRelation> collectRelationItems(List<RelationDev> list, String sceneId) {
        List<RelationDev> list2 = RelationDevMgr.getRelations();
        // When there are no stored relations at all, this returns null before the caller's list is
        // appended.
        if (list2 == null || list2.size() == 0) {
            return null;
        }
        ArrayList<SceneRelation> arrayList = new ArrayList<SceneRelation>();
        for (RelationDev relationDev : list2) {
            String string;
            // skip relations of the scene being edited
            if (!(DeviceManager.isGroupableType(relationDev.dev_type) && (!TextUtils.isEmpty(sceneId) && !sceneId.equals(relationDev.uc_scene_id) || TextUtils.isEmpty(sceneId)))) continue;
            // Category 2 is named after its scene. A fixed placeholder is used when uc_scene_name
            // is empty, and it is replaced by the scene_name of the first service with the same
            // scene id.
            if (relationDev.uc_cate == 2) {
                string = TextUtils.isEmpty(relationDev.uc_scene_name) ? "\u672a\u77e5\u573a\u666f" : relationDev.uc_scene_name;
                for (BaseService baseService : AppRuntime.getInstance().services) {
                    if (!baseService.scene_id.equals(relationDev.uc_scene_id)) continue;
                    string = baseService.scene_name;
                    break;
                }
                arrayList.add(new SceneRelation(relationDev.dev_id, relationDev.dev_addr, relationDev.dev_channel, 2, relationDev.uc_id, relationDev.uc_scene_id, string));
                continue;
            }
            // Category 1 is named after the device found by uc_id, falling back to uc_name; any
            // other category is skipped.
            if (relationDev.uc_cate != 1) continue;
            string = relationDev.uc_name;
            DumbDev dumbDev = DeviceManager.getDeviceById(DeviceManager.getDumpDeviceList(), WiseDevMgr.getDevices(), relationDev.uc_id);
            if (dumbDev != null) {
                string = dumbDev.dev_name;
            }
            arrayList.add(new SceneRelation(relationDev.dev_id, relationDev.dev_addr, relationDev.dev_channel, 1, relationDev.uc_id, relationDev.uc_scene_id, string));
        }
        // Caller relations are added without the type or scene filter, as category 2 with their
        // own uc_scene_name.
        if (list != null) {
            for (RelationDev relationDev : list) {
                arrayList.add(new SceneRelation(relationDev.dev_id, relationDev.dev_addr, relationDev.dev_channel, 2, relationDev.uc_id, relationDev.uc_scene_id, relationDev.uc_scene_name));
            }
        }
        return arrayList;
    }
}
