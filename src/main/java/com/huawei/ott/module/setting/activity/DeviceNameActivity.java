/*
 * Lets the user rename the device: the current name arrives in the DEVICE_NAME intent extra, is
 * shown in an edit field, and is sent to SettingsController when the user leaves through back. The
 * controller answers through the SettingsCallbackInterface methods. On success the name is stored
 * in the session and returned to the caller with RESULT_OK; on a failure or an exception the
 * screen closes after a three-second delay. The TextWatcher methods revert any multi-character
 * insert that looks like emoji or fails the allowed-text pattern, and a clear control is shown
 * only while the field has text. isSleeping makes repeated back actions do nothing while a request
 * or delayed finish is pending.
 */
package com.huawei.ott.module.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.EditTextExt;
import com.huawei.ott.gadget.extview.ImageButtonExt;
import com.huawei.ott.gadget.extview.LinearLayoutExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.toast.ToastUtil;
import com.huawei.ott.module.base.BaseActivity;
import com.huawei.ott.module.setting.control.SettingsCallbackInterface;
import com.huawei.ott.module.setting.control.SettingsController;
import com.huawei.ott.sdk.ottutil.android.DealSecondClickUtil;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.http.Session;
import com.huawei.ott.vpe.http.SessionService;

import java.util.regex.Pattern;

import roboguice.inject.InjectView;

/**
 * 设置模块 修改设备名称界面
 */
