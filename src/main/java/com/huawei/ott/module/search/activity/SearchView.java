/*
 * A search panel widget that inflates one of two layouts and wires an auto-complete text field, a
 * hot keyword list, a history grid and a suggestion list. Typing posts a delayed handler message
 * that asks SearchController for suggestion words, and the controller reports results back through
 * the SearchCallbackInterface methods, which fill the adapters. Submitting a word saves it to a
 * per-profile history string in shared preferences. The word is then handed either to the
 * SearchListener or, when none is set, to a newly started PadSearchActivity. The isAutoKey flag is
 * shared by the focus, click and text-watcher paths, so a programmatic text change can skip one
 * suggestion query.
 */
package com.huawei.ott.module.search.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.AutoCompleteTextViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.module.search.adapter.HistorySearchAdapter;
import com.huawei.ott.module.search.adapter.HotSearchAdapter;
import com.huawei.ott.module.search.adapter.SearchAutoCompleteAdapter;
import com.huawei.ott.module.search.constant.SearchListener;
import com.huawei.ott.module.search.control.SearchCallbackInterface;
import com.huawei.ott.module.search.control.SearchController;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;
import com.huawei.ott.sdk.ottutil.android.ViewHandler;
import com.huawei.ott.vpe.cache.SharedPreferenceUtil;
import com.huawei.ott.vpe.http.Session;
import com.huawei.ott.vpe.http.SessionService;
import com.huawei.ott.vpe.vpenode.Profile;
import com.huawei.ott.vpe.vpenode.Schedule;
import com.huawei.ott.vpe.vpenode.SearchProgram;
import com.huawei.ott.vpe.vpenode.VOD;

import java.util.ArrayList;
import java.util.List;

/**
 * The view is its own click, item click, text-change and controller listener; of the controller
 * callbacks, only the hot keyword and suggestion results have bodies here.
 */
