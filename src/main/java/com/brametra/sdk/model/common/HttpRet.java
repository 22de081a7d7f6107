/*
 * Holds an HTTP response body and status code. A new instance starts at 200 with empty content, so
 * is_ok is true until the code is set.
 */
package com.brametra.sdk.model.common;

public class HttpRet
{
	public String m_http_content;
	public int m_http_code;

	public boolean is_ok()
	{
		return m_http_code == 200;
	}

	public HttpRet()
	{
		m_http_content = "";
		m_http_code = 200;
	}
}
