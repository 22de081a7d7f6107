/*
 * Carries one shared message as public string fields for its ids, type, text, picture, links, send
 * time and content summary, plus an attached VideoInfo.
 */
package com.brametra.sdk.model.user;

import com.brametra.sdk.model.media.VideoInfo;

public class CPShareMsg {
	public String ID;
	public String SERVICE_ID;
	public String SP_ID;
	public String MSG_TYPE;
	public String MSG_CONTENT;
	public String MSG_PIC;
	public String URL;
	public String SEND_TIME;
	public String CONTENT_TYPE;
	public String CONTENT_TITLE;
	public String CONTENT_ABSTRACT;
	public String CONTENT_URL;
	public String CONTENT_PIC_URL;
	public String CONTENT_PIC;
	public VideoInfo video_info;
}
