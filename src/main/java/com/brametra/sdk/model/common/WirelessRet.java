/*
 * Pairs an integer result with a byte buffer that the constructor preallocates at 44 bytes.
 */
package com.brametra.sdk.model.common;

public class WirelessRet
{
	public int ret;
	public byte[] content;
	
	public WirelessRet()
	{
		ret = 0;
		content = new byte[44];		
	}
	
}
