/*
 * Primes the shared static cache in MovieDataCenter the way the movie tab would, then opens
 * FiltrateVideoActivity for category "1" and checks its filter labels and poster titles. The
 * activity reads the category's list from that cache, so the order of steps is fixed: categories
 * first, then a first page, then the launch.
 */
package com.brametra.mobile.ui.video;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.MediaTestBase;
import com.brametra.mobile.ui.newmain.channel.MovieDataCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A category's filter rows above its poster grid, and a filter narrowing it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class FiltrateVideoTest extends MediaTestBase {

	@Test
	public void filtersAndPostersOfTheCategoryShow() throws Exception {
		// What the movie tab has done before it opens this page: the categories and a first page.
		// (Each getCategories while the cache is empty schedules one more fetch, and a fetch rebuilds
		// the category lists after it sets the categories: wait until the list itself is there.)
		MovieDataCenter.getCategories();
		waitFor(8000, () -> firstCategoryList() != null);
		// Lets any further fetch scheduled by getCategories finish, so it cannot rebuild the lists
		// after the page below has been loaded into them.
		host.run(500);
		MovieDataCenter.loadNextPage("1");
		waitFor(8000, () -> firstCategoryList() != null && !firstCategoryList().getVideos().isEmpty());
		host.launch(new Intent(host.app, FiltrateVideoActivity.class).putExtra("categoryId", "1").putExtra("categoryName", "电影"));
		waitForText(10000, "电影1");
		assertTrue(host.texts().toString(), host.texts().containsAll(java.util.Arrays.asList("电影", "内地", "动作")));
		// a filter narrows the grid to its videos (电影3 is an action film, 电影1 a comedy)
		host.tap(host.byText("动作"));
		waitFor(10000, () -> host.texts().contains("电影3") && !host.texts().contains("电影1"));
	}

	/**
	 * Returns the unfiltered list for category "1", or null while findNonFilteredList still throws
	 * IllegalStateException, so waitFor can keep polling it.
	 */
	private static com.brametra.mobile.ui.newmain.channel.VideoListState firstCategoryList() {
		try {
			return MovieDataCenter.findNonFilteredList("1");
		} catch (IllegalStateException notYet) {
			return null;
		}
	}
}
