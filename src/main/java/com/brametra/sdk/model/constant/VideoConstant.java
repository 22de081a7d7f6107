/*
 * Three video type strings, each with its own equality test.
 */
package com.brametra.sdk.model.constant;

/**
 * The video kinds a share message or a play command names.
 */
public class VideoConstant {
	public static final String CHL_VIDEO = "chl_video";
	public static final String PORTAL_VIDEO = "portal_video";
	public static final String USER_VIDEO = "user_video";

	public static boolean isChlVideo(String type) {
		// The constant is the receiver of equals, so a null type gives false rather than throwing.
		// The same holds for all three tests.
		return CHL_VIDEO.equals(type);
	}

	public static boolean isPortalVideo(String type) {
		return PORTAL_VIDEO.equals(type);
	}

	public static boolean isUserVideo(String type) {
		return USER_VIDEO.equals(type);
	}
}
