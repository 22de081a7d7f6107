/*
 * Plain holder of upgrade information, such as current and must-update versions, primary and
 * backup hosts, download url, size and notice, all strings defaulting to empty.
 */
package com.brametra.sdk.model.user;

import java.io.Serializable;

/**
 * 升级信息
 *
 */
public class VersionConfig implements Serializable {

	private static final long serialVersionUID = -6520580062840674613L;

	public String ver = "";
	public String must_update_ver = "";
	public String ignore_version = "";
	public String server_host = "";
	public String bak_host = "";
	public String url = "";
	public String size = "";
	public String release_time = "";
	public String notice = "";

}
