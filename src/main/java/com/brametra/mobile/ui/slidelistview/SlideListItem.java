/*
 * Holder base class with a single flag; rows slide unless a holder sets slidable to false.
 */
package com.brametra.mobile.ui.slidelistview;

/**
 * Base of a row's view holder (the row view's tag): a row whose holder has slidable false does
 * not slide open.
 */
public class SlideListItem {
	public boolean slidable = true;
}
