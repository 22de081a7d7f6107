/*
 * Checks CronTime in both directions. Setting 07:05 on workdays gives the text "5 7 * * *
 * workday", and parsing that text gives back the workday label and time. Text it cannot read
 * (empty, a weekday range, a non-numeric minute, or no repeat word) falls back to every day at
 * 18:00. An unknown repeat word is labelled as every day.
 */
package com.brametra.mobile.ui.newscene;

import static org.junit.Assert.assertEquals;

import com.brametra.mobile.AppRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The schedule's cron text, as the editor saves and shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class CronTimeTest {

	@Test
	public void aScheduleRoundTripsThroughItsCronText() {
		CronTime t = new CronTime();
		t.setHour(7);
		t.setMinute(5);
		t.setType(1);
		// Minute comes before hour, as in cron field order.
		assertEquals("5 7 * * * workday", t.toCronString());
		CronTime back = new CronTime("5 7 * * * workday");
		assertEquals("仅工作日 07:05", back.getTypeLabel() + " " + back.formatTime());
	}

	@Test
	public void textItCannotReadGivesTheDefaultEverydayAt18() {
		for (String bad : new String[] { "", "0 8 * * 1-5 workday", "x 8 * * * holiday", "0 8 * * *" }) {
			CronTime t = new CronTime(bad);
			assertEquals(bad, "每天 18:00", t.getTypeLabel() + " " + t.formatTime());
		}
		assertEquals("每天", new CronTime("0 8 * * * weekly").getTypeLabel());
	}
}
