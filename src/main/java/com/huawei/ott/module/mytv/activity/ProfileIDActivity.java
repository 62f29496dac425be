/*
 * Lets the user edit a login name that starts from the transmit_id extra, and hands the trimmed
 * text back to the caller as back_id with result code 6. onCreate reads the extra, styles the
 * views for pad or phone, then attaches the listeners. The text watcher and focus listener keep
 * the clear button visible only while the field has text, and the clear button empties the field.
 * Both the title bar's left button and the system back key send the current text back, even when
 * it is empty.
 */
package com.huawei.ott.module.mytv.activity;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.megacable.R;
import com.huawei.ott.composite.titlebar.TitleBar;
import com.huawei.ott.gadget.extview.EditTextExt;
import com.huawei.ott.gadget.extview.LinearLayoutExt;
import com.huawei.ott.gadget.extview.RelativeLayoutExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.module.base.BaseActivity;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;

import roboguice.inject.InjectView;

public class ProfileIDActivity extends BaseActivity implements TitleBar.TitleBarCallback, View.OnClickListener,
        TextWatcher, View.OnFocusChangeListener {
    private static final String TAG = "ProfileIDActivity";

    @InjectView(R.id.profile_name_top)
    private TitleBar titleBar;
    @InjectView(R.id.edit_name)
    private EditTextExt loginNameEdit;
    @InjectView(R.id.name_layout)
    private RelativeLayoutExt nameLayout;
    @InjectView(R.id.clear_layout)
    private RelativeLayout clearLayout;

    /**
     * Holds the name received in the intent until a result is sent; afterTextChanged also reuses
     * it as the hint once the field is emptied.
     */
    private String currentLoginName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DebugLog.info(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_name);
        getLoginNameFromIntent();
        initView();
        initListener();
    }

    private void getLoginNameFromIntent() {
        DebugLog.debug(TAG, "getIDFromIntent()");
        // getExtras() returns null when the intent has no extras, so callers must supply a bundle;
        // a missing transmit_id key only leaves the name null.
        currentLoginName = getIntent().getExtras().getString("transmit_id");
    }

    private void initView() {
        DebugLog.debug(TAG, "initView()");

        // The cast requires the name layout's background to be a GradientDrawable; it gets a
        // 0.5625 dp border in C57.
        GradientDrawable gradientDrawable = (GradientDrawable) nameLayout.getBackground();
        gradientDrawable.setStroke(DensityUtil.dip2px(this, 0.5625f),
                Colors.getInstance().getColor(getResources(), R.color.C57));

        loginNameEdit.setHint(Strings.getInstance().getString(R.string.tips_enter_login_name_hint));
        // Only a non-empty received name prefills the field; otherwise the generic hint stays.
        if (currentLoginName != null && !TextUtils.isEmpty(currentLoginName)) {
            loginNameEdit.setText(currentLoginName);
        }
        if (DeviceInfo.isPad()) {
            // Keeping outside touches from finishing the activity means it cannot close without a
            // result being set; the panel also gets a new C50 fill with a C57 border.
            setFinishOnTouchOutside(false);
            LinearLayoutExt view = (LinearLayoutExt) findViewById(R.id.profile_view);
            gradientDrawable = Drawables.getInstance().createGradientDrawable(this, 4, R.color.C50);
            gradientDrawable.setStroke(DensityUtil.dip2px(this, 0.5625f),
                    Colors.getInstance().getColor(getResources(), R.color.C57));
            view.setBackgroundDrawable(gradientDrawable);
            setTitleBarPad();
        } else {
            setTitleBar();
        }

        // Index 1 is the centre title, following the left=0, centre=1, right=2 scheme logged in
        // onClick(int).
        titleBar.setCallback(this);
        titleBar.setButton(1, null, Strings.getInstance().getString(R.string.title_login_name),
                false);
        titleBar.setButtonSize(1, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

    }

    private void setTitleBarPad() {
        // Pad title bar: transparent background, a text Back button at index 0, and styles T2/T3
        // with colours C2/C62.
        titleBar.setTitleBarBG(android.R.color.transparent);
        titleBar.setFontSize(1, R.style.T2);
        titleBar.setButtonTextColor(1, R.color.C2);
        titleBar.setFontSize(0, R.style.T3);
        titleBar.setButtonTextColor(0, R.color.C62);
        titleBar.setButton(0, null, Strings.getInstance().getString(R.string.btn_back), true);
        titleBar.setButtonSize(0, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The cast requires the left text's parent to be a RelativeLayout; the 12 dp margin is
        // written into the live params object.
        RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) (titleBar.getLeftText().getLayoutParams());
        leftParams.leftMargin = (int) this.getResources().getDimension(R.dimen.profile_management_12dp);
    }

    private void setTitleBar() {
        // Phone title bar: button 0 has no text and is sized to the 24 dp dimension in both
        // directions.
        titleBar.setButton(0, null, null, true);
        titleBar.setButtonSize(0,
                (int) getResources().getDimension(R.dimen.profile_management_24dp), (int) getResources()
                        .getDimension(R.dimen.profile_management_24dp));

    }

    private void initListener() {
        DebugLog.debug(TAG, "initListener()");
        clearLayout.setOnClickListener(this);
        loginNameEdit.addTextChangedListener(this);
        loginNameEdit.setOnFocusChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        DebugLog.debug(TAG, "onClick,v.id = " + v.getId());
        switch (v.getId()) {
            case R.id.clear_layout:
                // Clearing the text also triggers afterTextChanged, which hides the clear button
                // and restores the hint.
                loginNameEdit.setText("");
                clearLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(int position) {
        DebugLog.info(TAG, "onClick(),[left=0, center=1,right=2]position =" + position);
        // left button: return the edited login name
        if (position == 0) {
            // Trimming turns "  Bob " into "Bob", and a name of only spaces into an empty string.
            // The activity's own intent is reused as the result data, so transmit_id travels back
            // along with back_id.
            currentLoginName = loginNameEdit.getText().toString().trim();
            getIntent().putExtra("back_id", currentLoginName);
            setResult(6, getIntent());
            DebugLog.info(TAG, "[onClick] currentID=" + currentLoginName);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        DebugLog.debug(TAG, "onBackPressed()");
        // Does the same as the left title button and skips super.onBackPressed, so code 6 is set
        // before finish instead of the default canceled result.
        currentLoginName = loginNameEdit.getText().toString().trim();
        getIntent().putExtra("back_id", currentLoginName);
        setResult(6, getIntent());
        DebugLog.info(TAG, "[onBackPressed] currentID=" + currentLoginName);
        finish();
    }

    /**
     * Only the final text matters here, so the two earlier TextWatcher hooks stay empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        DebugLog.debug(TAG, "afterTextChanged");

        // when text len is 0;
        if (loginNameEdit.getText().length() == 0) {
            clearLayout.setVisibility(View.GONE);
            // With the field empty, the hint shows the received name in C6 in place of the generic
            // hint from initView; if that name was null, the hint is cleared.
            loginNameEdit.setHint(currentLoginName);
            loginNameEdit.setHintTextColor(getResources().getColor((R.color.C6)));
        } else {
            clearLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // show the clear icon only when there is text
        if (loginNameEdit.getText().length() == 0) {
            clearLayout.setVisibility(View.GONE);
        } else {
            clearLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * These lifecycle overrides only log and delegate to the superclass.
     */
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
