/*
 * Lists rating levels, marks the one whose id came in the LEVEL extra, and returns the picked
 * rating's name and id as RATING and RATINGID with result code 3. onCreate creates the controller,
 * reads the current id, loads the list, builds the views and attaches the item listener, in that
 * order, since the adapter and initChoice use the list and the id. The list comes from the
 * session's CustomConfig. When that config is missing or its list is empty, the controller queries
 * the ratings and a blocking progress dialog shows until getRatingListSuccess or
 * getRatingListException dismisses it. On success the results are copied into the displayed list
 * and the current item is marked again.
 */
package com.huawei.ott.module.mytv.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.huawei.megacable.R;
import com.huawei.ott.composite.titlebar.TitleBar;
import com.huawei.ott.gadget.dialog.BlockedProgressDialog;
import com.huawei.ott.gadget.extview.LinearLayoutExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.listview.NoScrollListView;
import com.huawei.ott.gadget.toast.ToastUtil;
import com.huawei.ott.module.base.BaseActivity;
import com.huawei.ott.module.mytv.adapter.LevelAdapter;
import com.huawei.ott.module.mytv.control.ProfileLevelCallback;
import com.huawei.ott.module.mytv.control.ProfileLevelController;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.http.Session;
import com.huawei.ott.vpe.http.SessionService;
import com.huawei.ott.vpe.vpenode.CustomConfig;
import com.huawei.ott.vpe.vpenode.Rating;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

