/*
 * Holds four int flags for one expected TV state, where -1 means the flag is unset. toString tests
 * them in a fixed priority order.
 */
package com.brametra.sdk.model.dumb_dev;

import java.io.Serializable;

public class TVStatus implements Serializable
{

	private static final long serialVersionUID = 1L;

public int power_on = -1;

public int tv_on = -1;

public int right_source = -1;

public int on_HDMI = -1;

	/**
	 * power_on : 1 电源开 0 电源关
	 * tv_on : 1 电视开 0 电视关
	 * right_source :1 切到HDMI信号源 0 其他信号源
	 * on_HDMI : 1 切到STB HDMI源上
	 */
	public TVStatus()
	{
		super();
		power_on = -1;
		tv_on = -1;
		right_source = -1;
		on_HDMI = -1;
	}

	/**
	 * The first matching branch wins, in this order: power_on 0, tv_on 0, right_source 1, on_HDMI
	 * 1. For example, tv_on 1 with the other flags at -1 reaches the tv_on-only branch.
	 */
	@Override
	public String toString()
	{
		if (power_on == 0)
		{
			return "";
		}
		else if (tv_on == 0)
		{
			return "";
		}
		else if (right_source == 1)
		{
			return "";
		}
		else if (on_HDMI == 1)
		{
			return "";
		}
		else if (tv_on == 1 && on_HDMI == 0)
		{
			return "";
		}
		else if (tv_on == 1 && right_source == 0)
		{
			return "";
		}
		else if (tv_on == 1)
		{
			return "开机,信源未知";
		}
		else
		{
			return "";
		}
	}

}
