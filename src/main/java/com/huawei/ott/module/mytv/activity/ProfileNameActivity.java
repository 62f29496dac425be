/*
 * Edits one profile name passed in as the transmit_name extra and hands the trimmed text back as
 * the back_name extra. The text field, the clear button and the title bar all report to this
 * activity's own listeners. Typing shows or hides the clear button and removes certain characters
 * just typed. Both the left title button and the system back key return result code 1 on the
 * original intent plus the new name, then finish. Pads get a rounded dialog style, phones an
 * icon-sized left button.
 */
package com.huawei.ott.module.mytv.activity;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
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

public class ProfileNameActivity extends BaseActivity implements TitleBar.TitleBarCallback, View.OnClickListener, TextWatcher,
        View.OnFocusChangeListener {

    private static final String TAG = "ProfileNameActivity";

    /**
     * Name from the launching intent; it becomes the hint when the field is emptied and is
     * overwritten with the edited text only on exit.
     */
    private String currentName;

    @InjectView(R.id.name_layout)
    public RelativeLayoutExt nameLayout;

    @InjectView(R.id.edit_name)
    public EditTextExt nameEdit;

    @InjectView(R.id.profile_name_top)
    public TitleBar titleBar;

    @InjectView(R.id.clear_layout)
    public RelativeLayout clearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DebugLog.info(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_name);
        getNameFromIntent();
        initView();
        initListener();
    }

    private void getNameFromIntent() {
        DebugLog.debug(TAG, "getNameFromIntent()");
        // The launching intent must carry extras or getExtras() returns null and this throws; a
        // missing transmit_name just leaves the field empty.
        currentName = getIntent().getExtras().getString("transmit_name");
    }

    private void initView() {
        DebugLog.debug(TAG, "initView()");
        GradientDrawable gradientDrawable;
        if (DeviceInfo.isPad()) {
            nameLayout.setBackgroundDrawable(Drawables.getInstance().createGradientDrawable(this,
                    2.0f,
                    R.color.C1));
            gradientDrawable = (GradientDrawable) nameLayout.getBackground();
            gradientDrawable.setStroke(DensityUtil.dip2px(this, 0.5625f), Colors.getInstance().getColor(getResources(), R.color.C57));
            nameEdit.setTextColor(Colors.getInstance().getColor(getResources(), R.color.C2));
        }
        else {
            nameLayout.setBackgroundDrawable(Drawables.getInstance().createGradientDrawable(this,
                    2.0f,
                    R.color.C68));
            gradientDrawable = (GradientDrawable) nameLayout.getBackground();
            gradientDrawable.setStroke(DensityUtil.dip2px(this, 0.5625f), Colors.getInstance().getColor(getResources(), R.color.C70));
        }
        nameEdit.setHint(Strings.getInstance().getString(R.string.enter_name_hint));
        if (currentName != null && !TextUtils.isEmpty(currentName)) {
            nameEdit.setText(currentName);
            // The cursor is placed at the end so typing continues after the existing name.
            nameEdit.setSelection(nameEdit.getText().length());
        }
        if (DeviceInfo.isPad()) {
            // 点击本activity以外的屏幕区域时 ，不关闭本activity
            setFinishOnTouchOutside(false);
            LinearLayoutExt view = (LinearLayoutExt) findViewById(R.id.profile_view);
            gradientDrawable = Drawables.getInstance().createGradientDrawable(this,
                    4.0f,
                    R.color.C50);
            gradientDrawable.setStroke(DensityUtil.dip2px(this, 0.5625f), Colors.getInstance().getColor(getResources(), R.color.C57));
            view.setBackgroundDrawable(gradientDrawable);
            setTitleBarPad();
        }
        else {
            setTitleBar();
        }
        // Slot 1 holds the centre title; only slot 0, the left button, is handled in onClick(int).
        titleBar.setCallback(this);
        titleBar.setButton(1, null, Strings.getInstance().getString(R.string.profile_name), false);
        titleBar.setButtonSize(1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void setTitleBarPad() {
        titleBar.setTitleBarBG(android.R.color.transparent);
        titleBar.setFontSize(1, R.style.T2);
        titleBar.setButtonTextColor(1, R.color.C2);
        titleBar.setFontSize(0, R.style.T3);
        titleBar.setButtonTextColor(0, R.color.C62);
        titleBar.setButton(0, null, Strings.getInstance().getString(R.string.btn_back), true);
        titleBar.setButtonSize(0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) titleBar.getLeftText().getLayoutParams();
        leftParams.leftMargin = (int) (getResources().getDimension(R.dimen.profile_management_12dp));
    }

    private void setTitleBar() {
        titleBar.setButton(0,
                null,
                null,
                true);

        titleBar.setButtonSize(0,
                (int) getResources().getDimension(R.dimen.profile_management_24dp),
                (int) getResources().getDimension(R.dimen.profile_management_24dp));
    }

    private void initListener() {
        DebugLog.debug(TAG, "initListener()");
        clearLayout.setOnClickListener(this);
        nameEdit.addTextChangedListener(this);
        nameEdit.setOnFocusChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        DebugLog.debug(TAG, "onClick,v.id = " + v.getId());
        if (v.getId() == R.id.clear_layout) {// 清除编辑框内输入的文字
            // Emptying the field also re-enters afterTextChanged, which hides the clear button and
            // shows the starting name as hint.
            nameEdit.setText("");
            clearLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(int position) {
        DebugLog.info(TAG, "onClick(),[left=0, center=1,right=2]position =" + position);
        switch (position)
        {
            case 0:
                // Trimmed, so " Kids " comes back as "Kids" and a blank field as an empty string;
                // the caller gets result 1 even when nothing changed.
                currentName = nameEdit.getText().toString().trim();
                getIntent().putExtra("back_name", currentName);
                setResult(1, getIntent());
                DebugLog.info(TAG, "[onClick] currentName=" + currentName);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        DebugLog.debug(TAG, "onBackPressed()");
        // The back key does exactly what the left title button does, so leaving this screen always
        // returns a name with result 1.
        currentName = nameEdit.getText().toString().trim();
        getIntent().putExtra("back_name", currentName);
        setResult(1, getIntent());
        DebugLog.info(TAG, "[onBackPressed] currentName=" + currentName);
        finish();
    }

    /**
     * True for control characters below 0x20 other than NUL, tab, LF and CR, and for any char
     * above 0xD7FF, which covers both halves of a surrogate pair. Example: 'A' (0x41) gives false,
     * the high surrogate 0xD83D gives true.
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint != 0x0) && (codePoint != 0x9) && (codePoint != 0xA) && (codePoint != 0xD) &&
                ((codePoint < 0x20) || (codePoint > 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF))
                ;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        DebugLog.debug(TAG, "afterTextChanged");
        // An empty field hides the clear button and shows the starting name as a hint in colour
        // C6.
        if (nameEdit.getText().length() == 0) {
            clearLayout.setVisibility(View.GONE);
            nameEdit.setHint(currentName);
            nameEdit.setHintTextColor(getResources().getColor(R.color.C6));
        }
        else {
            clearLayout.setVisibility(View.VISIBLE);

        // Only the character just before the cursor is checked, normally the last one typed.
        // Deleting it edits the text again and re-enters this watcher, so for a surrogate pair the
        // low half goes first and the high half on the next pass.
        int index = nameEdit.getSelectionStart() - 1;
        if (index >= 0) {
            if (isEmojiCharacter(s.charAt(index))) {
                Editable edit = nameEdit.getText();
                edit.delete(index, index + 1);
            }
        }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The clear button is shown only while the field holds text, the same rule
        // afterTextChanged applies.
        if (nameEdit.getText().length() == 0) {
            clearLayout.setVisibility(View.GONE);
        }
        else {
            clearLayout.setVisibility(View.VISIBLE);
        }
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
