/*
 * Turns clicks on the air-conditioner screen into device commands, reading and writing the control
 * state held on AirConditionerControlActivity. Each branch updates the shared fields (acMode,
 * temperature, windSpeed, pendingName, pendingModel). It then sends an "air_c" command through the
 * activity's controller, carrying the full state as one comma-separated string, and shows the
 * loading indicator. The checks here keep temperature within 16 to 30 and wind speed within 0 to
 * 3. Only open and close show pendingModel straight away as a toast.
 */
package com.brametra.mobile.ui.device;

import android.view.View;
import android.widget.Toast;

import com.cy_life.mobile.R;
import org.ixvarex.env.app.log.AppLogger;

class AirConditionerClickListener implements View.OnClickListener {
    /**
     * Shared with the activity: every branch reads and changes its fields directly, so later
     * commands and the activity itself see the values set here.
     */
    final AirConditionerControlActivity activity;

    AirConditionerClickListener(AirConditionerControlActivity activity) {
        this.activity = activity;
    }


    /**
     * Dispatches on the clicked view's id, and ids not listed do nothing. Every command uses the
     * payload layout acMode,temperature,windSpeed,lastPower, so acMode 1, temperature 26 and
     * windSpeed 2 give a string starting "1,26,2," followed by lastPower. The target is named by
     * the device address, the id turned into a string, and the product code.
     */
    @Override
    public void onClick(View v) {
        AppLogger.debug("AirConditionerControlActivity", "onClick() m_dump_dev : " + activity.dev);
        switch (v.getId()) {
            // Power on resends the whole current state with the action name "open" and integer
            // argument 0. Close also passes 0; temperature changes pass 2, wind changes 3 and mode
            // changes 1.
            case R.id.btn_air_open:
                AppLogger.debug("AirConditionerControlActivity", "onClick() btn_air_open   ");
                activity.pendingName = "open";
                // The escaped text is both stored in pendingModel and shown in the toast below.
                activity.pendingModel = "\u597d\u7684\uff0c\u6253\u5f00\u7a7a\u8c03\uff01";
                AppLogger.debug("AirConditionerControlActivity", "onClick() btn_air_open , m_curr_temp = "
                        + activity.temperature);
                activity.controller.sendCommandWithSeq("air_c", activity.pendingName, activity.acMode + "," + activity.temperature
                        + "," + activity.windSpeed + "," + activity.lastPower, 0, activity.dev.addr_str,
                        "" + activity.dev.dev_id, activity.dev.product_code);
                activity.showLoading();
                // Shown as soon as the command has been handed to the controller; the temperature,
                // wind and mode branches only store pendingModel.
                Toast.makeText(activity.context, activity.pendingModel, 2000).show();
                break;
            // Power off follows power on step for step, differing only in the action name and the
            // toast text.
            case R.id.btn_air_close:
                AppLogger.debug("AirConditionerControlActivity", "onClick() btn_air_close   ");
                activity.pendingName = "close";
                activity.pendingModel = "\u597d\u7684\uff0c\u5173\u4e0a\u7a7a\u8c03\uff01";
                activity.controller.sendCommandWithSeq("air_c", activity.pendingName, activity.acMode + "," + activity.temperature
                        + "," + activity.windSpeed + "," + activity.lastPower, 0, activity.dev.addr_str,
                        "" + activity.dev.dev_id, activity.dev.product_code);
                activity.showLoading();
                Toast.makeText(activity.context, activity.pendingModel, 2000).show();
                break;
            case R.id.btn_temp_up:
                AppLogger.debug("AirConditionerControlActivity", "onClick() btn_temp_up  ");
                // pendingName becomes "adjust" even when the limit check below refuses the change,
                // so a refused press still overwrites the previous action name.
                activity.pendingName = "adjust";
                // Only values below 30 are raised: 29 becomes 30 and is sent, while a press at 30
                // shows the limit toast, sends nothing and shows no loading indicator.
                if (activity.temperature < 30) {
                    activity.temperature++;
                    AppLogger.debug("AirConditionerControlActivity", "onClick() btn_temp_up , m_curr_temp = "
                            + activity.temperature);
                    activity.controller.sendCommandWithSeq("air_c", activity.pendingName, activity.acMode + ","
                            + activity.temperature + "," + activity.windSpeed + "," + activity.lastPower, 2,
                            activity.dev.addr_str, "" + activity.dev.dev_id, activity.dev.product_code);
                    // Here pendingModel is set after the command is handed off, whereas open and
                    // close set it before sending.
                    activity.pendingModel = "\u597d\u7684\uff0c\u8c03\u9ad8 1\u2103  ";
                    activity.showLoading();
                } else {
                    Toast.makeText(activity.context, "温度不能再高了", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_temp_down:
                AppLogger.debug("AirConditionerControlActivity", "onClick() btn_temp_down   ");
                activity.pendingName = "adjust";
                // Only values above 16 are lowered: 17 becomes 16 and is sent, while a press at 16
                // only shows the limit toast.
                if (activity.temperature > 16) {
                    activity.temperature--;
                    AppLogger.debug("AirConditionerControlActivity", "onClick() btn_temp_up , m_curr_temp = "
                            + activity.temperature);
                    activity.controller.sendCommandWithSeq("air_c", activity.pendingName, activity.acMode + ","
                            + activity.temperature + "," + activity.windSpeed + "," + activity.lastPower, 2,
                            activity.dev.addr_str, "" + activity.dev.dev_id, activity.dev.product_code);
                    activity.pendingModel = "\u597d\u7684\uff0c\u8c03\u4f4e 1\u2103 ";
                    activity.showLoading();
                } else {
                    Toast.makeText(activity.context, "温度不能再低了", Toast.LENGTH_SHORT).show();
                }
                break;
            // Wind speed is incremented first and clamped afterwards, so the payload never carries
            // a value outside 0 to 3. At 3 a press briefly makes 4, is pulled back to 3, keeps the
            // earlier pendingModel text and still resends the unchanged state with argument 3.
            case R.id.btn_wind_up:
                activity.windSpeed++;
                if (activity.windSpeed > 3) {
                    activity.windSpeed = 3;
                } else {
                    activity.pendingModel = "\u597d\u7684\uff0c\u98ce\u901f\u52a01\u6863 ";
                }
                activity.pendingName = "adjust";
                activity.controller.sendCommandWithSeq("air_c", activity.pendingName, activity.acMode + "," + activity.temperature
                        + "," + activity.windSpeed + "," + activity.lastPower, 3, activity.dev.addr_str,
                        "" + activity.dev.dev_id, activity.dev.product_code);
                activity.showLoading();
                break;

            // Mirror of wind up with the floor at 0: a press at 0 resends 0 and keeps the earlier
            // pendingModel text.
            case R.id.btn_wind_down:
                activity.windSpeed--;
                if (activity.windSpeed < 0) {
                    activity.windSpeed = 0;
                } else {
                    activity.pendingModel = "\u597d\u7684\uff0c\u98ce\u901f\u51cf1\u6863 ";
                }

                activity.pendingName = "adjust";
                activity.controller.sendCommandWithSeq("air_c", activity.pendingName, activity.acMode + "," + activity.temperature
                        + "," + activity.windSpeed + "," + activity.lastPower, 3, activity.dev.addr_str,
                        "" + activity.dev.dev_id, activity.dev.product_code);
                activity.showLoading();
                break;

            // The four mode radios set acMode to fixed codes (heat 4, cold 1, humidity 2, wind 3)
            // and all send with argument 1. The payload carries the new mode with the temperature
            // and wind speed unchanged.
            case R.id.rdb_heat:
                AppLogger.debug("AirConditionerControlActivity", "进入制热模式，m_curr_temp = " + activity.temperature);
                activity.pendingModel = "好的，调整到制热模式 ";
                activity.acMode = 4;
                activity.pendingName = "adjust";
                activity.controller.sendCommandWithSeq("air_c", activity.pendingName, activity.acMode + "," + activity.temperature
                        + "," + activity.windSpeed + "," + activity.lastPower, 1, activity.dev.addr_str,
                        "" + activity.dev.dev_id, activity.dev.product_code);
                activity.showLoading();
                break;

            // Cold mode writes code 1 into the payload's first field.
            case R.id.rdb_cold:
                AppLogger.debug("AirConditionerControlActivity", "进入 制冷模式，m_curr_temp = " + activity.temperature);
                activity.acMode = 1;
                activity.pendingModel = "好的，调整到制冷模式 ";
                activity.pendingName = "adjust";
                activity.controller.sendCommandWithSeq("air_c", activity.pendingName, activity.acMode + "," + activity.temperature
                        + "," + activity.windSpeed + "," + activity.lastPower, 1, activity.dev.addr_str,
                        "" + activity.dev.dev_id, activity.dev.product_code);
                activity.showLoading();
                break;

            // Same flow as heat and cold, with code 2.
            case R.id.rdb_humidity:
                AppLogger.debug("AirConditionerControlActivity", "进入 除湿模式，m_curr_temp = " + activity.temperature);
                activity.pendingModel = "好的，调整到除湿模式 ";
                activity.acMode = 2;
                activity.pendingName = "adjust";
                activity.controller.sendCommandWithSeq("air_c", activity.pendingName, activity.acMode + "," + activity.temperature
                        + "," + activity.windSpeed + "," + activity.lastPower, 1, activity.dev.addr_str,
                        "" + activity.dev.dev_id, activity.dev.product_code);
                activity.showLoading();
                break;

            // Same flow again, with code 3.
            case R.id.rdb_wind:
                AppLogger.debug("AirConditionerControlActivity", "进入 扫风模式，m_curr_temp = " + activity.temperature);
                activity.pendingModel = "好的，调整到扫风模式 ";
                activity.acMode = 3;
                activity.pendingName = "adjust";
                activity.controller.sendCommandWithSeq("air_c", activity.pendingName, activity.acMode + "," + activity.temperature
                        + "," + activity.windSpeed + "," + activity.lastPower, 1, activity.dev.addr_str,
                        "" + activity.dev.dev_id, activity.dev.product_code);
                activity.showLoading();
                break;
        }
    }

}
