/*
 * Holds an integer result, a message and a JSON reply string, which start as 0, "" and "".
 */
package com.brametra.sdk.model.common;

public class UdpRet
{
	public int ret;
	public String msg;
	public String json_ret;
	
	public UdpRet()
	{
		this.ret = 0;
		this.msg = "";
		this.json_ret = "";
	}
	
}
