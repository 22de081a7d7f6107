/*
 * Callback interface that receives a newly selected TimeOfDay value.
 */
package com.brametra.mobile.view;

public interface TimeSelectedListener
{
	public void onTimeSelected(TimeOfDay newTime);
}
