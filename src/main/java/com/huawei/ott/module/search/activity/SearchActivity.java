/*
 * Runs a search screen for TV and video content. Typing posts a delayed request for keyword
 * suggestions, while a per-profile history and a hot-keyword list offer ready terms. Starting a
 * search sends three paged queries (live TV schedules, catch-up programs, VOD) through
 * SearchController with combineSearch set; each success callback stores its total and items and
 * sets its flag. The callback that finds all three flags set calls firstTimeDealData, which shows
 * either the tabbed ViewPager or a no-results view and clears combineSearch, so later callbacks
 * page within one tab. Each tab keeps an item offset and a string total, and pull-up loading turns
 * off once the offset reaches the parsed total.
 */
package com.huawei.ott.module.search.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.megacable.R;
import com.huawei.ott.composite.movielist.MovieList;
import com.huawei.ott.gadget.dialog.BlockedProgressDialog;
import com.huawei.ott.gadget.extview.AutoCompleteTextViewExt;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.LinearLayoutExt;
import com.huawei.ott.gadget.extview.RelativeLayoutExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshBase;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshListView;
import com.huawei.ott.gadget.toast.ToastUtil;
import com.huawei.ott.gadget.viewpage.CustomViewPager;
import com.huawei.ott.module.base.BaseActivity;
import com.huawei.ott.module.search.adapter.HistorySearchAdapter;
import com.huawei.ott.module.search.adapter.HotSearchAdapter;
import com.huawei.ott.module.search.adapter.ProgramListAdapter;
import com.huawei.ott.module.search.adapter.SearchAutoCompleteAdapter;
import com.huawei.ott.module.search.constant.DealClickUtil;
import com.huawei.ott.module.search.control.SearchCallbackInterface;
import com.huawei.ott.module.search.control.SearchController;
import com.huawei.ott.module.tv.activity.TVProgramActivity;
import com.huawei.ott.module.tv.adapter.TVScheduleAdapter;
import com.huawei.ott.module.tv.boxing.ProgramBoxing;
import com.huawei.ott.module.tv.control.ScheduleCallbackInterface;
import com.huawei.ott.module.tv.control.ScheduleController;
import com.huawei.ott.module.tv.utils.LiveTVBroadCastUtil;
import com.huawei.ott.module.vod.utils.VodUtil;
import com.huawei.ott.sdk.ottutil.android.DealSecondClickUtil;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;
import com.huawei.ott.sdk.ottutil.android.ViewHandler;
import com.huawei.ott.sdk.ottutil.java.DateCalendarUtils;
import com.huawei.ott.vpe.cache.SharedPreferenceUtil;
import com.huawei.ott.vpe.http.Session;
import com.huawei.ott.vpe.http.SessionService;
import com.huawei.ott.vpe.json.JsonParse;
import com.huawei.ott.vpe.vpenode.Program;
import com.huawei.ott.vpe.vpenode.Schedule;
import com.huawei.ott.vpe.vpenode.SearchProgram;
import com.huawei.ott.vpe.vpenode.VOD;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * you can show search history,search auuto complete,search hot key words,search
 * result
 * 
 * 
 */

