/*
 * Handles taps in the brand/model list as a two-step flow driven by the dialog's page value. On
 * page 1 the tapped row becomes the brand index, that brand's models are shown and the dialog
 * moves to page 2. On page 2 the brand and model names are looked up by device type, either from
 * the tapped row's map or from static two-level tables. They are then sent to the dialog's handler
 * as message 1003, and the popup is dismissed and released.
 */
package com.brametra.mobile.view;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.regions.BrandName;
import app.regions.LightDevices;
import app.regions.ProvinceNames;
import app.regions.RegionChannels;
import app.regions.BrandLabel;
import app.regions.ThermometerList;

import org.ixvarex.env.app.log.AppLogger;

import java.util.HashMap;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {

	final BrandModelDialog dialog;

	DeviceItemClickListener(BrandModelDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(final AdapterView<?> adapterView, final View view,
			final int position, final long id) {
		AppLogger.debug("BrandModelDialog", "onItemClick() mStateMechine.Page = "
				+ dialog.deviceSelection.page + " , index = " + position);

		if (dialog.deviceSelection.page == 1) {
			// The same position becomes both the selected brand and the brand index that page 2
			// reads; the brand's models are shown.
			dialog.selectedIndex = position;
			dialog.showModelList(position);
			dialog.brandSelection.brandIndex = position;

			// Switching the page here makes the next tap take the model branch.
			dialog.deviceSelection.page = 2;
			dialog.titleText.setText("请选择型号");
		} else {
			String brandNameString = "";
			String modelNameString = "";
			// The model index is stored one above the row position, and the tables for types 4, 5
			// and 1 below are indexed with this shifted value, so tapping row 0 reads column 1 of
			// the brand's row.
			dialog.brandSelection.modelIndex = position + 1;

			int type = dialog.deviceSelection.deviceType;
			// Types 2 and 6 take the brand from the dialog's static name arrays and the model from
			// the tapped row's map under the list_priority_value key.
			if (type == 2) {
				brandNameString = BrandModelDialog.tvBrandNames[dialog.brandSelection.brandIndex];
				ListView lv = (ListView) adapterView;
				@SuppressWarnings("unchecked")
				HashMap<String, String> map = (HashMap<String, String>) lv
						.getAdapter().getItem(position);
				modelNameString = map.get("list_priority_value");
			} else if (type == 6) {
				brandNameString = BrandModelDialog.acBrandNames[dialog.brandSelection.brandIndex];
				ListView lv = (ListView) adapterView;
				@SuppressWarnings("unchecked")
				HashMap<String, String> map = (HashMap<String, String>) lv
						.getAdapter().getItem(position);
				modelNameString = map.get("list_priority_value");
			} else if (type == 4) {
				AppLogger.error("BrandModelDialog", "Light!");
				brandNameString = BrandName.BRAND_NAME[dialog.brandSelection.brandIndex];
				modelNameString = LightDevices.devices[dialog.brandSelection.brandIndex][dialog.brandSelection.modelIndex];
			} else if (type == 5) {
				AppLogger.error("BrandModelDialog", "Sensor!");
				brandNameString = BrandLabel.BRAND_LABEL[dialog.brandSelection.brandIndex];
				modelNameString = ThermometerList.sensors[dialog.brandSelection.brandIndex][dialog.brandSelection.modelIndex];
			} else if (type == 1) {
				AppLogger.error("BrandModelDialog", "STB!");
				brandNameString = ProvinceNames.PROVINCES[dialog.brandSelection.brandIndex];
				modelNameString = RegionChannels.PROVINCE_CHANNELS[dialog.brandSelection.brandIndex][dialog.brandSelection.modelIndex];
			}
			else
			{
			    // When the type matches no branch, both names stay empty strings and the message
			    // below is still sent with them.
			    AppLogger.error("BrandModelDialog", "onItemClick() unknown device type , return !!!");
			}

			// Message 1003 carries both names in a Bundle under dev_brand_cn_name and dev_model
			// for the dialog's messageHandler.
			Message newMsg = new Message();
			newMsg.what = 1003;
			Bundle bundle = new Bundle();
			bundle.putString("dev_brand_cn_name", brandNameString);
			bundle.putString("dev_model", modelNameString);
			newMsg.setData(bundle);
			dialog.messageHandler.sendMessage(newMsg);

			dialog.popupWindow.dismiss();
			// Nulling the field after dismissing leaves the dialog with no reference to the closed
			// window.
			dialog.popupWindow = null;
			AppLogger.debug("BrandModelDialog", "onItemClick() 选择的厂商factory=" + brandNameString
					+ ", 型号=" + modelNameString);
		}
	}
}
