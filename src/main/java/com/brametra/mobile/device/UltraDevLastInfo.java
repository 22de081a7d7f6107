/*
 * Holds the last factory, model and name used for one location and control type, kept by
 * UltraDevLastInfoDao in memory and in its table.
 */
package com.brametra.mobile.device;

public class UltraDevLastInfo{
	public String locate;
	public String ctlType;
	public String devFactory;
	public String devModel;
	public String name;
	@Override
	public String toString() {
		return "UltraDevLastInfo [m_locate=" + locate + ", m_ctl_type="
				+ ctlType + ", m_dev_factory=" + devFactory + ", m_dev_model="
				+ devModel + ", m_name=" + name + "]";
	}
	
}
