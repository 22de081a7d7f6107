/*
 * Holds a server host and port as strings, with defaults, and prints both.
 */
package com.brametra.sdk.model.user;

public class ConnSVR {
	public String ip = "192.168.0.180";
	public String port = "12345";
	
	public String toString() {
		String ret = "";
		ret += "ip = " + ip;
		ret += ", port = " + port;
		return ret;
	}

}
