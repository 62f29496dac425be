/*
 * Shows a tablet detail page for one video-on-demand item and plays it inline, on top of the
 * player base activity. The id from the "VODDetailActivity" intent extra is sent to
 * VODDetailController; showVODDetail and then setVODBookmark fill the synopsis, episodes,
 * trailers, recommendations, favourite and download views. Play requests go through authVOD or
 * checkEpisode to RightController, and callbackResult either plays the returned URL or asks
 * ToolBoxController for entitlements, which come back to ToolBoxCallBack. Most callbacks share
 * vodDetail, currentEpisode, seriesPlayPosition, featureOrTraillerClickPosition and checkVODType,
 * so checkVODType must be set before a rights request is sent.
 */
package com.huawei.ott.module.vod.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.huawei.megacable.R;
import com.huawei.ott.composite.player.bean.Playable;
import com.huawei.ott.composite.player.bean.PlayerConstant;
import com.huawei.ott.composite.player.bean.PlayerParameter;
import com.huawei.ott.composite.player.view.PlayViewVOD;
import com.huawei.ott.composite.titlebar.TitleBar;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.RelativeLayoutExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.toast.ToastUtil;
import com.huawei.ott.module.common.control.FavoriteCallbackInterface;
import com.huawei.ott.module.common.control.FavoriteController;
import com.huawei.ott.module.common.service.download.DownloadMediaInfos;
import com.huawei.ott.module.common.service.download.DownloadService;
import com.huawei.ott.module.player.activity.PlayActivity;
import com.huawei.ott.module.right.control.RightCallBackInterface;
import com.huawei.ott.module.right.control.RightController;
import com.huawei.ott.module.toolbox.ToolBoxCallBackInterface;
import com.huawei.ott.module.toolbox.ToolBoxController;
import com.huawei.ott.module.vod.constant.TrailerVODCallBack;
import com.huawei.ott.module.vod.control.DownloadUICallback;
import com.huawei.ott.module.vod.control.VODDownloadController;
import com.huawei.ott.module.vod.control.voddetail.VODDetailCallback;
import com.huawei.ott.module.vod.control.voddetail.VODDetailController;
import com.huawei.ott.module.vod.control.voddetail.VODDownloadCallback;
import com.huawei.ott.module.vod.utils.VodUtil;
import com.huawei.ott.module.vod.view.EpisodesOnClickListener;
import com.huawei.ott.module.vod.view.EpisodesView;
import com.huawei.ott.module.vod.view.FeatureTraillerView;
import com.huawei.ott.module.vod.view.PadEpisodeDownloadView;
import com.huawei.ott.module.vod.view.RecommendView;
import com.huawei.ott.module.vod.view.ScoreChangeCallBack;
import com.huawei.ott.module.vod.view.VODRecommendOnClickListener;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;
import com.huawei.ott.vpe.customnode.NewCategory;
import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.http.SessionService;
import com.huawei.ott.vpe.json.JsonParse;
import com.huawei.ott.vpe.response.ToolBoxQueryUrlResponse;
import com.huawei.ott.vpe.vpenode.Bookmark;
import com.huawei.ott.vpe.vpenode.Entitlements;
import com.huawei.ott.vpe.vpenode.Episode;
import com.huawei.ott.vpe.vpenode.Favorite;
import com.huawei.ott.vpe.vpenode.VOD;
import com.huawei.ott.vpe.vpenode.VODDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

/**
 * VOD detail page.
 */
