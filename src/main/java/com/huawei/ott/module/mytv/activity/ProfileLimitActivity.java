/*
 * Shows a list of quota limit values, marks the one the caller passed in and returns the value the
 * user taps. onCreate reads the current limit from the launching intent, then takes a
 * comma-separated range string from the session's custom config. If that string is empty, it asks
 * ProfileLimitController for extension info behind a blocking progress dialog, and the success
 * callback parses the string and refreshes the list. Tapping a row writes the choice into the same
 * intent, sets result code 4 and finishes.
 */
package com.huawei.ott.module.mytv.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.huawei.ott.module.mytv.adapter.LimitAdapter;
import com.huawei.ott.module.mytv.control.ProfileLimitCallback;
import com.huawei.ott.module.mytv.control.ProfileLimitController;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.http.Session;
import com.huawei.ott.vpe.http.SessionService;
import com.huawei.ott.vpe.vpenode.Configuration;
import com.huawei.ott.vpe.vpenode.CustomConfig;
import com.huawei.ott.vpe.vpenode.NamedParameter;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

public class ProfileLimitActivity extends BaseActivity implements ProfileLimitCallback, AdapterView.OnItemClickListener,
        TitleBar.TitleBarCallback {

    private final static String TAG = "ProfileLimitActivity";

    /**
     * Matched exactly against each NamedParameter key in the extension info to find the range
     * string.
     */
    private final static String QUOTA_LIST_RANGE_KEY = "quota_list_range";

    @InjectView(R.id.credit_limit_list)
    private NoScrollListView limitListView;

    private LimitAdapter adapter;

    private SessionService sessionService;

    private Session session;

    private ProfileLimitController profileLimitController;

    /**
     * Replaced as a whole by each successful extension-info response, so it never mixes results
     * from two responses.
     */
    private List<Configuration> extensionInfo;

    /**
     * Comma-separated limits, such as "50,100,200", read from the session config or from extension
     * info.
     */
    private String quotaListString;

    /**
     * Stays null until a range string is parsed, and each array index is the row position used by
     * onItemClick.
     */
    private String[] quotas;

    /**
     * The launching intent, kept so the chosen value goes back to the caller in that same object.
     */
    private Intent intent;

    /**
     * Compared as a string with each quota, so "100" matches only the entry "100" exactly.
     */
    private String currentLimit;

    @InjectView(R.id.profile_limit_top)
    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DebugLog.info(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_credit_limit);

        // Request results come back through the ProfileLimitCallback methods this activity
        // overrides.
        profileLimitController = new ProfileLimitController(this, this);
        // Must run before initView, because initChoice compares the quotas against currentLimit.
        getLimitFromIntent();
        // Must run before initView so that quotas is already parsed when the adapter is built. On
        // the asynchronous path it is still null here, and the success callback fills the list
        // later.
        initData();
        initView();
        initListener();
    }

    private void initListener() {
        DebugLog.debug(TAG, "initListener()");
        this.limitListView.setOnItemClickListener(this);
    }

    @SuppressWarnings("deprecation")
    private void initView() {
        DebugLog.debug(TAG, "initView");

        adapter = new LimitAdapter(this, quotas);
        limitListView.setAdapter(adapter);
        // Phones draw the divider and border in colour C70 and pads in C57. Both use a 0.5625dp
        // stroke.
        if (!DeviceInfo.isPad()) {
            limitListView.setDivider(Drawables.getInstance().getDrawableColor(getResources(), R.color.C70));
            limitListView.setDividerHeight(DensityUtil.dip2px(this, 0.5625f));
            // Relies on the list's background being a GradientDrawable, or the cast throws.
            GradientDrawable grad = (GradientDrawable) limitListView.getBackground();
            grad.setStroke(DensityUtil.dip2px(this, 0.5625f), Colors.getInstance().getColor(getResources(), R.color.C70));
        } else {
            limitListView.setDivider(Drawables.getInstance().getDrawableColor(getResources(), R.color.C57));
            limitListView.setDividerHeight(DensityUtil.dip2px(this, 0.5625f));
            GradientDrawable grad = (GradientDrawable) limitListView.getBackground();
            grad.setStroke(DensityUtil.dip2px(this, 0.5625f), Colors.getInstance().getColor(getResources(), R.color.C57));
        }
        initChoice();

        // On a pad the screen is styled as a bordered panel that a touch outside does not close.
        if (DeviceInfo.isPad()) {
            setFinishOnTouchOutside(false);
            LinearLayoutExt view = (LinearLayoutExt) findViewById(R.id.profile_view);
            GradientDrawable grad = Drawables.getInstance().createGradientDrawable(this, 4.0f, R.color.C50);
            grad.setStroke(DensityUtil.dip2px(this, 0.5625f), Colors.getInstance().getColor(getResources(), R.color.C57));
            view.setBackgroundDrawable(grad);

            ScrollView scrollView = (ScrollView) findViewById(R.id.scrollview);
            scrollView.smoothScrollTo(0, 0);
            setTitleBarPad();

        } else {
            setTitleBar();
        }

        titleBar.setCallback(this);
        // Index 1 is the centre title slot, matching the left=0, centre=1, right=2 layout logged
        // in onClick.
        titleBar.setButton(1, null, Strings.getInstance().getString(R.string.credit_limit), false);
        titleBar.setButtonSize(1, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

    }

    private void setTitleBarPad() {
        titleBar.setTitleBarBG(android.R.color.transparent);
        titleBar.setFontSize(1, R.style.T2);
        titleBar.setButtonTextColor(1, R.color.C2);
        titleBar.setFontSize(0, R.style.T3);
        titleBar.setButtonTextColor(0, R.color.C62);
        titleBar.setButton(0, null, Strings.getInstance().getString(R.string.btn_back), true);
        titleBar.setButtonSize(0, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams leftText_params = (RelativeLayout.LayoutParams) titleBar.getLeftText().getLayoutParams();
        leftText_params.leftMargin = (int) (getResources().getDimension(R.dimen.profile_management_12dp));

    }

    private void setTitleBar() {
        // On a phone the back control is an icon-only left button fixed at 24dp square.
        titleBar.setButton(0, null, null, true);
        titleBar.setButtonSize(0, (int) (getResources().getDimension(R.dimen.profile_management_24dp)), (int) (getResources().getDimension(R.dimen.profile_management_24dp)));
    }

    private void initData() {

        DebugLog.debug(TAG, "initData()");

        sessionService = SessionService.getInstance();
        session = sessionService.getSession();
        extensionInfo = new ArrayList<Configuration>();
        CustomConfig config = session.getCustomConfig();
        // A missing custom config is handled the same way as an empty range string, which leads to
        // the network query.
        quotaListString = config != null ? config.getQuotaListRange() : null;
        DebugLog.info(TAG, "[initData] quotaListString=" + quotaListString);
        if (!TextUtils.isEmpty(quotaListString)) {
            getQuotaList();
        } else {
            getExtensionInfo();
        }

    }

    /**
     * Marks the row whose value equals currentLimit. For quotas {"100","200"} and currentLimit
     * "200", it selects position 1. If two entries are equal, the later one is selected because
     * the loop does not stop. currentLimit must not be null here.
     */
    private void initChoice() {
        DebugLog.debug(TAG, "initChoice");

        if (quotas != null) {
            for (int i = 0; i < quotas.length; i++) {
                String Limit = quotas[i];

                if (adapter != null) {

                    // 选择当前值，不相等就不设置
                    if (currentLimit.equals(String.valueOf(Limit))) {
                        adapter.setSelectItem(i);
                        DebugLog.info(TAG, "[initChoice] position=" + i);
                    }

                }
            }
            if (adapter != null) {
                adapter.setData(quotas);
            }
        }
    }

    private void getLimitFromIntent() {
        DebugLog.debug(TAG, "getLimitFromIntent()");

        intent = this.getIntent(); // 获取已有的intent对象
        Bundle bundle = intent.getExtras(); // 获取Bundle对象
        // Callers must supply the extra "LIMIT", because initChoice later calls equals on it.
        currentLimit = bundle.getString("LIMIT");// 获取Bundle中的数据，注意类型和key

    }

    @Override
    public void onClick(int position) {
        DebugLog.info(TAG, "onClick(),[left=0, center=1,right=2]position =" + position);
        // Only the left button closes the screen, and it sets no result.
        if (position == 0) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes quotas directly, which works because the adapter was built from that
        // same array.
        currentLimit = quotas[position];
        DebugLog.debug(TAG, "onItemClick->currentLimit:" + currentLimit);
        intent.putExtra("LIMIT_BACK", currentLimit);
        // The caller receives result code 4, with the chosen value in the extra "LIMIT_BACK".
        setResult(4, intent);
        finish();
    }

    public void getExtensionInfo() {
        DebugLog.debug(TAG, "getExtensionInfo");
        // The progress dialog is dismissed by both the success and the exception callbacks.
        profileLimitController.queryExtensionInfo("0");
        BlockedProgressDialog.showProgress(this);
    }

    @Override
    public void getExtensionInfoException(String result) {
        DebugLog.debug(TAG, "getExtensionInfoException");
        BlockedProgressDialog.dismissProgress();
        // On failure quotas stays null, so the list stays empty and no row can be chosen.
        ToastUtil.showToast(this, getString(R.string.message_get_data_exception));
    }

    @Override
    public void getExtensionInfoSuccess(List<Configuration> list) {
        DebugLog.debug(TAG, "[getExtensionInfoSuccess] extensionInfo.size()=" + list.size());
        BlockedProgressDialog.dismissProgress();
        extensionInfo.clear();
        extensionInfo.addAll(list);
        // The order matters: find the string, split it into quotas, then reselect the current
        // value and push the data to the adapter.
        getQuotaListString();
        getQuotaList();
        initChoice();
    }

    private void getQuotaListString() {
        DebugLog.debug(TAG, "getQuotaListString");
        // The break leaves only the inner loop, so if several configurations carry the key, the
        // last one wins. If none does, the string keeps its earlier value.
        for (int i = 0; i < extensionInfo.size(); i++) {
            Configuration configuration = extensionInfo.get(i);
            List<NamedParameter> extensionList = configuration.getExtensionInfo();
            for (int j = 0; j < extensionList.size(); j++) {
                NamedParameter namedParameter = extensionList.get(j);
                if (namedParameter.getKey().equals(QUOTA_LIST_RANGE_KEY)) {
                    String value = namedParameter.getValue();
                    DebugLog.info(TAG, "value=" + value);
                    quotaListString = value;
                    break;
                }
            }
        }
    }

    private void getQuotaList() {
        DebugLog.debug(TAG, "getQuotaList");
        if (quotaListString != null) {
            // Splitting "50,100,200" gives three entries. Spaces are kept and trailing empty
            // strings are dropped by String.split.
            quotas = quotaListString.split(",");
        }
    }

    /**
     * @see android.app.Activity#onStart()
     */
    @Override
    protected void onStart() {
        // The lifecycle overrides below only log and then delegate. Android requires each of them
        // to call its super method.
        DebugLog.info(TAG, "onStart()");
        super.onStart();
    }

    /**
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        DebugLog.info(TAG, "onResume()");
        super.onResume();
    }

    /**
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        DebugLog.info(TAG, "onPause()");
        super.onPause();
    }

    /**
     * @see android.app.Activity#onStop()
     */
    @Override
    protected void onStop() {
        DebugLog.info(TAG, "onStop()");
        super.onStop();
    }

    /**
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        // The controller is not released here, so a response that arrives after finish can still
        // reach the callbacks.
        DebugLog.info(TAG, "onDestroy()");
        super.onDestroy();
    }

    /**
     * @see android.app.Activity#onRestart()
     */
    @Override
    protected void onRestart() {
        DebugLog.info(TAG, "onRestart()");
        super.onRestart();
    }

}
