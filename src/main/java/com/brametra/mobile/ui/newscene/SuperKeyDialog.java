/*
 * Dialog that lets the user bind device keys to a scene. populateList flattens groupable devices
 * into header and key rows; keys already related to this scene start checked and keys related
 * elsewhere are disabled. Taps toggle keys through SuperKeyItemClickListener, collectSelection
 * rebuilds selectedRelations after each change, and the positive button hands that list to the
 * callback.
 */
package com.brametra.mobile.ui.newscene;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.model.user.RelationDev;

import java.util.ArrayList;
import java.util.List;

public class SuperKeyDialog {
    SuperKeyAdapter adapter;
    Context context;
    private List<DumbDev> devices;
    private ListView listView;
    private String sceneId;
    private List<RelationDev> initialRelations;
    /**
     * Rebuilt by collectSelection. Its size drives the five-key limit, and it is the list the
     * positive button delivers.
     */
    List<RelationDev> selectedRelations = new ArrayList<RelationDev>();
    OnKeyRelationsListener callback;
    private AdapterView.OnItemClickListener itemClickListener = new SuperKeyItemClickListener(this);

    public SuperKeyDialog(Context context, String sceneId, List<RelationDev> initialRelations, OnKeyRelationsListener superKeyListener) {
        this.context = context;
        this.sceneId = sceneId;
        this.initialRelations = initialRelations;
        this.callback = superKeyListener;
        // The dialog is shown before its window content is set, so this layout replaces the one
        // AlertDialog installs on first show.
        AlertDialog alertDialog = new AlertDialog.Builder(this.context).create();
        alertDialog.setCancelable(true);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.set_control_super_key_dialog);
        Button button = (Button)window.findViewById(R.id.positive_button);
        button.setOnClickListener(new SuperKeyPositiveListener(this, alertDialog));
        Button button2 = (Button)window.findViewById(R.id.negative_button);
        button2.setOnClickListener(new SuperKeyNegativeListener(this, alertDialog));
        this.populateList(window);
    }

    /**
     * Rebuilds selectedRelations from every selected row whose device address still resolves. For
     * example, selected key 3 of device id 12 becomes dev_id "12" and dev_channel 3, with this
     * dialog's scene id. Header rows are never selected, so only keys contribute.
     */
    public void collectSelection() {
        this.selectedRelations.clear();
        int n = this.adapter.getCount();
        for (int i = 0; i < n; ++i) {
            SuperKeyItem superKeyItem = this.adapter.getEntry(i);
            if (!superKeyItem.selected) continue;
            DumbDev dumbDev = DeviceManager.getDeviceByAddr(superKeyItem.addr);
            if (dumbDev == null) continue;
            RelationDev relationDev = new RelationDev();
            relationDev.dev_addr = dumbDev.addr_str;
            relationDev.dev_id = "" + dumbDev.dev_id;
            relationDev.dev_type = dumbDev.dev_type;
            relationDev.dev_channel = superKeyItem.channel;
            relationDev.uc_scene_id = this.sceneId;
            this.selectedRelations.add(relationDev);
        }
    }

    public void populateList(Window window) {
        // Each groupable device yields one header row followed by mapToCategory(dev_type) key rows
        // numbered from 1. A device mapped to 3 gives a header plus keys 1, 2 and 3.
        this.devices = DeviceManager.getGroupableDevices();
        List<SceneRelation> list = RelationItemUtil.buildRelationItems(this.initialRelations, this.sceneId);
        int n = this.devices.size();
        List<SuperKeyItem> arrayList = new ArrayList<SuperKeyItem>();
        for (int i = 0; i < n; ++i) {
            SuperKeyItem superKeyItem;
            SceneRelation sceneRelation;
            DumbDev dumbDev = this.devices.get(i);
            // type "0" is the device header row, type "1" one of its keys
            superKeyItem = new SuperKeyItem(this);
            superKeyItem.type = "0";
            // n2 first picks the icon state (1 when available, 2 when not), then is reused as the
            // key count.
            int n2 = dumbDev.b_available ? 1 : 2;
            superKeyItem.iconRes = DeviceManager.getIconRes(dumbDev.dev_type, dumbDev.ctl_type, n2);
            superKeyItem.name = dumbDev.dev_name;
            superKeyItem.addr = dumbDev.addr_str;
            arrayList.add(superKeyItem);
            n2 = DeviceManager.mapToCategory(dumbDev.dev_type);
            for (int j = 1; j <= n2; ++j) {
                superKeyItem = new SuperKeyItem(this);
                superKeyItem.type = "1";
                superKeyItem.iconRes = 0;
                superKeyItem.name = j + "\u53f7\u952e";
                superKeyItem.addr = dumbDev.addr_str;
                superKeyItem.channel = j;
                // A key's relation is found by device id and key number; keys with none are
                // enabled and unchecked.
                sceneRelation = RelationItemUtil.findRelation(list, dumbDev.dev_id, j);
                if (sceneRelation != null) {
                    if (sceneRelation.selected) {
                        superKeyItem.enabled = true;
                        superKeyItem.selected = true;
                    } else {
                        // key already bound elsewhere: disabled and labelled with the owner's name
                        superKeyItem.enabled = false;
                        // For example, key 2 bound in a scene named Night gets its label plus
                        // "(Night)".
                        String string = "(" + sceneRelation.sceneName + ")";
                        superKeyItem.name += string;
                    }
                } else {
                    superKeyItem.enabled = true;
                    superKeyItem.selected = false;
                }
                arrayList.add(superKeyItem);
            }
        }
        this.listView = (ListView)window.findViewById(R.id.listview);
        this.adapter = new SuperKeyAdapter(this, this.context, arrayList);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this.itemClickListener);
        // Run once here so selectedRelations already holds the pre-checked keys before any tap or
        // confirm.
        this.collectSelection();
    }
}
