/*
 * Carries a business result as a message, an optional payload and a code. A new instance has code
 * 0, so is_ok is true until the code is changed.
 */
package com.brametra.sdk.model.common;

public class BizRet
{
	public String m_biz_msg;
	public Object m_biz_object;
	public int m_biz_code;

	public boolean is_ok()
	{
		return m_biz_code == 0;
	}
	
	public boolean isHttpConnErr()
	{
		// isHttpConnErr is true only for codes 611, 612 and 614.
		return m_biz_code == 611 || m_biz_code == 612 || m_biz_code == 614;
	}
	
	public BizRet()
	{
		m_biz_msg = "";
		m_biz_object = null;
		m_biz_code = 0;
	}
}