public class DeviceNameActivity extends BaseActivity implements SettingsCallbackInterface,
    View.OnClickListener, TextWatcher, View.OnFocusChangeListener
{
    /**
     * DeviceName To SettingActivity
     */
    public static final String DEVICE_NAME = "deviceName";
    
    private static final String TAG = "DeviceNameActivity";
    
    /**
     * Name received from the caller; processBack compares the trimmed field text to it to decide
     * whether a request is needed.
     */
    private String strDeviceName = null;
    
    @InjectView(R.id.text_deviceName)
    private EditTextExt deviceNameEditText;
    
    @InjectView(R.id.text_title)
    private TextViewExt titleTextView;
    
    private SettingsController controller;
    
    private Session session;
    
    // Set while a modify request or a delayed finish is pending
    private boolean isSleeping = false;
    
    @InjectView(R.id.clear_layout)
    public RelativeLayout clearLayout;

    /**
     * True only between the filter's own setText call and the onTextChanged call that it triggers,
     * so the programmatic change is not filtered again.
     */
    private boolean resetText;

    /**
     * Selection end captured before each user change; onTextChanged reads the inserted text
     * starting at this index.
     */
    private int cursorPos;

    /**
     * Despite its name, this holds the field text as it was before the change, and a rejected
     * insert is reverted to it.
     */
    private String inputAfterText;

    //过滤emoji表情 的正则
    private final String reg = "^([a-z]|[A-Z]|[0-9]|[\u2E80-\u9FFF]| |-)+"
            + "|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?"
            + "|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}"
            + "|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}"
            + "|[http://]{7}|[ftp://]{6}$";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        DebugLog.info(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_devicvename);
        
        strDeviceName = getIntent().getStringExtra(DEVICE_NAME);
        
        if (DeviceInfo.isPad())
        {
            setFinishOnTouchOutside(false);
            LinearLayoutExt view = (LinearLayoutExt)findViewById(R.id.device_name_view);
            view.setBackgroundDrawable(Drawables.getInstance().createGradientDrawable(this, 4,
                R.color.C50));
            TextViewExt backTextView = (TextViewExt)findViewById(R.id.button_back_pad);
            backTextView.setOnClickListener(this);
        }
        else
        {
            ImageButtonExt backButton = (ImageButtonExt)findViewById(R.id.button_back);
            backButton.setOnClickListener(this);
            
        }

        clearLayout.setOnClickListener(this);
        titleTextView.setText(Strings.getInstance().getString(R.string.device_name));
        // The text is set before the watcher is added, so the initial fill does not pass through
        // the emoji filter.
        deviceNameEditText.setText(strDeviceName);

        // The caller must supply the DEVICE_NAME extra; without it strDeviceName is null and this
        // length call throws NullPointerException.
        deviceNameEditText.setSelection(strDeviceName.length());
        deviceNameEditText.addTextChangedListener(this);
        deviceNameEditText.setOnFocusChangeListener(this);

        deviceNameEditText.setHint(strDeviceName);
        
        session = SessionService.getInstance().getSession();
        
        controller = new SettingsController(this, this);
        
    }
    
    @Override
    public void onBackPressed()
    {
        DebugLog.info(TAG, "onBackPressed()");
        processBack();
    }
    
    /**
     * Runs at most once until isSleeping is cleared. An empty name, or one equal to the original
     * after trimming, closes the screen at once. For example, "Living room " against "Living room"
     * trims to an equal string and just finishes. Otherwise a modify request is sent for the
     * session's device id, and the screen waits for a controller callback.
     */
    private void processBack()
    {
        if (false == isSleeping)
        {
            isSleeping = true;
            
            String currentDeviceName = deviceNameEditText.getText().toString().trim();
            
            if (TextUtils.isEmpty(currentDeviceName) || currentDeviceName.equals(strDeviceName))
            {
                finish();
            }
            else
            {
                DebugLog.info(TAG, "User has modified device name from " + strDeviceName + "to "
                    + currentDeviceName);
                controller.modifyDeviceName(session.getDeviceId(), currentDeviceName);
            }
        }
    }
    
    @Override
    public void onModifyDeviceNameException()
    {
        DebugLog.info(TAG, "onModifyDeviceNameException");
        sleepAndFinish();
    }
    
    /**
     * Clears isSleeping, makes the trimmed field text the session's device name, and returns the
     * same text to the caller under DEVICE_NAME.
     */
    @Override
    public void onModifyDeviceNameSuccess()
    {
        DebugLog.info(TAG, "onModifyDeviceNameSuccess");
        isSleeping = false;
        
        String currentDeviceName = deviceNameEditText.getText().toString().trim();
        session.setDeviceName(currentDeviceName);
        
        Intent intent = new Intent(this, SettingsActivity.class);
        intent.putExtra(DEVICE_NAME, currentDeviceName);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }
    
    /**
     * Shows the server message as a toast, then closes after the delay so the message can be read.
     */
    @Override
    public void onModifyDeviceNameFail(ErrorMessage errorMessage)
    {
        DebugLog.info(TAG, "onModifyDeviceNameFail = " + errorMessage.getCode());
        ToastUtil.showToast(this, errorMessage.getMessage());
        sleepAndFinish();
    }
    
    /**
     * isSleeping stays true for the 3000 ms delay, so back presses and back clicks made in the
     * meantime do nothing; the Runnable clears the flag just before finishing.
     */
    private void sleepAndFinish()
    {
        isSleeping = true;
        
        // Finish after a delay so the user can read any message shown
        new Handler().postDelayed(new Runnable()
        {
            public void run()
            {
                isSleeping = false;
                finish();
            }
        }, 3000);
    }

    /**
     * Skipped while resetText is set, so the snapshot taken before a user edit is not overwritten
     * during the revert.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!resetText) {
            cursorPos = deviceNameEditText.getSelectionEnd();
            inputAfterText = s.toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!resetText) {
            // Only inserts of two or more chars are checked, such as a paste or one emoji stored
            // as a surrogate pair; single typed chars pass unchecked. For example, with cursorPos
            // 3 and count 2, chars 3 and 4 of the new text are tested.
            if (count >= 2) {
                // The bounds check keeps subSequence from reading past the end of the new text.
                if (s.length() >= cursorPos + count) {
                    CharSequence input = s.subSequence(cursorPos, cursorPos + count);
                    if (containsEmoji(input.toString()) || isEmojiFormat(input.toString())) {
                        // The flag is set before setText because setText fires these watcher
                        // methods again; the nested onTextChanged sees the flag and clears it.
                        resetText = true;
                        deviceNameEditText.setText(inputAfterText);
                        CharSequence text = deviceNameEditText.getText();
                        // After the revert, the cursor is placed at the end of the restored text.
                        if (text instanceof Spannable) {
                            Spannable spanText = (Spannable)text;
                            Selection.setSelection(spanText, text.length());
                        }
                    }
                }
            }
        } else {
            resetText = false;
        }
    }
    
    @Override
    public void afterTextChanged(Editable s)
    {
        DebugLog.debug(TAG, "afterTextChanged");
        // The clear control is shown only while the field holds text. onFocusChange applies the
        // same rule, which also sets the control before the user's first edit.
        if(deviceNameEditText.getText().length() == 0)
        {
            clearLayout.setVisibility(View.GONE);
        }
        else
        {
            clearLayout.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if(deviceNameEditText.getText().length() == 0)
        {
            clearLayout.setVisibility(View.GONE);
        }
        else
        {
            clearLayout.setVisibility(View.VISIBLE);
        }
        
    }
    
    @Override
    public void onClick(View v)
    {
        DebugLog.debug(TAG, "onClick,v.id = " + v.getId());
        // Clearing the field runs afterTextChanged as well. Any other view handled here is a back
        // control, and fast repeated taps are dropped before processBack.
        if(v.getId() == R.id.clear_layout)
        {
            deviceNameEditText.setText("");
            clearLayout.setVisibility(View.GONE);
        } else {
            if (!DealSecondClickUtil.isFastDoubleClick()) {
                processBack();
            }
        }
    }
    
    /**
     * Each finish call in this class, including the delayed one, passes through here, so the
     * controller's pending tasks are cancelled whenever the screen closes.
     */
    @Override
    public void finish()
    {
        super.finish();
        controller.cancelAllTask();
    }

    /**
     * Returns true as soon as one char is outside the ranges accepted by isNotEmojiCharacter. For
     * example, each half of a surrogate pair (0xD800–0xDFFF) is outside them, so the pair is
     * rejected.
     */
    public boolean containsEmoji(String source) {
        int len = source.length();

        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);

            if (!isNotEmojiCharacter(codePoint)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Accepts NUL, tab, line feed, carriage return, 0x20 to 0xD7FF and 0xE000 to 0xFFFD. Any other
     * control char, a surrogate half, 0xFFFE or 0xFFFF therefore counts as emoji.
     */
    private boolean isNotEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

    /**
     * Returns true when the text does not match the whole reg pattern. For example, "ab 1" has
     * only letters, a digit and a space, so it matches the first alternative and gives false.
     * "a_b" matches no alternative, so it gives true and the insert is reverted.
     */
    private boolean isEmojiFormat(String source) {
        if (Pattern.matches(reg,source)) {
            return false;
        }
        return true;
    }
    
}