public class SearchActivity extends BaseActivity implements SearchCallbackInterface, View.OnClickListener, TextWatcher,
		ScheduleCallbackInterface, AdapterView.OnItemClickListener, MovieList.RefreshListener {
	private static final String TAG = "SearchActivity";
	/**
	 * Search input. afterTextChanged reacts to its edits, pressing its IME action key starts a
	 * search, and clicking it turns suggestions back on.
	 */
	@InjectView(R.id.et_search_input)
	private AutoCompleteTextViewExt searchTextView;

	/**
	 * Despite its id, clicking this view does not search: onClick hides the keyboard and posts
	 * message 1, which finishes the activity with a close animation.
	 */
	@InjectView(R.id.search_button)
	private TextView searchButton;

	// search history layout
	@InjectView(R.id.search_history_title)
	private RelativeLayout historySearchLayout;

	// search history gridview
	@InjectView(R.id.gridview_history_search)
	private GridView historySearchGridView;

	// search auto complete listview
	@InjectView(R.id.autokey_listview)
	private ListView autokeyListview;

	// clear imageview
	@InjectView(R.id.clear)
	private LinearLayout clearTextImageView;

	// auto complete layout
	@InjectView(R.id.autokey_listview_layout)
	private LinearLayoutExt autokeyListLayout;

	// hot search list
	@InjectView(R.id.listview_hot_search)
	private ListView hotSearchListView;

	// clear search history word
	@InjectView(R.id.clear_history_img)
	private TextView clearHistoryImage;

	// search back button
	@InjectView(R.id.search_back)
	private ImageView imageBack;

	/**
	 * Root layout; clicking it only hides the keyboard.
	 */
	@InjectView(R.id.relativelayout_search_activity)
	private RelativeLayout searchActivityRelativeLayout;

	/**
	 * Overlay that hides the keyboard and itself on any touch. It is shown again in onCreate, when
	 * the input is clicked, and after results arrive while the input method is active.
	 */
	@InjectView(R.id.linearlayout_search_page)
	private LinearLayout searchNoPageLinearLayout;

	/**
	 * Made visible whenever the result area is hidden (empty input, no results, error) and hidden
	 * while results are shown.
	 */
	@InjectView(R.id.layout)
	private RelativeLayout layout;

	/**
	 * Cover shown while a combined search is running; firstTimeDealData or onException hides it.
	 */
	private RelativeLayout coverRelativeLayout;

	/**
	 * Backs the suggestion list; its item clicks go to itemClickListener.
	 */
	private SearchAutoCompleteAdapter autoCompleteAdapter;

	private HotSearchAdapter hotSearchAdapter;

	private HistorySearchAdapter historySearchAdapter;

	// current input view and categary view
	private RelativeLayoutExt inputLayout;

	/**
	 * Assigned only in showKeyboard, which runs from handler message 0 after onCreate; until then
	 * hideKeyboard does nothing.
	 */
	private InputMethodManager mInputMethodManager;
	/**
	 * Gates suggestion requests and their display. goToSearch sets it false, so late suggestion
	 * replies are dropped; clicking the input or any error sets it true again.
	 */
	private boolean isShowAutoKey = true;
	/**
	 * Last input text seen by afterTextChanged, trimmed at the end of that method;
	 * searchAutokeyWords sends it and showAutoKeyWord requires it to be non-empty.
	 */
	private String searchKeyStr = "";
	private List<String> autoKeyWords;
	private List<String> historySearchList;
	private List<String> hotSearchList;
	private SearchController searchController;
	/**
	 * Id of the pending suggestion request, kept so cancelAutoComplete and hideAutokeyListLayout
	 * can cancel it.
	 */
	private int getHotKeyTaskId;

	private SharedPreferenceUtil mSharedPreferenceUtil;
	private Session session;
	/**
	 * Set when a history or hot-keyword item starts a search and blocks further such clicks until
	 * firstTimeDealData or onException clears it.
	 */
	private boolean nowIsSearch = false;
	/**
	 * One-shot skip flag: when false, the next afterTextChanged only resets it to true and makes
	 * no suggestion request. It is set false before text is filled in from a suggestion click.
	 */
	private boolean	isAutoKey;

	@InjectView(R.id.search_result_layout)
	private RelativeLayout searchResultLayout;
	
	@InjectView(R.id.linearlayout_search_num)
	private LinearLayout searchNumLinearLayout;
	
	@InjectView(R.id.texttiew_search_num)
	private TextViewExt searchNumTextView;

	@InjectView(R.id.linearLayout_search_no_data)
	private LinearLayout searchNoDataLinearLayout;

	@InjectView(R.id.mytv_text_no_data)
	private TextViewExt searchNoDataExceptionTextView;

	@InjectView(R.id.mytv_imageview_no_data)
	private ImageViewExt searchNoDataExceptionImageView;

	@InjectView(R.id.search_category_layout)
	private LinearLayout searchCategory;

	/**
	 * Trimmed query of the current search; the paging listeners and VOD refresh reuse it, and
	 * clearSearchContent empties it.
	 */
	private String searchWord;
	/**
	 * Task ids of the three result queries, kept for cancelAllTask and, for VOD, for cancelling in
	 * onPull.
	 */
	private int searchLiveTvTaskId;
	private int searchProgramTaskId;
	private int searchVODTaskId;

	@InjectView(R.id.view_pager)
	private CustomViewPager viewPager;
	/**
	 * Selected tab: 0 live TV, 1 catch-up, 2 VOD. This matches both the category order in
	 * setCategory and the order pages are added to views in init.
	 */
	private int currentSelect = 0;
	/**
	 * Items already received per tab. Each one is sent as the offset of the next page and is reset
	 * to 0 by goToSearch or a pull-down refresh.
	 */
	private int vod_offset = 0;
	private int program_offset = 0;
	private int livetv_program_offset = 0;

	private PullToRefreshListView pullToRefreshListView;
	private MovieList movieList;
	/**
	 * Page sizes sent with each query: 18 VOD items, 12 catch-up and 12 live TV entries.
	 */
	private int vodCount = 18;// 6 * 3
	private int programCount = 12;
	private int livetvProgramCount = 12;
	/**
	 * Loading flags cleared by handler messages 101 to 103.
	 */
	private boolean isLoadingVod = false;
	private boolean isLoadingLiveTv = false;
	private boolean isLoadingCatchUpTv = false;

	/**
	 * Tab labels that tabName holds; showNoDataNum compares them with equals to choose which page
	 * shows its no-data view.
	 */
	private static final String TAB_NAME_PROGRAM = "Catch Up TV";
	private static final String TAB_NAME_VOD = "VOD";
	private static final String TAB_NAME_LiveTV = "Live TV";

	/**
	 * Message codes for handler: 101 to 103 clear a loading flag, 100 is accepted but does
	 * nothing.
	 */
	private final int changeStateLiveTv = 101;
	private final int changeStateVod = 102;
	private final int changeStateCatchUpTv = 103;
	protected final int loadingData = 100;

	private LinearLayoutExt programNoDataLinearLayout;
	private TextViewExt programNoDataTextView;

	/**
	 * Pre-inflated pages in tab order, served by mPagerAdapter.
	 */
	private List<View> views = new ArrayList<>();

	/**
	 * Catch-up results. A first-page reply outside a combined search replaces this reference with
	 * the callback's list instead of appending to it.
	 */
	private List<SearchProgram> programList = new ArrayList<>();

	private ProgramListAdapter programAdapter;

	private List<VOD> mVodList = new ArrayList<>();
	
	/**
	 * Label of the current tab; kept in step with currentSelect by category clicks, page changes
	 * and onCreate.
	 */
	private String tabName = TAB_NAME_LiveTV;
	/**
	 * Totals reported by the server as strings, "0" until a reply; the paging code parses them
	 * with Integer.parseInt.
	 */
	private String vodNum = "0";
	private String programNum = "0";
	private String livetvProgramNum = "0";

	protected boolean needRefreshData = false;
	private static final String PICTURE_SIZE = "S";

	private LinearLayoutExt vodNoDataLinearLayout;
	private TextViewExt vodNoDataTextView;
	
	/**
	 * Per-query completion flags for the combined search; all three must be true before
	 * firstTimeDealData runs.
	 */
	private boolean livetvCallbackSuccess = false;
	private boolean catchUpTvCallbackSuccess = false;
	private boolean vodCallbackSuccess = false;
	
	protected LiveTVReceiver liveTVReceiver;

	private LiveTVBroadCastUtil liveTVBroadCastUtil;
	private ScheduleController scheduleController;
	/**
	 * True from goToSearch until firstTimeDealData or an error -2 during the search; it decides
	 * whether success callbacks collect results or handle a single tab's paging.
	 */
	private boolean combineSearch = false;//联合查询标识
	
	/**
	 * Suggestion click: isAutoKey is cleared first so the setText inside setSearchTextIndex does
	 * not request suggestions again, then the search starts.
	 */
	private SearchAutoCompleteAdapter.ItemClickListener itemClickListener = new SearchAutoCompleteAdapter.ItemClickListener() {

		@Override
		public void onClick(int position) {
			DebugLog.info(TAG, "onClick,position = " + position);
			isAutoKey = false;
			setSearchTextIndex(autoKeyWords.get(position));
			goToSearch();
		}
	};

	/**
	 * 
	 * init
	 * 
	 */
	@SuppressLint("InflateParams")
	private void init() {
		// Must run after setContentView, as onCreate does, because it uses views from that layout.
		// The touch listener returns false so the touch still reaches the views below.
		searchNoPageLinearLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideKeyboard();
				searchNoPageLinearLayout.setVisibility(View.GONE);
				return false;
			}
		});
		liveTVBroadCastUtil = new LiveTVBroadCastUtil();
		searchTextView.setOnClickListener(this);
		searchActivityRelativeLayout.setOnClickListener(this);
		inputLayout = (RelativeLayoutExt) findViewById(R.id.middle_linearlayout);
		coverRelativeLayout = (RelativeLayout) findViewById(R.id.cover_RelativeLayout);
		// The input's background must be a GradientDrawable; it gets a 1.125dp stroke in color
		// C62.
		GradientDrawable gradientDrawable = (GradientDrawable) inputLayout.getBackground();
		gradientDrawable.setStroke(DensityUtil.dip2px(this, 1.125f), Colors.getInstance().getColor(getResources(), R.color.C62));
		// Both controllers receive this activity as context and as their callback target.
		searchController = new SearchController(this, this);
		scheduleController = new ScheduleController(this, this);
		// History stays hidden until getHistory finds at least one stored entry.
		historySearchLayout.setVisibility(View.GONE);
		initListener();
		autoCompleteAdapter = new SearchAutoCompleteAdapter(this, searchTextView);
		autoCompleteAdapter.setItemClickListener(itemClickListener);

		autokeyListview.setDividerHeight(1);
		autokeyListview.setDivider(getResources().getDrawable(R.drawable.bottom_line));
		autokeyListview.setAdapter(autoCompleteAdapter);

		historySearchAdapter = new HistorySearchAdapter(this);

		historySearchGridView.setAdapter(historySearchAdapter);

		hotSearchAdapter = new HotSearchAdapter(this);

		hotSearchListView.setDividerHeight(1);
		hotSearchListView.setDivider(getResources().getDrawable(R.drawable.bottom_line));
		hotSearchListView.setAdapter(hotSearchAdapter);

		mSharedPreferenceUtil = SharedPreferenceUtil.getInstance();
		// The session supplies the profile id under which history is stored.
		session = SessionService.getInstance().getSession();
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		// Pages are inflated without a parent because the pager adds them itself. The init calls
		// below add them to views in the order live TV, catch-up, VOD.
		View livetvPage = layoutInflater.inflate(R.layout.fragment_livetv, null);
		View programPage = layoutInflater.inflate(R.layout.fragment_program, null);
		View vodPage = layoutInflater.inflate(R.layout.fragment_vod, null);

		initLiveTvPage(livetvPage);
		initProgramPage(programPage);
		initVODPage(vodPage);
		// Arms suggestion requests for later edits.
		isAutoKey = true;

	}

	/**
	 * initListener
	 * 
	 */
	private void initListener() {
		searchTextView.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		clearTextImageView.setOnClickListener(this);
		historySearchGridView.setOnItemClickListener(this);
		hotSearchListView.setOnItemClickListener(this);
		imageBack.setOnClickListener(this);
		searchTextView.addTextChangedListener(this);
		// The IME action key starts a search through editorActionListener.
		searchTextView.setOnEditorActionListener(editorActionListener);
		clearHistoryImage.setOnClickListener(this);

		setViewPagerListener();
	}

	/**
	 * set ViewPager Listener
	 * 
	 */
	private void setViewPagerListener() {
		// Swiping is allowed; page changes arrive at onPageChangeListener, which repeats what a
		// category click does.
		viewPager.setCanScroll(true);
		viewPager.setOnPageChangeListener(onPageChangeListener);

	}

	/**
	 * set Search Category
	 * 
	 */
	@SuppressLint("InflateParams")
	private void setCategory() {
		// Builds the three tab headers in pager order. Old children are removed first, so repeated
		// calls do not add more headers. Each header is tagged with its index, only the first
		// starts selected with a visible underline, and the last header has no separator line.
		int[] categoryItem = { R.string.liveTV, R.string.program, R.string.vod };
		searchCategory.removeAllViews();

		for (int i = 0; i < categoryItem.length; i++) {
			RelativeLayout cv = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.search_category_item, null);

			TextViewExt tv = (TextViewExt) cv.findViewById(R.id.search_category_item_textview);
			ImageView imageBottom = (ImageView) cv.findViewById(R.id.image_category_bottom);
			TextView line = (TextView) cv.findViewById(R.id.search_category_item_line);
			if (i == categoryItem.length - 1) {
				line.setVisibility(View.GONE);
			}
			int item = categoryItem[i];
			cv.setTag(Integer.valueOf(i));
			tv.setText(Strings.getInstance().getString(item));
			if (i == 0) {
				tv.setSelected(true);
				currentSelect = i;
				imageBottom.setVisibility(View.VISIBLE);
			} else {
				imageBottom.setVisibility(View.GONE);
			}
			setImageBottom(imageBottom, tv);
			cv.setOnClickListener(getCategoryViewOnClickListener(i));
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			searchCategory.addView(cv, i, lp);
		}
	}

	/**
	 * @param image
	 * @param text
	 */
	private void setImageBottom(ImageView image, TextView text) {
		// The underline is as wide as the label's measured text and 2dp tall, so it spans the text
		// exactly.
		int width = getTextWidth(text);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) image.getLayoutParams();
		lp.width = width;
		lp.height = DensityUtil.dip2px(this, 2);
		image.setLayoutParams(lp);
	}

	/**
	 * get TextView WIDTH
	 * 
	 * @param textView
	 *            TextView
	 * @return int
	 */
	private int getTextWidth(TextView textView) {

		// Measuring with UNSPECIFIED specs gives the text's natural width before any layout pass,
		// when getWidth would still be 0.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		textView.measure(w, h);
		return textView.getMeasuredWidth();
	}

	/**
	 * get Category ViewOnClickListener
	 * 
	 * @param position
	 *            int
	 * @return OnClickListener
	 */
	private View.OnClickListener getCategoryViewOnClickListener(final int position) {

		// Fast double clicks and clicks on the tab already selected are ignored. Otherwise the
		// header, currentSelect, tabName and count line are updated from that tab's stored total,
		// then the pager moves. A changed page also fires onPageSelected, which runs the same
		// updates again.
		return new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				DebugLog.info(TAG, "onClick,v.id = " + view.toString());
				if (DealSecondClickUtil.isFastDoubleClick()) {
					return;
				}
				if (position == currentSelect) {
					return;
				}
				showHideBottom(position);
				currentSelect = position;
				String num = "0";
				if (position == 0) {
					tabName = TAB_NAME_LiveTV;
					num = livetvProgramNum;
				} else if (position == 1) {
					tabName = TAB_NAME_PROGRAM;
					num = programNum;
				} else if (position == 2) {
					tabName = TAB_NAME_VOD;
					num = vodNum;
				}

				DebugLog.error(TAG, "OnClickListener  -----num = " + num);
				DebugLog.error(TAG, "OnClickListener  -----tabName = " + tabName);
				showSearchNum( num, tabName);
				viewPager.setCurrentItem(currentSelect);
			}
		};

	}

	/**
	 * 
	 * showHideBottom
	 * 
	 * @param position
	 *            int
	 */
	private void showHideBottom(int position) {
		// Resets every header to unselected with a hidden underline, then selects only the header
		// at position.
		View view;
		int count = searchCategory.getChildCount();
		for (int i = 0; i < count; i++) {
			view = searchCategory.getChildAt(i).findViewById(R.id.image_category_bottom);
			view.setVisibility(View.GONE);
			TextView textView = (TextView) searchCategory.getChildAt(i).findViewById(R.id.search_category_item_textview);
			textView.setSelected(false);
			if (i == position) {
				view.setVisibility(View.VISIBLE);
				textView.setSelected(true);
			}
			DebugLog.debug(TAG, "view id:" + view.toString());
		}

	}

	/**
	 * 
	 * setSearchTextIndex
	 * 
	 */
	private void setSearchTextIndex(String search) {

		// Places the cursor at the end of the text, capped at index 25: a 10-character word puts
		// it at 10, a 30-character word at 25.
		searchTextView.setText(search);
		if (search.length() < 25) {
			searchTextView.setSelection(search.length());
		} else {
			searchTextView.setSelection(25);
		}
	}

	/**
	 * Any editor action, including Enter, runs the search and then hides the keyboard; returning
	 * true consumes the event.
	 */
	private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			goToSearch();
			hideKeyboard();
			return true;
		}
	};
	
	private void goToSearch() {

		// Hides the error views, shows the result area, stops pending suggestion work and ends any
		// pull-up spinners before starting fresh.
		setHide();
		layout.setVisibility(View.GONE);

		searchResultLayout.setVisibility(View.VISIBLE);
		isShowAutoKey = false;
		searchTextView.setCursorVisible(false);
		cancelAutoComplete();
		cancelLoading();
		String text = searchTextView.getText().toString().trim();
		// Marks this as a fresh load, so an empty first VOD reply shows the VOD no-data view in
		// loadVODList.
		isPullToRefresh = true;
		// Offsets and totals restart at zero so paging and count text belong to the new query
		// only.
		vod_offset = 0;
		livetv_program_offset = 0;
		program_offset = 0;
		vodNum = "0";
		programNum = "0";
		livetvProgramNum = "0";
		Log.i(TAG , "text=" + text);
		Log.i(TAG, "searchWord=" + searchWord);
		// Pull-up loading is turned back on for all three tabs, since an earlier query may have
		// used up its pages.
		pullToRefreshListView.setPullLoadEnabled(true);
		livetvPullToRefreshListView.setPullLoadEnabled(true);
		movieList.setPullLoadEnabled(true);

		if (!TextUtils.isEmpty(text)) {
			// clear the previous results before a new search
			if (livetvProgramList != null) {
				livetvProgramList.clear();
				livetvProgramAdapter.setData(new ArrayList<Schedule>());
				livetvProgramAdapter.notifyDataSetChanged();
				// If the live TV tab is showing, its no-data message appears while the new results
				// are loading.
				if ((currentSelect == 0) && searchCategory.isShown()) {
					searchNumTextView.setVisibility(View.VISIBLE);
					showNoDataNum(livetvProgramNoDataTextView, vodNum, TAB_NAME_LiveTV);
				}
			}
			if (programList != null) {
				programList.clear();
				DebugLog.debug(TAG, "goToSearch->programList length:" + programList.size());
				programAdapter.clearData();
			}
			if (mVodList != null && mVodList.size() > 0) {
				mVodList.clear();
			}
			if(movieList != null && movieList.getVODList() != null && movieList.getVodAdapter() != null)
			{
				movieList.getVODList().clear();
				movieList.getVodAdapter().notifyDataSetChanged();
			}

			searchWord = text;

			// Setting the adapter again makes the pager attach the pre-inflated pages afresh; the
			// selected tab is then restored.
			viewPager.setAdapter(mPagerAdapter);
			viewPager.setCurrentItem(currentSelect);
			if (!TextUtils.isEmpty(searchWord)) {
				// Flags are cleared and combineSearch set before the requests are sent, so every
				// reply is collected and firstTimeDealData runs once, after the last of the three.
				livetvCallbackSuccess = false;
				catchUpTvCallbackSuccess = false;
				vodCallbackSuccess = false;
				combineSearch = true;
				// The word is saved first and history reloaded, so the grid shows it at the front.
				addHistory();
				getHistory();
				DebugLog.debug(TAG, "goToSearch->program_offset:"+program_offset);
				// All three queries start at offset 0 with their own page sizes.
				searchLiveTvTaskId = searchController.searchLiveTv(searchWord, 25, livetvProgramCount, livetv_program_offset);
				searchProgramTaskId = searchController.searchCatchUpTV(searchWord, 25, programCount, program_offset);
				searchVODTaskId = searchController.searchVod(searchWord, 25, vodCount, vod_offset);
				coverRelativeLayout.setVisibility(View.VISIBLE);
				// A blocking progress dialog stays up until firstTimeDealData or onException
				// dismisses it.
				BlockedProgressDialog.showProgress(this);
				hideAutokeyListLayout();
			}
		} else {

			// Blank or whitespace-only input starts no search and resets the input and views.
			clearSearchContent();

		}

	}

	private void setShow() {

		// Shows both error views only when both are gone, which keeps them in step.
		if (View.GONE == searchNoDataExceptionImageView.getVisibility() && View.GONE == searchNoDataExceptionTextView.getVisibility()) {
			searchNoDataExceptionImageView.setVisibility(View.VISIBLE);
			searchNoDataExceptionTextView.setVisibility(View.VISIBLE);
		}
	}

	private void setHide() {

		// Hides both error views only when both are visible.
		if (View.VISIBLE == searchNoDataExceptionImageView.getVisibility() && View.VISIBLE == searchNoDataExceptionTextView.getVisibility()) {
			searchNoDataExceptionImageView.setVisibility(View.GONE);
			searchNoDataExceptionTextView.setVisibility(View.GONE);
		}
	}

	/**
	 * 
	 * Call back if get search liveTV is success
	 * @param livetvCount String
	 * @param livetvList List<Schedule>
	 */
	@Override
	public void onSearchLiveTVSuccess(String livetvCount, List<Schedule> livetvList) {
		// In combined mode items are only collected; whichever of the three callbacks arrives last
		// sees every flag set and hands all results to firstTimeDealData, so arrival order does
		// not matter.
		if (combineSearch) {
			livetvProgramNum = livetvCount;
			livetvProgramList.addAll(livetvList);
			livetvCallbackSuccess = true;
			if (catchUpTvCallbackSuccess && livetvCallbackSuccess && vodCallbackSuccess) {
				firstTimeDealData(livetvProgramNum, programNum, vodNum, livetvProgramList, programList, mVodList);
			}
		} else {
			livetvProgramNum = livetvCount;
			// Outside combined mode a positive offset means this reply answers a pull-up,
			// otherwise a pull-down; the matching spinner is ended.
			if (livetv_program_offset > 0) {
				livetvPullToRefreshListView.onPullUpRefreshComplete();
				livetvProgramList.addAll(livetvList);
			} else {
				livetvPullToRefreshListView.onPullDownRefreshComplete();
				livetvProgramList.addAll(livetvList);
			}

			// 如果数据为空或者null
			if (livetvProgramList == null || livetvProgramList.isEmpty()) {
				showNoDataNum(livetvProgramNoDataTextView, vodNum, TAB_NAME_LiveTV);
			} else {
				livetvProgramAdapter.setData(livetvProgramList);
				livetvProgramAdapter.notifyDataSetChanged();
				// Offset grows by the batch size and pull-up stops at the total. With total "30"
				// and pages of 12, offsets go 12, 24, then 30 after a batch of 6, and loading
				// turns off.
				livetv_program_offset += livetvList.size();
				int totalCount = Integer.parseInt(livetvProgramNum);
				if (livetv_program_offset >= totalCount) {
					livetvPullToRefreshListView.setPullLoadEnabled(false);
				} else {
					livetvPullToRefreshListView.setPullLoadEnabled(true);
				}
			}
		}

	}

	/**
	 * 
	 * Call back if get search catchuptv is success
	 * @param total String
	 * @param catchUpTvList List<SearchProgram>
	 */
	@Override
	public void onSearchCatchUpTVSuccess(String total, List<SearchProgram> catchUpTvList) {
		// Same collect-then-gate step as the live TV callback, for catch-up results.
		if (combineSearch) {
			programNum = total;
			programList.addAll(catchUpTvList);
			DebugLog.error(TAG, "onSearchCatchUpTVSuccess programList.size = " + programList.size());
			catchUpTvCallbackSuccess = true;
			if (catchUpTvCallbackSuccess && livetvCallbackSuccess && vodCallbackSuccess) {
				firstTimeDealData(livetvProgramNum, programNum, vodNum, livetvProgramList, programList, mVodList);
			}
		} else {

			// A pull-up reply is appended; a first-page reply replaces programList with the
			// callback's list.
			if (program_offset > 0) {
				pullToRefreshListView.onPullUpRefreshComplete();
				programList.addAll(catchUpTvList);
			} else {
				pullToRefreshListView.onPullDownRefreshComplete();
				programList = catchUpTvList;
			}

			// 如果网络请求返回的数据为空或者null
			if (programList == null || programList.isEmpty()) {
				showNoDataNum(programNoDataTextView, vodNum, TAB_NAME_PROGRAM);
			} else {
				DebugLog.debug(TAG, "onSearchCatchUpTVSuccess->programListLength:" + programList.size());
				programAdapter.setData(programList);
				// Pull-up stays on until program_offset reaches the parsed total in programNum.
				program_offset += catchUpTvList.size();

				int totalCount = Integer.parseInt(programNum);
				if (program_offset >= totalCount) {
					pullToRefreshListView.setPullLoadEnabled(false);
				} else {
					pullToRefreshListView.setPullLoadEnabled(true);
				}
			}

		}

	}

	/**
	 * 
	 * Call back if get search vod is success
	 * 
	 * @param total
	 *            String
	 * @param vodList
	 *            List<VOD>
	 */
	@Override
	public void onSearchVODSuccess(String total, List<VOD> vodList) {
		// Combined mode appends to mVodList and joins the three-flag gate.
		if (combineSearch) {
			
			vodNum = total;
			mVodList.addAll(vodList);
			vodCallbackSuccess = true;
			if (catchUpTvCallbackSuccess && livetvCallbackSuccess && vodCallbackSuccess) {
				firstTimeDealData(livetvProgramNum, programNum, vodNum, livetvProgramList, programList, mVodList);
			}
		} else {
			DebugLog.info("dev_user", "onSearchVODSuccess--->");
			vodNum = total;
			// Resets the VOD grid's status, as cancelLoading also does, before loadVODList adds
			// the page.
			movieList.setStatus(0);
			loadVODList(vodList);
		}
		
	}

	/**
	 * 
	 * Call back if get searchHotWord is success
	 * @param countTotal int
	 * @param keyList List<String>
	 */
	@Override
	public void onGetHotKeywordsSuccess(int countTotal, List<String> keyList) {
		// A null list leaves the hot-keyword adapter as it was.
		DebugLog.info(TAG, "onGetHotKeywordsSuccess--->");
		hotSearchList = keyList;
		if (hotSearchList != null) {
			DebugLog.info(TAG, "--hotSearchList no null->");
			hotSearchAdapter.setData(hotSearchList);
		}

	}

	/**
	 * 
	 * Call back if get searchAutoKey is success
	 * @param list List<String>
	 */
	@Override
	public void onQueryHotKeySuccess(List<String> list) {
		// Suggestions are cleared on every reply so old ones never linger. New ones are added and
		// shown only if isShowAutoKey is still true, so a reply that comes back after a search has
		// started is discarded.
		DebugLog.error(TAG, "onQueryHotKeySuccess--->");
		if (autoKeyWords == null) {
			autoKeyWords = new ArrayList<String>(0);
		} else {
			autoKeyWords.clear();
		}

		if (list != null && isShowAutoKey) {
			DebugLog.error(TAG, "onQueryHotKeySuccess--->list.size()=" + list.size());
			autoKeyWords.addAll(list);
			showAutoKeyWord();

		}
	}

	/**
	 * 
	 * show the auto key words
	 * 
	 */
	private void showAutoKeyWord() {
		// The list is filled and shown only while the input has focus and holds non-blank text;
		// otherwise it is hidden.
		if (null != searchTextView.getText() && !"".equals(searchKeyStr) && searchTextView.isFocused()) {
			autoCompleteAdapter.setAutoText(autoKeyWords);
			if (autokeyListLayout.getVisibility() == View.GONE) {
				DebugLog.error(TAG, "visible-----------------");
				autokeyListLayout.setVisibility(View.VISIBLE);
			}
		} else {
			autokeyListLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 
	 * hideAutokeyListLayout
	 * 
	 */
	private void hideAutokeyListLayout() {
		// Drops the pending delayed request (message 0), cancels the request in flight and hides
		// the suggestion list.
		mHandler.removeMessages(0);
		searchController.cancelTask(getHotKeyTaskId);

		autokeyListLayout.setVisibility(View.GONE);

	}

	/**
	 * 
	 * Call back if get search program list is success
	 * 
	 * @param programTotal
	 *            String
	 * @param programList
	 *            List<SearchProgram>
	 */
	@Override
	public void onSearchContentProgramSuccess(String programTotal, List<SearchProgram> programList) {
		// 非联合查询
		if (!combineSearch) {
			// Acts only outside a combined search and follows the same paging steps as
			// onSearchCatchUpTVSuccess, also updating programNum.
			programNum = programTotal;
			if (program_offset > 0) {
				pullToRefreshListView.onPullUpRefreshComplete();
				this.programList.addAll(programList);
			} else {
				pullToRefreshListView.onPullDownRefreshComplete();
				this.programList = programList;
			}

			// 如果网络请求返回的数据为空或者null
			if (this.programList == null || this.programList.isEmpty()) {
				showNoDataNum(programNoDataTextView, vodNum, TAB_NAME_PROGRAM);
			} else {
				DebugLog.debug(TAG, "onSearchContentProgramSuccess->programListLength:" + this.programList.size());
				programAdapter.setData(this.programList);
				program_offset += programList.size();
				int total = Integer.parseInt(programNum);
				if (program_offset >= total) {
					pullToRefreshListView.setPullLoadEnabled(false);
				} else {
					pullToRefreshListView.setPullLoadEnabled(true);
				}
			}

		}
	}

	/**
	 * 
	 * firstTimeDealData
	 * 
	 * @param livetvCount
	 *            String
	 * @param catchUpTvCount
	 *            String
	 * @param vodCount
	 *            String
	 * @param livetvList
	 *            List<Schedule>
	 * @param catchUpTvList
	 *            List<SearchProgram>
	 * @param vodList
	 *            List<VOD>
	 */
	private void firstTimeDealData(String livetvCount,String catchUpTvCount,String vodCount, List<Schedule> livetvList, List<SearchProgram> catchUpTvList,
			List<VOD> vodList) {
		// Ends the combined phase: flags and combineSearch are cleared so later replies go to the
		// per-tab paging branches, and the cover is removed.
		nowIsSearch = false;
		coverRelativeLayout.setVisibility(View.GONE);
		hideAutokeyListLayout();
		
		combineSearch = false;
		livetvCallbackSuccess = false;
		catchUpTvCallbackSuccess = false;
		vodCallbackSuccess = false;
		// Results are shown if any of the three totals is non-empty and not "0". For example "0",
		// "", "5" shows results; "0", "0", "0" shows the no-results message and image.
		if ((!TextUtils.isEmpty(livetvCount) && !"0".equals(livetvCount))||(!TextUtils.isEmpty(catchUpTvCount) && !"0".equals(catchUpTvCount)) || (!TextUtils.isEmpty(vodCount) && !"0".equals(vodCount))) {
			searchResultLayout.setVisibility(View.VISIBLE);
			vodNoDataLinearLayout.setVisibility(View.GONE);
			programNoDataLinearLayout.setVisibility(View.GONE);
			livetvProgramNoDataLinearLayout.setVisibility(View.GONE);
			searchNoDataLinearLayout.setVisibility(View.GONE);
			// The mInputMethodManager null check matters here because it is set only after
			// showKeyboard has run.
			if (mInputMethodManager != null && mInputMethodManager.isActive()) {
				searchNoPageLinearLayout.setVisibility(View.VISIBLE);
			}
			layout.setVisibility(View.GONE);

			// Each setter moves its own tab's offset and pull-up state and updates the count line
			// if its tab is selected.
			setLiveTvData(livetvCount,livetvList);
			setProgramListData(catchUpTvCount,catchUpTvList);
			setVodListData(vodCount,vodList);
		} else {
			searchResultLayout.setVisibility(View.GONE);
			searchNoDataLinearLayout.setVisibility(View.VISIBLE);
			setShow();
			searchNoDataExceptionTextView.setText(Strings.getInstance().getString(R.string.message_search_no_results));
			searchNoDataExceptionImageView.setImageDrawable(Drawables.getInstance().getDrawable(getResources(),
					R.drawable.ic_nodata));
			layout.setVisibility(View.VISIBLE);
		}
		// The progress dialog from goToSearch is closed in both branches.
		BlockedProgressDialog.dismissProgress();
		hideAutokeyListLayout();

	}

	@Override
	
	public void onSearchContentLiveTVSuccess(String total, List<SearchProgram> liveTVList){
		// In combined mode only the total is stored before joining the three-flag gate.
		if (combineSearch) {
			livetvProgramNum = total;
			livetvCallbackSuccess = true;
			if (catchUpTvCallbackSuccess && livetvCallbackSuccess && vodCallbackSuccess) {
				firstTimeDealData(livetvProgramNum, programNum, vodNum, livetvProgramList, programList, mVodList);
			}
		} else {
			
			livetvProgramNum = total;
			// Outside combined mode this ends the matching spinner and advances the live TV offset
			// by the batch size, with the same total check as the other callbacks.
			if (livetv_program_offset > 0) {
				livetvPullToRefreshListView.onPullUpRefreshComplete();

			} else {
				livetvPullToRefreshListView.onPullDownRefreshComplete();
			}

			// 如果数据为空或者null
			if (livetvProgramList == null || livetvProgramList.isEmpty()) {
				showNoDataNum(livetvProgramNoDataTextView, vodNum, TAB_NAME_LiveTV);
			} else {
				livetv_program_offset += liveTVList.size();
				int totalCount = Integer.parseInt(livetvProgramNum);
				if (livetv_program_offset >= totalCount) {
					livetvPullToRefreshListView.setPullLoadEnabled(false);
				} else {
					livetvPullToRefreshListView.setPullLoadEnabled(true);
				}
			}

		}
	}

	@Override
	public void onSearchContentVODSuccess(String total, List<VOD> vodList) {
		if (combineSearch) {
			
			// Combined mode replaces mVodList with the reply list and sets the VOD flag, which the
			// other combined callbacks check before calling firstTimeDealData.
			vodNum = total;
			mVodList = vodList;
			vodCallbackSuccess = true;
			if (catchUpTvCallbackSuccess && livetvCallbackSuccess && vodCallbackSuccess) {
			}
		} else {
			DebugLog.info("dev_user", "onSearchContentVODSuccess--->");
			vodNum = total;
			movieList.setStatus(0);
			loadVODList(vodList);
		}
		
	}

	@Override
	public void onCombineSearchSuccess(String vodtotal, String programtotal, List<VOD> vodList,
			List<SearchProgram> programList) {
	}
	
	@Override
	public void onSearchSuccess(String livetvCount, String catchUpTvCount, String vodCount, List<Schedule> livetvList, List<SearchProgram> catchUpTvList, List<VOD> vodList){
		DebugLog.info(TAG, "onSearchSuccess--->");
		// Uses the same any-non-zero-total test as firstTimeDealData but leaves the
		// combined-search flags untouched.
		if ((!TextUtils.isEmpty(livetvCount) && !"0".equals(livetvCount))||(!TextUtils.isEmpty(catchUpTvCount) && !"0".equals(catchUpTvCount)) || (!TextUtils.isEmpty(vodCount) && !"0".equals(vodCount))) {
			searchResultLayout.setVisibility(View.VISIBLE);
			vodNoDataLinearLayout.setVisibility(View.GONE);
			programNoDataLinearLayout.setVisibility(View.GONE);
			livetvProgramNoDataLinearLayout.setVisibility(View.GONE);
			searchNoDataLinearLayout.setVisibility(View.GONE);
			if (mInputMethodManager.isActive()) {
				searchNoPageLinearLayout.setVisibility(View.VISIBLE);
			}
			layout.setVisibility(View.GONE);

			setLiveTvData(livetvCount,livetvList);
			setProgramListData(catchUpTvCount,catchUpTvList);
			setVodListData(vodCount,vodList);
		} else {
			searchNoDataLinearLayout.setVisibility(View.VISIBLE);
			searchResultLayout.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
		}
		BlockedProgressDialog.dismissProgress();

	}

	/**
	 * 
	 * onException
	 * 
	 * @param msg
	 *            String
	 * @param errorId
	 *            int
	 */
	@Override
	public void onException(String msg, int errorId) {
		// The cover is removed for every error. The branch below only handles error -2 during a
		// combined search: it cancels the other two queries and shows the error image and message.
		coverRelativeLayout.setVisibility(View.GONE);
		// error -2 during the combined search shows the exception no-data view
		if (errorId == -2 && combineSearch) {
			setShow();
			cancelAllTask();
			hideAutokeyListLayout();
			combineSearch = false;
			livetvCallbackSuccess = false;
			catchUpTvCallbackSuccess = false;
			vodCallbackSuccess = false;
			searchNoDataLinearLayout.setVisibility(View.VISIBLE);
			searchNoDataExceptionTextView.setText(Strings.getInstance().getString(
					R.string.message_get_data_exception));
			searchNoDataExceptionImageView.setImageDrawable(Drawables.getInstance().getDrawable(
					getResources(), R.drawable.common_bg_wrong));
			searchResultLayout.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
		}
		DebugLog.error(TAG, msg);
		// Every error also ends spinners, closes progress, turns suggestions back on and allows
		// history or hot-keyword clicks again.
		cancelLoading();
		BlockedProgressDialog.dismissProgress();
		hideAutokeyListLayout();
		isShowAutoKey = true;
		nowIsSearch = false;
	}

	private void cancelLoading() {
		// Ends pull-up spinners on both list tabs and resets the VOD grid status.
		livetvPullToRefreshListView.onPullUpRefreshComplete();
		pullToRefreshListView.onPullUpRefreshComplete();
		movieList.setStatus(0);

	}

	@Override
	public void onClick(View v) {
		// Every click first hides the suggestion list.
		DebugLog.info(TAG, "onClick,v.id = " + v.toString());
		autokeyListLayout.setVisibility(View.GONE);
		switch (v.getId()) {
		case R.id.search_button:
			hideKeyboard();
			// The 10 ms delay lets the keyboard hide request go out before the activity finishes.
			handler.sendEmptyMessageDelayed(1, 10);
			break;
		case R.id.relativelayout_search_activity:
			hideKeyboard();
			break;
		case R.id.clear:
			clearSearchContent();
			break;
		case R.id.et_search_input:
			// Clicking the input shows the cursor again, turns suggestions back on and brings back
			// the overlay.
			searchTextView.setCursorVisible(true);
			isShowAutoKey = true;
			if (searchNoPageLinearLayout.getVisibility() == View.GONE) {
				searchNoPageLinearLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.clear_history_img:
			deleteHistory();
			break;
		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Each non-blank edit posts message 0 to mHandler with a 300 ms delay, which then requests
		// suggestions. Whitespace-only text shows the clear button but sends no request. Empty
		// text returns to the pre-search views.
		searchKeyStr = searchTextView.getText().toString();
		DebugLog.info(TAG, "afterTextChanged---->searchKeyStr=" + searchKeyStr);
		// This skip path returns before the trim below, so searchKeyStr keeps the untrimmed text
		// this time.
		if (!isAutoKey) {
			isAutoKey = true;
			return;
		}

		if (searchKeyStr.length() > 0) {
			clearTextImageView.setVisibility(View.VISIBLE);
			if (searchKeyStr.trim().length() > 0) {
				mHandler.sendEmptyMessageDelayed(0, 300);
			}
		} else {
			autokeyListLayout.setVisibility(View.GONE);
			clearTextImageView.setVisibility(View.GONE);
			searchResultLayout.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
		}
		// Trimmed so searchAutokeyWords sends the text without outer spaces.
		searchKeyStr = searchKeyStr.trim();
	}

	/**
	 * Message 0 runs the suggestion query; cancelAutoComplete and hideAutokeyListLayout remove
	 * pending ones with removeMessages(0).
	 */
	private ViewHandler mHandler = new ViewHandler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				searchAutokeyWords();
			}
		}
	};

	private void searchAutokeyWords() {
		// The text is escaped by translation before sending; nothing is sent when it is empty or
		// suggestions are off.
		String searchKeyTran = translation(searchKeyStr);
		if (!TextUtils.isEmpty(searchKeyTran) && isShowAutoKey) {
			// Asks for AUTO_SEARCH_NUM suggestions and keeps the task id for cancelling.
			getHotKeyTaskId = searchController.queryHotKey(AUTO_SEARCH_NUM, searchKeyTran);
		}

	}

	/**
	 * translation SearchKeyStr
	 * 
	 * @param original
	 *            String
	 * @return String
	 */
	private String translation(final String original) {
		// "&" is replaced first, so the "&" inside entities made by the later replacements is not
		// escaped again. Example: a<b & 'c' becomes a&lt;b &amp; &apos;c&apos;.
		return original.replaceAll("&", "&amp;").replaceAll("\"", "&quot;").replaceAll("<", "&lt;")
				.replaceAll(">", "&gt;").replaceAll("'", "&apos;");
	}

	/**
	 * get searchHistory record
	 */
	private void getHistory() {
		historySearchList = new ArrayList<String>();
		String profileId;
		// A guest session uses the first profile in the list; otherwise the current profile is
		// used. addHistory and deleteHistory choose the same way.
		if (session.isGuest()) {

			profileId = session.getProfileList().get(0).getId();
		} else {
			profileId = session.getProfile().getId();
		}
		String history = mSharedPreferenceUtil.getSearchHistory(profileId);
		if (!TextUtils.isEmpty(history)) {

			// History is stored as one comma-separated string and empty segments are skipped:
			// "news,sports," gives news and sports.
			String[] historys = history.split(",");
			for (String key : historys) {
				if (!TextUtils.isEmpty(key)) {
					historySearchList.add(key);
				}

			}
			// The history area is made visible when at least one entry exists.
			if (!historySearchList.isEmpty()) {
				historySearchAdapter.setData(historySearchList);
				historySearchLayout.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * add history
	 */
	private void addHistory() {
		String profileId;
		if (session.isGuest()) {
			profileId = session.getProfileList().get(0).getId();
		} else {
			profileId = session.getProfile().getId();
		}
		// Builds a new string with the current word first, followed by the stored words that
		// differ from it, each ending in a comma.
		String[] historys = mSharedPreferenceUtil.getSearchHistory(profileId).split(",");

		List<String> list;
		String history = "";
		// Only when more than 3 entries were stored is the result cut to 4. Stored a,b,c,d with
		// new word e gives e,a,b,c,; with word c it gives c,a,b,d,. Stored a,b with word e gives
		// e,a,b, with no cut.
		if (historys.length > 3) {
			list = new ArrayList<String>();
			list.add(searchWord + ",");
			for (int i = 0; i < historys.length; i++) {
				if (!searchWord.equals(historys[i])) {
					list.add(historys[i] + ",");
				}
			}
			if (list.size() > 4) {
				list = list.subList(0, 4);
			}
			history = "";
			for (int i = 0; i < list.size(); i++) {
				history += list.get(i);
			}
		} else {
			list = new ArrayList<String>();
			list.add(searchWord + ",");
			// An empty stored string splits into one empty entry, which is kept as an empty
			// segment that getHistory later skips.
			if (historys.length > 0) {
				for (int i = 0; i < historys.length; i++) {

					if (!searchWord.equals(historys[i])) {
						list.add(historys[i] + ",");
					}
				}
			}
			history = "";
			for (int i = 0; i < list.size(); i++) {
				history += list.get(i);
			}
		}
		mSharedPreferenceUtil.saveSearchHistory(profileId, history);
	}

	/**
	 * delete all history
	 */
	private void deleteHistory() {

		String profileId;

		if (session.isGuest()) {
			profileId = session.getProfileList().get(0).getId();
		} else {
			profileId = session.getProfile().getId();
		}
		// Saving an empty string removes all history for the profile, and the history area is
		// hidden.
		mSharedPreferenceUtil.saveSearchHistory(profileId, "");
		historySearchLayout.setVisibility(View.GONE);
	}

	/**
	 * Description: 清除所有网络请求
	 * 
	 */
	private void cancelAllTask() {
		// Cancels the three result queries by their saved task ids.
		searchController.cancelTask(searchLiveTvTaskId);
		searchController.cancelTask(searchProgramTaskId);
		searchController.cancelTask(searchVODTaskId);
	}
	/**
	 * Description: 清除所有输入的内容
	 * 
	 */
	private void clearSearchContent() {
		// setText("") also triggers afterTextChanged, which hides the suggestion list and shows
		// the pre-search views.
		searchTextView.setText("");
		clearTextImageView.setVisibility(View.GONE);
		searchResultLayout.setVisibility(View.GONE);
		layout.setVisibility(View.VISIBLE);
		searchWord = "";
	}

	@Override
	public void onQueryScheduleSuccess(int total, List<Schedule> endSchedules, int dataType, String channelId,
			String date) {
		DebugLog.debug(TAG, "onQueryScheduleSuccess");

	}
	
	@Override
	public void onQueryScheduleException(int errorId, int dataType, String channelId, String date) {
		DebugLog.debug(TAG, "onQueryScheduleException");
	}
	
	@Override
	public void onGetScheduleSuccess(Schedule schedule) {
		
		// Reply to a catch-up item click. The program whose id matches searchProgramId is looked
		// up in the returned schedule; if it has not started yet, a toast is shown and nothing
		// opens.
		if (null != schedule) {
			Program program = null;
			if (!TextUtils.isEmpty(searchProgramId) && schedule.getProgramList() != null) {
				for (Program childProgram : schedule.getProgramList()) {
					if (childProgram.getId().equals(searchProgramId)) {
						program = childProgram;
						break;
					}
				}
				if (null != program) {
					ProgramBoxing boxing = new ProgramBoxing(program);
					if (boxing.isFuture()) {
						ToastUtil.showLongToast(SearchActivity.this, Strings.getInstance().getString(R.string.no_start));
						return;
					}
				}

			}
		}
		// A null schedule opens nothing.
		if (null == schedule) {
			return;
		}
		DebugLog.debug(TAG, "onGetScheduleSuccess");
		DebugLog.error(TAG, "schedule id = " + schedule.getId());
		DebugLog.error(TAG, "program id = " + searchProgramId);
		DebugLog.error(TAG, "schedule = " + schedule);
		if (null == schedule.getProgramList()) {
			DebugLog.error(TAG, "schedule.getProgramList() = " + schedule.getProgramList());
		}
		// Opens the program screen with the schedule as JSON plus the date, the program id saved
		// at click time and a from-search marker.
		Intent intent = new Intent(SearchActivity.this, TVProgramActivity.class);
		intent.putExtra("Schedule", JsonParse.toJsonString(schedule));
		intent.putExtra("ProgramDate", searchDate);
		intent.putExtra("ProgramId", searchProgramId);
		intent.putExtra("isFromSearch", true);
		startActivity(intent);
		DebugLog.info(TAG, "startActivity to TVProgramActivity");
		
	}

	@Override
	public void onGetScheduleDetailSuccess(Schedule schedule) {
		
	}

	@Override
	public void onScheduleException(int errorId) {
		DebugLog.debug(TAG, "");
	}

	private void cancelAutoComplete() {
		// Drops the delayed suggestion message and cancels the suggestion request, but leaves the
		// list as it is.
		mHandler.removeMessages(0);
		searchController.cancelTask(getHotKeyTaskId);
	}

	/**
	 * register the favorite and lock broadcast receiver
	 */
	private void registerReceiver() {
		// Listens for four actions; onDestroy unregisters the receiver.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.huawei.ott.heartbit.favorite.update");
		filter.addAction("com.huawei.ott.heartbit.lock.update");
		filter.addAction("com.huawei.ott.favorite.management");
		filter.addAction("com.huawei.ott.lock.management");
		liveTVReceiver = new LiveTVReceiver();
		registerReceiver(liveTVReceiver, filter);
	}

	/**
	 * unregister the broadcast receiver
	 */
	private void unregisterReceiver() {
		DebugLog.info(TAG, "unregisterReceiver|liveTVReceiver");
		if (liveTVReceiver != null) {
			unregisterReceiver(liveTVReceiver);
		}
	}

	/**
	 * Only the two management actions are passed on to handlerUserActionBroadCast.
	 */
	class LiveTVReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			
			DebugLog.info(TAG, "intent action =  " + intent.getAction());
			String action = intent.getAction();
			DebugLog.info(TAG, "onReceive|action=" + action);

			// heartbeat updates are not handled here
			if ("com.huawei.ott.heartbit.favorite.update".equals(action)) { //收藏心跳
			} else if ("com.huawei.ott.heartbit.lock.update".equals(action)) { //锁定心跳
			} else if ("com.huawei.ott.favorite.management".equals(action)
					|| "com.huawei.ott.lock.management".equals(action)) {
				handlerUserActionBroadCast(action, intent);
			}
		}

	}

	/**
	 * 
	 * 处理加锁、收藏等用户操作的广播
	 * 
	 * @param action
	 *            String
	 * @param intent
	 *            Intent
	 */
	private void handlerUserActionBroadCast(String action, Intent intent) {
		// The utility updates the live TV adapter's own schedule list and reports whether anything
		// changed; the list is redrawn only in that case.
		boolean isChange = false;
		boolean isProgramChange = false;
		switch (action) {
		case "com.huawei.ott.favorite.management":
			isChange = liveTVBroadCastUtil.onFavoriteChange(intent, livetvProgramAdapter.getScheduleList());
			break;
		case "com.huawei.ott.lock.management":
			isChange = liveTVBroadCastUtil.onLockChange(intent, livetvProgramAdapter.getScheduleList());
			break;
		default:
			String message = "Enter default case, case=" + action;
			DebugLog.debug(TAG, message);
			break;
		}
		if (isChange) {
			notifyRefresh(isProgramChange);
		}

	}
	/**
	 * 
	 * notify refresh
	 * 
	 * @param isProgramChange
	 *            boolean
	 */
	public void notifyRefresh(boolean isProgramChange) {
		// Redraws the live TV list so favorite or lock changes show; the argument is not used.
		DebugLog.info(TAG, "notifyRefresh");
		livetvProgramAdapter.notifyDataSetChanged();

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: setContentView before init, which needs the views; setCategory selects
		// tab 0, and then the optional TYPE extra can switch to the live TV or VOD tab.
		DebugLog.info(TAG, "onCreate()");

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_search);
		init();
		registerReceiver();
		getHistory();
		setCategory();
		String type = getIntent().getStringExtra("TYPE");
		if ("livetv".equals(type)) {
			tabName = TAB_NAME_LiveTV;
			showHideBottom(0);
			currentSelect = 0;
			viewPager.setCurrentItem(currentSelect);
		}
		
		if ("vod".equals(type)) {
			tabName = TAB_NAME_VOD;
			showHideBottom(2);
			currentSelect = 2;
			viewPager.setCurrentItem(currentSelect);
		}
		// Loads up to HOT_SEARCH_NUM hot keywords for the pre-search view.
		searchController.getHotKeywords(HOT_SEARCH_NUM);
		searchNoPageLinearLayout.setVisibility(View.VISIBLE);
		// The delay is SEARCH_ASSOCIATED_WORD_DELAY (0) plus 800 ms, so showKeyboard runs 800 ms
		// after creation.
		handler.sendEmptyMessageDelayed(0, SEARCH_ASSOCIATED_WORD_DELAY + 800);

	}

	/**
	 * Message 0 shows the keyboard, message 1 finishes with the close animation, 100 does nothing,
	 * and 101 to 103 clear one loading flag each.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			DebugLog.info(TAG, "handleMessage()");
			if (msg.what == 0) {
				showKeyboard();
			} else if (msg.what == 1) {
				finish();
				overridePendingTransition(0, R.anim.search_activity_close_anim);
			} else if (msg.what == loadingData) {

			} else if (msg.what == changeStateLiveTv) {
				isLoadingLiveTv = false;

			} else if (changeStateVod == msg.what) {
				isLoadingVod = false;
			} else if (changeStateCatchUpTv == msg.what) {
				isLoadingCatchUpTv = false;
			}

		}

	};

	@Override
	protected void onDestroy() { 
		// Unregisters the receiver registered in onCreate before the base class tears down.
		unregisterReceiver();
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		// Back does not call super.onBackPressed; it hides the keyboard and finishes 50 ms later
		// through message 1.
		hideKeyboard();
		handler.sendEmptyMessageDelayed(1, 5 * 10);
	
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long childId) {
		// Only the history grid and the hot-keyword list register this listener in init. A click
		// fills in the term and searches once; nowIsSearch makes repeated clicks return early
		// until the search ends.
		Log.i(TAG, "view = " + parent.getId());
		switch (parent.getId()) {
		case R.id.gridview_history_search:
			if(!nowIsSearch){
				nowIsSearch = true;
				setSearchTextIndex(historySearchList.get(position));
	       }else{
	    	   return;
	    	   
	       }
		
			break;
		case R.id.listview_hot_search:
		if(!nowIsSearch){
			nowIsSearch = true;
			setSearchTextIndex(hotSearchList.get(position));
		}else{
			return;
		}
		
			break;
		default:
			break;
		}

		goToSearch();
	}
	
	private void setLiveTvData( String programtotal, List<Schedule> programList) {
		// Called from firstTimeDealData. The items are already in livetvProgramList, which is what
		// the adapter receives; the list passed in only decides between empty and non-empty and
		// moves the offset.
		DebugLog.error(TAG, "setLiveTvData --->programtotal = " + programtotal + "--->programList = " + programList);
		livetvPullToRefreshListView.checkNoData(false, false);
		if (programList == null || programList.isEmpty()) {
			if (currentSelect == 0) {
				showSearchNum( programtotal, tabName);
			}
		} else {

			livetvProgramNum = programtotal;
			// With total "20" and a first batch of 12 the offset becomes 12, so pull-up stays on;
			// at 20 or more it turns off.
			livetv_program_offset += programList.size();
			int total = Integer.parseInt(livetvProgramNum);
			if (livetv_program_offset >= total) {
				livetvPullToRefreshListView.setPullLoadEnabled(false);
	
			} else {
				livetvPullToRefreshListView.setPullLoadEnabled(true);
	
			}
	
			if (currentSelect == 0) {
				DebugLog.error(TAG, "currentSelect == 0  ----->programtotal = " + programtotal
						+ "--->tabName = " + tabName);
				showSearchNum(programtotal, tabName);
			}
			livetvProgramAdapter.setData(livetvProgramList);
			livetvProgramAdapter.notifyDataSetChanged();

		}
			
	}
	
	/**
	 * True for fresh loads (a new search or VOD pull-down), false for VOD pull-ups; loadVODList
	 * uses it to choose between the no-data view and turning pull-up off, and passes it to
	 * setLoadEnable.
	 */
	private boolean isPullToRefresh;

	/**
	 * Same steps as setLiveTvData for catch-up. The adapter gets the programList field, which
	 * firstTimeDealData passes in here as well.
	 */
	private void setProgramListData(String programtotal, List<SearchProgram> programList) {
		pullToRefreshListView.checkNoData(false, false);
		if (programList == null || programList.isEmpty()) {
			if (currentSelect == 1) {
				showSearchNum(programtotal, tabName);
			}
		} else {
			program_offset += programList.size();
			programNum = programtotal;

			int total = Integer.parseInt(programNum);
			if (program_offset >= total) {
				pullToRefreshListView.setPullLoadEnabled(false);
			} else {
				pullToRefreshListView.setPullLoadEnabled(true);
			}
	
			if (currentSelect == 1) {
				showSearchNum(programtotal, tabName);
			}
			DebugLog.debug(TAG, "setProgramListData->programListLength:"+this.programList.size());
			programAdapter.setData(this.programList);
		}

	}
	
	/**
	 * The VOD total is stored only when items came back; loadVODList then appends them and moves
	 * the VOD offset.
	 */
	private void setVodListData(String vodtotal, List<VOD> vodList) {
		
		movieList.getPullToRefreshGridView().checkNoData(false, false);
		if (vodList == null || vodList.isEmpty()) {
			if (currentSelect == 2) {
				showSearchNum(vodtotal, tabName);
			}
		} else {
			vodNum = vodtotal;
			if (currentSelect == 2) {
				showSearchNum(vodtotal, tabName);
			}
			loadVODList(vodList);
		}
	}
	
	/**
	 * VOD刷新
	 */
	@Override
	public void onRefresh() {//下拉刷新
		// VOD pull-down restarts at offset 0 and turns pull-up back on.
		vod_offset = 0;
		movieList.setPullLoadEnabled(true);
		DebugLog.error("11111", "vod refresh onRefresh    ");
		searchVODTaskId = searchController.searchVod(searchWord, 25, vodCount,vod_offset);
		isPullToRefresh = true;
	}

	@Override
	public void onPull() {//加载更多
		DebugLog.error("11111", "vod loading onPull    ");
		// The pending VOD request is cancelled first, so only one page request is in flight; the
		// next page starts at the current vod_offset.
		searchController.cancelTask(searchVODTaskId);
		searchVODTaskId = searchController.searchVod(searchWord, 25, vodCount,vod_offset);
		isPullToRefresh = false;
	}

	@Override
	public void onClickContent( String vodId) {//回调
		// Fast double taps are ignored; otherwise VodUtil opens the chosen VOD.
		if (DealClickUtil.isFastDoubleClick()) {
			DebugLog.error(TAG, "vod    isFastDoubleClick");
			return;
		}
		VodUtil mVodUtil = new VodUtil(this,vodId);
		mVodUtil.startVodActivity();
	}
	

	/**
	 * load The Vod
	 * 
	 * @param list
	 */
	private void loadVODList(List<VOD> list) {
		// An empty reply on a fresh load shows the VOD no-data view; an empty reply on a pull-up
		// just turns pull-up off.
		if (isPullToRefresh && ( list == null || list.isEmpty() )) {// Pull down, have no data
			showNoDataNum(vodNoDataTextView, programNum, TAB_NAME_VOD);

		} else {
			vodNoDataLinearLayout.setVisibility(View.GONE);
			if (list == null || list.isEmpty()) {
				movieList.setPullLoadEnabled(false);
			} else {
				int total = Integer.parseInt(vodNum);
				// With total "40" and pages of 18 the offset goes 18, 36, then 40, and pull-up
				// turns off after the third page.
				vod_offset += list.size();
				if (vod_offset >= total) {
					movieList.setPullLoadEnabled(false);
				} else {
					movieList.setPullLoadEnabled(true);
				}
				movieList.setLoadEnable(isPullToRefresh);
				movieList.appendData(list);
			}

		}

	}

	private void showSearchNum( String num, String tabName) {
		// The message and which adapter gets refreshed depend on currentSelect; the tabName
		// argument is not read.
		vodNoDataLinearLayout.setVisibility(View.GONE);
		programNoDataLinearLayout.setVisibility(View.GONE);
		livetvProgramNoDataLinearLayout.setVisibility(View.GONE);
		if (currentSelect == 2 && movieList != null && movieList.getVODList() != null && movieList.getVodAdapter() != null) {
			movieList.getVodAdapter().notifyDataSetChanged();
		}
		if (currentSelect == 0&&livetvProgramAdapter!=null) {
			livetvProgramAdapter.notifyDataSetChanged();

		}
		// A non-empty, non-zero count fills the count line, with the first occurrence of the
		// number colored C62. If num is "12" and first appears at index 5, characters 5 and 6 are
		// colored.
		if ((!TextUtils.isEmpty(num)) && !"0".equals(num)) {
			searchNumLinearLayout.setVisibility(View.VISIBLE);
			String message = "";
			if (currentSelect == 1) {
				message = Strings.getInstance().getString(R.string.message_search_results_program, num);

			} else if (currentSelect == 2) {
				message = Strings.getInstance().getString(R.string.message_search_results_vod, num);

			} else if(currentSelect == 0){
				message = Strings.getInstance().getString(R.string.message_search_results_livetv, num);
			}
			SpannableString tips = new SpannableString(message);
			tips.setSpan(new ForegroundColorSpan(Colors.getInstance().getColor(getResources(), R.color.C62)),
					message.indexOf(num), message.indexOf(num) + num.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			searchNumTextView.setText(tips);
		} else {
			// INVISIBLE keeps the count line's space. The selected tab is then emptied and its
			// no-data view shown.
			searchNumLinearLayout.setVisibility(View.INVISIBLE);

			if (currentSelect == 1) {
				DebugLog.debug(TAG, "showSearchNum->programList Length:"+this.programList.size());
				programAdapter.clearData();
				showNoDataNum(programNoDataTextView, vodNum, TAB_NAME_PROGRAM);
			} else if (currentSelect == 2) {
				movieList.setLoadEnable(true);
				movieList.appendData(new ArrayList<VOD>());
				showNoDataNum(vodNoDataTextView, programNum, TAB_NAME_VOD);
				
			}else if(currentSelect == 0){
				livetvProgramAdapter.setData(new ArrayList<Schedule>());
				livetvProgramAdapter.notifyDataSetChanged();
				showNoDataNum(livetvProgramNoDataTextView, vodNum, TAB_NAME_LiveTV);
			}
		}

	}

	private void showNoDataNum(TextViewExt tipTextView, String num, String tabName) {
		// tabName picks the page: its no-data view is shown, pull-up is turned off and the tab's
		// no-results message is set; num is not read.
		Log.i(TAG, "------------showNoDataNum-----------------" + tabName);
		String message = "";
		if (TAB_NAME_PROGRAM.equals(tabName)) {
			programNoDataLinearLayout.setVisibility(View.VISIBLE);
			pullToRefreshListView.setPullLoadEnabled(false);
			message = Strings.getInstance().getString(R.string.message_search_no_program);
	
		} else if (TAB_NAME_LiveTV.equals(tabName)){
			livetvProgramNoDataLinearLayout.setVisibility(View.VISIBLE);
			livetvPullToRefreshListView.setPullLoadEnabled(false);
			message = Strings.getInstance().getString(R.string.message_search_no_livetv);
		}else if(TAB_NAME_VOD.equals(tabName)){
			vodNoDataLinearLayout.setVisibility(View.VISIBLE);
			movieList.getPullToRefreshGridView().setPullLoadEnabled(false);
			message = Strings.getInstance().getString(R.string.message_search_no_vod);
		}
	
		// The count line is hidden whenever a no-data message shows.
		searchNumLinearLayout.setVisibility(View.INVISIBLE);
		SpannableString tips = new SpannableString(message);
		tipTextView.setText(tips);
	}

	/**
	 * 显示键盘
	 */
	private void showKeyboard() {
		// Stores the manager for hideKeyboard and forces the keyboard open for the input.
		mInputMethodManager = (InputMethodManager) searchTextView.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		mInputMethodManager.showSoftInput(searchTextView, InputMethodManager.SHOW_FORCED);
	}

	/**
	 * 隐藏键盘
	 */
	private void hideKeyboard() {
		// Does nothing until showKeyboard has set the manager.
		if (mInputMethodManager != null && mInputMethodManager.isActive()) {
			mInputMethodManager.hideSoftInputFromWindow(searchTextView.getWindowToken(), 0);
		}
	}
	
	@Override
	public void refreshData() {
		super.refreshData();
	}

	/**
	 * Number of suggestions and hot keywords asked for per request.
	 */
	private static final int AUTO_SEARCH_NUM = 8;
	private static final int HOT_SEARCH_NUM = 8;
	/**
	 * Added to the fixed 800 ms before the keyboard is shown in onCreate.
	 */
	private static final int SEARCH_ASSOCIATED_WORD_DELAY = 0;
	/**
	 * Live TV results, appended by callbacks and cleared by goToSearch.
	 */
	private List<Schedule> livetvProgramList = new ArrayList<>();
	private LinearLayoutExt livetvProgramNoDataLinearLayout;
	private TextViewExt livetvProgramNoDataTextView;
	private TVScheduleAdapter livetvProgramAdapter;// 当前节目适配器
	// 滑动列表
	private PullToRefreshListView livetvPullToRefreshListView;

	
	/**
	 * The Listener of viewPage
	 * 
	 */
	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			DebugLog.debug(TAG, "onPageScrolled(),position:" + position);
		}

		@Override
		public void onPageSelected(int position) {
			// Repeats the category click updates for swipes and for setCurrentItem, keeping
			// headers, currentSelect, tabName and the count line in step.
			DebugLog.debug(TAG, "onPageSelected(),position:" + position);
			showHideBottom(position);
			currentSelect = position;
			String num = "0";
			if (position == 0) {
				tabName = TAB_NAME_LiveTV;
				num = livetvProgramNum;
			} else if (position == 1) {
				tabName = TAB_NAME_PROGRAM;
				num = programNum;
			} else if (position == 2) {
				tabName = TAB_NAME_VOD;
				num = vodNum;
			}
			DebugLog.error(TAG, "onPageSelected position = " + position);
			DebugLog.error(TAG, "onPageSelected num = " + num);
			DebugLog.error(TAG, "onPageSelected tabName = " + tabName);
			showSearchNum( num, tabName);

		}

		@Override
		public void onPageScrollStateChanged(int state) {
			DebugLog.debug(TAG, "onPageScrollStateChanged(),state:" + state);
		}
	};

	private PagerAdapter mPagerAdapter = new PagerAdapter() {

		@Override
		public int getCount() {
			// Serves the pre-inflated pages in views. instantiateItem adds the stored page and
			// destroyItem removes it, so pages are reused, not inflated again.
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position));
			return views.get(position);
		}

	};
	/**
	 * Catch-up paging. initProgramPage turns pull-down off, so mainly pull-up fires, asking for
	 * the page at program_offset; pull-down would restart at 0.
	 */
	private PullToRefreshBase.OnRefreshListener programOnRefreshListener = new PullToRefreshBase.OnRefreshListener() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			program_offset = 0;
			DebugLog.info(TAG, "onPullDownToRefresh_program");
			searchProgramTaskId = searchController.searchCatchUpTV(searchWord, 25, programCount, program_offset);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			DebugLog.info(TAG, "onPullUpToRefresh_program->program_offset:" + program_offset);
			searchProgramTaskId = searchController.searchCatchUpTV(searchWord, 25, programCount, program_offset);
		}
	};

	/**
	 * Live TV paging, the same as catch-up but with livetv_program_offset.
	 */
	private PullToRefreshBase.OnRefreshListener livetvProgramOnRefreshListener = new PullToRefreshBase.OnRefreshListener() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			DebugLog.error(TAG, "livetvProgramOnRefreshListener    下拉刷新。。。。");
			livetv_program_offset = 0;
			searchLiveTvTaskId = searchController.searchLiveTv(searchWord, 25, livetvProgramCount, livetv_program_offset);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			DebugLog.error(TAG, "livetvProgramOnRefreshListener    上拉加载。。。。");
			searchLiveTvTaskId = searchController.searchLiveTv(searchWord, 25, livetvProgramCount, livetv_program_offset);
		}
	};

	/**
	 * The VOD grid allows pull-up but not pull-down, and reports refresh, load-more and item
	 * clicks to this activity. The page is added last, as tab 2.
	 */
	private void initVODPage(View vodPage) {

		movieList = (MovieList) vodPage.findViewById(R.id.vod_gridview);

		vodNoDataLinearLayout = (LinearLayoutExt) vodPage.findViewById(R.id.include_no_data);

		vodNoDataTextView = (TextViewExt) vodPage.findViewById(R.id.mytv_text_no_data);

		movieList.setPullLoadEnabled(true);
		movieList.setPullRefreshEnabled(false);
		movieList.setCallback(this);
		views.add(vodPage);

	}

	/**
	 * Catch-up list: pull-up only. An item click saves the channel, the yyyyMMdd date of its start
	 * time and the program id, then asks for that channel's schedule; onGetScheduleSuccess reads
	 * the saved values.
	 */
	private void initProgramPage(View programPage) {
		pullToRefreshListView = (PullToRefreshListView) programPage.findViewById(R.id.program_list);
		programNoDataLinearLayout = (LinearLayoutExt) programPage.findViewById(R.id.include_no_data);
		programNoDataTextView = (TextViewExt) programPage.findViewById(R.id.mytv_text_no_data);
		pullToRefreshListView.setPullLoadEnabled(true);
		pullToRefreshListView.setPullRefreshEnabled(false);
		pullToRefreshListView.setOnRefreshListener(programOnRefreshListener);
		ListView programListView = pullToRefreshListView.getRefreshableView();
		
		programListView.setVerticalScrollBarEnabled(false);
		programAdapter = new ProgramListAdapter(this);
		programListView.setAdapter(programAdapter);
		programListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
				// The size check keeps a click on a row beyond the current results, such as after
				// the list has been replaced, from indexing out of range.
				if (!DealClickUtil.isFastDoubleClick() && (programList.size() > index)) {
					searchChannelId = programList.get(index).getChannelId();
					searchDate = DateCalendarUtils.formatDate(Long.parseLong(programList.get(index).getStartTime()), "yyyyMMdd");
					searchProgramId = programList.get(index).getId();
					DebugLog.error(TAG, "onItemClick searchChannelId = " + searchChannelId);
					DebugLog.error(TAG, "onItemClick searchProgramId = " + searchProgramId);
					DebugLog.error(TAG, "onItemClick searchDate = " + searchDate);
					scheduleController.getSchedule(searchChannelId, DateCalendarUtils.formatDate(Long.parseLong(programList.get(index).getStartTime()), "yyyyMMdd"));
				} else {
					DebugLog.error(TAG, " program    isFastDoubleClick && index out of bound");
				}
			}
		});
		views.add(programPage);
	}
	/**
	 * Saved at catch-up click time and read when the schedule reply arrives.
	 */
	private String searchChannelId;
	private String searchDate;
	private String searchProgramId;
	
	/**
	 * Live TV list: pull-up only. It is added first to views, as tab 0, and its adapter's schedule
	 * list is what favorite and lock broadcasts update.
	 */
	private void initLiveTvPage(View livetvPage) {
		livetvPullToRefreshListView = (PullToRefreshListView) livetvPage.findViewById(R.id.livetv_list);
		livetvProgramNoDataLinearLayout = (LinearLayoutExt) livetvPage.findViewById(R.id.livetv_include_no_data);
		livetvProgramNoDataTextView = (TextViewExt) livetvPage.findViewById(R.id.mytv_text_no_data);
		livetvPullToRefreshListView.setPullLoadEnabled(true);
		livetvPullToRefreshListView.setPullRefreshEnabled(false);
		livetvPullToRefreshListView.setOnRefreshListener(livetvProgramOnRefreshListener);
		ListView livetvProgramListView = livetvPullToRefreshListView.getRefreshableView();
		
		livetvProgramListView.setVerticalScrollBarEnabled(false);
		livetvProgramAdapter = new TVScheduleAdapter(this, true);
		livetvProgramListView.setAdapter(livetvProgramAdapter);
		livetvProgramListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
				if (DealClickUtil.isFastDoubleClick()) {
					DebugLog.error(TAG, " livetv    isFastDoubleClick");
					return;
				}
				// A click on the row at position equal to the adapter count, past the last
				// schedule, opens nothing; any other row opens the program screen with that
				// schedule as JSON.
				if (livetvProgramAdapter.getCount() != index) {
					Schedule schedule = livetvProgramAdapter.getItem(index);
					Intent intent = new Intent(SearchActivity.this, TVProgramActivity.class);
					intent.putExtra("Schedule", JsonParse.toJsonString(schedule));
					startActivity(intent);				
					DebugLog.info(TAG, "Start program list activity");
				}
			}
		});
		views.add(livetvPage);
	}
}
