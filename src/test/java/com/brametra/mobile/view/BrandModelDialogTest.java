/*
 * Drives BrandModelDialog through its two steps on the same ListView. The first click chooses a
 * brand and swaps the list to that brand's models. The second click chooses a model and posts a
 * message to the handler. The result is checked against the fixed BrandName and LightDevices
 * tables.
 */
package com.brametra.mobile.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;

import com.brametra.mobile.AppRuntime;
import com.cy_life.mobile.R;

import app.regions.BrandName;
import app.regions.LightDevices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** A brand, then one of its models, is picked from the fixed light list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class BrandModelDialogTest {

	@Test
	public void brandThenModelIsPicked() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<Message> picked = new ArrayList<Message>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Copies the message, since the original can be recycled once handleMessage
				// returns.
				picked.add(Message.obtain(msg));
			}
		};
		BrandModelDialog dialog = new BrandModelDialog(activity, 4, handler, 0, "");
		ListView brands = (ListView) dialog.popupWindow.getContentView().findViewById(R.id.lv_brand);
		assertEquals(BrandName.BRAND_NAME.length, brands.getAdapter().getCount());

		brands.performItemClick(null, 0, 0);
		assertEquals("请选择型号", dialog.titleText.getText().toString());
		// The same view id is looked up again because the dialog reuses lv_brand for the model
		// list.
		ListView models = (ListView) dialog.popupWindow.getContentView().findViewById(R.id.lv_brand);
		models.performItemClick(null, 0, 0);
		// Lets the posted message reach the handler before the results are counted.
		ShadowLooper.idleMainLooper();

		assertEquals(1, picked.size());
		// Exactly one message arrives, with what 1003, carrying the first brand's name and entry
		// [0][1] of LightDevices.devices as the model.
		assertEquals(1003, picked.get(0).what);
		assertEquals(BrandName.BRAND_NAME[0], picked.get(0).getData().getString("dev_brand_cn_name"));
		assertEquals(LightDevices.devices[0][1], picked.get(0).getData().getString("dev_model"));
	}
}
