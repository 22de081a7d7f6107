/*
 * Static, mutable host strings shared across the app. Each starts as an empty string until it is
 * assigned.
 */
package com.brametra.sdk.model.constant;

/**
 * The cloud hosts. ServerQueryBiz fills them from the server query (qry.svc_addr); each web host
 * is "http://host[:port]/", ending in "/", so AppEnv.initUrl can append paths to it.
 */
public class ServerConfig {
	/** long connection (TCP) */
	public static String conn_host = "";
	/**
	 * The port is kept as text, like the hosts.
	 */
	public static String conn_port = "";
	public static String app_host = "";
	public static String res_host = "";
	public static String video_host = "";
	public static String update_host = "";
	public static String oms_host = "";
	public static String mall_url = "";
}
