/*
 * Abstract base fragment for the recommended home page. It builds a title bar with a logo, a
 * search button and a history icon, and wraps the page content in a pull-to-refresh scroll view.
 * It fills a poster banner from a list of banner VODs. Tapping a banner item asks the VOD detail
 * controller for that item, and the callback then opens a detail or list activity chosen by the
 * item's type. Banner auto-scroll is stopped and restarted as the fragment pauses, resumes, hides
 * or shows. A pending update flag triggers a pull refresh when the fragment becomes visible.
 * Subclasses supply clickListener, call initController before any query, and override the empty
 * result and login callbacks.
 */
package com.huawei.ott.module.recommend.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.megacable.R;
import com.huawei.ott.composite.titlebar.TitleBar;
import com.huawei.ott.gadget.banner.AdsBanner;
import com.huawei.ott.gadget.dialog.BlockedProgressDialog;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.pulltorefreshex.MyScrollViewOne;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshBase;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshScrollView;
import com.huawei.ott.gadget.toast.ToastUtil;
import com.huawei.ott.module.base.BaseFragment;
import com.huawei.ott.module.login.control.LoginCallbackInterface;
import com.huawei.ott.module.login.control.LoginController;
import com.huawei.ott.module.recommend.control.RecommendedCallbackInterface;
import com.huawei.ott.module.recommend.control.RecommendedController;
import com.huawei.ott.module.vod.activity.PadVODDetailActivity;
import com.huawei.ott.module.vod.activity.VODDetailActivity;
import com.huawei.ott.module.vod.activity.VODListActivity;
import com.huawei.ott.module.vod.control.voddetail.VODDetailCallback;
import com.huawei.ott.module.vod.control.voddetail.VODDetailController;
import com.huawei.ott.sdk.ottutil.android.DealSecondClickUtil;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.customnode.NewCategory;
import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.json.JsonParse;
import com.huawei.ott.vpe.response.AuthenticateResponse;
import com.huawei.ott.vpe.vpenode.BannerVOD;
import com.huawei.ott.vpe.vpenode.Bookmark;
import com.huawei.ott.vpe.vpenode.CategoryDetail;
import com.huawei.ott.vpe.vpenode.VOD;
import com.huawei.ott.vpe.vpenode.VODDetail;

import java.util.List;

/**
 * Base fragment for the recommended home page: title bar, pull-to-refresh
 * content and the poster banner.
 */
