/*
 * Runs on RestTestBase, whose host, cloud, home, waitFor and waitForText the tests use, and feeds
 * SceneBiz.handleSaveResult the intent an editor returns. The first test saves a new scene this
 * way, waits for it in AppRuntime's services, deletes it through BaseServiceBiz and waits for it
 * to leave. The second test saves two timers for the home's type-3 scene and waits for them in
 * AppRuntime's relationTimes. It then reopens the weather editor with an empty timer list to see
 * the editor read them back.
 */
package com.brametra.mobile.ui.newscene;

import android.content.Intent;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.RestTestBase;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.sdk.biz.BaseServiceBiz;
import com.brametra.mobile.device.RelationTimeHelper;
import com.brametra.mobile.sdk.model.BaseService;
import com.brametra.mobile.sdk.model.HomeWeatherService;
import com.brametra.mobile.sdk.model.RelationTime;
import com.brametra.mobile.ui.homeweather.HomeWeatherSceneEditActivity;
import com.brametra.mobile.ui.newmain.biz.SceneBiz;

import cloudstub.CloudState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * A scene saved from the editor joins the app's scenes (the scene page's list) when the
 * cloud tells the home's apps of it, and a deleted one leaves them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class SceneSyncTest extends RestTestBase {

	/**
	 * Iterates a copy of the services list, so changes to that list during the loop do not disturb
	 * it; returns the first scene with that name, or null.
	 */
	private static BaseService scene(String name) {
		for (BaseService s : new ArrayList<BaseService>(AppRuntime.getInstance().services)) {
			if (name.equals(s.scene_name)) {
				return s;
			}
		}
		return null;
	}

	@Test
	public void aSavedSceneJoinsTheListAndADeletedOneLeaves() throws Exception {
		SceneBiz.init(host.app); // as the main screen does
		BaseService s = BaseService.getDefaultScene();
		// Type 1 and a name make the scene findable by name once it is listed.
		s.scene_type = 1;
		s.scene_name = "到家了";
		com.brametra.mobile.sdk.model.DependentDevice light = new com.brametra.mobile.sdk.model.DependentDevice();
		light.dev_id = "1"; // the light its action switches
		light.main_flag = "1";
		s.depend_dev_list.add(light);
		// what the editor hands back to the main screen
		SceneBiz.handleSaveResult(new Intent().putExtra("b_change", true).putExtra("b_scene_change", true)
				.putExtra("b_time_change", false).putExtra("b_superkey_change", false).putExtra("scene_content", s), null);
		waitFor(8000, () -> scene("到家了") != null);

		// The id is read from the listed scene, as the cloud gave it.
		BaseServiceBiz.delService(UserSession.getSession(), scene("到家了").scene_id);
		waitFor(8000, () -> scene("到家了") == null);
	}

	/**
	 * The weather editor's saved schedule comes back to the app, and the editor shows it when reopened,
	 * start before end even when the end's timer came in first.
	 */
	@Test
	public void aSavedWeatherScheduleShowsWhenTheEditorReopens() throws Exception {
		final String id;
		// The home's scenes are read under the cloud state's lock.
		synchronized (cloud.state) {
			// Takes the first scene of type 3; its id ties the timers to it.
			id = CloudState.find(home.scenes, "scene_type", 3).getString("scene_id");
		}
		HomeWeatherService s = new HomeWeatherService();
		s.scene_id = id;
		// The end time is listed first, "30 22" (22:30) close before "0 18" (18:00) open, so the
		// editor has to put them in order itself.
		String[][] times = {{"30 22 * * * weekly", "close"}, {"0 18 * * * weekly", "open"}};
		for (String[] t : times) {
			RelationTime time = new RelationTime();
			time.cron_tab = t[0];
			time.param = t[1];
			s.scene_relationTime_list.add(time);
		}
		// what the editor hands back to the main screen
		SceneBiz.handleSaveResult(new Intent().putExtra("b_change", true).putExtra("b_scene_change", false)
				.putExtra("b_time_change", true).putExtra("b_superkey_change", false).putExtra("scene_content", s), null);
		// Both timers must be in AppRuntime's relationTimes under this scene id.
		waitFor(8000, () -> RelationTimeHelper.getBySceneId(AppRuntime.getInstance().relationTimes, id).size() == 2);
		// Emptied so the editor can only get the times from the app's stored timers, not from the
		// scene passed in.
		s.scene_relationTime_list.clear();
		host.launch(new Intent(host.app, HomeWeatherSceneEditActivity.class).putExtra("scene_content", s));
		// Start 18:00 is shown before end 22:30, even though 22:30 was given first.
		waitForText(3000, "每天 18:00 - 22:30");
	}
}
