/*
 * Drives the on-demand player screen for plain VOD items, episode series and PVR recordings, all
 * on top of the shared base play view. initContent lays out the screen for the play type, then
 * startPlay or playEpisode fill an episode grid in the drawer panel. Picking an episode there only
 * stores it, and the switch runs when the panel closes. The player callbacks report play records,
 * step to the next episode when one ends, and show a toast near the end of an episode. recordType
 * and channelNum carry state from onPrepared to release.
 */
package com.huawei.ott.composite.player.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.huawei.megacable.R;
import com.huawei.ott.composite.player.adapter.EpisodeAdapter;
import com.huawei.ott.composite.player.bean.Playable;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.toast.ToastUtil;
import com.huawei.ott.module.vod.activity.PadVODDetailActivity;
import com.huawei.ott.module.vod.activity.VODDetailActivity;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.sdk.ottutil.java.DateCalendarUtils;
import com.huawei.ott.vpe.vpenode.Episode;
import com.huawei.ott.vpe.vpenode.VOD;
import com.huawei.ott.vpe.vpenode.VODDetail;
import com.huawei.playerinterface.DmpPlayer;

import java.util.List;

public class PlayViewVOD extends BasePlayViewVOD {
	/**
	 * 剧集适配器
	 */
	private EpisodeAdapter episodeAdpater;

	/**
	 * vod剧集布局
	 */
	private RelativeLayout vodEpgLayout;
	/**
	 * 播放的VOD/剧集
	 */
	private Episode episode;
	/**
	 * 是否点击了panel
	 */
	private boolean isItemClick;
	/**
	 * Stays -1 until onPrepared picks a record type for play types 0, 4 or 6; while it is -1,
	 * release adds no closing play record.
	 */
	private int recordType = -1;

