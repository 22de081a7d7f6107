/*
 * Pairs a text label with a float value and has no behaviour of its own.
 */
package com.brametra.mobile.ui.health;

/**
 * 功能描述：显示用实体类
 */
public class HealthItem {

	public String label;
	public float value;
	
}
