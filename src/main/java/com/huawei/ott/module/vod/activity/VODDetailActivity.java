/*
 * Shows a video-on-demand detail screen with an embedded player. VODDetailController loads the
 * detail, and the bookmark callback then builds the detail, episode and recommendation pages. A
 * play request goes through RightController. Its VODRightCallBack either plays the returned URL
 * through setPlayable, or, for flagged content, asks ToolBoxController for entitlements that
 * ToolBoxCallBack turns into a Playable. Shared fields such as vodDetail, episodeVOD,
 * seriesPlayPosition, featureOrTraillerClickPosition and checkVODType carry the choice of what to
 * play across these asynchronous callbacks, so they must be set before authentication runs. A
 * separate download panel gathers episode selections and hands the returned URLs to
 * DownloadService.
 */
package com.huawei.ott.module.vod.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.huawei.megacable.R;
import com.huawei.ott.OTTApplication;
import com.huawei.ott.composite.player.bean.Playable;
import com.huawei.ott.composite.player.bean.PlayerConstant;
import com.huawei.ott.composite.player.bean.PlayerParameter;
import com.huawei.ott.composite.player.view.PlayViewVOD;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.LinearLayoutExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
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
import com.huawei.ott.module.vod.adapter.VODDetailFragmentPagerAdapter;
import com.huawei.ott.module.vod.adapter.VODEpisodeNumAdapter;
import com.huawei.ott.module.vod.constant.TrailerVODCallBack;
import com.huawei.ott.module.vod.control.VODDownloadController;
import com.huawei.ott.module.vod.control.voddetail.VODDetailCallback;
import com.huawei.ott.module.vod.control.voddetail.VODDetailController;
import com.huawei.ott.module.vod.control.voddetail.VODDownloadCallback;
import com.huawei.ott.module.vod.utils.VodUtil;
import com.huawei.ott.module.vod.view.EpisodesOnClickListener;
import com.huawei.ott.module.vod.view.VODRecommendOnClickListener;
import com.huawei.ott.sdk.ottutil.android.DealSecondClickUtil;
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
import com.huawei.ott.vpe.vpenode.ToolBoxTracks;
import com.huawei.ott.vpe.vpenode.VOD;
import com.huawei.ott.vpe.vpenode.VODDetail;
import com.huawei.ott.vpe.vpenode.VODMediaFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

/**
 * <Video on demand activity>
 */
