/*
 * Groups constants shared across the player: toolbox link kinds, manifest MIME types for DASH and
 * HLS, record and play type codes, bookmark types, channel attributes, top-level content type
 * codes, and a Constant group of state and other int codes. Fields declared in the nested
 * interfaces are implicitly public static final, so these interfaces act as named groups of int
 * constants.
 */
package com.huawei.ott.composite.player.bean;

public class PlayerConstant {
    public static final String TOOL_BOX_DEEPLINK = "deeplink";
    public static final String TOOL_BOX_REDIRECT = "redirect";
    public static final String TOOL_BOX_MEDIA = "media";

    public static final String TOOL_BOX_MEDIA_DASH = "application/dash+xml";
    public static final String TOOL_BOX_MEDIA_HLS = "application/x-mpegURL";
    public static final String TOOL_BOX_MEDIA_SM = "application/vnd.ms-sstr+xml";

	public interface RecordType {
		int WATCH_TV = 0;
		int QUIT_TV = 1;
		int SEEK = 2;
		int CHANGE_CHANNEL = 3;
		int WATCH_PROGRAM = 4;
		int QUIT_PROGRAM = 5;
	}

	public interface RecordPlayType {
		int LIVETV = 1;
		int PLTV = 2;
		int VOD = 3;
		int TVOD = 4;
		int VAS = 5;
		int NPVR = 6;
	}

	public interface BookMarkType {
		int BOOKMARK_VOD = 0;
		int BOOKMARK_NPVR = 2;
		int BOOKMARK_TVOD = 3;
	}

	public interface ChannelAttr {

		/** enum CHANNELTYPE Channel type enum - CHANNEL_TYPE_AUDIO */
		int CHANNEL_TYPE_AUDIO = 1;

		int CHANNEL_UNFAVORITE = 0;

		/** channel is definition */
		int CHANNEL_IS_DEFINITION = 1;

		int CHANNEL_UNLOCKED = 0;
		int PROGRAM_NPVR_SINGLE = 1;

		int PROGRAM_NPVR_SERIES = 2;

	}

	public static final int TV = 1;

	public static final int TSTV = 2;

	public static final int NPVR = 4;

	public static final int TVOD = 5;

	public static final int SERIES = 6;

	public static final int DOWNLOAD = 7;

	public static final int VOD = 0;

	/**
	 * Unlike the other fields this one is not final, so any code can reassign this shared static
	 * field, and every reader sees the latest value.
	 */
	public static String SEASON_ID = "";

	public static final String OTT_DEVICE_ID = "ott_device_id";

	public interface Constant {
		/**
		 * Multiplying an angle in radians by this value gives degrees; for example, π/2 times
		 * about 57.3 gives 90.
		 */
		float OneEightyOverPi = (float) (180F / Math.PI);

		int STATE_PLAY = 0;

		int STATE_PAUSE = 1;

		int SLIDE_FAST = 300;

		int SLIDE_BACK = 400;

		int SHOW_POPUP_WINDOW = 200;

		int SEEKBAR_UPDATE_TIME = 1000;

		int NPVR_UPDATE = 6;

		int SCREEN_CHANGE = 5;

		int SHOW_TITLE = 6;

		int SHOW_POPUP_VIEW = 4;

		int HIDE_SLIDE_ICON = 3;

		int HIDE_CONTROL_BAR = 2;

		int HIDE_PLAY_VIEW = 5000;

		int SHOW_TITLE_VIEW = 2000;

		int HIDE_VOLUME_VIEW = 1000;

		int SEND_TOOLBOX_PLAYING_STATE = 7;

        int SEND_TOOLBOX_STREAMING_PROGRESS_STATE = 8;
	}

	public enum PVRMgmt {
		add, update;
	}

}
