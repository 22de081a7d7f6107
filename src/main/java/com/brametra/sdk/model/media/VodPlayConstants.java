/*
 * Defines the action names and extra keys that senders and receivers of player and service
 * messages must share. Actions come in two families, one under the video_player prefix and one
 * under service.video, and the extra keys name the values sent with them. Values are matched as
 * exact strings, so changing any constant stops it matching any party that still uses the old
 * text.
 */
package com.brametra.sdk.model.media;

public class VodPlayConstants {

	/**
	 * Within each prefix only the last segment tells actions apart, so every suffix in a family
	 * must stay unique.
	 */
	public static final String ACTION_PLAYER_SHOW_CHANNEL = "com.gg.tv_box.video_player.show_channel";
	public static final String ACTION_PLAYER_SHOW_CHANNEL_LIST = "com.gg.tv_box.video_player.channel_list";
	public static final String ACTION_PLAYER_SHOW_VIDEO_LIST = "com.gg.tv_box.video_player.video_list";
	public static final String ACTION_PLAYER_SHOW_TIP = "com.gg.tv_box.video_player.tip";
	public static final String ACTION_PLAYER_EXIT = "com.gg.tv_box.video_player.exit";

	public static final String ACTION_PLAYER_CHANGE = "com.gg.tv_box.video_player.change";
	public static final String ACTION_PLAYER_FAST = "com.gg.tv_box.video_player.fast";
	public static final String ACTION_PLAYER_REPLAY = "com.gg.tv_box.video_player.replay";
	public static final String ACTION_PLAYER_QUIT = "com.gg.tv_box.video_player.quit";
	public static final String ACTION_PLAYER_BACK = "com.gg.tv_box.video_player.back";
	public static final String ACTION_PLAYER_SCALE = "com.gg.tv_box.video_player.scale";
	public static final String ACTION_PLAYER_PAUSE = "com.gg.tv_box.video_player.pause";
	public static final String ACTION_PLAYER_REPOS = "com.gg.tv_box.video_player.repos";
	public static final String ACTION_PLAYER_PROGRESS = "com.gg.tv_box.video_player.progress";

	/**
	 * Extra keys are short names with no prefix, and a value can be read back only with the key it
	 * was stored under.
	 */
	public static final String INTENT_EXTRA_DEV_ID = "dev_id";
	public static final String INTENT_EXTRA_CHANNEL_LABEL = "channel_label";
	public static final String INTENT_EXTRA_CHANNEL_TITLE = "channel_title";
	public static final String INTENT_EXTRA_CHANNEL_INDEX = "channel_index";
	public static final String INTENT_EXTRA_VIDEO_TITLE = "video_title";
	public static final String INTENT_EXTRA_VIDEO_INDEX = "video_index";
	public static final String INTENT_EXTRA_CHANNEL_LIST = "channel_list";
	public static final String INTENT_EXTRA_VIDEO_LIST = "video_list";
	public static final String INTENT_EXTRA_TIP_CONTENT = "tip_content";
	public static final String INTENT_EXTRA_PROGRESS = "progress";
	public static final String INTENT_EXTRA_PERCENT = "percent";

	/**
	 * Some key strings differ from their constant names: SAVE_PROGRESS is b_save and PLAY_URL is
	 * playurl.
	 */
	public static final String INTENT_EXTRA_SAVE_PROGRESS = "b_save";
	public static final String INTENT_EXTRA_PLAY_URL = "playurl";
	public static final String INTENT_EXTRA_DURATION = "duration";

	/**
	 * Several suffixes do not echo the constant name: CHANGE_URL ends in change, SEEK_NEW_POSITION
	 * in repos and COMPLETION in end.
	 */
	public static final String ACTION_SERVICE_PLAYER_CHANGE_CHANNEL = "com.gg.tv_box.service.video.change_channel";
	public static final String ACTION_SERVICE_PLAYER_CHANGE_EPISODE = "com.gg.tv_box.service.video.change_episode";
	public static final String ACTION_SERVICE_PLAYER_CHANGE_URL = "com.gg.tv_box.service.video.change";
	public static final String ACTION_SERVICE_PLAYER_DELETE_VIDEO = "com.gg.tv_box.service.video.delete_video";
	public static final String ACTION_SERVICE_PLAYER_DELETE_CHANNEL = "com.gg.tv_box.service.video.delete_channel";
	public static final String ACTION_SERVICE_PLAYER_SEEK_NEW_POSITION = "com.gg.tv_box.service.video.repos";
	public static final String ACTION_SERVICE_PLAYER_COMPLETION = "com.gg.tv_box.service.video.end";
	public static final String ACTION_SERVICE_PLAYER_ERROR = "com.gg.tv_box.service.video.error";

	/**
	 * Exit, pause and replay reuse suffixes from the player family, but the different prefix keeps
	 * them distinct actions.
	 */
	public static final String ACTION_SERVICE_PLAYER_EXIT = "com.gg.tv_box.service.video.exit";
	public static final String ACTION_SERVICE_PLAYER_PAUSE = "com.gg.tv_box.service.video.pause";
	public static final String ACTION_SERVICE_PLAYER_REPLAY = "com.gg.tv_box.service.video.replay";
}
