/*
 * Shows either the user's watch history or favorites in a pull-to-refresh list, a swipe list on
 * phones and a grid on pads, and lets the user open, delete or clear the items. The kind is read
 * from the serialized "type" argument. onCreateView only inflates the layout; setUserVisibleHint
 * builds the controller and views and sends the first query once the page is visible. Query
 * results arrive through the controller callbacks, which refill the backing list that the adapter
 * shares, notify the adapter, and clear updateFlag so the next show does not re-query. Deletion
 * uses the list view's checked positions both to build the request and, in the success callback,
 * to pick the rows to remove, so the selection must stay unchanged while a request is pending.
 */
package com.huawei.ott.module.mytv.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.dialog.BlockedProgressDialog;
import com.huawei.ott.gadget.dialog.DialogUtil;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshBase;
import com.huawei.ott.gadget.slidelistview.BaseSwipeListViewListener;
import com.huawei.ott.gadget.slidelistview.SwipeListView;
import com.huawei.ott.gadget.toast.ToastUtil;
import com.huawei.ott.module.base.BaseFragment;
import com.huawei.ott.module.base.control.BaseController;
import com.huawei.ott.module.common.control.FavoriteCallbackInterface;
import com.huawei.ott.module.common.control.FavoriteController;
import com.huawei.ott.module.mytv.adapter.FavoriteAdapter;
import com.huawei.ott.module.mytv.adapter.HistoryAdapter;
import com.huawei.ott.module.mytv.adapter.MyTVBaseAdapter;
import com.huawei.ott.module.mytv.control.HistoryCallbackInterface;
import com.huawei.ott.module.mytv.control.HistoryController;
import com.huawei.ott.module.mytv.gadget.PadMyTVDataTabBar;
import com.huawei.ott.module.mytv.gadget.PadMyTVDataTabBarListener;
import com.huawei.ott.module.player.activity.PlayActivity;
import com.huawei.ott.module.vod.activity.PadVODDetailActivity;
import com.huawei.ott.module.vod.activity.VODDetailActivity;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.vpenode.Favorite;
import com.huawei.ott.vpe.vpenode.History;

import java.util.ArrayList;
import java.util.List;

/**
 * Support two types of fragment,which are FavoriteFragment and HistoryFragment.<br>
 * Also support two modes: phone mode and pad mode.And some public method will be used in MyTVGoFragment.
 * 
 */