public class VODDetailActivity extends PlayActivity implements VODDetailCallback, VODDownloadCallback,
    TrailerVODCallBack, View.OnClickListener, EpisodesOnClickListener, VODRecommendOnClickListener,
    FavoriteCallbackInterface, AdapterView.OnItemClickListener, ToolBoxCallBackInterface
{
    //视频详情点播播放状态
    public static boolean isPlayEnd = false;

    private static final String TAG = "VODDetailActivity";

    /**
     * Passed to setOffscreenPageLimit. fragmentList holds at most three fragments (detail,
     * optional episodes, recommendations), so every page stays alive while swiping.
     */
    private static final int VIEW_PAGER_PAGE_LIMIT = 3;

    private static final int VIEW_PAGER_INDEX_0_DETAIL = 0;

    /**
     * Index 1 is the episode page for series types 1 and 2, but the recommendation page for other
     * types, because setMenuFrament only adds the episode fragment for series.
     */
    private static final int VIEW_PAGER_INDEX_1 = 1;

    private static final int VIEW_PAGER_INDEX_2 = 2;

    // 点播详情父布局
    @InjectView(R.id.vod_detail_all_layout)
    private RelativeLayout vodLayout;

    // 视频播放器的布局
    @InjectView(R.id.livemediaplayer)
    private PlayViewVOD player;

    @InjectView(R.id.vod_detail_menu_title)
    private TextViewExt detailMenu;

    @InjectView(R.id.vod_detail_menu_selected)
    private ImageViewExt detailSelectedImg;

    // 剧集菜单
    @InjectView(R.id.vod_detail_menu_epispdes)
    private RelativeLayout episodeLayout;

    @InjectView(R.id.vod_detail_menu_episodes_title)
    private TextViewExt episodesMenu;

    @InjectView(R.id.vod_detail_menu_episodes_selected)
    private ImageViewExt episodesSelectedImg;

    // 收藏
    @InjectView(R.id.vod_detail_bottom_fav)
    private ImageViewExt favoritedImg;

    // 推荐
    @InjectView(R.id.vod_detail_menu_recommendations_title)
    private TextViewExt recommendationsMenu;

    @InjectView(R.id.vod_detail_menu_recommendations_selected)
    private ImageViewExt recommendSelectedImg;

    // 分享
    @InjectView(R.id.vod_detail_bottom_share)
    private ImageViewExt shareImg;

    //视频详情下载按钮
    @InjectView(R.id.vod_detail_bottom_download)
    private ImageViewExt downloadImg;

    @InjectView(R.id.loading_forground)
    private ViewGroup loadingForground;

    // 异常提示
    @InjectView(R.id.data_exception)
    private LinearLayoutExt dataExceptionLayout;

    // 详情和推荐的下方滑动布局
    @InjectView(R.id.vod_detail_middle_layout)
    private RelativeLayout middleLayout;

    @InjectView(R.id.vod_detail_view_pager)
    private ViewPager viewPager;

    //视频下载布局
    @InjectView(R.id.vod_download_layout)
    private RelativeLayout downloadLayout;

    //画质选择
    @InjectView(R.id.bitrate_text)
    private TextViewExt bitrateChoice;

    @InjectView(R.id.quality_title)
    private TextViewExt qualityTitle;

    @InjectView(R.id.vod_gridview_download_phone)
    private GridView downloadGridView;

    @InjectView(R.id.vod_download_cancel)
    private TextViewExt downloadCancel;

    @InjectView(R.id.vod_download_confirm)
    private TextViewExt downloadConfirm;

    /**
     * Episodes picked for download, keyed by grid position with the episode content id as value.
     * The LinkedHashMap keeps insertion order. onClickDownloadConfirm and startEpisodeDownload
     * both walk it in that order, and startEpisodeDownload pairs each entry with the URL at the
     * same index of the returned list.
     */
    private Map<Integer, String> prepare2DownloadMap = new LinkedHashMap<Integer, String>();

    private VODDetailController vodDetailController;

    private VODDownloadController vodDownloadController;

    private RightController rightController;

    /**
     * One callback instance is handed to every RightController check and URL request; its
     * callbackResult decides how playback starts.
     */
    private VODRightCallBack rightCallBackInterface;

    private FavoriteController favoriteController;

    private ToolBoxController mToolBoxController;

    private VODDetail vodDetail; // 点播视频详情

    /**
     * Set in setEpisodeRelated from the isdownload flag of the first media file: the first
     * episode's for series, the detail's own otherwise. setDownloadImg reads it to enable or grey
     * out the download button.
     */
    private boolean isSupportDownload;

    /**
     * Set true whenever setPlayable builds content, and false when a rights check fails.
     */
    private boolean isAuthenticated; // 权限是否鉴权通过

    /**
     * Latest bookmark passed to setVODBookmark. Its id picks the starting episode. While it is
     * non-null, a non-zero start time triggers the one-time resume toast in setPlayable.
     */
    private Bookmark bookmarkVOD; // 书签

    /**
     * Episode to play for series content. It is set by episodeInBookmark, changeEpisode, rePlay
     * and isSitcomVODDetail, and read by authentication, setPlayable and the rights callback.
     */
    private Episode episodeVOD; // 剧集数对象

    private VODEpisodeNumAdapter episodeNumAdapter;

    private VODIntroduceFragment detailFragment;

    private VODEpisodeFragment episodeFragment;

    private VODRecommendFragment recommendFragment;

    private List<Fragment> fragmentList;

    /**
     * Login occasion from the session; isOpenOccasion compares it to "1" and, when it matches,
     * favorite toggling is skipped.
     */
    private String occasion;

    /**
     * Holds "ADD" or "DELETE" between the request and onFavoriteManagementSuccess, so the success
     * handler knows which icon and flag to apply.
     */
    private String favoriteAction;

    /**
     * Set by showRecommend so that the next showVODDetail retitles the player with recommendVod;
     * it is cleared once used.
     */
    private boolean isclickRecommend;

    /**
     * Bitrate given to every episode download task. showDefaultBitrate sets it to the first listed
     * bitrate, and setNewBitrate replaces it with a chosen one.
     */
    private int downloadBitrate = 0;

    private String vodDownloadUrl;

    private String firstEpisodeUrl;

    private String downloadString;

    /**
     * Field initializers run at construction, before onCreate, so the download service and profile
     * id are fetched as soon as the activity object exists.
     */
    private DownloadService downloadService = DownloadService.getInstance(this);

    private String profileId = SessionService.getInstance().getSession().getProfileId();

    /**
     * Content ids of downloads that already exist for this profile. Grid taps on these ids are
     * ignored. It is null until the download panel is shown or a first batch is started.
     */
    private Map<String, String> existDownloadTasks;

    /**
     * Cleared at the end of every rights callback, whether the check passed or failed.
     */
    private boolean isClickDownloadBtn = false; // 防重复点击

    /**
     * Set true when a rights or download-URL callback finishes, and false when loading the detail
     * fails or a single-VOD download is requested.
     */
    private boolean downloadBtnClickable;

    /**
     * Index into episodeList of the episode to play. It is 0 when the bookmark id is absent or
     * matches nothing. rePlay wraps it back to 0 once the last episode has played to the end.
     */
    private int seriesPlayPosition = 0; // 剧集开始播放的位置

    /**
     * Episodes of a series detail, taken in setEpisodeRelated; it stays null for type 0 content.
     */
    private List<Episode> episodeList = null;

    /**
     * Every episode id is appended here on each setEpisodeRelated call. showEpisodelist4Download
     * uses the list to look up existing download tasks.
     */
    private List<String> contentIDList = new ArrayList<String>();

    /**
     * Appended to by sendUpateVOD; within this class only its size is logged.
     */
    private List<VODDetail> scoredVODList = new ArrayList<VODDetail>();

    /**
     * Clip index of the last started playback. -2 means nothing has played since the detail was
     * shown, and -1 means the main feature or an episode. sendTrailerPosition compares against it
     * to ignore repeated taps on the clip that is already playing.
     */
    private int currentIndex = -2; // 当前播放预告片的索引

    /**
     * -1 selects the main feature or the current episode; a value of 0 or more indexes the
     * detail's clip files. It drives the branch taken in authentication and whether setPlayable
     * saves a bookmark.
     */
    private int featureOrTraillerClickPosition = -1;

    /** 播放类型，0表示主片或预告片，6表示剧集 */
    private int checkVODType;

    /**
     * Reset to true on each bookmark update so the resume toast appears only for the first resumed
     * play after it.
     */
    private boolean isFirst = true;

    /**
     * While true, a series play goes through a full checkVOD and player.startPlay. After the first
     * episode starts it turns false, so later episodes only fetch a URL and use playEpisode.
     * showVodDetailLayout resets it.
     */
    private boolean isNeedRight = true;

    /**
     * Filled from the download media query only while it is empty, so later download panels reuse
     * the first result.
     */
    private List<Integer> bitrateList = new ArrayList<Integer>();

    /**
     * Row preselected in the bitrate dialog. updateCheckboxIndex updates it and the cancel button
     * resets it to 0.
     */
    private int bitrateIndex;

    /**
     * 设置点播详情页、预告片、点播点播选集的片子的总时长
     */
    private int duration = -1;

    /**
     * Recommended item tapped last; its title goes to the player when its detail arrives.
     */
    private VOD recommendVod; // 推荐显示的VOD对象

    /** 是否需要更新书签，主要是针对点击详情页的选集，点播点播，推荐以及预告片的 */
    private boolean isChangeBookmark = true;

    // 下载质量弹窗
    private PhoneBitrateDialog phoneBitrateDialog;

    /**
     * Keeps the bottom-menu markers in step with swipes: every marker is cleared, then the one
     * matching the selected page is shown.
     */
    private ViewPager.OnPageChangeListener onViewPageChangeListener = new ViewPager.OnPageChangeListener()
    {
        @Override
        public void onPageScrollStateChanged(int state)
        {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
        }

        @Override
        public void onPageSelected(int position)
        {
            DebugLog.info(TAG, "ViewPager.OnPageChangeListener.onPageSelected, position = " + position);
            hideBottomMenu();
            if (VIEW_PAGER_INDEX_0_DETAIL == position)
            {
                detailSelectedImg.setVisibility(View.VISIBLE);
            }
            if (VIEW_PAGER_INDEX_1 == position)
            {
                // A list of two fragments (detail and recommendations) means index 1 is the
                // recommendation page; with three, index 1 is episodes.
                if (fragmentList != null && fragmentList.size() <= VIEW_PAGER_INDEX_2)
                {
                    recommendSelectedImg.setVisibility(View.VISIBLE);
                }
                else
                {
                    episodesSelectedImg.setVisibility(View.VISIBLE);
                }
            }
            if (VIEW_PAGER_INDEX_2 == position)
            {
                recommendSelectedImg.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        DebugLog.info(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature to be called before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_vod_detail);
        OTTApplication.getContext().setVodActivity(this);
        // isPlayEnd is static and outlives earlier instances of this activity, so it is cleared
        // for the new screen; the shared series id is cleared the same way.
        isPlayEnd = false;
        PlayerConstant.SEASON_ID = "";
        bitrateChoice.setBackgroundDrawable(Drawables.getInstance()
            .createGradientDrawable(this, 15, android.R.color.transparent));
        // The cast relies on createGradientDrawable having returned a GradientDrawable; the stroke
        // is then added to the background already set.
        GradientDrawable gradientDrawable = (GradientDrawable)bitrateChoice.getBackground();
        gradientDrawable.setStroke(DensityUtil.dip2px(this, 1.5f), Colors.getInstance().getColor(getResources(),
            R.color.C66));
        downloadString = Strings.getInstance().getString(R.string.menu_mytv_download);
        favoriteController = new FavoriteController(this, this);
        mToolBoxController = new ToolBoxController(this, this);

        // The player view is registered before initData, because the detail load eventually drives
        // the player.
        setPlayerView(player);
        setListener();
        initData();

    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * Exposes the loading overlay so other classes can show or hide it.
     */
    public ViewGroup getLoadingForground()
    {
        return loadingForground;
    }

    private void setListener()
    {
        loadingForground.setOnClickListener(this);
        favoritedImg.setOnClickListener(this);
        shareImg.setOnClickListener(this);
        downloadImg.setOnClickListener(this);

        downloadCancel.setOnClickListener(this);
        bitrateChoice.setOnClickListener(this);
        downloadConfirm.setOnClickListener(this);

        downloadGridView.setOnItemClickListener(this);

        viewPager.addOnPageChangeListener(onViewPageChangeListener);

        // Consumes every touch on the download panel so taps do not fall through to the views
        // behind it.
        downloadLayout.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return true;
            }
        });

    }

    /**
     * Reads the content id from the intent extra keyed "VODDetailActivity". The rights controller
     * is a shared singleton, while the detail and download controllers are created per activity.
     */
    private void initData()
    {
        occasion = SessionService.getInstance().getSession().getLoginOccasion();

        vodDetailController = new VODDetailController(this, this);
        vodDownloadController = new VODDownloadController(this, this);

        rightController = RightController.getInstance();// 权限鉴权
        rightCallBackInterface = new VODRightCallBack();

        // 获取推荐界面传递过来的数据
        String vodId = getIntent().getStringExtra("VODDetailActivity");
        requestData(vodId);
    }

    /**
     * 请求数据
     */
    private void requestData(String vodId)
    {

        // A null id sends no request and leaves the overlay hidden, so the screen stays blank.
        if (vodId != null)
        {
            // 加载动画显示出来
            loadingForground.setVisibility(View.VISIBLE);
            DebugLog.info(TAG, "loadVODDetail, vodInfoCategory = " + vodId);
            vodDetailController.getVODDetail(vodId);

        }

    }

    /**
     * 获取点播详情失败
     * @param errorMessage
     */
    @Override
    public void onGetVODDetailFailed(ErrorMessage errorMessage)
    {
        // Detail loading failed: the overlay is hidden and the server message is shown as a toast.
        downloadBtnClickable = false;
        loadingForground.setVisibility(View.GONE);
        ToastUtil.showToast(this, errorMessage.getMessage());
    }

    /**
     * 回调获取点播详情剩余时间
     */
    @Override
    public void onGetVODRemaining(String remaining, int subscriptionType)
    {
        // detailFragment exists only after setMenuFrament has run in setVODBookmark. The remaining
        // time arrives after getVODRemaining, which a successful rights callback requests.
        detailFragment.setVodRemain(remaining, subscriptionType);
    }

    /**
     * 设置书签
     * @param bookmarkVOD
     */
    @Override
    public void setVODBookmark(Bookmark bookmarkVOD)
    {
        // Stores the bookmark and, once the detail is known, rebuilds the episode state, download
        // button, menus and pager. When isChangeBookmark is false (set by showVODDetail before
        // redirecting a season container), nothing happens.
        DebugLog.info(TAG, "setVODBookmark");
        if (isChangeBookmark)
        {
            /* 针对点播详情页 的会播放结束后需要从第一集开始播放的需求 */
            if (bookmarkVOD != null && vodDetail != null && (vodDetail.getType() == 1 || vodDetail.getType() == 2)
                && featureOrTraillerClickPosition == -1 && bookmarkVOD.getId() != null)
            {
                // Detects a series watched to the end: the bookmark points at the last episode,
                // and its time equals that episode's elapse time. For example, if the last episode
                // lasts 1800 and the bookmark time is "1800", isPlayEnd becomes true and rePlay
                // starts over from episode 0. For types 1 and 2 this assumes a non-empty episode
                // list.
                if ((((Episode)vodDetail.getEpisodeList().get(vodDetail.getEpisodeList().size() - 1)).getId() != null)
                    && bookmarkVOD.getId().equals(((Episode)vodDetail.getEpisodeList().get(vodDetail.getEpisodeList().size() - 1)).getId()))
                {
                    int lastDuration = ((Episode)vodDetail.getEpisodeList().get(vodDetail.getEpisodeList().size() - 1))
                        .getFirstVODMediaFile().getElapseTime();
                    // Integer.parseInt throws NumberFormatException if the bookmark time is not a
                    // plain integer.
                    if (lastDuration == Integer.parseInt(bookmarkVOD.getTime()))
                    {
                        isPlayEnd = true;
                    }

                }
            }
            // Order matters here. setEpisodeRelated fills episodeList and isSupportDownload, which
            // setDownloadImg and setMenuFrament read, and initViewPager needs the fragmentList
            // that setMenuFrament builds.
            this.bookmarkVOD = bookmarkVOD;
            isFirst = true;
            if (vodDetail != null)
            {
                setEpisodeRelated(vodDetail);
                setDownloadImg();
                setMenuFrament(vodDetail.getType());
                initViewPager();
            }

            isChangeBookmark = true;
        }
    }

    /**
     * 显示点播详情
     * @param vod
     */

    @Override
    public void showVODDetail(VODDetail vod)
    {
        // Ignores a null detail or one arriving while the activity is finishing. Type 1 with
        // subset type 0 is handed to the list screen; every other detail fills this screen.
        DebugLog.info(TAG, "showVODDetail");
        if (vod != null && !isFinishing())
        {
            if (1 == vod.getType() && 0 == vod.getSubsetType())// 判断点播是否为点播点播
            {
                // Stops a later setVODBookmark from building pages on an activity that is about to
                // finish.
                isChangeBookmark = false;
                NewCategory vodclickListIndex = new NewCategory();
                vodclickListIndex.setId(vod.getId());
                vodclickListIndex.setName(vod.getName());
                vodclickListIndex.setmEpisodeList(vod.getEpisodeList());
                // 海报
                if (!TextUtils.isEmpty(vod.getPicture()))
                {
                    vodclickListIndex.setPosterURL(vod.getPicture());
                }

                loadingForground.setVisibility(View.GONE);

                Intent vodListIntent = new Intent(this, VODListActivity.class);
                // If VODListActivity is already in the task, the activities above it are cleared
                // instead of stacking another copy.
                vodListIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                vodListIntent.putExtra("is_season", true);
                vodListIntent.putExtra("VODListActivity", JsonParse.toJsonString(vodclickListIndex));

                startActivity(vodListIntent);
                // The finish override also cancels any pending rights check.
                this.finish();// 关闭当前页面

                DebugLog.info(TAG, "startActivity to VODListActivity");
            }
            else
            {
                // 推荐
                if (isclickRecommend && recommendVod != null)
                {
                    player.changeTitle(recommendVod);
                    isclickRecommend = false;
                }
                showVodDetailLayout(vod);
            }
        }
    }

    /**
     * 显示点播详情布局并初始化播放器
     * @param vod
     */
    public void showVodDetailLayout(VODDetail vod)
    {
        // Resets the playback choice to the main feature (-1), with nothing played yet (-2), and
        // stops the current stream. It stores the new detail and requires a full rights check
        // again. The player is given the id and name but does not start playing here.
        dataExceptionLayout.setVisibility(View.GONE);
        vodLayout.setVisibility(View.VISIBLE);
        featureOrTraillerClickPosition = -1;
        currentIndex = -2;
        player.stopPlayer();
        //停止定时隐藏
        player.removeHideCtrl();
        player.showDelaytitle();
        if (vod.getType() != 0)
        {
            // Only types other than 0 set the global series id; a type 0 detail leaves the
            // existing value in place.
            PlayerConstant.SEASON_ID = vod.getSeriesID();
        }
        DebugLog.info(TAG, "showVODDetail:" + vod.getName());
        vodDetail = vod;
        isNeedRight = true;
        loadingVODDetails(vod);
        NewCategory vodInfoCategory = new NewCategory();
        vodInfoCategory.setId(vodDetail.getId());
        vodInfoCategory.setName(vodDetail.getName());
        // The old playable is cleared before initContent so the previous item's content is not
        // reused.
        player.clearPlayable();
        player.initContent(0, vodInfoCategory);
        //注销进度条
        loadingForground.setVisibility(View.GONE);
    }

    /**
     * 加载点播详情中各个控件
     * @param vod 点播详情
     */
    private void loadingVODDetails(VODDetail vod)
    {
        DebugLog.debug(TAG, "loadingVODDetails-->");
        // 是否收藏图片
        setFavoritedImg(vod);
    }

    /**
     * Reflects isSupportDownload on the button, so it must run after setEpisodeRelated has
     * computed it.
     */
    private void setDownloadImg()
    {
        if (isSupportDownload)
        {
            downloadImg.setEnabled(true);
            downloadImg.setImageDrawable(Drawables.getInstance().getDrawable(getResources(),
                R.drawable.vod_btn_download_normal));
        }
        else
        {
            downloadImg.setEnabled(false);
            downloadImg.setImageDrawable(Drawables.getInstance().getDrawable(getResources(),
                R.drawable.vod_btn_download_unable));
        }
    }

    /**
     * An IsFavorited value of 1 shows the active icon; the content description changes with it for
     * accessibility.
     */
    private void setFavoritedImg(VODDetail vod)
    {
        // 是否收藏图片
        if (1 == vod.getIsFavorited())
        {
            favoritedImg.setImageDrawable(Drawables.getInstance().getDrawable(getResources(),
                R.drawable.bt_favorite_active));
            favoritedImg.setContentDescription("favorite");
        }
        else
        {
            favoritedImg.setImageDrawable(Drawables.getInstance().getDrawable(getResources(),
                R.drawable.bt_favorite_unfavorte));
            favoritedImg.setContentDescription("unfavorite");
        }
    }

    /**
     * 设置剧集标题
     * @param vod 点播详情
     */
    private void setEpisodeRelated(VODDetail vod)
    {
        // For series types 1 and 2, shows the episode menu, takes the episode list, reads download
        // support from the first episode, records all episode ids and picks the starting episode
        // from the bookmark. Any other type hides the menu and reads download support from the
        // detail's own first media file.
        if (1 == vod.getType() || 2 == vod.getType())
        {
            // 剧集
            episodeLayout.setVisibility(View.VISIBLE);

            episodeList = vod.getEpisodeList();
            if (!(episodeList == null) && !episodeList.isEmpty())
            {
                // Assumes the first episode has a first media file.
                isSupportDownload = (1 == episodeList.get(0).getFirstVODMediaFile().getIsdownload());
                for (Episode episode : episodeList)
                {
                    contentIDList.add(episode.getId());
                }
                // With no bookmark the id stays null, and getIndexOfSeries returns 0, so playback
                // starts from the first episode.
                String vodId = null;
                if (null != bookmarkVOD)
                {
                    vodId = bookmarkVOD.getId();
                }
                episodeInBookmark(vodId);
            }
        }
        else
        {
            episodeLayout.setVisibility(View.GONE);
            isSupportDownload = (1 == vodDetail.getFirstVODMediaFile().getIsdownload());
        }
    }

    /**
     * 认证
     * @param detailVOD VOD详情
     */
    private void authentication(VODDetail detailVOD)
    {
        // Chooses what to rights-check from the detail type and featureOrTraillerClickPosition;
        // the result arrives in VODRightCallBack. Guests and a null detail only hide the overlay.
        // Series without a clip checks the current episode; type 0 without a clip checks the first
        // media file with "1"; a selected clip is checked with "5". Example: type 2, position -1,
        // no episodeVOD, so the overlay is hidden and nothing is checked.
        DebugLog.debug(TAG, "authentication-->");
        if (SessionService.getInstance().getSession().isGuest() || (detailVOD == null))
        {
            loadingForground.setVisibility(View.GONE);
            return;
        }
        else
        {
            loadingForground.setVisibility(View.VISIBLE);
            player.stopPlayer();
        }
        DebugLog.debug(
            TAG,
            "authentication-->detailVOD.getType()" + detailVOD.getType() + "isNeedRight:" + isNeedRight
                + "featuretraillerpostion:" + featureOrTraillerClickPosition);
        // 剧集类型且未点击预告片时，按剧集鉴权
        if ((detailVOD.getType() == 1 || detailVOD.getType() == 2) && (featureOrTraillerClickPosition == -1))
        {
            if (null == episodeVOD)
            {
                loadingForground.setVisibility(View.GONE);
                return;
            }
            // The value 6 tells setPlayable to build episode content, with the parent series and
            // episode list.
            checkVODType = 6;
            checkSeries(episodeVOD);
            // Recorded so setPlayable can restart from 0 when the returned start time equals this
            // length.
            duration = episodeVOD.getFirstVODMediaFile().getElapseTime();
        }
        // VOD鉴权，播放第一个媒体文件
        else if (detailVOD.getType() == 0 && featureOrTraillerClickPosition == -1)
        {
            checkVODType = 0;
            rightController.checkVOD(VODDetailActivity.this, rightCallBackInterface, vodDetail.getId(), null,
                vodDetail.getFirstVODMediaFile().getId(), "1");
            duration = vodDetail.getFirstVODMediaFile().getElapseTime();
        }
        else
        {
            checkVODType = 0;
            // 否则trailer或者clipFile播放
            String fileId = (vodDetail.getClipFiles() == null) ? "" : ((VODMediaFile)vodDetail.getClipFiles()
                .get(featureOrTraillerClickPosition))
                .getId();
            rightController.checkVOD(VODDetailActivity.this, rightCallBackInterface, vodDetail.getId(), null, fileId,
                "5");
        }
    }

    /**
     * The first series play does a full checkVOD with the episode id, the parent id and the media
     * id. After that (isNeedRight false), only the play URL is requested. Both replies go to the
     * same callback.
     */
    private void checkSeries(Episode episode)
    {
        if (isNeedRight)
        {
            rightController.checkVOD(VODDetailActivity.this, rightCallBackInterface, episode.getId(),
                vodDetail.getId(), episode.getFirstVODMediaFile().getId(), "1");
        }
        else
        {
            rightController.getVODPlayUrl(this, rightCallBackInterface, episode.getId(), vodDetail.getId(),
                episode.getFirstVODMediaFile().getId());
        }
    }

    /**
     * Builds the fragment list: detail always at 0, episodes at 1 only for types 1 and 2,
     * recommendations last. Each menu button is bound to the matching index. Example: type 0 gives
     * detail 0 and recommendations 1; type 2 gives 0, 1 and 2. For series it also attaches a fresh
     * episode adapter to the download grid.
     */
    private void setMenuFrament(int type)
    {
        hideBottomMenu();
        detailSelectedImg.setVisibility(View.VISIBLE);
        detailMenu.setOnClickListener(getMenuClickListener(VIEW_PAGER_INDEX_0_DETAIL));
        // DetailFragment
        detailFragment = new VODIntroduceFragment(vodDetail, this, seriesPlayPosition);
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(detailFragment);
        middleLayout.setVisibility(View.VISIBLE);
        if ((1 == type) || (2 == type))
        {
            episodeLayout.setVisibility(View.VISIBLE);
            episodesMenu.setOnClickListener(getMenuClickListener(VIEW_PAGER_INDEX_1));
            recommendationsMenu.setOnClickListener(getMenuClickListener(VIEW_PAGER_INDEX_2));
            // Episode
            episodeFragment = new VODEpisodeFragment(episodeList, this, seriesPlayPosition);
            fragmentList.add(episodeFragment);
            // 下载选集列表
            episodeNumAdapter = new VODEpisodeNumAdapter(this, episodeList, true);
            downloadGridView.setAdapter(episodeNumAdapter);
            episodeNumAdapter.notifyDataSetChanged();
        }
        else
        {
            episodeLayout.setVisibility(View.GONE);
            recommendationsMenu.setOnClickListener(getMenuClickListener(VIEW_PAGER_INDEX_1));
        }
        recommendFragment = new VODRecommendFragment(vodDetail, this);
        fragmentList.add(recommendFragment);

    }

    /**
     * Clears all three menu markers; callers then show the one for the active page.
     */
    private void hideBottomMenu()
    {
        episodesSelectedImg.setVisibility(View.GONE);
        recommendSelectedImg.setVisibility(View.GONE);
        detailSelectedImg.setVisibility(View.GONE);
    }

    /**
     * A new adapter replaces any earlier pages on every rebuild; the pager is then moved back to
     * the detail page.
     */
    private void initViewPager()
    {
        viewPager.setAdapter(new VODDetailFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, this));
        viewPager.setOffscreenPageLimit(VIEW_PAGER_PAGE_LIMIT);
        viewPager.setCurrentItem(0);
    }

    /**
     * 点击episode的某一项的回调接口
     * @param episode 剧集
     */
    @Override
    public void changeEpisode(Episode episode)
    {
        // Switches episode without a full check: the play URL is requested directly, and
        // seriesPlayPosition is recomputed from the id (0 if it is not found). Calls for type 0
        // content only record the episode.
        DebugLog.info(TAG, "changeEpisode");
        episodeVOD = episode;
        if (1 == vodDetail.getType() || 2 == vodDetail.getType())
        {
            featureOrTraillerClickPosition = -1;
            checkVODType = 6;
            seriesPlayPosition = getIndexOfSeries(episode.getId());
            rightController.getVODPlayUrl(this, rightCallBackInterface, episode.getId(), vodDetail.getId(),
                episode.getFirstVODMediaFile().getId());
        }
    }

    @Override
    public void rePlay()
    {
        // Guests go to login. A repeat tap within 1000 ms is ignored. The middle play button is
        // disabled until a failed rights check re-enables it. For series without a clip, the
        // episode at seriesPlayPosition is chosen, wrapping to 0 after a finished last episode.
        // Example: 10 episodes, position 9 and isPlayEnd true give episode 0.
        DebugLog.info(TAG, "rePlay");
        if (vodDetail != null)
        {
            if (SessionService.getInstance().getSession().isGuest())
            {
                switchLoginPage();
            }
            else
            {
                // 1000毫秒内不可再次点击
                DealSecondClickUtil.setInterval(1000);
                if (!DealSecondClickUtil.isFastDoubleClick())
                {
                    //当播放到最后一集，点击播放按钮从第一集播放
                    player.getViewProxy().getMiddlePlayImageView().setClickable(false);
                    DebugLog.error("viewCallBack", "setClickable(false)");
                    if (((1 == vodDetail.getType()) || (2 == vodDetail.getType()))
                        && featureOrTraillerClickPosition == -1)
                    {
                        {
                            if (null == episodeList || episodeList.isEmpty())
                            {
                                return;
                            }
                            if (seriesPlayPosition == (episodeList.size() - 1) && isPlayEnd)
                            {
                                seriesPlayPosition = 0;
                            }
                            episodeVOD = episodeList.get(seriesPlayPosition);
                        }
                    }
                    authentication(vodDetail);
                }
            }
        }
    }

    /**
     * 底部菜单点击监听，切换到对应的ViewPager页
     */
    private View.OnClickListener getMenuClickListener(final int viewPagerIndex)
    {
        // The marker is chosen from the clicked view's id, while the page comes from the captured
        // index. The recommendation button therefore targets index 1 or 2, depending on how
        // setMenuFrament bound it.
        View.OnClickListener listener = new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {// menu click事件
                DebugLog.info(TAG, "MenuClickListener, onclick, ViewId = " + v.toString());
                hideBottomMenu();
                if (v.getId() == R.id.vod_detail_menu_title)
                {
                    detailSelectedImg.setVisibility(View.VISIBLE);
                }

                if ((v.getId() == R.id.vod_detail_menu_episodes_title))
                {
                    episodesSelectedImg.setVisibility(View.VISIBLE);
                }
                if ((v.getId() == R.id.vod_detail_menu_recommendations_title))
                {
                    recommendSelectedImg.setVisibility(View.VISIBLE);
                }
                viewPager.setCurrentItem(viewPagerIndex);
            }
        };
        return listener;
    }

    private int getIndexOfSeries(String vodId)
    {
        // Linear search by id. A null, empty or unmatched id yields 0. A non-empty id requires
        // episodeList to be non-null.
        if ((vodId == null) || "".equals(vodId))
        {
            return 0;
        }
        for (int i = 0; i < episodeList.size(); i++)
        {
            Episode mvod = episodeList.get(i);
            if (vodId.equals(mvod.getId()))
            {
                return i;
            }
        }
        return 0;
    }

    public boolean isOpenOccasion()
    {
        // True only when the session's login occasion is exactly "1"; a null occasion gives false.
        return "1".equals(occasion);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDestroy()
    {
        // Cancels pending detail requests and nulls the controller, so a later rights callback
        // skips its remaining-time request. The activity also unregisters itself from the
        // application.
        DebugLog.info(TAG, "onDestroy");
        if (vodDetailController != null)
        {
            vodDetailController.cancelAllTask();
            vodDetailController = null;
        }
        OTTApplication.getContext().setVodActivity(null);
        super.onDestroy();

    }

    /*
     * 关闭页面时取消鉴权
     */
    @Override
    public void finish()
    {
        // Runs on every finish path, including the redirect to the list screen in showVODDetail,
        // so a rights reply cannot arrive after the screen is gone.
        DebugLog.debug(TAG, "finish()");
        if (rightController != null)
        {
            rightController.cancelRight();
        }
        super.finish();
    }

    /**
     * 获取当前播放的书签
     * @param vodId 点播ID
     */
    private void episodeInBookmark(String vodId)
    {
        // Sets seriesPlayPosition and episodeVOD together, so authentication always has an episode
        // that matches the index. An empty or null list leaves both unchanged.
        if (null == episodeList || episodeList.isEmpty())
        {
            DebugLog.info(TAG, "episodeInBookmark is isEmpty");
            return;
        }
        // 通过对应的vod_id获取对应的index
        DebugLog.info(TAG, "vodId:" + vodId);
        seriesPlayPosition = getIndexOfSeries(vodId);
        DebugLog.info(TAG, "index:" + seriesPlayPosition);
        episodeVOD = episodeList.get(seriesPlayPosition);

    }

    @Override
    public void onGetVODDetailException(String msg)
    {
        // Shows the error layout. The detail layout is hidden only once pages were built, which
        // detailFragment being non-null indicates.
        DebugLog.info(TAG, "onGetVODDetailException:" + msg);
        loadingForground.setVisibility(View.GONE);
        dataExceptionLayout.setVisibility(View.VISIBLE);
        if (detailFragment != null)
        {
            vodLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetDownloadUrlException()
    {
        // A failed single download URL request hides the overlay and lets the download button be
        // used again.
        loadingForground.setVisibility(View.GONE);
        downloadBtnClickable = true;
    }

    @Override
    public void onGetDownloadUrlListException()
    {
        // Failures of the episode URL list only hide the overlay; the current selection stays in
        // place.
        loadingForground.setVisibility(View.GONE);
    }

    @Override
    public void onGetDownloadUrlError(ErrorMessage errorMessage)
    {
        loadingForground.setVisibility(View.GONE);
    }

    @Override
    public void isSitcomVODDetail(Episode vod, int position)
    {
        // Episode tapped on the episode page, together with its position. It goes through
        // checkSeries, so the first play still gets a full rights check.
        if (SessionService.getInstance().getSession().isGuest())
        {
            switchLoginPage();
        }
        else
        {
            featureOrTraillerClickPosition = -1;
            DebugLog.info(TAG, "isSitcomVODDetail");
            this.seriesPlayPosition = position;
            this.episodeVOD = vod;
            loadingForground.setVisibility(View.VISIBLE);
            checkVODType = 6;
            // 针对点播点播中temp vod对象的checkVOD
            checkSeries(vod);
        }
    }

    @Nullable
    @Override
    public View onCreateView(String name, @NonNull Context context, @NonNull AttributeSet attrs)
    {
        // Delegates unchanged to the superclass.
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void sendTrailerPosition(int position)
    {
        // Guests go to login. A tap on the clip that is already playing (currentIndex) is ignored.
        // Because currentIndex starts at -2, the first tap on any clip, including position 0,
        // always goes to authentication.
        if (SessionService.getInstance().getSession().isGuest())
        {
            switchLoginPage();
            loadingForground.setVisibility(View.GONE);
        }
        else
        {
            // 防连续点击相同的trailer
            if (currentIndex != position)
            {
                featureOrTraillerClickPosition = position;
                authentication(vodDetail);
            }
        }
    }

    /**
     * 重写方法---屏幕方向的改变的接口
     * @param isPortrait
     */
    @Override
    public void changeOrientation(boolean isPortrait)
    {
    }

    /**
     * Appends the detail; within this class, only the list size is logged.
     */
    public void sendUpateVOD(VODDetail vod)
    {
        DebugLog.debug(TAG, "UpdateVODList===>" + scoredVODList.size());
        scoredVODList.add(vod);
    }

    @Override
    public void showRecommend(VOD vod)
    {
        // Marks the load as coming from a recommendation and requests the detail of the tapped
        // item. The resulting showVODDetail rebuilds the screen around it.
        isclickRecommend = true;
        recommendVod = vod;
        DebugLog.info(TAG, "showRecommend, vod = " + vod);
        loadingForground.setVisibility(View.VISIBLE);
        vodDetailController.getVODDetail(vod.getId());

    }

    /**
     * 刷新数据
     */
    @Override
    public void refreshData()
    {
        // Reloads the detail currently shown, if any; the superclass refresh runs first.
        DebugLog.debug(TAG, "refreshData-->");
        super.refreshData();
        if (vodDetail != null)
        {
            requestData(vodDetail.getId());
        }

    }

    @Override
    public void onClick(View v)
    {
        // Every button sends guests to login. For other users the click is routed by view id; the
        // loading overlay is registered too, but falls to default so its taps are just consumed.
        DebugLog.info(TAG, "onClick,v.id = " + v.toString());
        // 游客切换登录
        if (SessionService.getInstance().getSession().isGuest())
        {
            switchLoginPage();
            loadingForground.setVisibility(View.GONE);
        }
        else
        {
            switch (v.getId())
            {
                case R.id.bitrate_text:
                    onClickBitrate();
                    break;
                case R.id.vod_download_cancel:
                    onClickDownloadCancel();
                    break;
                case R.id.vod_download_confirm:
                    onClickDownloadConfirm();
                    break;
                case R.id.vod_detail_bottom_fav:
                    onClickFavoriteBtn();
                    break;

                case R.id.vod_detail_bottom_download:
                    onClickDownloadBtn();
                    break;

                case R.id.vod_detail_bottom_share:
                    onClickShareBtn();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Map是否包含该contentId
        if (existDownloadTasks == null || !existDownloadTasks.keySet().contains(episodeList.get(position).getId()))
        {
            String contentId = episodeList.get(position).getId();
            if (prepare2DownloadMap.containsKey(Integer.valueOf(position)))
            {
                // The int is boxed to Integer, so Map.remove(Object) removes the key rather than
                // acting as an index.
                prepare2DownloadMap.remove(position);
            }
            else
            {
                prepare2DownloadMap.put(position, contentId);
            }
            episodeNumAdapter.setPrepare2DownloadList(prepare2DownloadMap);
            // The confirm button shows the selection count and is enabled only when at least one
            // episode is selected. Example: picking two episodes gives downloadString followed by
            // "(2)".
            int length = prepare2DownloadMap.size();
            if (length > 0)
            {
                downloadConfirm.setText(downloadString + "(" + length + ")");
                downloadConfirm.setTextColor(Colors.getInstance().getColor(getResources(), R.color.C3));
                downloadConfirm.setEnabled(true);
            }
            else
            {
                downloadConfirm.setText(downloadString);
                downloadConfirm.setTextColor(Colors.getInstance().getColor(getResources(), R.color.C6));
                downloadConfirm.setEnabled(false);
            }
        }
    }

    public void getVodDownloadUrl()
    {
    }

    public void getFirstEpisodeUrl()
    {
    }

    public void startVODDownload(int downloadBitrate)
    {
        // Creates a single download task for the whole VOD from vodDownloadUrl. The content name,
        // content id and profile id are attached as extra information.
        String postUrl = vodDetail.getPicture();

        // 传递下载列表额外信息
        HashMap<String, String> extendInfo = new HashMap<String, String>();
        extendInfo.put("contentName", vodDetail.getName());
        extendInfo.put("contentId", vodDetail.getId());
        extendInfo.put("profileId", profileId);

        String taskId = downloadService.createDownloadTask(vodDownloadUrl, downloadBitrate, postUrl, extendInfo);
        loadingForground.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(taskId))
        {
        }
    }

    @Override
    public void setDownloadURL(String downloadUrl)
    {
    }

    @Override
    public void startEpisodeDownload(List<String> downloadUrlList)
    {
        // Creates one task per selected episode, taking the URL at the same position in
        // downloadUrlList, so the list must have at least as many entries as selections. Names
        // carry the 1-based episode number: grid key 0 gives "Name-1". Each id is then recorded
        // with a null task id so the grid blocks reselecting it. Finally the selection and confirm
        // button are reset.
        int index = 0;
        if (existDownloadTasks == null)
        {
            existDownloadTasks = new HashMap<String, String>();
        }
        for (Map.Entry<Integer, String> entry : prepare2DownloadMap.entrySet())
        {
            HashMap<String, String> downloadInfo = new HashMap<String, String>();
            downloadInfo.put("profileId", profileId);
            String postUrl = vodDetail.getPicture();
            downloadInfo.put("contentName", vodDetail.getName() + "-" + String.valueOf(entry.getKey() + 1));
            downloadInfo.put("contentId", entry.getValue());
            downloadService.createDownloadTask(downloadUrlList.get(index), downloadBitrate, postUrl, downloadInfo);
            index++;

            existDownloadTasks.put(entry.getValue(), null);
        }
        prepare2DownloadMap.clear();
        downloadConfirm.setText(downloadString);
        downloadConfirm.setTextColor(Colors.getInstance().getColor(getResources(), R.color.C6));
        downloadConfirm.setEnabled(false);
        loadingForground.setVisibility(View.GONE);
        ToastUtil.showLongToast(this, Strings.getInstance().getString(R.string.message_add_download_ok));
        episodeNumAdapter.setExistDownloadTasks(existDownloadTasks);
    }

    private void onClickDownloadBtn()
    {
    }

    private void processDownload()
    {
        // Series content first queries bitrates in a background task, which then opens the episode
        // panel. A single VOD with an existing task only shows a toast.
        if (vodDetail.getType() == 1 || vodDetail.getType() == 2)
        {
            DownloadTask downloadTask = new DownloadTask();
            downloadTask.execute();
        }
        else
        {
            if (isVODDownlodTaskExist())
            {
                ToastUtil.showLongToast(this, Strings.getInstance().getString(R.string.message_video_task_exits));
            }
            else
            {
                downloadBtnClickable = false;
            }
        }
    }

    /* 
     * 为toolbox项目提供播放的方法
     */
    @Override
    public void ToolBoxCallBack(ToolBoxQueryUrlResponse response)
    {
        // Turns ToolBox entitlements into playback. Entries are sorted into media, deeplink and
        // other (redirect) lists. A playable media URL is used with the bookmark, DRM, format and
        // subtitle settings and started through setPlayable with isToolBox true. Otherwise the
        // first redirect URL is opened outside the app. Failing both, or with no entitlements, the
        // geo-failure toast is shown.
        String playURL = null;
        String startTime = "0";
        String play_volume_url = null;
        if (response.getEntitlements() != null && response.getEntitlements().size() > 0)
        {
            Entitlements entitlement = null;
            List<Entitlements> mlist = new ArrayList<Entitlements>();
            List<Entitlements> mDeeplinkList = new ArrayList<Entitlements>();
            List<Entitlements> mRedirectList = new ArrayList<Entitlements>();
            List<Entitlements> entitlementList = response.getEntitlements();

            for (int i = 0; i < entitlementList.size(); i++)
            {

                if ("media".equals(entitlementList.get(i).getType()))
                {
                    mlist.add(entitlementList.get(i));
                }
                else if ("deeplink".equals(entitlementList.get(i).getType()))
                {
                    mDeeplinkList.add(entitlementList.get(i));
                }
                else
                {
                    mRedirectList.add(entitlementList.get(i));
                }
            }

            Entitlements atreentitlement = null;
            String atreplayURL = null;
            if (!mlist.isEmpty())
            {

                // Later matches overwrite earlier ones, so the last entry of each content type
                // wins. This assumes every media entitlement has a non-null content type.
                for (int i = 0; i < mlist.size(); i++)
                {
                    //优先HLS
                    if (mlist.get(i).getContentType().equals("application/x-mpegURL"))
                    {
                        entitlement = mlist.get(i);
                        playURL = entitlement.getUrl();
                    }
                    //备选Smooth Streaming
                    if (mlist.get(i).getContentType().equals("application/vnd.ms-sstr+xml"))
                    {
                        atreentitlement = mlist.get(i);
                        atreplayURL = atreentitlement.getUrl();

                    }
                }

                // Example: the only media entry is of type "application/vnd.ms-sstr+xml", so
                // playURL is still empty here and the alternate's entitlement and URL take over.
                if (TextUtils.isEmpty(playURL))
                {
                    entitlement = atreentitlement;
                    playURL = atreplayURL;
                }

            }

            if (!TextUtils.isEmpty(playURL))
            {
                if (response.getBookmark() != null)
                {
                    // Without a bookmark the start time stays "0"; any other value also triggers
                    // the resume toast.
                    startTime = String.valueOf(response.getBookmark().getPosition());
                }
                if (!startTime.equals("0"))
                {
                    // 显示断点播放Toast
                    ToastUtil.showToast(this, getString(R.string.message_play_bookmark));
                }
                // entitlement is non-null here, because playURL was taken from it. With DRM, the
                // license URL is stored for the player; without it the parameter is cleared so an
                // earlier value is not reused.
                if (entitlement.isHasDRM())
                {
                    vodDetail.setDrmType("playready");
                    PlayerParameter.setParam(PlayerParameter.Name.toolboxCA,
                        entitlement.getDrm().getPlayready().getLicenseAcquisitionUrl());
                }
                else
                {
                    vodDetail.setDrmType(" ");
                    PlayerParameter.setParam(PlayerParameter.Name.toolboxCA, null);
                }
                vodDetail.setFormatType(entitlement.getContentType());
                if (entitlement.getTracks() != null && entitlement.getTracks().size() > 0)
                {

                    // The first track with content type "VTT" and a non-empty src becomes the
                    // subtitle. If there is none it stays null, which also clears the subtitle
                    // parameter.
                    for (int i = 0; i < entitlement.getTracks().size(); i++)
                    {
                        if ("VTT".equals(((ToolBoxTracks)entitlement.getTracks().get(i)).getContentType())
                            && !TextUtils.isEmpty(((ToolBoxTracks)entitlement.getTracks().get(i)).getSrc()))
                        {
                            play_volume_url = ((ToolBoxTracks)entitlement.getTracks().get(i)).getSrc();
                            break;
                        }
                    }
                }
                PlayerParameter.setParam(PlayerParameter.Name.toolboxSubtitle, play_volume_url);
                setPlayable(playURL, play_volume_url, startTime, true);
            }
            else if (!mRedirectList.isEmpty())
            {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // Opens the first redirect entry's URL with a generic view intent, leaving it to
                // whatever app handles the link.
                Uri content_url = Uri.parse(mRedirectList.get(0).getUrl());
                intent.setData(content_url);
                startActivity(intent);
            }
            else
            {
                ToastUtil.showToast(this, getString(R.string.message_geo_failed));
            }
        }
        else
        {
            //版权鉴权 为空
            ToastUtil.showToast(this, getString(R.string.message_geo_failed));
        }
    }

    public void resetDownloadBtnClickable()
    {
        // Re-enables the download button flag and hides the overlay.
        downloadBtnClickable = true;
        loadingForground.setVisibility(View.GONE);
    }

    // 查询点播点播预下载的bitrate
    private void getEpisodeBitrates()
    {
        // Runs on the AsyncTask background thread. The first episode's URL is queried only while
        // no bitrates are cached.
        if (bitrateList.size() == 0)
        {
            DownloadMediaInfos downloadMediaInfos = downloadService.queryDownloadMediaInfo(firstEpisodeUrl, 5);
            if (downloadMediaInfos != null)
            {
                bitrateList = downloadMediaInfos.getStreamBitrateList();
            }
        }
    }

    // 点播点播预下载 显示bitrate
    private void showDefaultBitrate(List<Integer> bitrateList)
    {
        // Defaults the label and downloadBitrate to the first listed bitrate; an empty list leaves
        // both unchanged.
        if (bitrateList.size() > 0)
        {
            bitrateChoice.setText(VodUtil.transferBitrate(bitrateList.get(0)));
            downloadBitrate = bitrateList.get(0);
        }
    }

    // 展示点播点播下载列表
    private void showEpisodelist4Download()
    {
        // Opens the episode download panel in its initial state: selection cleared and confirm
        // disabled. Existing tasks for all episode ids of this profile are loaded so the grid can
        // mark them. The detail layout is then swapped for the panel.
        downloadConfirm.setTextColor(Colors.getInstance().getColor(getResources(), R.color.C6));
        downloadConfirm.setEnabled(false);
        prepare2DownloadMap.clear();
        existDownloadTasks = downloadService.getTaskIdByContentId(contentIDList, profileId);
        episodeNumAdapter.setExistDownloadTasks(existDownloadTasks);
        qualityTitle.setText(Strings.getInstance().getString(R.string.video_quality) + ":");
        vodLayout.setVisibility(View.GONE);
        downloadLayout.setVisibility(View.VISIBLE);
    }

    private boolean isVODDownlodTaskExist()
    {
        // True when DownloadService reports at least one task for this detail's id under the
        // current profile.
        List<String> contentIdList = new ArrayList<String>();
        Map<String, String> downloadTaskMap = new HashMap<String, String>();
        contentIdList.add(vodDetail.getId());
        downloadTaskMap = downloadService.getTaskIdByContentId(contentIdList, profileId);
        return !(downloadTaskMap == null || downloadTaskMap.isEmpty());
    }

    private void getVodBitrates()
    {
        // Queries bitrates from vodDownloadUrl on the calling thread, reusing any cached list. The
        // overlay is hidden when none are found, and the dialog opens either way.
        loadingForground.setVisibility(View.VISIBLE);
        if (bitrateList.size() == 0)
        {
            DownloadMediaInfos downloadMediaInfos = downloadService.queryDownloadMediaInfo(vodDownloadUrl, 5);
            if (downloadMediaInfos != null)
            {
                bitrateList = downloadMediaInfos.getStreamBitrateList();
            }
        }

        if (bitrateList.size() == 0)
        {
            loadingForground.setVisibility(View.GONE);
        }
        showDownloadQuality(bitrateList, true);
    }

    private void showDownloadQuality(List<Integer> bitrateList, boolean isVOD)
    {
        // A new dialog is built each time, seeded with the current bitrate list and bitrateIndex.
        phoneBitrateDialog = new PhoneBitrateDialog(this, bitrateList, bitrateIndex, isVOD);
        phoneBitrateDialog.show();
    }

    public void setNewBitrate(int newDownloadBitrate)
    {
        // Shows the chosen bitrate's label and makes it the bitrate for later episode downloads.
        bitrateChoice.setText(VodUtil.transferBitrate(newDownloadBitrate));
        downloadBitrate = newDownloadBitrate;
    }

    public void updateCheckboxIndex(int index)
    {
        // Remembers the selected row so the next dialog opens on it.
        bitrateIndex = index;
    }

    private void onClickBitrate()
    {
        //弹出对话框
        showDownloadQuality(bitrateList, false);
    }

    private void onClickDownloadCancel()
    {
        // Leaves the download panel and returns to the detail layout. The selection map is kept,
        // but it is cleared the next time the panel opens.
        bitrateIndex = 0;
        downloadConfirm.setText(downloadString);
        downloadLayout.setVisibility(View.GONE);
        vodLayout.setVisibility(View.VISIBLE);
    }

    private void onClickDownloadConfirm()
    {
        // Builds one "contentId,mediaId" string per selection, in selection order. Example: an
        // episode "e4" whose first media file is "m4" gives "e4,m4". The controller's reply
        // arrives in startEpisodeDownload or in an error callback.
        loadingForground.setVisibility(View.VISIBLE);

        List<String> downloadIdList = new ArrayList<String>();
        for (Map.Entry<Integer, String> entry : prepare2DownloadMap.entrySet())
        {
            String mediaId = episodeList.get(entry.getKey()).getFirstVODMediaFile().getId();
            downloadIdList.add(entry.getValue() + "," + mediaId);
        }
        vodDownloadController.getVodDownloadUrlList(downloadIdList);
    }

    private void onClickShareBtn()
    {
        if (vodDetail != null)
        {
            // Fills the share dialog with the detail's name, introduction and picture, plus the
            // share URL from the session config, and shows it at the bottom of the window.
            View view = LayoutInflater.from(VODDetailActivity.this).inflate(R.layout.dialog_share, null, false);
            VODShareDialog shareDialog = new VODShareDialog(VODDetailActivity.this, view);
            String serverStr = SessionService.getInstance().getSession().getCustomConfig().getShareURL();
            shareDialog.setShareInfo(vodDetail.getName(), vodDetail.getIntroduce(), serverStr, vodDetail.getPicture());
            shareDialog.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    private void onClickFavoriteBtn()
    {
        // Skipped for the open occasion. The action is the opposite of the current IsFavorited
        // flag, and the icon changes only in the success callback.
        if (!isOpenOccasion())
        {
            VODDetail vod = vodDetail;
            if (vod != null)
            {
                loadingForground.setVisibility(View.VISIBLE);
                if (1 == vod.getIsFavorited())
                {
                    favoriteAction = "DELETE";
                    favoriteController.favoriteManagement("DELETE",
                        vod.getId(),
                        "VIDEO_VOD",
                        1);
                }
                else
                {
                    favoriteAction = "ADD";
                    favoriteController.favoriteManagement("ADD",
                        vod.getId(),
                        "VIDEO_VOD",
                        1);
                }
            }
        }
    }

    private void setPlayable(String playURL, String trackUrl, String startTime, boolean isToolBox)
    {
        // Builds the Playable from a play URL, an optional subtitle URL and a start time. A start
        // time equal to the recorded duration restarts from 0: a duration of 2700 and a start time
        // of "2700" give bookmark 0. Type 0 saves bookmarks only for the main feature, not clips.
        // Type 6 plays the episode inside its series: startPlay the first time, playEpisode
        // afterwards. A non-numeric start time makes parseInt throw.
        isAuthenticated = true; // 点击下载做判断

        Playable content = new Playable();
        content.setVOD(vodDetail);
        content.setPlayURL(playURL);
        content.setTrackUrl(trackUrl);

        int bookmark = 0; // 从头播放
        if (!TextUtils.isEmpty(startTime))
        {
            bookmark = Integer.parseInt(startTime);
            // 已播放到结尾时，再次播放从头开始
            if (bookmark == duration)
            {
                bookmark = 0;
            }
        }
        //设置断点播放的时间
        content.setBookmark(bookmark);
        player.setToolBox(isToolBox);
        // checkVODType is only ever set to 0 or 6; any other value would start nothing.
        if (checkVODType == 0)
        {
            content.setPlayType(0);
            content.setSaveBookmark(featureOrTraillerClickPosition >= 0 ? false : true);
            player.startPlay(content);
        }
        else if (checkVODType == 6)
        {
            content.setPlayType(6);
            content.setFatherVOD(vodDetail);
            // The content's VOD is replaced by a bare detail carrying only the episode id; the
            // full series goes in as the father VOD.
            VODDetail temp = new VODDetail();
            temp.setId(episodeVOD.getId());
            content.setVOD(temp);
            content.setVODList(episodeList);
            content.setSitcomIndex(seriesPlayPosition);
            // Type 6 requires the episode fragment built by setMenuFrament for series types.
            episodeFragment.setCurrentSeriesPlayPosition(seriesPlayPosition);

            if (isNeedRight)
            {
                player.startPlay(content);
                isNeedRight = false;
            }
            else
            {
                player.playEpisode(content);
            }
        }
        // Records what now plays: -1 for a feature or episode, or the clip index, so repeated taps
        // on that clip are ignored.
        currentIndex = featureOrTraillerClickPosition;
        detailFragment.updateClipPlayingStatus(currentIndex);

        // 首次断点续播时提示
        if (bookmarkVOD != null && isFirst && bookmark != 0)
        {
            ToastUtil.showNoCancelToast(this, Strings.getInstance().getString(R.string.message_play_bookmark));
            isFirst = false;
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onFavoriteManagementSuccess()
    {
        // Applies the stored action to both the detail's flag and the icon, then sets the
        // inherited isEditFavData flag. An action other than ADD or DELETE changes neither.
        DebugLog.info(TAG, "onFavoriteManagementSuccess, action = " + favoriteAction);
        loadingForground.setVisibility(View.GONE);
        if ("ADD".equals(favoriteAction))
        {
            vodDetail.setIsFavorited(1);
            favoritedImg.setImageDrawable(Drawables.getInstance().getDrawable(getResources(),
                R.drawable.bt_favorite_active));
            favoritedImg.setContentDescription("favorite");
        }
        else if ("DELETE".equals(favoriteAction))
        {
            vodDetail.setIsFavorited(0);
            favoritedImg.setImageDrawable(Drawables.getInstance().getDrawable(getResources(),
                R.drawable.bt_favorite_unfavorte));
            favoritedImg.setContentDescription("unfavorite");
        }
        isEditFavData = true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onFavoriteManagementFailed(ErrorMessage errorMessage)
    {
        // Hides the overlay and shows the server message; the favorite state is left unchanged.
        loadingForground.setVisibility(View.GONE);
        ToastUtil.showToast(this, errorMessage.getMessage());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onFavoriteManagementException(int errorId)
    {
        // Hides the overlay and only logs the error; the user sees no message.
        loadingForground.setVisibility(View.GONE);
        DebugLog.error(TAG, "Get response of FavoriteManagement exception.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onQueryFavoriteResponse(List<Favorite> favoriteList)
    {
        // Do nothing. This interface should not be called.
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onQueryFavoriteException(String msg, int taskId)
    {
        // Do nothing. This interface should not be called.
    }

    /**
     * 权限鉴权的回调接口
     *
     */
    private class VODRightCallBack implements RightCallBackInterface
    {

        /**
         * A retCode of "0" means the check passed. A tbVodFlag of "1" routes playback through
         * ToolBox: the external content code (the episode's for type 6, otherwise the detail's) is
         * split on "_". Part 1 becomes the toolbox id and part 0 is the second argument, so
         * "abc_123" gives id "123" and "abc". Other content plays the returned URL directly. On
         * success it also clears isPlayEnd, refreshes the episode durations and requests the
         * remaining time.
         */
        @Override
        public void callbackResult(String retCode, String playURL, String startTime)
        {
            DebugLog.info(TAG, "VODRightCallBack.callbackResult, retCode = " + retCode + ", playURL= " + playURL
                + ", startTime = " + startTime + ",tbVodFlag=" + vodDetail.getTbVodFlag() + ",ExternalContentCode="
                + vodDetail.getExternalContentCode());
            loadingForground.setVisibility(View.GONE);
            downloadBtnClickable = true;
            if ("0".equals(retCode))
            {
                if (vodDetail != null)
                {

                    if ("1".equals(vodDetail.getTbVodFlag()))
                    {
                        // 当类型为点播点播时候使用剧集的externalContentCode
                        if (6 == checkVODType)
                        {
                            if (episodeVOD != null)
                            {
                                DebugLog.info(TAG, "episode externalContentCode="
                                    + episodeVOD.getExternalContentCode());
                                String[] strArry = episodeVOD.getExternalContentCode().split("_");

                                // A code without "_" splits into a single part, which is treated
                                // like a missing code and ends in the geo-failure toast.
                                if (strArry != null && strArry.length > 1)
                                {
                                    vodDetail.setToolboxId(strArry[1]);
                                    mToolBoxController.toolBoxVodCanplay(vodDetail.getToolboxId(),
                                        strArry[0]);
                                }
                                // 版权鉴权 为空
                                else
                                {
                                    ToastUtil.showToast(VODDetailActivity.this, getString(R.string.message_geo_failed));
                                }
                            }
                            else
                            {
                                ToastUtil.showToast(VODDetailActivity.this, getString(R.string.message_geo_failed));
                            }

                        }
                        // 其他类型使用vod的externalContentCode
                        else
                        {
                            if (!TextUtils.isEmpty(vodDetail.getExternalContentCode()))
                            {
                                String[] strArry = vodDetail.getExternalContentCode().split("_");
                                if (strArry != null && strArry.length > 1)
                                {
                                    vodDetail.setToolboxId(strArry[1]);
                                    mToolBoxController.toolBoxVodCanplay(vodDetail.getToolboxId(),
                                        strArry[0]);
                                }
                                // 版权鉴权 为空
                                else
                                {
                                    ToastUtil.showToast(VODDetailActivity.this, getString(R.string.message_geo_failed));
                                }
                            }
                            else
                            {
                                ToastUtil.showToast(VODDetailActivity.this, getString(R.string.message_geo_failed));
                            }
                        }
                    }
                    else
                    {
                        setPlayable(playURL, null, startTime, false);
                    }
                }
                else
                {
                    setPlayable(playURL, null, startTime, false);
                }
                isPlayEnd = false;
                detailFragment.updateEpisodesDuration(seriesPlayPosition);
                if (vodDetailController != null)
                {
                    //更新当前VOD的剩余播放时间
                    vodDetailController.getVODRemaining(vodDetail.getId());
                }
            }
            else
            {
                // On failure the play button is re-enabled and the player is notified. The click
                // position falls back to what was last played.
                player.getViewProxy().getMiddlePlayImageView().setClickable(true);
                isAuthenticated = false; // 点击下载做判断
                player.checkRightFailed();
                // Example: currentIndex -2 (nothing played) gives -1; currentIndex 1 gives 1. A
                // refused new clip therefore leaves the previously playing clip as the selection.
                featureOrTraillerClickPosition = (currentIndex == -2) ? -1 : currentIndex;

            }

            isClickDownloadBtn = false; // 防连续点击操作
        }

    }

    /**
     * Raw AsyncTask for series downloads. onPreExecute and onPostExecute run on the UI thread, and
     * doInBackground queries bitrates off it. AsyncTask orders the background write to bitrateList
     * before the read in onPostExecute.
     */
    class DownloadTask extends AsyncTask
    {

        @Override
        protected void onPreExecute()
        {
            loadingForground.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] params)
        {
            getEpisodeBitrates();
            return null;
        }

        @Override
        protected void onPostExecute(Object o)
        {
            loadingForground.setVisibility(View.GONE);
            // A default bitrate is chosen before the panel opens, so a confirmed download has a
            // bitrate whenever the query returned any.
            showDefaultBitrate(bitrateList);
            showEpisodelist4Download();
            super.onPostExecute(o);
        }
    }

}
