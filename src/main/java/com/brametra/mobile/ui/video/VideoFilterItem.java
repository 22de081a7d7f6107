/*
 * Plain filter entry; FilterPlayClickListener plays name as stage code.
 */
package com.brametra.mobile.ui.video;

public class VideoFilterItem {
	public String key;
	public String name;
	public String label;
	public int index;
}
