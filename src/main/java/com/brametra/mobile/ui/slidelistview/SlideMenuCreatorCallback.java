/*
 * Implemented by the screen to add buttons to the SlideMenu of each new row.
 */
package com.brametra.mobile.ui.slidelistview;

/**
 * Fills the slide menu of a row; called once for each row view the list makes.
 */
public interface SlideMenuCreatorCallback {

	void create(SlideMenu menu);
}