public abstract class RecommendedFragment extends BaseFragment
        implements RecommendedCallbackInterface, View.OnClickListener,
        PullToRefreshBase.OnRefreshListener, LoginCallbackInterface
{

    /**
     * Log tag used by every log call in this class.
     */
    private static final String TAG = "RecommendedFragment";
    protected ImageView upArrow;
    public LinearLayout upContainer;
    protected TitleBar titleBar;
    /**
     * the controller to finish the function fom the server.
     */
    protected RecommendedController recommendedController;

    /**
     * picture size: "M" or "XL"
     */
    private String pictureSize = "M";
    
    /**
     * Number of banner VODs requested; passed unchanged as the first argument of
     * queryHomeRecommend.
     */
    private int bannerVODCount = 6;
    /**
     * Category VOD count for the home query; queryHomeRecommend raises it to 12 on pads and never
     * lowers it again.
     */
    private int homeCategoryVODCount = 6;
    protected LinearLayout contentLayout;
	public MyScrollViewOne scrollView; // 可以下拉刷新的ScrollView内部的滚动视图
	protected LinearLayout refreshContentView; // PullToRefresh包含的内容部分
    protected PullToRefreshScrollView pullRefreshScrollView; // 可以下拉刷新的ScrollView

    /**
     * the poster banner.
     */
    protected AdsBanner posterBanner;
    
    /**
     * history
     */
    protected ImageViewExt historyHH;
    protected RelativeLayout historyHHLayout;
    protected VODDetailController vodDetailController;
    protected LoginController loginController;
    protected boolean mIsPullToRefresh;
    /**
     * Set through setUpdateFlag and read by onResume and onHiddenChanged to decide whether to
     * pull-refresh; nothing in this class clears it.
     */
    protected boolean needRefreshData = false;
    
    /**
     * Page size for appendData, so each category page asks for 12 VODs.
     */
    private int count = 12;
    
    /**
     * Receives the VOD detail requested by toVODDetailActivity; each result path except
     * onGetVODRemaining dismisses the blocking progress dialog shown there.
     */
    protected VODDetailCallback vODDetailCallback = new VODDetailCallback()
    {

        @Override
        public void setVODBookmark(Bookmark mBookmark)
        {
            // Only logs and closes the progress dialog; the bookmark is not used.
            DebugLog.error(TAG, "setVODBookmark");
            BlockedProgressDialog.dismissProgress();
        }
        
        @Override
        public void onGetVODRemaining(String remaining,int subscriptionType)
        {
            
        }

        // Opens the screen for the fetched detail. Type 0 and type 2 open the detail activity (the
        // pad variant on pads) with only the id as extra. Type 1 with subset type 0 opens the list
        // activity as a season, passing the whole category as JSON. Type 1 with subset type 1
        // opens the detail activity. For example, type 1 with subset 0 goes to VODListActivity
        // with is_season true.
        @Override
        public void showVODDetail(VODDetail mVODDetail)
        {
            BlockedProgressDialog.dismissProgress();
            if (mVODDetail != null)
            {
                DebugLog.info(TAG,"showVODDetail:" + mVODDetail.getName());
                Intent intent = null;
                // Gathers id, name, episodes and poster; only the list path sends the whole
                // object, and the detail paths use just its id.
                NewCategory currentCategory = new NewCategory();
                currentCategory.setId(mVODDetail.getId());
                currentCategory.setName(mVODDetail.getName());
                currentCategory.setmEpisodeList(mVODDetail.getEpisodeList());
                // The poster URL is left unset when the detail has a null or empty picture.
                if (!TextUtils.isEmpty(mVODDetail.getPicture()))
                {
                    currentCategory.setPosterURL(mVODDetail.getPicture());
                }
                if (mVODDetail.getType() == 0)
                {
                    if (DeviceInfo.isPad()) {
                    	intent = new Intent(getActivity(),PadVODDetailActivity.class);
                    	intent.putExtra("VODDetailActivity", currentCategory.getId());
                    } else {
                    	intent = new Intent(getActivity(),VODDetailActivity.class);
                        intent.putExtra("VODDetailActivity", currentCategory.getId());
                    }
                }
                else if(mVODDetail.getType() == 1)
                {
                    if(mVODDetail.getSubsetType() == 0)
                    {
                        intent = new Intent(getActivity(),VODListActivity.class);
                        intent.putExtra("is_season", true);
                        String objString5 = JsonParse.toJsonString(currentCategory);
                        intent.putExtra("VODListActivity", objString5);
                        DebugLog.info(TAG, "startActivity to VODListActivity");
                    }
                    else if (mVODDetail.getSubsetType() == 1)
                    {
                        if (DeviceInfo.isPad()) {
                            intent = new Intent(getActivity(),PadVODDetailActivity.class);
                            intent.putExtra("VODDetailActivity", currentCategory.getId());
                        } else {
                            intent = new Intent(getActivity(),VODDetailActivity.class);
                            intent.putExtra("VODDetailActivity", currentCategory.getId());
                        }
                    }
                }
                else if(mVODDetail.getType() == 2)
                {
                    if (DeviceInfo.isPad()) {
                        intent = new Intent(getActivity(),PadVODDetailActivity.class);
                        intent.putExtra("VODDetailActivity", currentCategory.getId());
                    } else {
                        intent = new Intent(getActivity(),VODDetailActivity.class);
                        intent.putExtra("VODDetailActivity", currentCategory.getId());
                    }
                }
                // Intent stays null for any other type, or for type 1 with any other subset type,
                // so no screen opens. A null detail only closes the dialog.
                if (intent!=null){
                	getActivity().startActivity(intent);
                }
            }
        }

        @Override
        public void onGetVODDetailFailed(ErrorMessage errorNode)
        {
            BlockedProgressDialog.dismissProgress();
            // Shows the error message from the server reply as a toast after the dialog is closed.
            ToastUtil.showToast(getActivity(), errorNode.getMessage());
        }

        @Override
        public void onGetVODDetailException(String message)
        {
            BlockedProgressDialog.dismissProgress();
            // Shows the exception message as a toast.
            ToastUtil.showToast(getActivity(), message);
        }
    };

    /**
     * the task ID of query.
     */
    private int queryTaskId;

    /**
     * the task ID of more.
     */
    private int loadTaskId;
        
    
    /**
     * Inflates the base layout, hides the up arrow and builds the title bar. It then creates the
     * pull-to-refresh view in code, sizes it to fill its parent and adds it to content_layout with
     * this fragment as its refresh listener. The inner content is added later, in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        DebugLog.info(TAG, "onCreateView()");
        View view = inflater.inflate(R.layout.fragment_recommended_base, container, false);
        upArrow= (ImageView) view.findViewById(R.id.up_arrow);
        upArrow.setVisibility(View.GONE);
        upContainer = (LinearLayout) view.findViewById(R.id.up_container);
        titleBar = (TitleBar) view.findViewById(R.id.recommend_titlebar);
        initTitlebar();
        contentLayout = (LinearLayout) view.findViewById(R.id.content_layout);
        // 生成下拉刷新的ScrollView容器：
        pullRefreshScrollView = new PullToRefreshScrollView(getActivity());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        pullRefreshScrollView.setLayoutParams(layoutParams);
        pullRefreshScrollView.setOnRefreshListener(this);
        
        contentLayout.addView(pullRefreshScrollView);
        contentLayout.setFocusable(true);
        contentLayout.setFocusableInTouchMode(true);
        return view;
    }
    
    /**
     * Slot 0 holds the logo, sized from pad or phone dimensions. Slot 2 holds the search button
     * plus a right-aligned relative layout with the history icon centred in it. The icon gets the
     * fixed id recommend_history so it can be matched by id.
     */
    public void initTitlebar()
    {
        titleBar.setButton(0, R.drawable.bg_logo, null, false);
        if (DeviceInfo.isPad()){
        	titleBar.setButtonSize(0, (int)getResources().getDimension(R.dimen.titlebar_logo_width), (int)getResources().getDimension(R.dimen.titlebar_logo_height));
    	}else{
    		titleBar.setButtonSize(0, (int)getResources().getDimension(R.dimen.logo_width), (int)getResources().getDimension(R.dimen.logo_height1));
    	}
        titleBar.setButton(2,
                R.drawable.bt_search_normal, null, true);
        titleBar.setButtonSize(2,
                (int)getResources().getDimension(R.dimen.live_tv_title_right_drawable_width),
                (int)getResources().getDimension(R.dimen.live_tv_title_right_drawable_height));
        historyHHLayout = new RelativeLayout(getActivity());
        // The history layout is as wide as the dimen live_tv_title_right_drawable_width_layout and
        // as tall as the bar, with a right margin taken from the dimen right_margin.
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams((int)getResources().getDimension(R.dimen.live_tv_title_right_drawable_width_layout), RelativeLayout.LayoutParams.MATCH_PARENT);
        mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mLayoutParams.rightMargin = (int)getResources().getDimension(R.dimen.right_margin);
        historyHHLayout.setLayoutParams(mLayoutParams);
        historyHH = new ImageViewExt(getActivity());
        RelativeLayout.LayoutParams imageviewChangeViewLayoutParams= new RelativeLayout.LayoutParams((int)getResources().getDimension(R.dimen.live_tv_title_right_drawable_width),(int)getResources().getDimension(R.dimen.live_tv_title_right_drawable_height));
        imageviewChangeViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        historyHH.setLayoutParams(imageviewChangeViewLayoutParams);
        historyHH.setId(R.id.recommend_history);
        historyHH.setImageDrawable(Drawables.getInstance().getDrawable(getResources(), R.drawable.ico_history));
        historyHHLayout.addView(historyHH);
        titleBar.addView(2, historyHHLayout);
    }

    /**
     * Depends on onCreateView having created pullRefreshScrollView. posterBanner is found inside
     * the inflated inner content, so it stays null until this runs.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        DebugLog.info(TAG, "onViewCreated()");
        super.onViewCreated(view, savedInstanceState);
        refreshContentView = (LinearLayout) getPullToRefreshContentView(pullRefreshScrollView);
        posterBanner = (AdsBanner) refreshContentView.findViewById(R.id.adsbanner_poster);
    }

    /**
     * Get the Content View for PullToRefresh.
     * 
     * @param refreshView
     * @return
     */
    @SuppressWarnings("deprecation")
	protected View getPullToRefreshContentView(
            PullToRefreshScrollView refreshView)
    {
        DebugLog.debug(TAG,"getPullToRefreshContentView()");
        scrollView = refreshView
                .getRefreshableView();
        scrollView.setVerticalScrollBarEnabled(false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        scrollView.setLayoutParams(layoutParams);
        View contentView = getActivity()
                .getLayoutInflater().inflate(R.layout.fragment_recommended,
                       null);
        scrollView.addView(contentView);
        return contentView;
    }
    
    /**
     * Initialize the controller class for the module.
     */
    protected void initController()
    {
        recommendedController = new RecommendedController(getActivity(), this);
        vodDetailController = new VODDetailController(getActivity(),vODDetailCallback);
        loginController = new LoginController(getActivity(), this);
    }

    /**
     * query recommend data.
     */
    protected void queryHomeRecommend()
    {
        if (DeviceInfo.isPad()){
        	homeCategoryVODCount = 12;
        	pictureSize = "XL";
    	}else{
    		pictureSize = "M";
    	}
        
        queryTaskId = recommendedController.queryHomeRecommend(bannerVODCount,
                homeCategoryVODCount,1, pictureSize);
    }

    /**
     * cancel the task of Query.
     */
    protected void cancelQueryTask()
    {
        DebugLog.debug(TAG, "cancelQueryTask()");
        if (recommendedController != null)
        {
            recommendedController.cancelTask(queryTaskId);
        }
    }

    /**
     * append data.
     * @param offset
     * @param type
     * @param categoryID
     */
    protected void appendData(int offset,int type, String categoryID)
    {
        loadTaskId = recommendedController.queryVODFromCategory(count, offset,type, categoryID, "XL");
    }

    /**
     * cancel the task of more.
     */
    protected void cancelLoadTask()
    {
        DebugLog.debug(TAG, "cancelLoadTask()");
        if (recommendedController != null)
        {
            recommendedController.cancelTask(loadTaskId);
        }
    }

    /**
     * cancel all the request.
     */
    protected void cancelAllTask()
    {
        // Cancels the home query first, then the category load.
        DebugLog.debug(TAG, "cancelAllTask()");
        cancelQueryTask();
        cancelLoadTask();
    }
    
    /**
     * load data.
     * @param bannerVODList
     */
    protected void loadDataOnPoster(List<BannerVOD> bannerVODList)
    {
        checkInput(bannerVODList);
        posterBanner.setVisibility(View.VISIBLE);
        if (bannerVODList !=null)
        {
            posterBanner.setPosterSize(
                bannerVODList.size(), new AdsBanner.CallBack()
                {
                    @Override
                    public void onItemClick(int position)
                    {
                        DebugLog.info(TAG, "AdsBanner.onItemClick");
                        // Taps that count as a fast double click are dropped, so one tap fetches
                        // the detail only once.
                        if (!DealSecondClickUtil.isFastDoubleClick())
                        {
                            toVODDetailActivity(bannerVODList, position);
                        }
                    }

                    @Override
                    public void onItemSelected(int position)
                    {
                    }
                });
            setData2Banner(bannerVODList);
        }
    }

    /**
     * check input.
     * @param bannerVODList
     */
    private void checkInput(List<BannerVOD> bannerVODList)
    {
        DebugLog.debug(TAG,"checkInput()");
        if (bannerVODList == null || bannerVODList.isEmpty())
        {
            posterBanner.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * to VODDetailActivity.
     */
    private void toVODDetailActivity(List<BannerVOD> bannerVODList,int position)
    {
        DebugLog.debug(TAG,"toVODDetailActivity()");
        if (vodDetailController == null)
        {
            vodDetailController = new VODDetailController(getActivity(),vODDetailCallback);
        }
        vodDetailController.getVODDetail(bannerVODList.get(position).getId());
        BlockedProgressDialog.showProgress(getActivity());
    }
    
	/**
	 * Empty default; subclasses override it to show the home query result.
	 */
	@Override
	public void showRecommendedHome(List<BannerVOD> bannerVODData,
			List<CategoryDetail> categoryList) {
		
	}
	
	/**
	 * Empty default; subclasses override it to show a category page from appendData.
	 */
	@Override
	public void showRecommendedMore(List<VOD> vodVODList,
			int totalCount, String classId) {
		
	}

    /**
     * exception.
     */
    @Override
    public void onException(int argErrorId)
    {
    }
    
    /**
     * Builds URL and title maps keyed by list index, using the title picture on pads and the ad
     * picture on phones. Null entries are skipped, which leaves gaps: a list [a, null, c] gives
     * keys 0 and 2. The banner then gets the list, the images and a restarted auto-scroll.
     */
    private void setData2Banner(List<BannerVOD> bannerVODList)
    {
        DebugLog.debug(TAG, "setData2Banner()");
        SparseArray<String> posterUrls = new SparseArray<String>();
        SparseArray<String> posterTexts = new SparseArray<String>();
        for (int i = 0; i < bannerVODList.size(); i++)
        {
            BannerVOD banner = bannerVODList.get(i);
            if(banner != null)
            {
            	String urlString = "";
            	if (DeviceInfo.isPad()){
                	 urlString = banner.getPictureTitle();
            	}else{
            		 urlString = banner.getPictureAD(); 
            	}
                
                posterTexts.put(i, banner.getName());
                posterUrls.put(i,urlString);
            }
        }
        posterBanner.updateBannerVODList(bannerVODList);
        posterBanner.updateImageURL(posterUrls, posterTexts);
        posterBanner.startAutoScroll();
    }
    
    /**
     * Empty so subclasses can decide what a pull-down refresh reloads.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView)
    {

    }

    /**
     * Empty so subclasses can decide what a pull-up refresh loads.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView)
    {
    }

    /**
     * Logs the view's toString rather than its id, then hands the click to the subclass.
     */
    @Override
    public void onClick(View v)
    {
        DebugLog.info(TAG, "onClick, v.getId() = " + v.toString());

        clickListener(v);
    }

    /**
     * some clicks.
     * @param v
     */
    abstract protected void clickListener(View v);

    /**
     * Stops banner scrolling while the fragment is not in the foreground.
     */
    @Override
    public void onPause()
    {
    	DebugLog.info(TAG, "onPause()");
        super.onPause();
        stopAutoScroll();
    }
    
	/**
	 * Restarts scrolling, and pull-refreshes only when the fragment is visible and an update is
	 * pending. A hidden fragment defers the refresh to onHiddenChanged.
	 */
	@Override
	public void onResume() {
		DebugLog.info(TAG, "onResume()"+"--->needRefreshData:"
				+ needRefreshData+"isHidden:"
				+ isHidden());
		super.onResume();
		startAutoScroll();
		if (!isHidden() && needRefreshData) {
			pullRefreshScrollView.doPullRefreshing(true, 0);
		}
	}

	/**
	 * Shows and hides done by fragment transactions do not call onResume or onPause, so this
	 * repeats the same scroll and refresh handling.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		DebugLog.info(TAG, "onHiddenChanged-->hidden="+hidden);
		super.onHiddenChanged(hidden);
		if (hidden) {
			stopAutoScroll();
		} else {
			startAutoScroll();
			if (needRefreshData) {
				pullRefreshScrollView.doPullRefreshing(true, 0);
			}
		}
	}
	
	/**
	 * Keeps the base class flag and mirrors it locally. It stays true until set to false, so every
	 * later resume or show refreshes again.
	 */
	@Override
	public void setUpdateFlag(boolean update) {
		super.setUpdateFlag(update);
		needRefreshData = update;
		DebugLog.debug(TAG, "setUpdateFlag-->needRefreshData:"+needRefreshData);
	}


    /**
     * stop auto scroll.
     */
    private void stopAutoScroll()
    {
        if (posterBanner != null)
        {
            posterBanner.stopAutoScroll();
        }
    }

    /**
     * start auto scroll.
     */
    private void startAutoScroll()
    {
        if (posterBanner != null)
        {
            posterBanner.startAutoScroll();
        }
    }

    /**
     * Empty login callback; subclasses that use loginController override it.
     */
    @Override
    public void onAuthenticateSuccess(AuthenticateResponse response,
            boolean isFirstHM)
    {
    }

    /**
     * Empty; login failures are ignored here.
     */
    @Override
    public void onLoginFail(ErrorMessage errorNode)
    {
    }

    /**
     * Empty; authentication failures are ignored here.
     */
    @Override
    public void onAuthenticateFail(ErrorMessage errorNode,
            AuthenticateResponse response)
    {
    }

    /**
     * Empty; login exceptions are ignored here.
     */
    @Override
    public void onLoginException(int errorId)
    {
    }

}
