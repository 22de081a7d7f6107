/*
 * Sorts 64 scenes whose ids cycle through 10, 2 and 7 with SceneComparator, checks that numeric
 * order puts "2" first and "10" last, and checks that a scene compares equal to itself.
 */
package com.brametra.mobile.ui.newmain.biz;

import static org.junit.Assert.assertEquals;

import com.brametra.mobile.sdk.model.BaseService;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The scene order: numeric by id, equal ids equal, so sorting many alike ids never breaks. */
public class SceneComparatorTest {

	@Test
	public void ordersByNumericIdAndKeepsTheContract() {
		List<BaseService> scenes = new ArrayList<BaseService>();
		// i % 3 picks 10, 2 and 7 in turn, giving 22 scenes with "10" and 21 each with "2" and
		// "7". Plain string order would put "10" before "2".
		for (int i = 0; i < 64; i++) {
			BaseService s = new BaseService();
			s.scene_id = String.valueOf(i % 3 == 0 ? 10 : i % 3 == 1 ? 2 : 7);
			scenes.add(s);
		}
		Collections.sort(scenes, new SceneComparator());
		assertEquals("2", scenes.get(0).scene_id);
		assertEquals("10", scenes.get(63).scene_id);
		BaseService a = scenes.get(0);
		assertEquals(0, new SceneComparator().compare(a, a));
	}
}