public class ProfileLevelActivity extends BaseActivity implements ProfileLevelCallback, AdapterView.OnItemClickListener,
        TitleBar.TitleBarCallback {
    private static final String TAG = "ProfileLevelActivity";

    @InjectView(R.id.rating_list)
    public NoScrollListView ratingListView;
    @InjectView(R.id.profile_level_top)
    public TitleBar titleBar;

    /**
     * Shared by the adapter, initChoice and onItemClick, so a list view position indexes straight
     * into it.
     */
    public List<Rating> ratingList;
    public LevelAdapter adapter;
    /**
     * Kept as a string and compared against String.valueOf of each integer id, so rating id 12
     * matches "12".
     */
    public String currentRatingId;
    public String currentRatingName;

    /**
     * The launching intent, reused as the result data so the caller gets its own extras back plus
     * RATING and RATINGID.
     */
    public Intent intent;

    public ProfileLevelController profileLevelController;

    public SessionService sessionService;

    public Session session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DebugLog.info(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_level);
       
        // Created first because initData may already start a query that reports back to this
        // activity.
        profileLevelController = new ProfileLevelController(this, this);

        getRatingIdFromIntent();

        initData();

        initView();

        initListener();
    }

    private void initData() {
        DebugLog.debug(TAG, "initData()");
        sessionService = SessionService.getInstance();
        session = sessionService.getSession();
        CustomConfig customConfig = session.getCustomConfig();

        // An empty fallback list, replaced by the config's list whenever a config exists.
        ratingList = new ArrayList<Rating>();
        if (customConfig != null) {
            ratingList = customConfig.getRatingList();
            // An empty config list is treated like a missing config and triggers a query.
            if (ratingList.isEmpty()) {
                getRatingList();
            }
        } else {
            getRatingList();
        }
    }

    private void initView() {
        DebugLog.debug(TAG, "initView()");
        if (DeviceInfo.isPad()) {
            // On pads, outside touches must not finish the activity, and the panel gets a new C50
            // fill with a C57 border; the scroll view is then reset to the top.
            setFinishOnTouchOutside(false);
            LinearLayoutExt view = (LinearLayoutExt) findViewById(R.id.profile_view);
            GradientDrawable gradientDrawable = Drawables.getInstance().createGradientDrawable(this, 4, R.color.C50);
            gradientDrawable.setStroke(DensityUtil.dip2px(this, 0.5625f),
                    Colors.getInstance().getColor(getResources(), R.color.C57));
            view.setBackgroundDrawable(gradientDrawable);
            ScrollView scrollView = (ScrollView) findViewById(R.id.scrollview);
            scrollView.smoothScrollTo(0, 0);
            setTitleBarPad();
        } else {
            setTitleBar();
        }
        titleBar.setCallback(this);
        titleBar.setButton(1, null, Strings.getInstance().getString(R.string.level), false);
        titleBar.setButtonSize(1, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The adapter is bound to the same list object that getRatingListSuccess later refills.
        adapter = new LevelAdapter(this, ratingList);
        ratingListView.setAdapter(adapter);
        ratingListView.setDivider(Drawables.getInstance().getDrawableColor(getResources(), R.color.C70));
        ratingListView.setDividerHeight(DensityUtil.dip2px(this, 0.5625f));
        // The cast requires the list's background to be a GradientDrawable; its border uses C70
        // like the 0.5625 dp dividers.
        GradientDrawable gradientDrawable = (GradientDrawable) ratingListView.getBackground();
        gradientDrawable.setStroke(DensityUtil.dip2px(this, 0.5625f),
                Colors.getInstance().getColor(getResources(), R.color.C70));
        initChoice();

    }
    private void setTitleBarPad() {
        titleBar.setTitleBarBG(android.R.color.transparent);
        titleBar.setFontSize(1, R.style.T2);
        titleBar.setButtonTextColor(1, R.color.C2);
        titleBar.setFontSize(0, R.style.T3);
        titleBar.setButtonTextColor(0, R.color.C62);
        titleBar.setButton(0, null, Strings.getInstance().getString(R.string.btn_back), true);
        titleBar.setButtonSize(0, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) (titleBar.getLeftText().getLayoutParams());
        leftParams.leftMargin = (int) this.getResources().getDimension(R.dimen.profile_management_12dp);
    }

    private void setTitleBar() {
        titleBar.setButton(0, null, null, true);
        titleBar.setButtonSize(0,
                (int) getResources().getDimension(R.dimen.profile_management_24dp), (int) getResources()
                        .getDimension(R.dimen.profile_management_24dp));
        titleBar.setButtonSize(1, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    private void initChoice() {
        DebugLog.info(TAG, "initChoice()");
        // Checks every entry without stopping at a match; with no LEVEL id, or no entry matching
        // it, nothing is selected. Example: LEVEL "12" with ratings of ids 6, 12 and 18 selects
        // position 1.
        for (int i = 0; i < ratingList.size(); i++) {
            int ratingId = ratingList.get(i).getId();
            if (currentRatingId != null && currentRatingId.equals(String.valueOf(ratingId))) {
                // mark the current rating as the selected item
                adapter.setSelectItem(i);
                DebugLog.info(TAG, "[initChoice] position=" + i);
                adapter.notifyDataSetChanged();
            }

        }

    }

    private void initListener() {
        DebugLog.debug(TAG, "initListener()");
        ratingListView.setOnItemClickListener(this);
    }

    private void getRatingIdFromIntent() {
        DebugLog.debug(TAG, "getRatingIdFromIntent");
        intent = getIntent();
        // getExtras() returns null when the intent carries no extras, so callers must supply a
        // bundle; a missing LEVEL key leaves the id null and no row preselected.
        currentRatingId = intent.getExtras().getString("LEVEL");
    }

    @Override
    public void onClick(int position) {
        DebugLog.info(TAG, "onClick(),[left=0, center=1,right=2]position =" + position);
        // left button closes the screen
        if (position == 0) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position is used directly as an index into ratingList, the list the adapter
        // was built on.
        Rating mRating = ratingList.get(position);
        currentRatingName = mRating.getName();
        currentRatingId = String.valueOf(mRating.getId());

        this.intent.putExtra("RATING", currentRatingName);
        this.intent.putExtra("RATINGID", currentRatingId);
        // Result code 3 carries the chosen level; leaving through the title bar's left button
        // finishes without setting a result.
        setResult(3, this.intent);
        finish();
    }

    private void getRatingList() {
        DebugLog.debug(TAG, "----getRatingList----");
        // The answer arrives in getRatingListSuccess or getRatingListException, and each of them
        // closes the progress dialog shown next.
        profileLevelController.queryRatingList("0");
        BlockedProgressDialog.showProgress(ProfileLevelActivity.this);
    }

    @Override
    public void getRatingListException(String exception) {
        DebugLog.debug(TAG, "getRatingListException");
        BlockedProgressDialog.dismissProgress();
        // On failure the current list stays on screen, possibly empty, and only a toast reports
        // the error.
        ToastUtil.showToast(this, Strings.getInstance().getString(R.string.message_get_data_exception));
    }

    @Override
    public void getRatingListSuccess(List<Rating> mRatingList) {
        DebugLog.debug(TAG, "getRatingListSuccess----->" + mRatingList.size());
        BlockedProgressDialog.dismissProgress();
        // The existing list is refilled instead of replaced, so the adapter, onItemClick and
        // initChoice keep working on one list object; the adapter is then reattached and
        // refreshed, and the current id is marked again.
        ratingList.clear();
        ratingList.addAll(mRatingList);
        adapter.setData(ratingList);
        ratingListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        initChoice();
    }

    @Override
    protected void onStart() {
        DebugLog.info(TAG, "onStart()");
        super.onStart();
    }

    @Override
    protected void onResume() {
        DebugLog.info(TAG, "onResume()");
        super.onResume();
    }

    @Override
    protected void onPause() {
        DebugLog.info(TAG, "onPause()");
        super.onPause();
    }

    @Override
    protected void onStop() {
        DebugLog.info(TAG, "onStop()");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        DebugLog.info(TAG, "onDestroy()");
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        DebugLog.info(TAG, "onRestart()");
        super.onRestart();
    }
}
