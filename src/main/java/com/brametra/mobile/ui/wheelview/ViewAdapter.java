package com.brametra.mobile.ui.wheelview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter interface for assembling wheel view items in wheel.
 * 
 */
public interface ViewAdapter {
	/**
	 * Returns the number of item views in the adapter.
	 * 
	 * @return the total number of item views in the Data source
	 */
	public int getItemsCount();

	/**
	 * Get a View that displays data at the specified position in the data
	 * source. You can either create a View manually or inflate it from an XML
	 * layout file.
	 * 
	 * @param index
	 *            the position of the adapter data item which the returned view
	 *            will represent
	 * @param convertView
	 *            a recycled view to reuse
	 * @param parent
	 *            the parent to which the view are attached
	 * @return the view which represents the data at the specified position
	 */
	public View getItemView(int index, View convertView, ViewGroup parent);

	/**
	 * Get a dropdown View. You can either create a View manually or inflate it
	 * from an XML layout file.
	 * 
	 * @param convertView
	 *            a recycled view to reuse
	 * @param parent
	 *            the parent to which the view will be attached
	 * @return view the dropdown View
	 */
	public View getDropDownView(View convertView, ViewGroup parent);

	/**
	 * Register an observer to catch changes from the data set.
	 * 
	 * @param observer
	 *            the object that gets notified when the data set has changed
	 */
	public void registerObserver(DataSetObserver observer);

	/**
	 * Unregister observer.
	 * 
	 * @param observer
	 *            the object to unregister from updates to the data set
	 */
	public void unregisterObserver(DataSetObserver observer);
}