public class PadVODDetailActivity extends PlayActivity implements VODDetailCallback, View.OnClickListener,
        FavoriteCallbackInterface,RightCallBackInterface, EpisodesOnClickListener, ScoreChangeCallBack,
        TrailerVODCallBack,VODDownloadCallback, DownloadUICallback, VODRecommendOnClickListener,ViewTreeObserver.OnGlobalLayoutListener,ToolBoxCallBackInterface{

    private static final String TAG = "PadVODDetailActivity";

    /**
     * Single-instance guard shared by every instance. onCreate sets it and finishes at once if it
     * is already set, and onDestroy clears it.
     */
    public static boolean isShowPadVod = false;

    private VODDetailController vodDetailController;

    @InjectView(R.id.main)
    private RelativeLayoutExt mainRelativeLayout;

    @InjectView(R.id.progress)
    private ViewGroup loadingLayout;

    @InjectView(R.id.empty_layout)
    private RelativeLayoutExt emptyLayout;

    @InjectView(R.id.vod_detail_bottom_stb)
    private ImageViewExt stbImg;

    @InjectView(R.id.vod_detail_bottom_fav)
    private ImageViewExt favImageView;

    @InjectView(R.id.vod_detail_bottom_share)
    private ImageViewExt shareImageView;

    private String favoriteAction;

    @InjectView(R.id.vod_detail_bottom_download)
    private ImageViewExt downloadImg;

    @InjectView(R.id.no_data_exception)
    private LinearLayout noDataException;

    private FavoriteController favoriteController;

    private RightController rightController;

    @InjectView(R.id.scrollview)
    private ScrollView scrollView;

    @InjectView(R.id.vod_synopsis_arrow)
    private ImageViewExt moreSynopsisImg;

    @InjectView(R.id.pad_bitrate_choice)
	private TextViewExt bitrateChoice;


    private VODDownloadController vodDownloadController;

    @InjectView(R.id.episode_view)
    private EpisodesView episodesView;

    @InjectView(R.id.titlebar)
    private TitleBar titlebar;

    private VODDetail vodDetail;

    private Episode currentEpisode;

    private String firstEpisodeUrl;

    @InjectView(R.id.download_view)
    private PadEpisodeDownloadView downloadView;

    /**
     * Ids of the episodes, appended by setEpisodes and used by showEpisodelist4Download to look up
     * download tasks that already exist.
     */
    private List<String> contentIDList = new ArrayList<>();

    private List<Episode> episodeList;

    /**
     * Bitrate passed to createDownloadTask. It stays 0 until showDefaultBitrate or
     * setDownloadBitrate sets it.
     */
    private int downloadBitrate = 0;

    /**
     * Download tasks keyed by content id. startEpisodeDownload stores null values, so only the
     * keys mark an episode as queued for downloadView.
     */
    private Map<String, String> existDownloadTasks;

    private DownloadService downloadService = DownloadService.getInstance(this);

    /**
     * Read once when the activity is built. It tags every new download task and filters the task
     * lookups to the current profile.
     */
    private String profileId = SessionService.getInstance().getSession().getProfileId();

    /**
     * Stream bitrates of the media being downloaded. Both bitrate tasks query the download service
     * only while this is empty, so the first result is reused for the rest of the activity's life.
     */
    private List<Integer> bitrateList = new ArrayList<>();

    private VODDetailPlotBody vodDetailPlotBody;

    private String occasion;

    @InjectView(R.id.feature_trailler)
    private FeatureTraillerView featureTraillerView;

    @InjectView(R.id.recommend_vod)
    private RecommendView recommendView;

    private boolean synopsisExpand = false;

    @InjectView(R.id.vod_remain_layout)
    private LinearLayout vod_remain_layout;

    @InjectView(R.id.vod_synopsis_layout)
    private LinearLayout synopsisLayout;

    @InjectView(R.id.vod_synopsis_value)
    private TextViewExt synopsisContentTextView;

    private String synopsisContent = "";

    private ViewTreeObserver observer;

    /**
     * Allows the "resume from bookmark" toast at most once after each setVODBookmark. setPlayable
     * clears it after showing the toast.
     */
    private boolean firstComeIn = true;

    /**
     * Index into episodeList of the episode that is selected or playing. It defaults to 0 when no
     * bookmark matches.
     */
    private int seriesPlayPosition = 0;

    private boolean isClickDownloadBtn;

    private boolean isSupportDownload;
    private ToolBoxController  mToolBoxController;
    @InjectView(R.id.livemediaplayer)
    private PlayViewVOD player;
    private boolean isAuthenticated;//sign for authentication
    /**
     * Clip index that last reached setPlayable. The value -2 means nothing has played yet.
     * sendTrailerPosition compares against it so that tapping the clip already playing does
     * nothing.
     */
    private int currentFeatureTraillerIndex = -2;

    private int featureOrTraillerClickPosition = -1;// sign of trailer or feature clicked index,default is equal to -1 means episode clicked

    /**
     * Set to true by showVodDetailLayout. The first episode play then uses checkVOD and startPlay
     * and clears the flag, and later episodes use getVODPlayUrl and playEpisode.
     */
    private boolean isNeedRight = true; // judge whether need right or not in CheckVOD operation

    /**
     * Static flag set when the bookmark points at the very end of the last episode. rePlay then
     * starts again from episode 0, and setPlayable clears the flag.
     */
    public static boolean isPlayEnd = false;
    private boolean downloadBtnClickable;

    /**
     * Elapse time of the media sent for authorization. setPlayable treats a bookmark equal to it
     * as finished and starts from 0.
     */
    private int duration = -1;

    private Bookmark bookmark;
    private int synopsisLine = 3;
    /**
     * Cleared when showVODDetail hands a season over to VODListActivity, so a late bookmark
     * callback leaves the views unfilled.
     */
    private boolean isChangeBookmark = true;
    
    private boolean isDownloadShowing;
    
	private PadBitrateDialog padBitrateDialog;
	private PadBitratePopupWindow padBitratePopupWindow;
	private String vodDownloadUrl;
	/**
	 * Kind of play the pending rights request is for: 0 for a single VOD or clip and 6 for a
	 * series episode. callbackResult and setPlayable branch on it, and values other than 0 and 6
	 * start no playback.
	 */
	private int checkVODType;
	/**
	 * Episode index mapped to content id, saved by confirmDownloadTask. startEpisodeDownload pairs
	 * its entries, in iteration order, with the URL list by position.
	 */
	private Map<Integer, String> prepare2DownloadMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		DebugLog.info(TAG, "onCreate");
    	
        super.onCreate(savedInstanceState);
        // A second detail page opened while one is showing closes itself straight away.
        if(isShowPadVod){
        	finish();
        }else {
        	isShowPadVod = true;
        	isPlayEnd = false;
        	// requestWindowFeature must run before setContentView, or Android throws an exception.
        	requestWindowFeature(Window.FEATURE_NO_TITLE);//hide title
        	setContentView(R.layout.activity_vod_detail);
        	
        	//full screen
        	getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);  
            mainRelativeLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        	
        	// Cleared here and set again in showVodDetailLayout for non-movie types, so a season
        	// id from an earlier page is not carried over.
        	PlayerConstant.SEASON_ID = "";
        	titlebar.setButton(0, null, null, false);
        	
        	mToolBoxController =new ToolBoxController(this,this);			

        	// The injected views exist only after setContentView. setData goes last because it
        	// starts the detail request, and the callbacks of that request use every view set up
        	// before it.
        	setSomeNullableView();
            setPlayerView(player);
            setListener();
            setData();
        }
    }

    @Override
    public @Nullable View onCreateView(String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }
    
    /**
     * The plot body is looked up by hand, unlike the injected fields. The layout listener lets
     * onGlobalLayout shorten the synopsis once its line count is known.
     */
    private void setSomeNullableView() {
    	vodDetailPlotBody    = (VODDetailPlotBody) findViewById(R.id.vod_plot_body);
    	scrollView.scrollTo(0, 0);
        synopsisLayout.setFocusable(true);
        synopsisLayout.requestFocus();
        observer = synopsisContentTextView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(this);
	}

	/**
	 * All buttons share one onClick. The loading overlay also gets a click listener, so taps while
	 * it is visible are taken by the overlay and fall through to the default branch.
	 */
	private void setListener() {
        loadingLayout.setOnClickListener(this);
        stbImg.setOnClickListener(this);
        favImageView.setOnClickListener(this);
        shareImageView.setOnClickListener(this);
        moreSynopsisImg.setOnClickListener(this);
        Drawables.getInstance().setSelectorDrawable(moreSynopsisImg, getResources(), 
        		R.drawable.vod_btn_morearrow_down, R.drawable.vod_btn_morearrow_up, false);
        downloadImg.setOnClickListener(this);
        emptyLayout.setOnClickListener(this);
        loadingLayout.setOnClickListener(this);
    }

    /**
     * The VOD id comes from the "VODDetailActivity" extra. A missing id makes requestData do
     * nothing, which leaves the page empty.
     */
    private void setData() {
        occasion = SessionService.getInstance().getSession().getLoginOccasion();
        vodDetailController = new VODDetailController(this, this);
        vodDownloadController = new VODDownloadController(this, this);
        favoriteController = new FavoriteController(this, this);
        rightController = RightController.getInstance();
        String vodId = getIntent().getStringExtra("VODDetailActivity");
        requestData(vodId);
    }

    @Override
    public void onClick(View view) {
    	// Guests are sent to the login page for every click except the synopsis arrow and the
    	// empty layout, including clicks that would otherwise do nothing.
    	if(view.getId() != R.id.vod_synopsis_arrow && view.getId() != R.id.empty_layout ) {
    		DebugLog.info(TAG, "onClick,v.id = " + view.getId());
            if (SessionService.getInstance().getSession().isGuest()) {
                switchLoginPage();
                loadingLayout.setVisibility(View.GONE);
                return;
            }

		}

        switch (view.getId()) {
            case R.id.vod_detail_bottom_fav:
                clickFavBtn();
                break;
            case R.id.vod_detail_bottom_download:
                clickDownloadBtn();
                break;
            case R.id.vod_detail_bottom_share:
                clickShareBtn();
                break;

            case R.id.vod_synopsis_arrow:
                // Collapsing goes through setIntroduce to cut the text again. Expanding removes
                // the layout listener first; otherwise the next layout pass would cut the full
                // text again.
                if(synopsisExpand) {
                    synopsisExpand = false;
                    setIntroduce(synopsisContent);
                } else {
                    synopsisExpand = true;
                    synopsisContentTextView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    synopsisContentTextView.setText(synopsisContent);
                }
                moreSynopsisImg.setSelected(synopsisExpand);
                break;
            case R.id.empty_layout:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void callbackResult(String retCode, String playURL, String startTime) {
        DebugLog.info(TAG, "VODRightCallBack.callbackResult, retCode = " + retCode + ", playURL= " + playURL + ", startTime = " + startTime+",tbVodFlag="+vodDetail.getTbVodFlag()+",ExternalContentCode="+vodDetail.getExternalContentCode());
        loadingLayout.setVisibility(View.GONE);
        downloadBtnClickable = true;
        if("0".equals(retCode)) {
        	// A tbVodFlag of "1" sends playback through the toolbox. The external content code is
        	// split on "_" into a content code and a toolbox id. For example, "A_B" stores toolbox
        	// id "B" and calls toolBoxVodCanplay("B", "A"), whose answer arrives in
        	// ToolBoxCallBack.
        	if(vodDetail != null && "1".equals(vodDetail.getTbVodFlag())){
        		// For episodes (type 6) the code of the current episode is used, and otherwise the
        		// code of the whole VOD. A code with no "_" gives one part and only shows the
        		// geo-failure toast.
        		if(checkVODType == 6){
        			if(currentEpisode != null){
            			DebugLog.info(TAG, "episode externalContentCode="+ currentEpisode.getExternalContentCode());
            			String[] strArry =currentEpisode.getExternalContentCode().split("_");
            			
            			if(strArry != null && strArry.length >1){
            				vodDetail.setToolboxId(strArry[1]);
            				mToolBoxController.toolBoxVodCanplay(vodDetail.getToolboxId(), strArry[0]);
            			}else {
            				ToastUtil.showToast(this, getString(R.string.message_geo_failed));
            			}
            		}else {
                		ToastUtil.showToast(this, getString(R.string.message_geo_failed));
            		}
            	}else if(!TextUtils.isEmpty(vodDetail.getExternalContentCode())){
            		String[] strArry = vodDetail.getExternalContentCode().split("_");
            		if(strArry != null && strArry.length >1){
            			vodDetail.setToolboxId(strArry[1]);
            			mToolBoxController.toolBoxVodCanplay(vodDetail.getToolboxId(), strArry[0]);
            		}else {
            			ToastUtil.showToast(this, getString(R.string.message_geo_failed));
            		}
            	}else {
            		ToastUtil.showToast(this, getString(R.string.message_geo_failed));
            	}
        		
        	}else {
        		// Plays the URL returned by the rights service, with no subtitle track.
        		setPlayable(playURL, null, startTime, false);

            }
    	}else {
    		// On failure the player shows its rights error, and the clip selection goes back to
    		// the clip still playing, or to -1 (main content) when currentFeatureTraillerIndex is
    		// still -2.
    		isAuthenticated = false;
            player.checkRightFailed();
            featureOrTraillerClickPosition = (currentFeatureTraillerIndex == -2) ? -1
                    : currentFeatureTraillerIndex;
		}
        isClickDownloadBtn = false;
    }
    
    /**
     * Starts playback once rights are granted, from callbackResult or from ToolBoxCallBack. It
     * also asks for the remaining viewing time of the VOD.
     */
    public void setPlayable(String playURL, String trackUrl, String startTime, boolean isToolBox){
    	if (vodDetailController != null) {
            vodDetailController.getVODRemaining(getIntent().getStringExtra("VODDetailActivity"));
        }
		isAuthenticated = true;
        isPlayEnd = false;
       
        Playable playerable = new Playable();
        playerable.setVOD(vodDetail);
        playerable.setPlayURL(playURL);
        playerable.setTrackUrl(trackUrl);
        int bookmarkTime = 0;
        
        
        // startTime is a second count in text form; a non-numeric value throws
        // NumberFormatException. With duration 3600, "3600" becomes 0 so finished content
        // restarts, while "1200" resumes at 1200.
        if (!TextUtils.isEmpty(startTime)) {
        	bookmarkTime = Integer.parseInt(startTime);
        	if (bookmarkTime == duration) {
        		bookmarkTime = 0;
			}
        }
        playerable.setBookmark(bookmarkTime);
        
        player.setToolBox(isToolBox);
      
        // Main VOD or clip. The bookmark is saved only for the main content (position -1) and
        // never for a trailer.
        if(checkVODType == 0){
        	playerable.setPlayType(0);
            playerable.setSaveBookmark(featureOrTraillerClickPosition >= 0 ? false : true);
            player.startPlay(playerable);
        }else if(checkVODType == 6){
        	playerable.setPlayType(6);
            playerable.setFatherVOD(vodDetail);
            VODDetail episode = new VODDetail();
            episode.setId(currentEpisode.getId());
            playerable.setVOD(episode);
            playerable.setVODList(episodeList);
            playerable.setSitcomIndex(seriesPlayPosition);
            setSeriesTitleBar(seriesPlayPosition);
            featureTraillerView.updateEpisodesDuration(seriesPlayPosition);
            episodesView.setCurrentSeriesPlayPosition(seriesPlayPosition);
            // The first episode after a new detail load starts the player fully, and later
            // episodes reuse it through playEpisode.
            if(isNeedRight) {
                player.startPlay(playerable);
                isNeedRight = false;
            } else {
                 player.playEpisode(playerable);
            }
        }
        // Records the clip now playing, so sendTrailerPosition and the failure path in
        // callbackResult can compare against it.
        currentFeatureTraillerIndex = featureOrTraillerClickPosition;
        featureTraillerView.updateClipPlayingStatus(currentFeatureTraillerIndex);
        if (bookmark != null && firstComeIn && bookmarkTime != 0) {
            ToastUtil.showNoCancelToast(this, Strings.getInstance().getString(R.string.message_play_bookmark));
            firstComeIn = false;
        }
    }
    
    @Override
    public void setVODBookmark(Bookmark bookmark) {
        DebugLog.info(TAG, "setVODBookmark");
        
        // Ignored after showVODDetail has handed the page to VODListActivity.
        if (isChangeBookmark) {
        	if (null != bookmark && vodDetail != null) {
                if (vodDetail.getType() == 1
                        || vodDetail.getType() == 2) {
                    // isPlayEnd is set only when the bookmark id matches the last episode and its
                    // time equals that episode's elapse time. For example, a bookmark at 2700 on a
                    // 2700-second last episode sets it.
                    if (featureOrTraillerClickPosition == -1) {
                        if(bookmark.getId() != null && vodDetail.getEpisodeList().get(vodDetail.getEpisodeList().size() - 1).getId() != null) {
                            if (bookmark.getId().equals(vodDetail.getEpisodeList().get(vodDetail.getEpisodeList().size() - 1).getId())) {
                                int lastDuration = vodDetail.getEpisodeList().get(vodDetail.getEpisodeList().size() -1).getFirstVODMediaFile().getElapseTime();
                                if (lastDuration == Integer.parseInt(bookmark.getTime())) {
                                    isPlayEnd = true;
                                }
                            }
                        }
                    }
                }
            }
            this.bookmark = bookmark;
            firstComeIn = true;
            // setEpisodes must run first, because it sets isSupportDownload and
            // seriesPlayPosition, which setDownloadStatus, setTitlebar and setFeatureAndTrailler
            // read.
            if (vodDetail != null) {
            	setEpisodes(vodDetail);
            	setDownloadStatus();
            	setTitlebar(vodDetail);
            	setFeatureAndTrailler(vodDetail);
			}
            isChangeBookmark = true;
        }
        
    }
   

    @Override
    public void showVODDetail(VODDetail vod) {
    	DebugLog.info(TAG, "showVODDetail");
        if (vod == null || isFinishing()) {
            return;
        }
       
        // A series of type 1 with subset type 0 is a container of seasons. It opens
        // VODListActivity with the category as JSON and the "is_season" flag, then closes this
        // page.
        if(vod.getType() == 1 && vod.getSubsetType() == 0) {
        	isChangeBookmark = false;
			NewCategory category = new NewCategory();
			category.setId(vod.getId());
			category.setName(vod.getName());
			category.setmEpisodeList(vod.getEpisodeList());
			if (!TextUtils.isEmpty(vod.getPicture())) {
				category.setPosterURL(vod.getPicture());
			}
			loadingLayout.setVisibility(View.GONE);
			Intent intent = new Intent(this, VODListActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("is_season", true);
			intent.putExtra("VODListActivity", JsonParse.toJsonString(category));
			startActivity(intent);
			finish();
			DebugLog.info(TAG, "startActivity to VODListActivity");
        } else {
        	showVodDetailLayout(vod);
        }
    }

    /**
     * Resets playback state for a new VOD: no clip selected, player stopped, and a full rights
     * check needed on the next episode. It then fills the views and prepares the player with the
     * VOD's id and name.
     */
    public void showVodDetailLayout(VODDetail vod){
        noDataException.setVisibility(View.GONE);
        featureOrTraillerClickPosition = -1;
        currentFeatureTraillerIndex = -2;
        player.stopPlayer();
        if (vod != null) {
            if (vod.getType() != 0) {
                PlayerConstant.SEASON_ID = vod.getSeriesID();
            }
            DebugLog.info(TAG, "showVODDetail:"+vod.getName());
			vodDetail = vod;
			isNeedRight = true;
			// Hidden until setIntroducetEllipsis actually shortens the new synopsis.
			moreSynopsisImg.setVisibility(View.GONE);
			
			// A synopsis that was left expanded is collapsed, and the layout listener comes back
			// so the new text is cut to the line limit.
			if(synopsisExpand) {
				ViewTreeObserver viewTreeobserver = synopsisContentTextView.getViewTreeObserver();
				viewTreeobserver.addOnGlobalLayoutListener(this);
				synopsisExpand = false;
				moreSynopsisImg.setSelected(synopsisExpand);
			}
			loadingVODDetails(vod);
			NewCategory vodInfoCategory = new NewCategory();
			vodInfoCategory.setId(vod.getId());
			vodInfoCategory.setName(vod.getName());
			player.clearPlayable();
			player.initContent(0, vodInfoCategory);
        }
        scrollView.setVisibility(View.VISIBLE);
        scrollView.scrollTo(0, 0);

        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * setDownloadStatus here uses isSupportDownload from the previous setEpisodes call, or false
     * on first load. setVODBookmark updates it once the bookmark arrives.
     */
    private void loadingVODDetails(VODDetail vod) {
    	DebugLog.debug(TAG, "loadingVODDetails-->");
        setFavoritedImg(vod);
        setVodIntroduce(vod);
        setDownloadStatus();
        setFeatureAndTrailler(vod);
        setRecommendVod(vod);
    }

    /**
     * Series with episodes show the selected episode number in the title bar, and anything else
     * shows the VOD name alone.
     */
    private void setTitlebar(VODDetail vod) {
        if ((vod.getType() == 1 || vod.getType() == 2)
                && vod.getEpisodeList() != null && vod.getEpisodeList().size() > 0) {
            setSeriesTitleBar(seriesPlayPosition);
        } else {
            titlebar.setButton(1, null, vodDetail.getName(), false);
        }
    }

    private void setSeriesTitleBar(int num) {
        // Does nothing when num is outside episodeList. For example, name "Show" and episode index
        // 3 give "Show 03".
        if (episodeList != null && episodeList.size() > num) {
            titlebar.setButton(1, null, String.format(
                    vodDetail.getName()+" %02d", episodeList.get(num).getIndex()), false);
        }
    }

    private void setDownloadStatus() {
        if (isSupportDownload) {
            downloadImg.setEnabled(true);
            downloadImg.setImageDrawable(Drawables.getInstance()
                    .getDrawable(getResources(), R.drawable.vod_btn_download_normal));
        } else {
            downloadImg.setEnabled(false);
            downloadImg.setImageDrawable(Drawables.getInstance()
                    .getDrawable(getResources(), R.drawable.vod_btn_download_unable));
        }
    }


    private void setFavoritedImg (VODDetail vod) {
        // An isFavorited of 1 means favourited; any other value shows the empty icon.
        if (1 == vod.getIsFavorited()) {
            favImageView.setImageDrawable(Drawables.getInstance()
                    .getDrawable(getResources(), R.drawable.bt_favorite_active));
        } else {
            favImageView.setImageDrawable(Drawables.getInstance()
                    .getDrawable(getResources(), R.drawable.bt_favorite_unfavorte));
        }
    }

	private void setVodIntroduce(VODDetail vod) {
	    vodDetailPlotBody.setVODData(vod, this);
	    vodDetailPlotBody.setScoreChangedCallback(this);
	    synopsisContent = vod.getIntroduce();
	    // An empty introduction shows a placeholder text and keeps the expand arrow hidden.
	    if (TextUtils.isEmpty(synopsisContent)) {
	        synopsisContentTextView.setText(Strings.getInstance().getString(R.string.tips_no_information));
	        moreSynopsisImg.setVisibility(View.GONE);
	    } else {
	        synopsisContentTextView.setText(synopsisContent);
	    }
	}

    /**
     * Series of type 1 or 2 with episodes fill the episode and download lists. Download support is
     * then taken from the first episode's first media file, and otherwise from the VOD's own media
     * file.
     */
    private void setEpisodes(VODDetail vod) {

        if ((vod.getType() == 1 || vod.getType() == 2)
                && vod.getEpisodeList() != null && vod.getEpisodeList().size() > 0) {
            episodeList = vod.getEpisodeList();
            if(episodeList == null || episodeList.isEmpty()){
                return;
            }
            isSupportDownload = (episodeList.get(0).getFirstVODMediaFile().getIsdownload() == 1) ? true : false;
            String bookmarkVODId = null;
            if (null != bookmark) {
                bookmarkVODId=bookmark.getId();
            }
            // The bookmarked episode becomes the selected one. With no bookmark, or an id not in
            // the list, episode 0 is selected.
            seriesPlayPosition = getIndexOfSeries(bookmarkVODId);
            DebugLog.info(TAG, "index:" + seriesPlayPosition);
            currentEpisode = episodeList.get(seriesPlayPosition);
            for (Episode mEpisode : episodeList) {
                contentIDList.add(mEpisode.getId());
            }
            episodesView.setVod(episodeList, this, seriesPlayPosition);
            episodesView.setVisibility(View.VISIBLE);
            downloadView.setEpisodes(episodeList, this);
        } else {
            episodesView.setVisibility(View.GONE);
            isSupportDownload = (vodDetail.getFirstVODMediaFile().getIsdownload() == 1) ? true : false;
        }
    }

   
    
	@Override
	public void setDownloadURL(String downloadUrl) {
	}

	/**
	 * Receives the download URLs for the episodes chosen in confirmDownloadTask. The list needs at
	 * least as many entries as prepare2DownloadMap, since each map entry takes the URL at the same
	 * position.
	 */
	@Override
	public void startEpisodeDownload(List<String> downloadUrlList) {
		if (existDownloadTasks == null) {
            existDownloadTasks = new HashMap<>();
        }
        int urlIndex = 0;
        for (Map.Entry<Integer, String> m : prepare2DownloadMap.entrySet()) {
            String postUrl = vodDetail.getPicture();
            HashMap<String, String> extendInfo = new HashMap<>();
            // Names each task after the VOD and the 1-based episode position. For example, key 0
            // of "Show" gives "Show-1".
            extendInfo.put("contentName", vodDetail.getName() + "-" + (m.getKey()+1));
            extendInfo.put("contentId", m.getValue());
            extendInfo.put("profileId", profileId);
            downloadService.createDownloadTask(downloadUrlList.get( urlIndex), downloadBitrate, postUrl, extendInfo);
            urlIndex++;
            existDownloadTasks.put(m.getValue(), null);
        }
        loadingLayout.setVisibility(View.GONE);
        ToastUtil.showLongToast(this, Strings.getInstance().getString(R.string.message_add_download_ok));
        downloadView.updataDownloadStatus(existDownloadTasks);
		
	}

	@Override
	public void onGetDownloadUrlException() {
		// Makes the download button clickable again after a failed URL request.
		downloadBtnClickable = true;
		loadingLayout.setVisibility(View.GONE);
		
	}

	@Override
	public void onGetDownloadUrlListException() {
		loadingLayout.setVisibility(View.GONE);
		
	}

	@Override
	public void onGetDownloadUrlError(ErrorMessage errorMessage) {
		downloadBtnClickable = true;
		loadingLayout.setVisibility(View.GONE);
		
	}
	
    /**
     * Linear search by episode id. A null or empty id, or no match, gives 0. For example, "e3" in
     * [e1, e2, e3] gives 2.
     */
    private int getIndexOfSeries(String vodId) {
        if (vodId == null || "".equals(vodId)) {
            return 0;
        }
        for (int i = 0; i < episodeList.size(); i++) {
            Episode mvod = episodeList.get(i);
            if (vodId.equals(mvod.getId())) {
                return i;
            }
        }
        return 0;
    }

    private void setFeatureAndTrailler(VODDetail vodDetail) {
        // Sends the current episode index along with the clips, so the trailer view can show that
        // episode.
        featureTraillerView.setEpisodesIndex(seriesPlayPosition);
        featureTraillerView.setVodTrailler(vodDetail, this);
    }

    private void setRecommendVod(VODDetail vodDetail) {
        recommendView.setRecommendedVod(vodDetail, this);
    }

    @Override
    public void sendTrailerPosition(int position) {
        if (SessionService.getInstance().getSession().isGuest()) {
            switchLoginPage();
            loadingLayout.setVisibility(View.GONE);
        } else {
            // A tap on the clip already playing is ignored. Any other tap authorizes that clip, or
            // the main content when position is -1.
            if(currentFeatureTraillerIndex != position) {
                featureOrTraillerClickPosition = position;
                authVOD(vodDetail);
            }
        }
    }
    
    /**
     * Shows the loading overlay, stops the player and sends one of three rights requests. Series
     * episodes go through checkEpisode with type 6. The main movie uses its first media file with
     * "1", and a trailer or clip uses the chosen clip file with "5".
     */
    private void authVOD(VODDetail authVod) {
    	DebugLog.debug(TAG, "authentication-->");
		if (authVod == null || SessionService.getInstance().getSession().isGuest()) {
			loadingLayout.setVisibility(View.GONE);
			return;
		}
		loadingLayout.setVisibility(View.VISIBLE);
		player.stopPlayer();
		DebugLog.debug(TAG, "authentication-->detailVOD.getType()" + authVod.getType() + "isNeedRight:" + isNeedRight  + "featuretraillerpostion-->" + featureOrTraillerClickPosition
				);
		if ((authVod.getType() == 1 || authVod.getType() == 2) && featureOrTraillerClickPosition == -1) {
			// With no episode selected there is nothing to authorize, so the overlay is hidden
			// again.
			if(currentEpisode == null){
				loadingLayout.setVisibility(View.GONE);
				return;
			}
			checkVODType = 6;
			checkEpisode(currentEpisode);
			duration = currentEpisode.getFirstVODMediaFile().getElapseTime();
		} else if(authVod.getType() == 0 && featureOrTraillerClickPosition ==-1){
			checkVODType = 0;
			rightController.checkVOD(PadVODDetailActivity.this, this, vodDetail.getId(), null, vodDetail.getFirstVODMediaFile().getId(), "1");
			duration = vodDetail.getFirstVODMediaFile().getElapseTime();
			
		} else {
			checkVODType = 0;
			if(vodDetail.getClipFiles() == null || vodDetail.getClipFiles().get(featureOrTraillerClickPosition) == null){
				return;
			}
			rightController.checkVOD(PadVODDetailActivity.this, this, vodDetail.getId(), null, vodDetail.getClipFiles().get(featureOrTraillerClickPosition).getId(), "5");
		}
	}


    @Override
    public void isSitcomVODDetail(Episode episode, int position) {
        if (SessionService.getInstance().getSession().isGuest()) {
            switchLoginPage();
        } else {
        	DebugLog.info(TAG, "isSitcomVODDetail");
            featureOrTraillerClickPosition = -1;
            seriesPlayPosition = position;
            currentEpisode = episode;
            loadingLayout.setVisibility(View.VISIBLE);
            checkVODType = 6;
            checkEpisode(episode);
        }
    }
    
    private void checkEpisode(Episode checkEpisode) {
    	// The first episode after a detail load goes through the full rights check with the series
    	// id. Later ones only ask for a play URL, and both requests report back to this activity.
    	if (isNeedRight) {
			rightController.checkVOD(PadVODDetailActivity.this, this, checkEpisode.getId(),
					vodDetail.getId(), checkEpisode.getFirstVODMediaFile().getId(), "1");
		} else {
			rightController.getVODPlayUrl(PadVODDetailActivity.this,this, checkEpisode.getId(), vodDetail.getId(), checkEpisode.getFirstVODMediaFile().getId());
		}
	}
    

    private void clickFavBtn() {

        // Favourites are not changed when the login occasion is "1". The chosen action is stored
        // so that onFavoriteManagementSuccess knows which way to update the icon.
        if(!"1".equals(occasion) && vodDetail != null) {
            
            loadingLayout.setVisibility(View.VISIBLE);
            if (1 == vodDetail.getIsFavorited()) {
                favoriteAction = "DELETE";
                favoriteController.favoriteManagement("DELETE", vodDetail.getId(), "VIDEO_VOD", 1);
            } else {
                favoriteAction = "ADD";
                favoriteController.favoriteManagement("ADD", vodDetail.getId(), "VIDEO_VOD", 1);
            }
        }
    }

    /**
     * Share button clicked.
     */
    private void clickShareBtn() {
        if(vodDetail != null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
            VODShareDialog shareDialog = new VODShareDialog(this, view);
            // The dropdown is shifted left by w/9 minus the button width/9. For example, w 540 and
            // button width 90 give 60 - 10 = 50 pixels.
            int w = (int) getResources().getDimension(R.dimen.vod_share_popup_width);
            int h = (int) getResources().getDimension(R.dimen.vod_share_popup_height);
            int xOff = w/9 - shareImageView.getWidth()/9;
            shareDialog.setWidth(w);
            shareDialog.setHeight(h);
            String url = SessionService.getInstance().getSession().getCustomConfig().getShareURL();
            shareDialog.setShareInfo(vodDetail.getName(), vodDetail.getIntroduce(),url, vodDetail.getPicture());
            shareDialog.showAsDropDown(shareImageView, -xOff, 0);
        }
    }

    /**
     * Download button clicked.
     */
    private void clickDownloadBtn() {
    	
    	// Makes the button clickable again only when a bitrate popup exists and is not on screen.
    	if (padBitratePopupWindow != null && !padBitratePopupWindow.isShowing()) {
			downloadBtnClickable = true;
		}
	} 

    /**
     * For series, the first call loads bitrates in the background and shows the download list, and
     * a later call only scrolls to the top. For a single VOD it warns when a task for this VOD
     * already exists.
     */
    private void processDownload() {
        if (vodDetail.getType() == 1 || vodDetail.getType() == 2) {
            if (isDownloadShowing) {
            	scrollView.scrollTo(0, 0);
			}else {
				GetEpisodeBitrateTask downloadTask  = new GetEpisodeBitrateTask();
				downloadTask.execute();
			}
			            
        } else {
            if (isVODDownlodTaskExist()) {
            	DebugLog.info(TAG, "exist download task");
            	ToastUtil.showLongToast(this, Strings.getInstance().getString(R.string.message_video_task_exits));
            }else {
            	DebugLog.info(TAG, "not exist download task");
            	downloadBtnClickable = false;
			} 
        }
    }

	@Override
	public void ToolBoxCallBack(ToolBoxQueryUrlResponse mToolBoxQueryUrlResponse) {	
		String returnUrl = null;
		String hssUrl = null;
		String trackvtt = null;
		String hlsTvVod = "0";
		Entitlements hlsTvVodOBJ = null;
		
		if(mToolBoxQueryUrlResponse.getEntitlements() != null && mToolBoxQueryUrlResponse.getEntitlements().size() >0){
			List<Entitlements> media_entitlementsList  =new ArrayList<Entitlements>();
			List<Entitlements> deeplink_entitlementsList =new ArrayList<Entitlements>();
			List<Entitlements> redirect_entitlementsList =new ArrayList<Entitlements>();
			List<Entitlements> mEntitlementsList= mToolBoxQueryUrlResponse.getEntitlements();
			for (int i = 0; i < mEntitlementsList.size(); i++) {
				if("media".equals(mEntitlementsList.get(i).getType())){
					media_entitlementsList.add(mEntitlementsList.get(i));
				}else if("deeplink".equals(mEntitlementsList.get(i).getType())){
					deeplink_entitlementsList.add(mEntitlementsList.get(i));
				}else {
					redirect_entitlementsList.add(mEntitlementsList.get(i));
				}
			}
			Entitlements hssEntitlements = null;
			if(!media_entitlementsList.isEmpty()){
				for (int i = 0; i < media_entitlementsList.size(); i++) {
					// Where several entries share a type, the last one in the list wins.
					if(media_entitlementsList.get(i).getContentType().equals("application/x-mpegURL")){
						hlsTvVodOBJ =media_entitlementsList.get(i);
						returnUrl= hlsTvVodOBJ.getUrl();
					}
					if(media_entitlementsList.get(i).getContentType().equals("application/vnd.ms-sstr+xml")){
						hssEntitlements =media_entitlementsList.get(i);
						hssUrl= hssEntitlements.getUrl();
					}
				}
				// fall back to the HSS stream when there is no HLS stream
				if(TextUtils.isEmpty(returnUrl)){
					returnUrl = hssUrl;
					hlsTvVodOBJ = hssEntitlements;
				}
			}
			if(TextUtils.isEmpty(returnUrl)){
				if(!redirect_entitlementsList.isEmpty()){
					Intent intent = new Intent();     
			        intent.setAction("android.intent.action.VIEW");   
			        Uri content_url = Uri.parse(redirect_entitlementsList.get(0).getUrl());   
			        intent.setData(content_url);     
			        startActivity(intent);
				}else{
					ToastUtil.showToast(this, getString(R.string.message_geo_failed));
				}
			
			}else {
				// The bookmark position is passed on as the start time, and setPlayable parses it.
				// "0" means start from the beginning with no toast.
				if(mToolBoxQueryUrlResponse.getBookmark() != null){
					hlsTvVod=String.valueOf(mToolBoxQueryUrlResponse.getBookmark().getPosition());
				}
				if(!hlsTvVod.equals("0")){
					ToastUtil.showToast(this, getString(R.string.message_play_bookmark));
				}
				// DRM-protected streams store the PlayReady license URL as a player parameter.
				// Streams without DRM clear it, so no value from an earlier play is reused.
				if(hlsTvVodOBJ.isHasDRM()){
					vodDetail.setDrmType("playready");
					PlayerParameter.setParam(PlayerParameter.Name.toolboxCA,hlsTvVodOBJ.getDrm().getPlayready().getLicenseAcquisitionUrl());
				}else {
					vodDetail.setDrmType(" ");
					PlayerParameter.setParam(PlayerParameter.Name.toolboxCA,null);
				}
				vodDetail.setFormatType(hlsTvVodOBJ.getContentType());
				if(hlsTvVodOBJ.getTracks() !=null  && hlsTvVodOBJ.getTracks().size() > 0){
					// Uses the first track of type "VTT" that has a non-empty source as the
					// subtitle, and null when there is none.
					for (int i = 0; i < hlsTvVodOBJ.getTracks().size(); i++) {
						if("VTT".equals(hlsTvVodOBJ.getTracks().get(i).getContentType()) && !TextUtils.isEmpty(hlsTvVodOBJ.getTracks().get(i).getSrc())){
							trackvtt = hlsTvVodOBJ.getTracks().get(i).getSrc();
							break;
						}
					}
				}
				PlayerParameter.setParam(PlayerParameter.Name.toolboxSubtitle,trackvtt);
				setPlayable(returnUrl, trackvtt, hlsTvVod, true);
			}
			
		}else {
			ToastUtil.showToast(this, getString(R.string.message_geo_failed));
		}
		
	}
	
    /**
     * True when the download service already has a task for this VOD's id under the current
     * profile.
     */
    private boolean isVODDownlodTaskExist() {
        List<String> idList = new ArrayList<>();
        Map<String, String> downloadTaskMap = new HashMap<>();
        idList.add(vodDetail.getId());
        downloadTaskMap = downloadService.getTaskIdByContentId(idList, profileId);
        return downloadTaskMap == null || downloadTaskMap.isEmpty() ? false :
                true;
    }
    
    private void getVodBitrates() {
		GetVodBitrateTask downloadTask = new GetVodBitrateTask();
		downloadTask.execute();
	}
    
    /**
     * Called from GetEpisodeBitrateTask.doInBackground, so the media query runs off the main
     * thread. The bitrates of the first episode's URL are used for the whole series.
     */
    private void getEpisodeBitrates(){
    	
    	DebugLog.info(TAG, "firstEiisodeUrl is: " + firstEpisodeUrl);
		if (bitrateList.size() == 0) {
			DownloadMediaInfos downloadMediaInfos = downloadService
					.queryDownloadMediaInfo(firstEpisodeUrl, 10);
			if (downloadMediaInfos != null) {
				bitrateList = downloadMediaInfos.getStreamBitrateList();
			}
		}
		
		DebugLog.info(TAG, "bitrateList is: " + bitrateList);

		initBitratePopupWindow();
    }
    
    /**
     * The first bitrate becomes the default download bitrate and label. An empty list leaves both
     * unchanged.
     */
    private void showDefaultBitrate(List<Integer> bitrateList) {
		DebugLog.info(TAG, "bitrateList.size():" + bitrateList.size());
		if (bitrateList.size() > 0) {
			downloadView.initBitrate(VodUtil.transferBitrate(bitrateList
					.get(0)));
			downloadBitrate = bitrateList.get(0);
		}
	}
    
    /**
     * Marks episodes that already have tasks, swaps the episode list for the download list, and
     * sets isDownloadShowing so that processDownload only scrolls from then on.
     */
    private void showEpisodelist4Download(){
    	existDownloadTasks = downloadService.getTaskIdByContentId(
				contentIDList, profileId);
		downloadView.initDownloadStatus(existDownloadTasks);
		episodesView.setVisibility(View.GONE);
		downloadView.setVisibility(View.VISIBLE);
		isDownloadShowing = true;
		scrollView.scrollTo(0, 0);
    }
    
    private void initBitratePopupWindow() {
		padBitratePopupWindow = new PadBitratePopupWindow(this, bitrateList, this);
	}


    /**
     * Replay button. For episodes it resumes at seriesPlayPosition, but wraps to 0 when the last
     * episode played to its end. The whole VOD then goes back through authVOD.
     */
    @Override
    public void rePlay() {
    	if (vodDetail == null) {
			return;
		}
    	DebugLog.info(TAG, "rePlay");
        if (SessionService.getInstance().getSession().isGuest()) {
            switchLoginPage();
        } else {

            if (vodDetail.getType() == 1
                    || vodDetail.getType() == 2) {
                if (featureOrTraillerClickPosition == -1) {
                	if(episodeList == null || episodeList.isEmpty()){
                		return;
                	}
                    if(seriesPlayPosition == episodeList.size()-1 && isPlayEnd){
                        seriesPlayPosition = 0;
                    }
                    currentEpisode = episodeList.get(seriesPlayPosition);
                } 
            } 
            authVOD( vodDetail);
        }
    }

	/**
	 * Episode switch coming from the player. It skips the full rights check and requests the play
	 * URL directly. For a non-series VOD only currentEpisode is updated.
	 */
	@Override
	public void changeEpisode(Episode episode) {
		DebugLog.info(TAG, "changeEpisode");
		currentEpisode = episode;
		if (vodDetail.getType() == 1
                || vodDetail.getType() == 2) {
            seriesPlayPosition = getIndexOfSeries(episode.getId());
            rightController.getVODPlayUrl(PadVODDetailActivity.this,this, episode.getId(), vodDetail.getId(), episode.getFirstVODMediaFile().getId());
        }
	}



    // ----------------------------------------------//
    // Start callback methods //
    // ----------------------------------------------//
    @Override
    public void onGetVODDetailFailed(ErrorMessage errorMessage) {
        downloadBtnClickable = false;
        loadingLayout.setVisibility(View.GONE);

        ToastUtil.showToast(this, errorMessage.getMessage());
    }
    
    @Override
    public void onGetVODRemaining(String remaining, int subscriptionType) {
    	vodDetailPlotBody.setVodRemain(remaining, subscriptionType);
    }

    /**
     * Hides the detail content and shows the no-data layout in its place.
     */
    @Override
    public void onGetVODDetailException(String msg) {
    	DebugLog.info(TAG, "onGetVODDetailException:"+msg);
        loadingLayout.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        noDataException.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFavoriteManagementSuccess() {
    	DebugLog.info(TAG, "onFavoriteManagementSuccess, action = " +  favoriteAction);
        loadingLayout.setVisibility(View.GONE);
        if ("ADD".equals(favoriteAction)) {
            vodDetail.setIsFavorited(1);
            favImageView.setImageDrawable(Drawables.getInstance().getDrawable(getResources(), R.drawable.bt_favorite_active));
        } else if ("DELETE".equals(favoriteAction)) {
            vodDetail.setIsFavorited(0);
            favImageView.setImageDrawable(Drawables.getInstance().getDrawable(getResources(), R.drawable.bt_favorite_unfavorte));
        }
        // Flag inherited from the base activity, which marks that favourites were changed on this
        // page.
        isEditFavData = true;
    }

    @Override
    public void onFavoriteManagementFailed(ErrorMessage errorMessage) {
        loadingLayout.setVisibility(View.GONE);
        ToastUtil.showToast(this, errorMessage.getMessage());
    }

    @Override
    public void onFavoriteManagementException(int errorId) {
        loadingLayout.setVisibility(View.GONE);
        DebugLog.error(TAG, "Get response of FavoriteManagement exception.");
    }

    @Override
    public void onQueryFavoriteResponse(List<Favorite> favoriteList) {}

    @Override
    public void onQueryFavoriteException(String msg, int taskId) {}
    // ----------------------------------------------//
    // End callback methods //
    // ----------------------------------------------//
    @Override
    public void refreshData() {
        super.refreshData();
        if (vodDetail != null) {
            requestData(vodDetail.getId());
        }
    }

    /**
     * Request data.
     *
     * @param vodId vod id
     */
    private void requestData(String vodId) {
    	if (vodId != null) {
    		loadingLayout.setVisibility(View.VISIBLE);
    		DebugLog.info(TAG, "loadVODDetail, vodInfoCategory = " +vodId );
    		vodDetailController.getVODDetail(vodId);
    	}
    }

    @Override
    protected void onDestroy() {
    	DebugLog.info(TAG, "onDestroy");
    	isShowPadVod = false;
    	// Pending detail requests are cancelled so that no callback reaches the views after
    	// destruction.
    	if (vodDetailController != null) {
			vodDetailController.cancelAllTask();
			vodDetailController = null;
		}
        super.onDestroy();
    }
    
    @Override
    public void finishActivity() {
    	// Cancels pending rights requests before closing, as finish does.
    	if(rightController != null){
    		rightController.cancelRight();
    	}
        super.finishActivity();
    }

    @Override
    public void setScore(String score) {
    	DebugLog.info(TAG, "setScore, score = " + score);
    	vodDetail.setAverageScore(score);
    }

    @Override
    public void setLoading(boolean isVisible) {
        if (isVisible) {
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            loadingLayout.setVisibility(View.GONE);
        }
    }
    
	@Override
	public void confirmDownloadTask(List<String> downloadIdList,
			Map<Integer, String> prepare2DownloadMap) {
		loadingLayout.setVisibility(View.VISIBLE);
		this.prepare2DownloadMap = prepare2DownloadMap;
		vodDownloadController.getVodDownloadUrlList(downloadIdList);
	}
    
	@Override
	public void cancelDownloadTask() {
		isDownloadShowing = false;
		downloadView.setVisibility(View.GONE);
		episodesView.setVisibility(View.VISIBLE);
		downloadBtnClickable = true;
		downloadImg.setEnabled(true);
		
	}

	@Override
	public void showBitratePopupWindow() {
		if (!isFinishing()) {

			if (vodDetail.getType() == 1
					|| vodDetail.getType() == 2) {

				padBitratePopupWindow.showAsDropDown(bitrateChoice,
						-(padBitratePopupWindow.getWidth() - DensityUtil
								.dip2px(this, 76)) / 2, 0);
			} else {

				padBitratePopupWindow
						.showAsDropDown(downloadImg,
								-(padBitratePopupWindow.getWidth() - downloadImg
										.getWidth()) / 2, 0);
			}
			loadingLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void setDownloadBitrate(int bitrate) {
		DebugLog.info(TAG,"downloadbitrate:---"+bitrate);
        downloadBitrate = bitrate;
        // The label changes only after bitrates have been loaded.
        if(bitrateList.size()!=0) {
            bitrateChoice.setText(VodUtil.transferBitrate(bitrate));
        }
		
	}
	

	/**
	 * Creates one download task for the whole VOD from vodDownloadUrl at the given bitrate, using
	 * the VOD's poster, name and id.
	 */
	public void startVODDownload(int downloadBitrate) { 
		loadingLayout.setVisibility(View.VISIBLE);
        String postUrl = vodDetail.getPicture();
        HashMap<String, String> extendInfo = new HashMap<>();
        extendInfo.put("contentName", vodDetail.getName());
        extendInfo.put("contentId", vodDetail.getId());
        extendInfo.put("profileId", profileId);
        String taskId = downloadService.createDownloadTask(vodDownloadUrl, downloadBitrate, postUrl, extendInfo);
        loadingLayout.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(taskId)) {
        }
    }
	
	public void resetDownloadBtnClickable() {
        downloadBtnClickable = true;
    }
	

	@Override
	public void showRecommend(VOD vod) {
		DebugLog.info(TAG, "showRecommend, vod = " + vod);
		loadingLayout.setVisibility(View.VISIBLE);
        vodDetailController.getVODDetail(vod.getId());
        episodesView.setVisibility(View.GONE);
        downloadView.setVisibility(View.GONE);
		
	}

    @Override
    public void finish() {
    	// Pending rights requests are cancelled, so callbackResult does not run after the page has
    	// closed.
    	if(rightController != null){
    		rightController.cancelRight();
    	} 
        super.finish();
    }

    /**
     * Cuts the synopsis after its third line. The search starts 3 characters before the end of
     * line index 2 and walks back to a space, cuts there and adds ". . .". If it reaches index 1
     * without finding a space, it cuts at the start point and adds "...". For example, a line end
     * of 120 starts the search at 117, and a space at 110 keeps 110 characters.
     */
    private void setIntroducetEllipsis() {
    	DebugLog.debug(TAG, "setIntroducetEllipsis");
    	int lineEndIndex = synopsisContentTextView.getLayout().getLineEnd(2);
    	int afterEndIndex = lineEndIndex - 3;
	    for(int i = afterEndIndex; i > 0; i--) {
	        if(synopsisContentTextView.getText().toString().charAt(i) == ' ') {
	            String text = synopsisContentTextView.getText().toString().substring(0, i)+". . .";
	            synopsisContentTextView.setText(text);
	            moreSynopsisImg.setVisibility(View.VISIBLE);
	            break;
	        }
	        if( 1 == i) {
                String text = synopsisContentTextView.getText().toString().substring(0, afterEndIndex) + "...";
                synopsisContentTextView.setText(text);
                moreSynopsisImg.setVisibility(View.VISIBLE);
            }
	    }
	}

    @Override
    public void onGlobalLayout() {
    	DebugLog.debug(TAG, "onGlobalLayout");
    	if (synopsisContentTextView.getLineCount() > synopsisLine) {
    		setIntroducetEllipsis();
    	}
    }

    
    /**
     * Used when collapsing. The line count of the expanded text decides whether to cut it, and the
     * listener is added again so later layouts keep it short.
     */
    public void setIntroduce(String introduce) {
    	synopsisContent = introduce;
    	if (synopsisContentTextView.getLineCount() > synopsisLine) {
    		setIntroducetEllipsis();
    		ViewTreeObserver viewTreeobserver = synopsisContentTextView.getViewTreeObserver();
    		viewTreeobserver.addOnGlobalLayoutListener(this);
    	}
    }
    
    /**
     * Loads the stream bitrates of vodDownloadUrl off the main thread, then shows the bitrate
     * dialog.
     */
    class GetVodBitrateTask extends AsyncTask{

		@Override
		protected void onPreExecute() {
			// The overlay shows only when a query will actually run, because a cached list skips
			// it.
			if (bitrateList.size() == 0) {
				loadingLayout.setVisibility(View.VISIBLE);
			}
			
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... params) {
			
			DebugLog.info(TAG, "vodDownloadUrl is :" + vodDownloadUrl);
			
			if (bitrateList.size() == 0) {
				DownloadMediaInfos downloadMediaInfos = downloadService
						.queryDownloadMediaInfo(vodDownloadUrl, 10);
				if (downloadMediaInfos != null) {
					bitrateList = downloadMediaInfos.getStreamBitrateList();
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			loadingLayout.setVisibility(View.GONE);
			showBitrateDialog(bitrateList);
			
			super.onPostExecute(result);
		}
    	
    }
    
    /**
     * Skipped while the activity is finishing, since a dialog cannot be shown then.
     */
    private void showBitrateDialog(List<Integer> bitrateList) {
    	if (!isFinishing()) {
    		padBitrateDialog = new PadBitrateDialog(PadVODDetailActivity.this, R.style.BitrateDialog,bitrateList);
    		padBitrateDialog.show();
		}
	}
    
    /**
     * Loads the episode bitrates in the background. Back on the main thread it picks the default
     * bitrate and opens the episode download list.
     */
    class GetEpisodeBitrateTask extends AsyncTask{

		@Override
		protected void onPreExecute() {
			loadingLayout.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... params) {
			
			getEpisodeBitrates();

			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			loadingLayout.setVisibility(View.GONE);
			showDefaultBitrate(bitrateList);
	        showEpisodelist4Download();
			super.onPostExecute(result);
		}
    	
    }
}
