/*
 * Robolectric tests seed the stub's weight and blood-pressure records for the signed-in user, open
 * the health archive and expect the latest readings formatted with their units. The second test
 * wraps the stub's qry.profile endpoint so that every profile in hp_list comes back with an empty
 * health_index. It then checks that the archive still shows the weight.
 */
package com.brametra.mobile.ui.health;

import android.content.Intent;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.RestTestBase;

import cloudstub.Endpoint;
import cloudstub.Request;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The health archive shows each member's latest weight and blood pressure. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class HealthRecordTest extends RestTestBase {

	@Test
	public void latestReadingsAreShown() throws Exception {
		String me = cloud.state.accounts.get("13800000000").userId;
		rest.weights.put(me, new JSONArray()
				.put(new JSONObject().put("rec_id", "1").put("weight", 66.0).put("measure_time", "2026-12-01 08:00:00"))
				.put(new JSONObject().put("rec_id", "2").put("weight", 65.5).put("measure_time", "2026-12-02 08:00:00")));
		rest.bps.put(me, new JSONArray().put(new JSONObject().put("rec_id", "3").put("bpm", 72).put("sbp", 120)
				.put("dbp", 80).put("measure_time", "2026-12-02 08:00:00")));
		Intent i = new Intent(host.app, HealthRecordActivity.class);
		i.putExtra("user_id", me);
		host.launch(i);
		// 65.5 is the newer of the two weights, so only the latest reading is expected.
		waitForText(8000, "65.5kg");
		// Pressure is shown as dbp, then sbp, with its unit: 80-120mmHg.
		waitForText(1000, "80-120mmHg");
	}

	@Test
	public void aMemberWithAnEmptyHealthIndexIsShown() throws Exception {
		String me = cloud.state.accounts.get("13800000000").userId;
		rest.weights.put(me, new JSONArray()
				.put(new JSONObject().put("rec_id", "1").put("weight", 65.5).put("measure_time", "2026-12-02 08:00:00")));
		// The original handler is taken before it is replaced, so the wrapper can delegate to it
		// and edit only its reply.
		final Endpoint profile = cloud.endpoint("qry.profile");
		cloud.on("qry.profile", new Endpoint() {
			public JSONObject handle(Request req) throws Exception {
				JSONObject reply = profile.handle(req);
				JSONArray list = reply.getJSONArray("hp_list");
				for (int i = 0; i < list.length(); i++) {
					// Blanks health_index on every entry; an empty hp_list leaves the reply
					// unchanged.
					list.getJSONObject(i).put("health_index", "");
				}
				return reply;
			}
		});
		Intent i = new Intent(host.app, HealthRecordActivity.class);
		i.putExtra("user_id", me);
		host.launch(i);
		waitForText(8000, "65.5kg");
	}
}