public class SearchView extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener,
        TextWatcher, SearchCallbackInterface {

    private static final String TAG = "SearchView";

    /**
     * Intent extra key set in goToSearch, with the value "VOD" or "Live TV".
     */
    public static final String TYPE = "type";

    /**
     * Handler message code for the suggestion query; its value must stay equal to the literal 0
     * used by sendEmptyMessageDelayed and removeMessages, or queued queries would neither run nor
     * be cancelled.
     */
    private static final int SEARCH_ASSOCIATED_WORD_DELAY = 0;
    /** hot list take number */
    private static final int HOT_SEARCH_NUM = 8;

    /**
     * Number of suggestion words asked for in each query.
     */
    private static final int AUTO_SEARCH_NUM = 8;
    private Context context;

    private View searchView;

    /**
     * Taken from the first attribute of search_view_attrs, defaulting to true, and used only to
     * pick which layout initView inflates.
     */
    private boolean is_another = true;

    public SearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.search_view_attrs);
        is_another = mTypedArray.getBoolean(0, true);
        this.context = context;
        initView(is_another);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.search_view_attrs);
        is_another = mTypedArray.getBoolean(0, true);
        this.context = context;
        initView(is_another);
    }

    /**
     * These three flags choose the TYPE extra in goToSearch; when several are true, the later
     * check wins, so isFirstShowVod overrides isFristShowLiveTv, which overrides fromPadRecommend.
     */
    private boolean isFristShowLiveTv;
    private boolean fromPadRecommend;
    private boolean isFirstShowVod;

    public void setIsFristShowLiveTv(boolean isFristShowLiveTv) {
        this.isFristShowLiveTv = isFristShowLiveTv;
    }

    public void setFromPadRecommend(boolean fromPadRecommend) {
        this.fromPadRecommend = fromPadRecommend;
    }

    public void setIsFirstShowVod(boolean isFirstShowVod) {
        this.isFirstShowVod = isFirstShowVod;
    }

    private AutoCompleteTextViewExt searchTextView;

    private LinearLayout clearTextImageView;

    private TextView clearHistoryImage;

    private HotSearchAdapter hotSearchAdapter;

    private HistorySearchAdapter historySearchAdapter;

    private SearchAutoCompleteAdapter autoCompleteAdapter;

    private ListView autokeyListview;

    private ListView hotSearchListView;

    private GridView historySearchGridView;

    private SearchController searchController;

    private InputMethodManager mInputMethodManager;

    private RelativeLayout layout;

    private List<String> hotSearchList;

    private List<String> historySearchList;

    private List<String> autoKeyWords;

    private String searchWord;

    private RelativeLayout autokeyListLayout;

    private RelativeLayout searchHistoryTitle;

    private Session session;

    private SharedPreferenceUtil mSharedPreferenceUtil;

    /** 搜索页时使用       如果默认取到焦点就显示界面则不执行联想词 */
    private boolean isAutoKey;

    /**
     * Latest field text, trimmed at the end of afterTextChanged; searchAutokeyWords sends it and
     * showAutoKeyWord treats "" as no input.
     */
    private String searchKeyStr = "";

    /** time of the last accepted click */
    private long lastClickTime = 0;

    /**
     * Window in milliseconds within which a second tap on a history or hot item is ignored.
     */
    private long FAST_CLICK_INTERVAL = 1000;

    private SearchListener searchListener;

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    /**
     * Id of the last suggestion query, kept so cancelAutoComplete and hideAutokeyListLayout can
     * cancel it; the hot keyword request in init is not tracked here.
     */
    private int getHotKeyTaskId;

    /**
     * Order matters: views are located first because init binds adapters to them, initListener
     * then needs the adapter made in init, and getHistory needs the session and preference helper
     * that init fetches.
     */
    private void initView(boolean is_another) {
        if (is_another) {
            searchView = LayoutInflater.from(context).inflate(R.layout.search_view_layout_another, this, true);
        } else {
            searchView = LayoutInflater.from(context).inflate(R.layout.search_view_layout, this, true);
        }

        searchTextView = (AutoCompleteTextViewExt) searchView.findViewById(R.id.et_search_input);
        clearTextImageView = (LinearLayout) searchView.findViewById(R.id.clear);

        clearHistoryImage = (TextView) searchView.findViewById(R.id.clear_history_img);

        // autokey word
        autokeyListview = (ListView) searchView.findViewById(R.id.autokey_listview);
        autokeyListLayout = (RelativeLayout) searchView.findViewById(R.id.autokey_listview_layout);
        // hot list
        hotSearchListView = (ListView) searchView.findViewById(R.id.listview_hot_search);
        // List divider is drawn in colour C57 at 0.5 dp.
        hotSearchListView.setDivider(Drawables.getInstance().getDrawableColor(getResources(), R.color.C57));
        hotSearchListView.setDividerHeight(DensityUtil.dip2px(context, 0.5f));
        // history list
        historySearchGridView = (GridView) searchView.findViewById(R.id.gridview_history_search);

        layout = (RelativeLayout) searchView.findViewById(R.id.layout);
        searchHistoryTitle = (RelativeLayout) searchView.findViewById(R.id.search_history_title);
        // The backgrounds are cast to GradientDrawable, so both layouts must use shape drawables;
        // each gets a 0.5 dp C57 stroke and a C50 fill.
        GradientDrawable gradientDrawable = (GradientDrawable) layout.getBackground();
        gradientDrawable.setStroke(DensityUtil.dip2px(context, 0.5f),
                Colors.getInstance().getColor(context.getResources(), R.color.C57));
        gradientDrawable.setColor(Colors.getInstance().getColor(context.getResources(), R.color.C50));

        GradientDrawable gradientDrawableAutokey = (GradientDrawable) autokeyListLayout.getBackground();
        gradientDrawableAutokey.setStroke(DensityUtil.dip2px(context, 0.5f),
                Colors.getInstance().getColor(context.getResources(), R.color.C57));
        gradientDrawableAutokey.setColor(Colors.getInstance().getColor(context.getResources(), R.color.C50));

        init();
        initListener();
        getHistory();
    }

    private void init() {
        searchController = new SearchController(context, this);
        // Hot keywords are requested as soon as the view is built; the answer arrives in
        // onGetHotKeywordsSuccess.
        searchController.getHotKeywords(HOT_SEARCH_NUM);
        autoCompleteAdapter = new SearchAutoCompleteAdapter(context, searchTextView);
        autokeyListview.setAdapter(autoCompleteAdapter);
        hotSearchAdapter = new HotSearchAdapter(context);
        hotSearchListView.setAdapter(hotSearchAdapter);
        historySearchAdapter = new HistorySearchAdapter(context);
        historySearchGridView.setAdapter(historySearchAdapter);
        // Session and preference helper are fetched once here and later used by getHistory,
        // addHistory and deleteHistory to find the profile id.
        session = SessionService.getInstance().getSession();
        mSharedPreferenceUtil = SharedPreferenceUtil.getInstance();
        layout.setOnClickListener(this);
    }

    private void initListener() {
        searchTextView.setOnClickListener(this);
        clearTextImageView.setOnClickListener(this);
        historySearchGridView.setOnItemClickListener(this);
        hotSearchListView.setOnItemClickListener(this);
        searchTextView.addTextChangedListener(this);
        searchTextView.setOnEditorActionListener(editorActionListener);
        clearHistoryImage.setOnClickListener(this);
        autoCompleteAdapter.setItemClickListener(itemClickListener);
        searchTextView.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // isAutoKey is cleared before setSearchTextIndex rewrites the text, so the
                // resulting afterTextChanged only re-arms the flag and no suggestion query is
                // started just because the field gained focus.
                if (hasFocus) {
                    if (!TextUtils.isEmpty(searchTextView.getText().toString())) {
                        clearTextImageView.setVisibility(View.VISIBLE);
                    }
                    isAutoKey = false;
                    showKeyboard();
                    showSearchLayout();
                    setSearchTextIndex(searchTextView.getText().toString());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the area with this id only hides the soft keyboard.
            case R.id.relativelayout_search_activity:
                hideKeyboard();
                break;
            case R.id.clear:
                clearSearchContent();
                break;
            // Same steps as gaining focus: the rewrite of the field's own text is kept from
            // starting a suggestion query.
            case R.id.et_search_input:
                searchTextView.requestFocus();
                isAutoKey = false;
                showSearchLayout();
                setSearchTextIndex(searchTextView.getText().toString());
                break;
            case R.id.clear_history_img:
                deleteHistory();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both branches debounce and copy the tapped word into the field; since isAutoKey stays
        // set, that text change posts a query message, which goToSearch then removes through
        // cancelAutoComplete. Taps from any other list fall through and submit the current text.
        switch (parent.getId()) {
            case R.id.gridview_history_search:
                if (isFastDoubleClick()) {
                    return;
                }
                setSearchTextIndex(historySearchList.get(position));
                break;
            case R.id.listview_hot_search:
                if (isFastDoubleClick()) {
                    return;
                }
                setSearchTextIndex(hotSearchList.get(position));
                break;
            default:
                break;
        }
        goToSearch();
    }

    /**
     * Returns true when the previous accepted tap was less than FAST_CLICK_INTERVAL ago, and only
     * accepted taps move lastClickTime. Taps at 0, 600 and 1200 ms: 600 is rejected (gap 600),
     * 1200 is accepted (gap 1200). A zero or negative gap is accepted.
     */
    private boolean isFastDoubleClick() {
        boolean flag = false;
        long curTime = System.currentTimeMillis();
        long timeSpace = curTime - lastClickTime;
        if (0 < timeSpace && timeSpace < FAST_CLICK_INTERVAL) {
            flag = true;
        } else {
            lastClickTime = curTime;
        }
        return flag;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Empty text cancels queries, hides suggestions, shows the main layout and hides the clear
     * button. Non-empty text shows the clear button, and only text that is not all whitespace
     * posts a query 300 ms later.
     */
    @Override
    public void afterTextChanged(Editable s) {
        searchKeyStr = searchTextView.getText().toString();
        DebugLog.info(TAG, "afterTextChanged---->searchKeyStr=" + searchKeyStr);
        // The first change after isAutoKey is cleared is swallowed and the flag is re-armed, so
        // later typing queries again.
        if (!isAutoKey) {
            isAutoKey = true;
            return;
        }

        if (searchKeyStr.length() <= 0) {
            cancelAutoComplete();
            autokeyListLayout.setVisibility(View.GONE);

            layout.setVisibility(View.VISIBLE);

            clearTextImageView.setVisibility(View.GONE);
        } else {
            clearTextImageView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(searchKeyStr.trim())) {
                // Message code 0 reaches mHandler, which calls searchAutokeyWords; by then
                // searchKeyStr holds the trimmed text set below.
                mHandler.sendEmptyMessageDelayed(0, 300);
            }
        }
        searchKeyStr = searchKeyStr.trim();
    }

    /**
     * Any editor action submits the current text, and returning true consumes the event.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            goToSearch();
            return true;
        }
    };

    /**
     * position indexes autoKeyWords, the same list given to the adapter; isAutoKey is cleared
     * first so filling the field does not start another query before the search.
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
     * The caret goes to the end of text up to 24 characters and to index 25 otherwise: "news" puts
     * it at 4, a 30-character word at 25.
     */
    private void setSearchTextIndex(String search) {
        searchTextView.setText(search);
        if (search.length() < 25) {
            searchTextView.setSelection(search.length());
        } else {
            searchTextView.setSelection(25);
        }
    }

    @Override
    public void onSearchLiveTVSuccess(String livetvCount, List<Schedule> livetvList) {

    }

    @Override
    public void onSearchCatchUpTVSuccess(String total, List<SearchProgram> programList) {

    }

    @Override
    public void onSearchVODSuccess(String total, List<VOD> vod) {

    }

    /**
     * Removes queued query messages and asks the controller to cancel the last query, so no
     * suggestion request is left pending.
     */
    private void cancelAutoComplete() {
        mHandler.removeMessages(0);
        searchController.cancelTask(getHotKeyTaskId);
    }

    /**
     * Suggestions are cancelled and hidden before anything else. An empty or whitespace-only word
     * just clears the field, and a real word is stored in history before it is dispatched.
     */
    private void goToSearch() {
        cancelAutoComplete();

        autokeyListLayout.setVisibility(View.GONE);

        layout.setVisibility(View.VISIBLE);

        autokeyListLayout.setVisibility(View.GONE);

        searchWord = searchTextView.getText().toString().trim();
        if (!TextUtils.isEmpty(searchWord)) {
            addHistory();
            if (searchListener == null) {
                Intent intent = new Intent(context, PadSearchActivity.class);
                // From the recommendation screen, a broadcast is also sent and the type defaults
                // to VOD.
                if (fromPadRecommend) {
                    Intent mIntent = new Intent();
                    mIntent.setAction("PadRecommendedFragment.deal.horizontalbar");
                    context.sendBroadcast(mIntent);
                    intent.putExtra(TYPE, "VOD");
                }
                if (isFristShowLiveTv) {
                    intent.putExtra(TYPE, "Live TV");
                }
                if (isFirstShowVod) {
                    intent.putExtra(TYPE, "VOD");
                }
                intent.putExtra("SEARCH_WORD", searchWord);
                context.startActivity(intent);
                hideKeyboard();
                // After starting the activity, the whole panel is hidden and the field emptied.
                searchView.setVisibility(View.GONE);
                clearSearchContent();
            } else {
                // Focus is dropped before the listener handles the word, so a late suggestion
                // result is not shown, since showAutoKeyWord requires focus.
                searchTextView.clearFocus();
                searchListener.gotoSearch(searchWord);
            }
        } else {
            clearSearchContent();
        }
    }

    /**
     * The trimmed text is entity-escaped before the query; the returned task id replaces the
     * previous one.
     */
    private void searchAutokeyWords() {
        String searchKeyTran = translation(searchKeyStr);
        if (!TextUtils.isEmpty(searchKeyTran)) {
            getHotKeyTaskId = searchController.queryHotKey(AUTO_SEARCH_NUM, searchKeyTran);
        }
    }

    /**
     * None of the five characters is a regex metacharacter and the replacements contain no $ or \,
     * so each replaceAll acts as a literal replace.
     */
    private String translation(String original) {
        // The & is replaced first so the & inside the later entities is not escaped again. For
        // example, "a<b&c" becomes "a&lt;b&amp;c".
        return original.replaceAll("&", "&amp;").replaceAll("\"", "&quot;").replaceAll("<", "&lt;")
                .replaceAll(">", "&gt;").replaceAll("'", "&apos;");
    }

    @Override
    public void onSearchContentProgramSuccess(String total, List<SearchProgram> programList) {
    }

    @Override
    public void onSearchContentLiveTVSuccess(String total, List<SearchProgram> liveTVList) {

    }

    @Override
    public void onSearchContentVODSuccess(String total, List<VOD> vod) {

    }

    @Override
    public void onCombineSearchSuccess(String vodtotal, String programtotal, List<VOD> vodList,
            List<SearchProgram> programList) {

    }

    @Override
    public void onSearchSuccess(String livetvCount, String catchUpTvCount, String vodCount, List<Schedule> livetvList,
            List<SearchProgram> catchUpTvList, List<VOD> vodList) {

    }

    @Override
    public void onException(String msg, int errorId) {

    }

    /**
     * Only SEARCH_ASSOCIATED_WORD_DELAY is handled; any other code is ignored.
     */
    private ViewHandler mHandler = new ViewHandler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SEARCH_ASSOCIATED_WORD_DELAY:
                    searchAutokeyWords();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The list is stored as given, and hot item taps index into it by position; the adapter is
     * only updated when the list is non-null.
     */
    @Override
    public void onGetHotKeywordsSuccess(int countTotal, List<String> keyList) {
        DebugLog.info(TAG, "onGetHotKeywordsSuccess--->");
        hotSearchList = keyList;
        if (hotSearchList != null) {
            DebugLog.info(TAG, "--hotSearchList no null->");
            hotSearchAdapter.setData(hotSearchList);
        }
    }

    /**
     * One autoKeyWords instance is reused: it is cleared and refilled, so the list the adapter
     * holds and the one item taps index stay the same. A null result is treated as empty.
     */
    @Override
    public void onQueryHotKeySuccess(List<String> list) {
        DebugLog.info(TAG, "onQueryHotKeySuccess--->");
        if (null == autoKeyWords) {
            autoKeyWords = new ArrayList<String>(0);
        } else {
            autoKeyWords.clear();
        }
        if (null == list) {
            list = new ArrayList<String>();
        }
        DebugLog.info(TAG, "onQueryHotKeySuccess--->list.size()=" + list.size());
        autoKeyWords.addAll(list);
        showAutoKeyWord();
    }

    private void showAutoKeyWord() {
        DebugLog.info(TAG, "showAutoKeyWord--->searchTextView.getText()=" + searchTextView.getText() + " searchKeyStr="
                + searchKeyStr + " autoKeyWords.isEmpty()=" + autoKeyWords.isEmpty() + " searchTextView.isFocused()="
                + searchTextView.isFocused());
        // Results are shown only while the field is focused and searchKeyStr is non-empty, so a
        // result arriving after the field was cleared or left hides the list; when the list
        // appears, the main layout is hidden in its place.
        if (null != searchTextView.getText() && !"".equals(searchKeyStr) && searchTextView.isFocused()) {
            autoCompleteAdapter.setAutoText(autoKeyWords);
            if (autokeyListLayout.getVisibility() == View.GONE) {
                autokeyListLayout.setVisibility(View.VISIBLE);
                layout.setVisibility(View.GONE);
            }
        } else {
            autokeyListLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A new list is built and bound each time. A guest uses the first profile in the session's
     * list; otherwise the current profile is used. History is one comma-separated string whose
     * empty parts are skipped: "a,,b" gives [a, b]. The history title is shown only when at least
     * one entry remains.
     */
    private void getHistory() {
        historySearchList = new ArrayList<String>();
        historySearchAdapter.setData(historySearchList);
        String profileId;
        if (session.isGuest()) {
            profileId = ((Profile) session.getProfileList().get(0)).getId();
        } else {
            profileId = session.getProfile().getId();
        }

        String history = mSharedPreferenceUtil.getSearchHistory(profileId);
        if (TextUtils.isEmpty(history)) {
            searchHistoryTitle.setVisibility(View.GONE);
        } else {
            String[] historys = history.split(",");
            for (String key : historys) {
                if (!TextUtils.isEmpty(key)) {
                    historySearchList.add(key);
                }
            }
            if (!historySearchList.isEmpty()) {
                searchHistoryTitle.setVisibility(View.VISIBLE);
                historySearchAdapter.setData(historySearchList);
            } else {
                searchHistoryTitle.setVisibility(View.GONE);
            }
        }
    }

    private void addHistory() {
        String profileId;
        if (session.isGuest()) {
            profileId = ((Profile) session.getProfileList().get(0)).getId();
        } else {
            profileId = session.getProfile().getId();
        }

        String history = mSharedPreferenceUtil.getSearchHistory(profileId);

        // The stored string is searched for the word. Empty history splits to [""], which never
        // equals a non-empty word, so that case goes to the add branch. A word containing a comma
        // is later read back as several entries.
        boolean isAddWord = true;
        int position = 0;
        String[] historys = history.split(",");
        for (int i = 0; i < historys.length; i++) {
            if (historys[i].equals(searchWord)) {
                isAddWord = false;
                position = i;
                break;
            }
        }
        if (isAddWord) {
            if (TextUtils.isEmpty(history)) {
                history = searchWord;
            } else {
                // keep at most four entries: drop the oldest one when full
                if (historys.length > 3) {
                    // The newest word goes first and the fourth entry plus its comma is cut from
                    // the end: with "d,c,b,a", adding "e" removes 2 of 7 characters, giving
                    // "e,d,c,b".
                    history = searchWord + "," + history.substring(0, history.length() - (historys[3].length() + 1));
                } else {
                    history = searchWord + "," + history;
                }
            }
        } else {
            // move the existing word to the front
            StringBuffer stringBuffer = new StringBuffer(historys[position]);
            for (int i = 0; i < historys.length; i++) {
                if (position != i) {
                    stringBuffer.append(",").append(historys[i]);
                }
            }
            history = stringBuffer.toString();
        }
        mSharedPreferenceUtil.saveSearchHistory(profileId, history);
        // Reloading refreshes the grid and the title's visibility from the string just saved.
        getHistory();
    }

    /**
     * Stores an empty string for the profile, then clears the in-memory list and hides the title
     * to match.
     */
    private void deleteHistory() {
        String profileId;
        if (session.isGuest()) {
            profileId = ((Profile) session.getProfileList().get(0)).getId();
        } else {
            profileId = session.getProfile().getId();
        }
        mSharedPreferenceUtil.saveSearchHistory(profileId, "");
        historySearchList.clear();
        historySearchAdapter.setData(historySearchList);
        searchHistoryTitle.setVisibility(View.GONE);
    }

    /**
     * setText("") runs afterTextChanged; if isAutoKey is set, that path also cancels queries and
     * hides suggestions, otherwise it only re-arms the flag.
     */
    private void clearSearchContent() {
        searchTextView.setText("");
        clearTextImageView.setVisibility(View.GONE);
        layout.setVisibility(View.VISIBLE);
        searchWord = "";
    }

    /**
     * The manager is kept in a field; hideKeyboard does nothing until this has run once.
     */
    private void showKeyboard() {
        mInputMethodManager = (InputMethodManager) searchTextView.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        mInputMethodManager.showSoftInput(searchTextView, InputMethodManager.SHOW_FORCED);
    }

    private void hideKeyboard() {
        if (mInputMethodManager != null && mInputMethodManager.isActive()) {
            mInputMethodManager.hideSoftInputFromWindow(searchTextView.getWindowToken(), 0);
        }
    }

    /**
     * Makes the panel visible again, focuses the field, reloads history and raises the keyboard.
     */
    public void showSearchView() {
        searchView.setVisibility(VISIBLE);
        searchTextView.requestFocus();
        getHistory();
        showKeyboard();
    }

    /**
     * Hides the keyboard and empties the field, leaving the panel visible.
     */
    public void hideSearchView() {
        hideKeyboard();
        clearSearchContent();
    }

    public void hideSearchLayout() {
        layout.setVisibility(View.GONE);
        hideKeyboard();
    }

    /**
     * Same cancellation as cancelAutoComplete, then hides the suggestion list.
     */
    public void hideAutokeyListLayout() {
        mHandler.removeMessages(0);
        searchController.cancelTask(getHotKeyTaskId);
        autokeyListLayout.setVisibility(View.GONE);
    }

    /**
     * Acts only when the main layout is hidden: it shows it, hides and empties the suggestions,
     * and tells the listener to show history.
     */
    public void showSearchLayout() {
        if (layout.getVisibility() == View.GONE) {
            layout.setVisibility(View.VISIBLE);
            autokeyListLayout.setVisibility(View.GONE);
            if (autoKeyWords != null) {
                autoKeyWords.clear();
            }
            autoCompleteAdapter.setAutoText(autoKeyWords);
            if (this.searchListener != null) {
                searchListener.showHistory();
            }
        }
    }

    /**
     * set search text
     */
    public void setSearchText(String text) {
        // Unlike setSearchTextIndex, this leaves the caret alone and does not touch isAutoKey, so
        // whether a suggestion query follows depends on the flag's current value.
        searchTextView.setText(text);
    }

}
