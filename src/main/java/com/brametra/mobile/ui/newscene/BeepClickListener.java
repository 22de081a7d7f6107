/*
 * Sends a beep command when a row's beep icon is tapped. The icon's tag holds the row position,
 * and the adapter item at that position supplies the device address. A BeepResultCallback tied to
 * this adapter handles the reply.
 */
package com.brametra.mobile.ui.newscene;

import android.view.View;

import com.brametra.mobile.device.CommandSender;

import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;

class BeepClickListener
implements View.OnClickListener {
    final SuperKeyAdapter adapter;

    BeepClickListener(SuperKeyAdapter superKeyAdapter) {
        this.adapter = superKeyAdapter;
    }

    public void onClick(View view) {
        int n = (Integer)view.getTag();
        AppLogger.debug("SuperKeyTriggerWindow", "onClick() pos = " + n);
        SuperKeyItem superKeyItem = this.adapter.items.get(n);
        try {
            // The payload sent as text is {"low_power":1}. Any exception while building or sending
            // it is only printed.
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("low_power", 1);
            new CommandSender(new BeepResultCallback(this.adapter, superKeyItem.addr)).sendCommand("conf", "beep", jSONObject.toString(), superKeyItem.addr, "", 0);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