	public PlayViewVOD(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initContent(int playType, Object obj) {
		super.initContent(playType, obj);
		// initUI runs after the base class has stored the play type and the play object, because
		// it reads them to choose the layout and the title.
		initUI(playType);
	}

	@Override
	public void onActivityPause() {
		super.onActivityPause();
	}

	/**
	 * 设置剧集列表
	 * 
	 * @param list 剧集列表
	 * @param seriesIndex 选中的剧集位置
	 */
	private void setVODPanelList(List<Episode> list, int seriesIndex) {
		// A new adapter is built on each call, but setVODSeries calls this only while no adapter
		// exists yet, so one adapter serves the whole series.
		episodeAdpater = new EpisodeAdapter(context, list);
		episodeAdpater.setSelectIndex(seriesIndex);
		viewProxy.getPanelGridView().setBackgroundColor(
				Colors.getInstance().getColor(context.getResources(), R.color.C56));
		viewProxy.getPanelGridView().setAdapter(episodeAdpater);
		AdapterView.OnItemClickListener itemOnClickListener = new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapterView, View view, int itemIndex, long thisId) {
				// Tapping the episode that is already selected does nothing. Any other item closes
				// the drawer and stores the chosen episode, and onPanelClosed then starts it.
				if (episodeAdpater.getCurrentSelectedIndex() != itemIndex) {
					viewProxy.getDrawerPanel().setOpen(false, false);
					viewProxy.showOrHidePlayerCtrl(isHidePanel);
					episode = (Episode) episodeAdpater.getItem(itemIndex);
					episodeAdpater.setSelectIndex(itemIndex);
					episodeAdpater.notifyDataSetChanged();
					isItemClick = true;
				}

			}

		};
		viewProxy.getPanelGridView().setOnItemClickListener(itemOnClickListener);
	}

	@Override
	public void onPanelClosed(Panel panel) {
		super.onPanelClosed(panel);
		// The flag keeps an ordinary open and close of the panel from changing the episode. It is
		// reset so the same choice is not replayed the next time the panel closes.
		if (episode != null && isItemClick == true) {
			// The bar stays visible until onPrepared hides it once the new episode is ready.
			viewProxy.getBufferProgressBar().setVisibility(View.VISIBLE);
			viewCallBack.changeEpisode(episode);
			isItemClick = false;
		}
	}

	@Override
	public void showSlidSeekTime() {
		super.showSlidSeekTime();
		viewProxy.getDurationTimeTextView().setText(DateCalendarUtils.parseSec(duration));
		viewProxy.getCurrentTimeTextView().setText(DateCalendarUtils.parseSec(currentPosition));
	}

	protected void showSeekTime(boolean isMediaController) {

		super.showSeekTime(isMediaController);
		viewProxy.getBeginTimeTextView().setVisibility(VISIBLE);
		viewProxy.getEndTimeTextView().setVisibility(VISIBLE);
		viewProxy.getFlidTextView().setVisibility(VISIBLE);
		viewProxy.getBeginTimeTextView().setText(DateCalendarUtils.parseSec(currentPosition));
		viewProxy.getEndTimeTextView().setText(DateCalendarUtils.parseSec(duration));
		viewProxy.getLiveTextView().setVisibility(GONE);
	}

	@Override
	public void release() {
		// Play type 7 never reports records, and neither does a view whose playable was cleared or
		// whose player never reached onPrepared. The value 5 differs from the 4 that onPrepared
		// sends.
		if (!(7 == playType) && playable != null) {
			if (-1 != recordType) {
				viewCallBack.addPlayRecord(5, channelNum, recordType, null);
			}
		}

		super.release();
	}

	private void initUI(int playType) {

		// Starts with the panel hidden. setVODSeries sets it to false when it builds an episode
		// list.
		isHidePanel = true;
		if (DeviceInfo.isPad()) {
			setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}
		// Types 0 and 4 take their title from the category and the PVR task. Type 7 and every
		// other type use the play object's name. Types 4 and 7 get the full-screen recording
		// layout.
		if (playType == 0) {
			showVODStyle();
			viewProxy.getVodTitleTextView().setText(newCategory.getName());
		} else if (playType == 4) {
			showNPVRStyle();
			viewProxy.getVodTitleTextView().setText(pvrTask.getPVRName());
		} else if (playType == 7) {
			showNPVRStyle();
			viewProxy.getVodTitleTextView().setText(playObject.getName());
		} else {
			showVODStyle();
			viewProxy.getVodTitleTextView().setText(playObject.getName());
		}

	}

	@Override
	public void changeTitle(VOD item) {
		viewProxy.getVodTitleTextView().setText(item.getName());
	}

	protected void showVODStyle() {
		viewProxy.getRefreshListView().setVisibility(GONE);
		viewProxy.getPanelGroupLinearLayout().setVisibility(GONE);
		viewProxy.getMiniEPGImageView().setVisibility(GONE);
		// Narrows the drawer content to the VOD panel width, which leaves room for the episode
		// grid.
		vodEpgLayout = (RelativeLayout) findViewById(R.id.relativelayout_media_panelcontent);
		ViewGroup.LayoutParams params = vodEpgLayout.getLayoutParams();
		params.width = (int) getResources().getDimension(R.dimen.player_vod_panel_content_width);
		vodEpgLayout.setLayoutParams(params);
		viewProxy.getTvTitleRelativeLayout().setVisibility(View.GONE);
		viewProxy.getVodTitleTextView().setVisibility(View.VISIBLE);
		viewProxy.getRecordImageView().setVisibility(View.GONE);
		viewProxy.getFlidTextView().setText(" / ");
	}

	protected void showNPVRStyle() {
		// Forces landscape full screen and hides the drawer and the screen-size toggles, so this
		// layout cannot switch back to the small screen.
		isSmallScreen = false;
		((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		viewProxy.showFullScreen(true);
		viewProxy.getTvTitleRelativeLayout().setVisibility(View.GONE);
		viewProxy.getVodTitleTextView().setVisibility(View.VISIBLE);
		viewProxy.getRecordImageView().setVisibility(View.GONE);
		viewProxy.getFlidTextView().setText(" / ");
		viewProxy.getFlidTextView().setVisibility(View.GONE);
		viewProxy.getDrawerPanel().setVisibility(View.GONE);
		viewProxy.getChangeScreenSmall().setVisibility(View.GONE);
		viewProxy.getChangeScreenFull().setVisibility(View.GONE);
		viewProxy.getRecordImageView().setVisibility(View.GONE);
		ImageViewExt settingImageView = viewProxy.getSettingImageView();
		// Makes the settings icon a fixed bottom-button square aligned to the parent's right edge,
		// then moves the settings and bitrate groups with their recording margins.
		RelativeLayout.LayoutParams sParams = (RelativeLayout.LayoutParams) settingImageView.getLayoutParams();
		sParams.width = (int) getResources().getDimension(R.dimen.bottom_button_size);
		sParams.height = (int) getResources().getDimension(R.dimen.bottom_button_size);
		sParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		settingImageView.setLayoutParams(sParams);
		settingImageView.setPadding(0, 0, (int) getResources().getDimension(R.dimen.image_margin_right), 0);

		RelativeLayout.LayoutParams sParamsSetting = (RelativeLayout.LayoutParams) viewProxy.getSettingRelativeLayout()
				.getLayoutParams();
		sParamsSetting.rightMargin = (int) getResources()
				.getDimension(R.dimen.player_npvr_setting_layout_margin_right);
		viewProxy.getSettingRelativeLayout().setLayoutParams(sParamsSetting);

		RelativeLayout.LayoutParams sParamsBitrate = (RelativeLayout.LayoutParams) viewProxy.getBitrateRelativeLayout()
				.getLayoutParams();
		sParamsBitrate.rightMargin = (int) getResources()
				.getDimension(R.dimen.player_npvr_bitrate_layout_margin_right);
		viewProxy.getBitrateRelativeLayout().setLayoutParams(sParamsBitrate);
		viewProxy.hidePoster();
		if (!isSmallScreen) {
			viewProxy.showPanel(isHidePanel);
		}
	}

	@Override
	public void checkRightFailed() {
		super.checkRightFailed();
		if (playType == 6) {
		}
		// The adapter exists only after an episode list has been set, so single VODs skip this
		// part.
		if (episodeAdpater != null) {
			viewProxy.getDrawerBlockRelativeLayout().setVisibility(View.GONE);
			episodeAdpater.authenRightFail();
			episodeAdpater.notifyDataSetChanged();
		}
	}

	public void startPlay(Playable playable) {
		// Only type 6 plays bring an episode list, and it is set up before the base class starts
		// playback.
		if (playable.getPlayType() == 6) {
			setVODSeries(playable.getFatherVOD(), playable.getSitcomIndex());

		}
		super.startPlay(playable);

	}

	public void playEpisode(Playable playable) {
		setVODSeries(playable.getFatherVOD(), playable.getSitcomIndex());
		super.playEpisode(playable);
	}

	/**
	 * Returns true when there is nothing to replay. Otherwise it restarts through the base
	 * startPlay, which skips the series setup done in this class's startPlay.
	 */
	public boolean rePlay() {
		boolean isEmpty = false;
		if (playable == null) {
			isEmpty = true;
		} else {
			super.startPlay(playable);
		}
		return isEmpty;
	}

	public void clearPlayable() {
		// After this call, rePlay reports empty, and release no longer adds a closing record.
		playable = null;
	}

	/**
	 * 设置剧集
	 * 
	 * @param vod 剧集所属的VOD
	 * @param seriesIndex 选中的剧集位置
	 */
	private void setVODSeries(VODDetail vod, int seriesIndex) {
		// An empty or missing episode list leaves the grid and the title as they are.
		if (vod.getEpisodeList() == null || vod.getEpisodeList().size() == 0) {

		} else {
			// If the grid already exists, only the selection moves. This keeps its click listener
			// and its authentication state.
			if (episodeAdpater != null) {
				episodeAdpater.setSelectIndex(seriesIndex);
				episodeAdpater.notifyDataSetChanged();
			} else {
				setVODPanelList(vod.getEpisodeList(), seriesIndex);
				isHidePanel = false;
			}
			final Episode episode = (Episode) episodeAdpater.getItem(seriesIndex);
			// The title gets a two-digit episode number. For example, a series named "Show"
			// playing episode index 3 shows "Show 03".
			viewProxy.getVodTitleTextView().setText(vod.getName() + String.format(" %02d", episode.getIndex()));
		}
	}

	public void onPrepared(DmpPlayer mp) {
		super.onPrepared(mp);
		// Hides the buffering bar that onPanelClosed showed for an episode change.
		viewProxy.getBufferProgressBar().setVisibility(View.GONE);
		viewProxy.getPausePlaySmall().setImageDrawable(
				Drawables.getInstance().getDrawable(getResources(), R.drawable.bt_timeout_normal_small));
		viewProxy.getPausePlayFull().setImageDrawable(
				Drawables.getInstance().getDrawable(getResources(), R.drawable.bt_timeout_normal));
		viewProxy.getPausePlaySmall().setContentDescription("bt_play_normal_small");
		viewProxy.getPausePlayFull().setContentDescription("bt_timeout_normal");
		// Types 0 and 6 record by VOD id with type 3, and type 4 records by PVR id with type 6.
		// Other types keep whatever values were set before.
		switch (playType) {
		case 6:
		case 0:
			recordType = 3;
			channelNum = playable.getVOD().getId();
			break;
		case 4:
			recordType = 6;
			channelNum = playable.getPVRTask().getPVRId();
			break;
		default:
			break;
		}
		if (!(7 == playType)) {
			viewCallBack.addPlayRecord(4, channelNum, recordType, null);
		}
		viewProxy.getDrawerBlockRelativeLayout().setVisibility(View.GONE);
	}

	public void onCompletion(DmpPlayer mp) {
		super.onCompletion(mp);
		// Types 4 and 7 close the activity when playback ends. Other types jump the position to
		// the end so the time labels show the full duration.
		if (playType != 4 && playType != 7) {
			currentPosition = duration;
			if (playType == 6) {
				int currentPlayIndex = episodeAdpater.getCurrentSelectedIndex();
				List<Episode> episodeList = playable.getVODList();
				// If an episode follows, it starts and the method returns early, which skips the
				// poster and release. For example, with 5 episodes and index 2, episode index 3
				// plays next. At index 4 the series is over.
				if (currentPlayIndex != episodeList.size() - 1) {
					VODDetailActivity.isPlayEnd = false;
					PadVODDetailActivity.isPlayEnd = false;
					currentPlayIndex += 1;
					final Episode episode = (Episode) episodeAdpater.getItem(currentPlayIndex);
					viewCallBack.changeEpisode(episode);
					episodeAdpater.setSelectIndex(currentPlayIndex);
					episodeAdpater.notifyDataSetChanged();
					return;
				}
				// 播放的是最后一集
				VODDetailActivity.isPlayEnd = true;
				PadVODDetailActivity.isPlayEnd = true;
				viewProxy.pause(playType);
			}
			// Returns to the small screen with the poster, then releases the player, which also
			// sends the closing play record.
			showSmallScreen(1);
			removeHideCtrl();
			viewProxy.showPoster();
			viewProxy.getMediaVoiceRelativeLayout().setVisibility(View.GONE);
			if (isSmallScreen) {
				viewProxy.getDrawerPanel().setVisibility(View.GONE);
			}
			release();
		} else {
			viewCallBack.finishActivity();
		}
	}

	/**
	 * 播放到点播结束第10秒弹出即将播放提醒
	 */
	private void tipsPlayNextEpisode() {
		// Only type 6 plays that are not on the last episode get the reminder.
		if (playType == 6) {
			int currentPlayIndex = episodeAdpater.getCurrentSelectedIndex();
			List<Episode> episodeList = playable.getVODList();
			if (currentPlayIndex < episodeList.size() - 1) {
				int time = playControl.getCurrentPosition();
				int duration = playControl.getDuration();

				// Reads the position and the duration live from the player, in milliseconds. The
				// toast shows when 9000 to 10000 ms remain. For example, 600000 minus 590500
				// leaves 9500, which is inside that range.
				if (duration - time <= 10000 && duration - time >= 9000 && playState == 0) {
					ToastUtil.showToast(context,
							Strings.getInstance().getString(R.string.message_play_next_episode));
				}
			}
		}
	}

	@Override
	protected void updateSeekBar() {
		super.updateSeekBar();
		// Each seek bar update also checks whether the next-episode reminder is due.
		tipsPlayNextEpisode();
	}

}