public class CommonFragment extends BaseFragment implements HistoryCallbackInterface, FavoriteCallbackInterface,
        AdapterView.OnItemClickListener, View.OnClickListener, PadMyTVDataTabBarListener,
        PullToRefreshBase.OnRefreshListener {

    /**
     * Replaced in initController with a history or favorite label, so log lines written before
     * initialization use the class's simple name.
     */
    private String TAG = CommonFragment.class.getSimpleName();

    private View view;

    private FragmentType fragmentType;

    /**
     * True means the next time the page is shown it sends a query. It is cleared when a query is
     * sent directly and after a successful response, set again after a query exception, and can
     * also be set from outside through setUpdateFlag.
     */
    private boolean updateFlag = true;
    private MyTVBaseAdapter commonAdapter;
    private BaseController controller;
    private PullToRefreshBase refreshView;
    private List<History> historyList = new ArrayList<History>(0);
    private List<Favorite> favoriteList = new ArrayList<Favorite>(0);
    /**
     * List position of the item the user last opened, -1 when none. While it is 0 or more,
     * sendQueryRequest skips the pull-refresh animation and queries directly, and the next history
     * response replaces only that row.
     */
    private int itemPlayedIndex = -1;
    /** Position of the item whose detail page was opened last, -1 if none */
    public int refreshIndex = -1;
    /** CommonFragment is already init view */
    private boolean hasViewCreated = false;
    /** CommonFragment is already visiable to user */
    private boolean hasInit = false;

    /**
     * Positions that were already checked before clear-all checked every row, so cancelling the
     * dialog can restore the user's earlier selection. Both lists are emptied after a cancel and
     * in checkHasData.
     */
    private List<Integer> hstCheckeds = new ArrayList<Integer>();
    private List<Integer> favCheckeds = new ArrayList<Integer>();

    // about phone mode
    private SwipeListView swipeListView;
    private LinearLayout layoutBottomEditBar;
    private TextViewExt textDeleteNumber;
    private LinearLayout layoutDeleteNumber;
    private TextViewExt textDelete;

    // about pad mode
    private ToggleButton editButton;
    private GridView gridView;
    PadMyTVDataTabBar padMyTVDataTabBar;

    /**
     * Whether the last delete request was clear-all; the success callbacks read it to decide
     * between emptying the list and removing only the checked rows.
     */
    private boolean clear;

    @Override
    public void setUpdateFlag(boolean updateFlag) {
        DebugLog.debug(TAG, "setUpdateFlag: " + updateFlag);
        this.updateFlag = updateFlag;
    }

    /**
     * The bundle must hold a FragmentType under "type"; onCreateView casts it without checking.
     */
    public static CommonFragment newInstance(Bundle bundleExtra) {
        CommonFragment f = new CommonFragment();
        f.setArguments(bundleExtra);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        DebugLog.info(TAG, "onCreateView()");

        fragmentType = (FragmentType) getArguments().getSerializable("type");

        view = inflater.inflate(R.layout.fragment_mytv_common, container, false);

        // hasInit is reset so a recreated view is rebuilt by initView on the next visible hint
        // instead of reusing references to the old views.
        hasViewCreated = true;
        hasInit = false;
        setPadMyTVDataTabBar();

        return view;
    }

    /**
     * The controller chosen here is later cast to HistoryController or FavoriteController by the
     * same fragmentType test, so the type must not change after this call.
     */
    private void initController() {
        if (FragmentType.HISTORY == fragmentType) {
            TAG = "[MyTV]HistoryFragment";
            controller = new HistoryController(getActivity(), this);

        } else {
            TAG = "[MyTV]FavoriteFragment";
            controller = new FavoriteController(getActivity(), this);
        }
    }

    /**
     * Register listener and set list attribute.
     */
    private void initView(View view) {

        refreshView = (PullToRefreshBase) view.findViewById(R.id.mytv_refresh_abslistview);
        refreshView.setOnRefreshListener(this);
        refreshView.setRefreshViewHeight();
        // The lists are emptied in place rather than replaced, because the adapter built in
        // initAdapter keeps references to these same list objects.
        updateFlag = true;

        historyList.clear();
        favoriteList.clear();

        // Requires the parent to be a MyTVGoFragment; any other parent makes this cast throw a
        // ClassCastException.
        editButton = ((MyTVGoFragment)getParentFragment()).getEditButton();

        DebugLog.info(TAG, "setPadView()");

        if (DeviceInfo.isPad()) {
            setPadView();
        } else {
            setPhoneView();
        }

        // Set only after the views exist; sendQueryRequestForReceiver and the pad page callbacks
        // do nothing until then.
        hasInit = true;
    }

    /**
     * Set Adapter, and set listener for left slide function
     */
    private void setPhoneView() {
        layoutBottomEditBar = (LinearLayout) view.findViewById(R.id.mytv_layout_bottom_edit_bar);
        layoutDeleteNumber = (LinearLayout) view.findViewById(R.id.mytv_layout_delete_number);
        textDeleteNumber = (TextViewExt) view.findViewById(R.id.mytv_text_delete_number);
        textDelete = (TextViewExt) view.findViewById(R.id.mytv_text_delete);
        TextViewExt clearAll = (TextViewExt) view.findViewById(R.id.mytv_text_clear);
        LinearLayout delete = (LinearLayout) view.findViewById(R.id.mytv_layout_delete);
        clearAll.setOnClickListener(this);
        delete.setOnClickListener(this);

        swipeListView = (SwipeListView) refreshView.getRefreshableView();
        swipeListView.setSwipeMode(3);
        swipeListView.setIsSlideEnable(true);
        // Multiple choice mode makes the list's checked positions the selection used for deletion.
        swipeListView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        // The swipe offset depends on the laid-out width, so it is set later through a posted
        // Runnable rather than here.
        setLeftSwipeFunction();
        initAdapter();
    }

    private void initAdapter() {
        if (FragmentType.HISTORY == fragmentType) {
            // The adapter receives the field list itself; every callback mutates that list and
            // then calls notifyDataSetChanged, so the fields must never be reassigned.
            commonAdapter = new HistoryAdapter(this, historyList);

        } else {
            commonAdapter = new FavoriteAdapter(this, favoriteList);
        }
        // getAbsListView picks the grid or the swipe list by device type, so the matching view
        // must be assigned before this call.
        getAbsListView().setAdapter(commonAdapter);
    }

    private void setPadView() {
        gridView = (GridView) refreshView.getRefreshableView();
        gridView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);

        if (FragmentType.HISTORY == fragmentType) {
            // History rows use two columns on a pad and favorites six.
            gridView.setNumColumns(2);
        } else {
            gridView.setNumColumns(6);
        }
        // A fully transparent selector and cache colour hint, so the grid draws no tap highlight
        // of its own.
        ColorDrawable drawable = new ColorDrawable(0x00000000);
        gridView.setSelector(drawable);
        gridView.setCacheColorHint(0x00000000);
        initAdapter();
        // On a pad, item taps arrive here through onItemClick; phones use the swipe listener's
        // onClickFrontView instead.
        gridView.setOnItemClickListener(this);
    }

    /***
     * Set five buttons tabbar for pad
     */
    private void setPadMyTVDataTabBar() {
        // The tab bar exists only on pads; on phones the field stays null, and the methods that
        // use it are reached through pad-only paths.
        if (DeviceInfo.isPad()) {
            padMyTVDataTabBar = (PadMyTVDataTabBar) view.findViewById(R.id.common_tabbar);
            padMyTVDataTabBar.setInitData(false, false, this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // PlayActivity raises this static flag when favorites were edited there; the list is
        // re-queried without the refresh animation and the flag is lowered. A null controller
        // means the page was never initialized, so the flag is left for later.
        if (fragmentType == FragmentType.FAVORITE && PlayActivity.isEditFavData) {
            if (null != controller) {
                refreshIndex = -1;
                sendQueryRequest(false);
                PlayActivity.isEditFavData = false;
            }
        }
    }

    /**
     * when the page is to show or hide,send requests to get History or Favorite data
     */
    @Override
    public void onHiddenChanged(boolean hidden) {

        DebugLog.info(TAG, "onHiddenChanged,updateFlag: " + updateFlag + " ,hidden: " + hidden);
        super.onHiddenChanged(hidden);

        // A query is sent only if the data is marked stale, but the empty-state and edit-button
        // check runs every time the page becomes visible.
        if (!hidden && updateFlag) {
            sendQueryRequest(true);
        }

        if (!hidden) {
            checkHasData();
        }
    }

    @Override
    public void onDestroy() {
        DebugLog.debug(TAG, "onDestroy");
        super.onDestroy();

        // Any blocking progress dialog from a pending delete is closed, and the controller is
        // asked to cancel its tasks.
        BlockedProgressDialog.dismissProgress();

        if (null != controller) {
            controller.cancelAllTask();
        }
    }

    @Override
    public void onQueryHistoryResponse(List<History> histories) {
        DebugLog.debug(TAG, "Get response of QueryHistory successfully.");

        // The saved position is checked against the current list. Only the played row is replaced,
        // with the item of the same id from the new response, or the whole list if that id is gone.
        // The index is then reset, so the next response replaces the whole list.
        int size = historyList.size();
        if (itemPlayedIndex >= 0 && size > 0 && itemPlayedIndex < size) {

            DebugLog.debug(TAG, "itemPlayedIndex = " + itemPlayedIndex + "name="
                    + historyList.get(itemPlayedIndex).getName());

            // Example: with 5 rows and itemPlayedIndex 2, the row at position 2 is swapped for the
            // response item with the same id, while rows 0, 1, 3 and 4 keep their old data even if
            // the response differs.
            History tempHistory = getNewHistoryItem(historyList.get(itemPlayedIndex), histories);

            if (null != tempHistory) {
                historyList.set(itemPlayedIndex, tempHistory);
            } else {
                historyList.clear();
                historyList.addAll(histories);
            }
            commonAdapter.notifyDataSetChanged();

            itemPlayedIndex = -1;
        } else {
            historyList.clear();
            historyList.addAll(histories);
            commonAdapter.notifyDataSetChanged();
        }

        // The second argument of checkNoData is true only on the exception paths below, so a
        // successful empty response and a failure are shown differently.
        if (!historyList.isEmpty()) {
            refreshView.checkNoData(false, false);
        } else {
            refreshView.checkNoData(true, false);
        }

        refreshView.onPullDownRefreshComplete();
        checkHasData();

        DebugLog.debug(TAG, "updateFlag: " + updateFlag);
        // The data is now fresh, so showing the page again does not query until something sets the
        // flag again.
        updateFlag = false;
    }

    @Override
    public void onQueryHistoryException(String msg, int errorCode) {
        DebugLog.error(TAG, "Get response of QueryHistory exception.");

        refreshView.onPullDownRefreshComplete();

        // On failure the old rows stay on screen; the no-data state is shown only when there is
        // nothing to show.
        if (historyList.isEmpty()) {
            refreshView.checkNoData(true, true);
        }

        checkHasData();

        DebugLog.debug(TAG, "updateFlag: " + updateFlag);
        // Set to true so the next time the page is shown the query is retried.
        updateFlag = true;
    }

    @Override
    public void onQueryFavoriteResponse(List<Favorite> favorites) {
        DebugLog.debug(TAG, "Get response of QueryFavorite successfully.");
        // Favorites are always replaced wholesale; itemPlayedIndex is not used for them.
        favoriteList.clear();
        favoriteList.addAll(favorites);
        commonAdapter.notifyDataSetChanged();

        if (!favoriteList.isEmpty()) {
            refreshView.checkNoData(false, false);
        } else {
            refreshView.checkNoData(true, false);
        }

        refreshView.onPullDownRefreshComplete();
        checkHasData();

        DebugLog.debug(TAG, "updateFlag: " + updateFlag);
        updateFlag = false;
    }

    @Override
    public void onQueryFavoriteException(String msg, int errorCode) {
        DebugLog.error(TAG, "Get response of QueryFavorite exception.");

        refreshView.onPullDownRefreshComplete();

        if (favoriteList.isEmpty()) {
            refreshView.checkNoData(true, true);
        }

        checkHasData();

        DebugLog.debug(TAG, "updateFlag: " + updateFlag);
        updateFlag = true;
    }

    @Override
    public void onDeleteBookmarkSuccess() {
        DebugLog.debug(TAG, "Get response of DeleteBookmark successfully.");
        BlockedProgressDialog.dismissProgress();

        // Clear-all empties the list. Otherwise the rows checked now are removed, which assumes
        // the checked positions match the ones sent in sendDeleteRequest.
        if (clear) {
            historyList.clear();
        } else {
            SparseBooleanArray checkStates = getAbsListView().getCheckedItemPositions();
            int count = getAbsListView().getCount();

            // The items are collected first and removed afterwards, because removing by index
            // inside the loop would shift later positions. Example: checked rows 1 and 3 of 5 are
            // gathered as objects, then removeAll leaves the old rows 0, 2 and 4.
            List<History> tempList = new ArrayList<History>(0);
            for (int index = 0; index < count; index++) {
                if (checkStates.get(index)) {
                    tempList.add(historyList.get(index));
                }
            }
            historyList.removeAll(tempList);
        }

        commonAdapter.notifyDataSetChanged();
        refreshView.setRefreshViewHeight();
        // Choices are cleared because the positions now point to different rows;
        // setDeleteButtonStyle then shows a count of zero.
        getAbsListView().clearChoices();
        setDeleteButtonStyle();

        // checkHasData runs only when the list became empty, so the edit button is disabled and
        // the empty state is shown.
        if (historyList.isEmpty()) {
            refreshView.checkNoData(true, false);
            checkHasData();
        }
    }

    @Override
    public void onDeleteBookmarkFailed(ErrorMessage errorMessage) {
        DebugLog.error(TAG, "Get response of DeleteBookmark failed, errorMessage=" + errorMessage.getMessage());
        BlockedProgressDialog.dismissProgress();
        // The server message is shown to the user; the list and the selection are left untouched
        // so the user can retry.
        ToastUtil.showToast(getActivity(), errorMessage.getMessage());
    }

    @Override
    public void onDeleteBookmarkException(String msg, int errorCode) {
        DebugLog.error(TAG, "Get response of DeleteBookmark exception.");
        BlockedProgressDialog.dismissProgress();
    }

    /**
     * The tool-box history callbacks from HistoryCallbackInterface are ignored by this fragment.
     */
    @Override
    public void onQueryToolBoxHistoryResponse(List<History> histories) {
    }

    @Override
    public void onQueryToolBoxHistoryException(String msg, int errorCode) {
    }

    @Override
    public void onDeleteToolBoxBookmarkSuccess() {
    }

    @Override
    public void onDeleteToolBoxBookmarkFailed(ErrorMessage errorMessage) {
    }

    @Override
    public void onDeleteToolBoxBookmarkException(String msg, int errorCode) {
    }

    @Override
    public void onFavoriteManagementSuccess() {
        DebugLog.debug(TAG, "Get response of FavoriteManagement successfully.");
        BlockedProgressDialog.dismissProgress();

        if (clear) {
            favoriteList.clear();
        } else {
            SparseBooleanArray checkStates = getAbsListView().getCheckedItemPositions();
            int count = getAbsListView().getCount();

            List<Favorite> tempList = new ArrayList<Favorite>(0);
            for (int index = 0; index < count; index++) {
                if (checkStates.get(index)) {
                    tempList.add(favoriteList.get(index));
                }
            }
            favoriteList.removeAll(tempList);
        }

        commonAdapter.notifyDataSetChanged();
        refreshView.setRefreshViewHeight();
        getAbsListView().clearChoices();
        setDeleteButtonStyle();

        if (favoriteList.isEmpty()) {
            refreshView.checkNoData(true, false);
            checkHasData();
        }
    }

    @Override
    public void onFavoriteManagementFailed(ErrorMessage errorMessage) {
        DebugLog.error(TAG, "Get response of FavoriteManagement failed, errorMessage=" + errorMessage.getMessage());
        BlockedProgressDialog.dismissProgress();
        ToastUtil.showToast(getActivity(), errorMessage.getMessage());
    }

    @Override
    public void onFavoriteManagementException(int errorId) {
        DebugLog.error(TAG, "Get response of FavoriteManagement exception.");
        BlockedProgressDialog.dismissProgress();
    }

    /***
     * check if history or favorite list is empty,set Help Bar or history/favorite tips and the edit button enable or
     * not
     */
    private void checkHasData() {

        // On a pad, clicking the view button returns the tab bar to view mode, and the edit button
        // is enabled only when rows exist. On a phone, the parent's edit button is updated
        // instead.
        if (DeviceInfo.isPad()) {
            boolean bNoData;

            if (FragmentType.HISTORY == fragmentType) {
                bNoData = historyList.isEmpty();
            } else {
                bNoData = favoriteList.isEmpty();
            }

            // when came into the page,switch to view mode
            padMyTVDataTabBar.getButton(3).performClick();
            // set edit button enable or not
            padMyTVDataTabBar.setEditButtonEnable(!bNoData);

        } else {

            boolean bNoData;
            if (FragmentType.HISTORY == fragmentType) {
                bNoData = historyList.isEmpty();
            } else {
                bNoData = favoriteList.isEmpty();
            }

            if (bNoData) {
                ((MyTVGoFragment) getParentFragment()).updateEditButtonStyle(true);
            } else {
                ((MyTVGoFragment) getParentFragment()).updateEditButtonStyle(false);
                // The help tips dialog is shown only while the activity exists and is not
                // finishing, because a dialog cannot be attached to a closing activity.
                if (null != getActivity() && !getActivity().isFinishing()) {
                    MyTVHelpTipsDialog.show(getActivity());
                }
            }
        }

        // Saved clear-all selections are dropped, since positions do not survive a data change.
        hstCheckeds.clear();
        favCheckeds.clear();
    }

    /**
     * Query the list again once it has been initialized, remembering the played item position if given.
     * 
     * @param needRefresh
     * @param position
     */
    public void sendQueryRequestForReceiver(boolean needRefresh, int position) {

        // Calls that arrive before initView are ignored. A position of 0 or more is recorded so
        // that sendQueryRequest queries directly and the history response updates only that row.
        if (hasInit) {

            if (position >= 0) {
                itemPlayedIndex = position;
            }

            DebugLog.debug(TAG, "sendQueryRequestForReceiver: " + needRefresh);
            sendQueryRequest(needRefresh);
        }
    }

    private void sendQueryRequest(boolean showProgress) {
        // With showProgress true and no played item, this branch sends no request itself; it
        // starts the pull-refresh, and onPullDownToRefresh re-enters with false. Example:
        // sendQueryRequest(true) with itemPlayedIndex 2 skips this branch and queries directly.
        if (showProgress && itemPlayedIndex < 0) {
            refreshView.doPullRefreshing(true, 0L);
        } else {
            // Cleared before the request so that further show events do not send another query
            // while this one is pending.
            updateFlag = false;

            String pictureSize = "XS";
            DebugLog.debug(TAG, "sendQueryRequest: " + fragmentType);

            if (FragmentType.HISTORY == fragmentType) {
                // pad the largest picture size for history is M, phone is XS.
                if (DeviceInfo.isPad()) {
                    pictureSize = "M";
                }
                ((HistoryController) controller).queryHistory(pictureSize);

            } else {
                // pad the largest picture size for favorite is L.
                if (DeviceInfo.isPad()) {
                    pictureSize = "L";
                }
                ((FavoriteController) controller).queryFavorite(pictureSize);
            }
        }
    }

    /**
     * Shows a blocking progress dialog that every delete callback dismisses, and stores clear so
     * the success callback knows what to remove.
     */
    public void sendDeleteRequest(boolean clear) {
        BlockedProgressDialog.showProgress(getActivity());
        this.clear = clear;

        String contentId = "";
        String type = "";

        if (FragmentType.HISTORY == fragmentType) {

            if (!clear) {
                StringBuilder tempContentId = new StringBuilder();
                SparseBooleanArray checkStates = getAbsListView().getCheckedItemPositions();
                int count = getAbsListView().getCount();

                for (int i = 0; i < count; i++) {
                    if (checkStates.get(i)) {
                        // A history row is deleted by its father id when one is set, otherwise by
                        // its own id. Example: checked rows 0 and 2 with ids A and C give "A,C,"
                        // before the trailing comma is cut.
                        if (!TextUtils.isEmpty(historyList.get(i).getFatherId())) {
                            tempContentId.append(historyList.get(i).getFatherId()).append(",");
                        } else {
                            tempContentId.append(historyList.get(i).getId()).append(",");
                        }
                    }
                }

                // Cutting the last character requires at least one checked row; handleDeleteBtn
                // checks the count before calling with false.
                contentId = tempContentId.substring(0, tempContentId.length() - 1);
                type = "0";
            }

            DebugLog.debug(TAG, "Prepare to send deleteBookmark Content ID=" + contentId);
            ((HistoryController) controller).deleteBookmark(type, contentId);

        } else {

            if (clear) {
                DebugLog.debug(TAG, "Prepare to send favoriteManagement Content ID=" + contentId);
                ((FavoriteController) controller).favoriteManagement("CLEAR", "", "", 0);
            } else {
                StringBuilder tempContentId = new StringBuilder();
                SparseBooleanArray checkStates = getAbsListView().getCheckedItemPositions();
                int count = getAbsListView().getCount();

                for (int i = 0; i < count; i++) {
                    if (checkStates.get(i)) {
                        tempContentId.append(favoriteList.get(i).getId()).append(",");
                    }
                }

                // The same trailing comma cut as for history, under the same precondition that at
                // least one row is checked.
                contentId = tempContentId.substring(0, tempContentId.length() - 1);

                DebugLog.debug(TAG, "Prepare to send favoriteManagement Content ID=" + contentId);
                ((FavoriteController) controller).favoriteManagement("DELETE", contentId, "VOD", 0);
            }
        }
    }

    /** Sets the left swipe offset once the list has been laid out. */
    private Runnable run = new Runnable() {

        @Override
        public void run() {
            // Posted so that getWidth returns the laid-out width instead of 0. Example: a 720 px
            // list with a 160 px delete text width gives an offset of 560 px.
            int offset_px = getAbsListView().getWidth()
                    - getResources().getDimensionPixelSize(R.dimen.mytv_delete_text_width);
            swipeListView.setOffsetLeft(offset_px);
        }
    };

    /** Enable left slide function for favorite or history. */
    private void setLeftSwipeFunction() {

        // post runs the Runnable after the list has been laid out.
        getAbsListView().post(run);
        swipeListView.setSwipeListViewListener(new MyBaseSwipeListViewListener());
    }

    private void handleOnClickFrontView(int position) {

        // On phones, edit mode is read from the parent's toggle button rather than from a tab bar.
        if (editButton.isChecked()) {
            selectDeleteBtn(position);
        } else {
            itemPlayedIndex = position;
            openVODDetail(position);
        }
    }

    /**
     * Only phones act here, since swipeListView is assigned only in setPhoneView. Any open swipe
     * row is closed first. Edit mode turns off swiping, shows the bottom delete bar and clears the
     * old selection.
     */
    public void onEditStateChanged(boolean editState) {
        if (null != swipeListView) {
            swipeListView.closeOpenedItems();

            if (editState) {
                refreshView.setPullRefreshEnabled(true);
                swipeListView.setIsSlideEnable(false);

                layoutBottomEditBar.setVisibility(View.VISIBLE);

                getAbsListView().clearChoices();
                setDeleteButtonStyle();

            } else {
                refreshView.setPullRefreshEnabled(true);
                swipeListView.setIsSlideEnable(true);

                layoutBottomEditBar.setVisibility(View.GONE);

            }

            commonAdapter.setEditState(editState);
            commonAdapter.notifyDataSetChanged();
        }
    }

    private void setDeleteButtonStyle() {
        // On a pad, the checked count is shown as the text of button 5; on a phone, the delete
        // text is coloured and the count badge is shown only when the count is above zero.
        int count = getAbsListView().getCheckedItemCount();
        if (DeviceInfo.isPad()) {
            padMyTVDataTabBar.setButtonText(5, String.valueOf(count));
        } else {
            if (count > 0) {
                textDelete.setTextColor(Colors.getInstance().getColor(getResources(), R.color.C1));
                textDeleteNumber.setText("" + count);
                layoutDeleteNumber.setVisibility(View.VISIBLE);
            } else {
                textDelete.setTextColor(Colors.getInstance().getColor(getResources(), R.color.C8));
                layoutDeleteNumber.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 
     * <pre>
     * open a program detail page for the data in list
     * </pre>
     * 
     * @param position
     */
    private void openVODDetail(int position) {

        // refreshIndex is set even when no page opens. The id stays null for a position out of
        // range or a null item, and then no activity is started.
        this.refreshIndex = position;
        String id = null;
        if (FragmentType.FAVORITE == fragmentType) {

            if (position >= 0 && favoriteList.size() > position && null != favoriteList.get(position)) {
                id = favoriteList.get(position).getId();
            }
        } else {

            if (position >= 0 && historyList.size() > position && null != historyList.get(position)) {
                id = historyList.get(position).getId();
            }
        }

        Class mActivity;
        if (DeviceInfo.isPad()) {
            mActivity = PadVODDetailActivity.class;
        } else {
            mActivity = VODDetailActivity.class;
        }

        if (null != id) {
            Intent intent = new Intent(getActivity(), mActivity);
            intent.putExtra("VODDetailActivity", id);
            startActivity(intent);
        }

        DebugLog.info(TAG, "startActivity to VODDetailActivity");
    }

    /** Handle event for favorite or history list,when commmonAdapter item clicked. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Reached only on pads, where padMyTVDataTabBar is set.
        boolean isEditMode = padMyTVDataTabBar.isEditMode();
        DebugLog.info(TAG, "onItemClick,position: " + position + " ,isEditMode: " + isEditMode);

        if (isEditMode) {
            selectDeleteBtn(position);
        } else {
            itemPlayedIndex = position;
            openVODDetail(position);
        }
    }

    public FragmentType getFragmentType() {
        return fragmentType;
    }

    /**
     * Finds the item of the new list that has the same id as the given history item.
     * 
     * @param history
     * @param histories
     * @return the matching item, or null if there is none
     */
    private History getNewHistoryItem(History history, List<History> histories) {

        History tempHistory = null;

        // Returns the first item with an equal id; TextUtils.equals also treats two null ids as
        // equal.
        for (History mHistory : histories) {
            if (TextUtils.equals(history.getId(), mHistory.getId())) {
                tempHistory = mHistory;
                break;
            }
        }

        return tempHistory;
    }

    /**
     * Returns null before setPhoneView or setPadView has run.
     */
    private AbsListView getAbsListView() {

        AbsListView absListView;

        if (DeviceInfo.isPad()) {
            absListView = gridView;
        } else {
            absListView = swipeListView;
        }

        return absListView;
    }

    /** Start Listener for PullToRefresh */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        DebugLog.debug(TAG, "onPullDownToRefresh query history");

        // The query is sent without progress because sendQueryRequest(true) would start the
        // pull-refresh again instead of querying.
        refreshIndex = -1;
        sendQueryRequest(false);
    }

    /**
     * After clicking pull up refresh,call onPullUpToRefresh method,this method not need to implement
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        return;
    }

    /**
     * Clear all button and delete button event.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        DebugLog.info(TAG, "onClick(),v.id =" + id);

        // These two ids are registered only in setPhoneView, so this path is phone-only.
        switch (id) {

        case R.id.mytv_text_clear:
            handleClearAllBtn();
            break;

        case R.id.mytv_layout_delete:
            handleDeleteBtn();
            break;
        }
    }

    private void handleClearAllBtn() {

        DebugLog.info(TAG, "handleClearAllBtn");
        // Every row is checked before the dialog appears, and the previous selection is saved so
        // Cancel can restore it.
        clearAllSelected();

        commonAdapter.notifyDataSetChanged();
        String title = Strings.getInstance().getString(R.string.clear_all);
        String message = Strings.getInstance().getString(R.string.clear_all_hint);

        DialogUtil.createCustomDialog(getActivity(), title, message, R.string.ok,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DebugLog.info(TAG, "onClick(),which =" + which);
                        // On confirm, clear-all is sent and the phone's bottom edit bar is hidden;
                        // on Cancel, only the rows that clearAllSelected checked are unchecked
                        // again.
                        sendDeleteRequest(true);
                        if (!DeviceInfo.isPad()) {
                            layoutBottomEditBar.setVisibility(View.GONE);
                        }
                        refreshView.setPullRefreshEnabled(true);
                        dialog.dismiss();
                    }

                }, R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearAllCancel();
                        dialog.dismiss();
                    }
                }).show();
    }

    private void handleDeleteBtn() {
        DebugLog.info(TAG, "handleDeleteBtn");
        // Nothing is sent when no row is checked, which also keeps sendDeleteRequest from cutting
        // an empty id string.
        if (getAbsListView().getCheckedItemCount() > 0) {
            sendDeleteRequest(false);
            refreshView.setPullRefreshEnabled(true);
        }
    }

    /**
     * Do something to change the delete button style,when user check or unCheck an item of the history or favorite list
     * 
     * @param position
     */
    private void selectDeleteBtn(int position) {

        // Only phones toggle the state here. On a pad, the grid's multiple choice mode has already
        // toggled the item during its own click handling, so toggling again would undo it.
        boolean isChecked = getAbsListView().isItemChecked(position);

        if (!DeviceInfo.isPad()) {
            getAbsListView().setItemChecked(position, !isChecked);
        }

        boolean isChecked1 = getAbsListView().isItemChecked(position);

        DebugLog.debug(TAG, "selectDeleteBtn,isChecked: " + isChecked + " ,isChecked1: " + isChecked1);

        commonAdapter.notifyDataSetChanged();
        setDeleteButtonStyle();
    }

    public void clearAllSelected() {

        if (FragmentType.HISTORY == fragmentType) {

            // A SparseBooleanArray can hold false entries for rows that were unchecked, so each
            // value is tested and not just its key. Example: with rows 1 and 4 checked out of 6,
            // positions 1 and 4 are saved and then rows 0 to 5 are all checked.
            SparseBooleanArray hstarr = getAbsListView().getCheckedItemPositions();

            for (int i = 0; i < hstarr.size(); i++) {
                if (hstarr.get(hstarr.keyAt(i))) {
                    hstCheckeds.add(hstarr.keyAt(i));
                }

            }

            for (int i = 0; i < historyList.size(); i++) {
                getAbsListView().setItemChecked(i, true);
            }
        } else {
            SparseBooleanArray hstarr = getAbsListView().getCheckedItemPositions();

            for (int i = 0; i < hstarr.size(); i++) {
                if (hstarr.get(hstarr.keyAt(i))) {
                    favCheckeds.add(hstarr.keyAt(i));
                }

            }

            for (int i = 0; i < favoriteList.size(); i++) {
                getAbsListView().setItemChecked(i, true);
            }

        }
        setDeleteButtonStyle();
    }

    public void clearAllCancel() {

        if (FragmentType.HISTORY == fragmentType) {
            for (int i = 0; i < historyList.size(); i++) {
                // Only rows that were not checked before clear-all are unchecked. Continuing the
                // example, rows 0, 2, 3 and 5 are unchecked, and 1 and 4 stay checked.
                if (!hstCheckeds.contains(i)) {
                    getAbsListView().setItemChecked(i, false);
                }
            }

        } else {
            for (int i = 0; i < favoriteList.size(); i++) {
                if (!favCheckeds.contains(i)) {
                    getAbsListView().setItemChecked(i, false);
                }
            }

        }

        commonAdapter.notifyDataSetChanged();
        setDeleteButtonStyle();

        hstCheckeds.clear();
        favCheckeds.clear();

    }

    @Override
    public void onTabChange(int tabID) {

    }

    @Override
    public void onButtonClick(int buttonID) {

        // Button ids match the tab bar's labels: 2 edit, 3 view, 4 clear all, 5 delete.
        switch (buttonID) {

        // edit
        case 2:
            commonAdapter.setEditState(true);
            commonAdapter.notifyDataSetChanged();
            refreshView.setPullRefreshEnabled(true);

            getAbsListView().clearChoices();
            // The delete button text carries the checked count, so it is reset to zero along with
            // the choices.
            padMyTVDataTabBar.setButtonText(5, "0");
            break;

        // view
        case 3:
            commonAdapter.setEditState(false);
            commonAdapter.notifyDataSetChanged();
            refreshView.setPullRefreshEnabled(true);

            break;

        // clear all
        case 4:
            handleClearAllBtn();
            break;

        // delete
        case 5:
            handleDeleteBtn();
            break;

        default:
            DebugLog.error(TAG, "Unknown view clicked.");
            break;
        }
    }

    @Override
    public void onPadPageHidden() {
        // Runs the same check as onHiddenChanged, which also returns the tab bar to view mode.
        if (hasInit) {
            checkHasData();
        }
    }

    @Override
    public void onPadPageSelected() {

        if (hasInit) {
            // when page is selected,set the mode to view mode.
            padMyTVDataTabBar.getButton(3).performClick();

            // The page always returns to view mode, but a query is sent only when the data is
            // marked stale.
            if (updateFlag) {
                sendQueryRequest(true);
            }
        }
    }

    @Override
    public void onPadBackPressed() {
        padMyTVDataTabBar.getButton(3).performClick();
    }

    /** the state of the page(edit or view) */
    @Override
    public boolean getEditState() {
        return padMyTVDataTabBar.isEditMode();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs the visibility logic again now that the view exists, because the hint may have been
        // set before onCreateView, when hasViewCreated was still false.
        setUserVisibleHint(getUserVisibleHint());
    }

    /**
     * CommonFragment init the first time and get data the first time.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        DebugLog.debug(TAG, "setUserVisibleHint: " + isVisibleToUser + " ,hasInit: " + hasInit);

        // Nothing happens before the view exists. The first visible call builds the controller and
        // views and queries; later visible calls query only when updateFlag is set.
        if (hasViewCreated) {
            if (!hasInit && isVisibleToUser) {
                initController();
                initView(view);
                sendQueryRequest(true);
            } else if (hasInit && isVisibleToUser && updateFlag) {
                sendQueryRequest(true);
            }
        }
    }

    /* inner class for phone mode */

    /**
     * Enable Left SwipeList function,and the method of front item clicked.
     */
    class MyBaseSwipeListViewListener extends BaseSwipeListViewListener {

        @Override
        public void onStartOpen(int position, int action, boolean right) {

            DebugLog.debug(TAG, "onStartOpen ,position = " + position + " ,action = " + action);

            // Opening one row closes the others, so at most one row is swiped open.
            swipeListView.closeOpenedItems();
        }

        @Override
        public void onClickFrontView(int position) {

            DebugLog.debug(TAG, "onClickFrontView ,position = " + position);

            // A tap on a row's front view either toggles its selection or opens its detail page,
            // depending on the edit toggle.
            handleOnClickFrontView(position);
        }
    }

    /**
     * Passed in the arguments under "type" and chooses the controller, adapter, grid width and
     * picture size.
     */
    enum FragmentType {
        HISTORY, FAVORITE
    }
}
