/*
 * Lets the user change either the login password or the purchase PIN, picking the mode from the
 * launching intent's "passwordtype" extra. onCreate runs initData, initView and initListener in
 * that order, because the view setup branches on the mode that initData reads. One TextWatcher and
 * one focus listener are shared by all three fields: they show a clear button only for the focused
 * non-empty field, and they enable the done button only when every field has text. Tapping done
 * checks the input locally, then sends the old password to CheckPasswordController. Its reply in
 * onCheckPasswordCode either returns the new password to the caller with a result code or shows a
 * toast with the error.
 */
package com.huawei.ott.module.mytv.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.huawei.megacable.R;
import com.huawei.ott.composite.titlebar.TitleBar;
import com.huawei.ott.gadget.extview.ButtonExt;
import com.huawei.ott.gadget.extview.LinearLayoutExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.toast.ToastUtil;
import com.huawei.ott.module.base.BaseActivity;
import com.huawei.ott.module.mytv.control.CheckPasswordCallback;
import com.huawei.ott.module.mytv.control.CheckPasswordController;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.errorcode.ErrorCode;
import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.response.CheckPasswordResponse;

import roboguice.inject.InjectView;

/**
 * Screen for changing the login password or the purchase PIN.
 */
public class PasswordActivity extends BaseActivity implements TitleBar.TitleBarCallback, View.OnClickListener, CheckPasswordCallback, TextWatcher,
        View.OnFocusChangeListener
{

    private static final String TAG = "PasswordActivity";

    @InjectView(R.id.modify_password_top)
    private TitleBar titleBar;

    @InjectView(R.id.old_password_edit)
    private EditText oldPwdEdit;

    @InjectView(R.id.new_password_edit)
    private EditText newPwdEdit;

    @InjectView(R.id.confirm_password_edit)
    private EditText confirmPwdEdit;

    @InjectView(R.id.modify_password_done)
    private ButtonExt doneBtn;

    @InjectView(R.id.clear_old_pwd)
    private RelativeLayout clearOldPwdLayout;

    @InjectView(R.id.clear_new_pwd)
    private RelativeLayout clearNewPwdLayout;

    @InjectView(R.id.old_password_layout)
    private RelativeLayout oldPasswordLayout;

    @InjectView(R.id.new_password_layout)
    private RelativeLayout newPasswordLayout;

    @InjectView(R.id.confirm_password_layout)
    private RelativeLayout confirmPasswordLayout;

    @InjectView(R.id.clear_confirm_pwd)
    private RelativeLayout clearConPwdLayout;

    @InjectView(R.id.show_pwd_num)
    private TextViewExt show_pwd_num;

    /**
     * The launching intent, kept so it can be handed back as the result data on back and on
     * success.
     */
    private Intent intent;

    /**
     * True only when the "passwordtype" extra is 1; a missing extra defaults to 0, which selects
     * the login-password mode.
     */
    private boolean isModifyPurchasePWD = false;

    /**
     * oldPwd, newPwd and confirmPwd are refreshed from the fields on every onClick; newPwd is read
     * again later in onCheckPasswordCode.
     */
    private String oldPwd;

    private String newPwd;

    private String confirmPwd;

    /**
     * Built with this activity as both context and callback, so its verification outcome arrives
     * in onCheckPasswordCode.
     */
    private CheckPasswordController checkPasswordController;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        DebugLog.info(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        // The layout must be set before initView and initListener, which use the injected views
        // and findViewById.
        setContentView(R.layout.fragment_modify_password);
        // Must precede initView, which chooses the hints, rule text and title from
        // isModifyPurchasePWD.
        initData();
        initView();
        initListener();
    }

    private void initData()
    {
        DebugLog.debug(TAG, "initData()");
        checkPasswordController = new CheckPasswordController(this, this);
        intent = getIntent();
        int type = intent.getIntExtra("passwordtype", 0);
        isModifyPurchasePWD = type == 1 ? true : false;
    }

    private void initView()
    {
        DebugLog.debug(TAG, "initView()");
        if (DeviceInfo.isPad())
        { // 当前为pad大屏
            // On a pad, touching outside the window does not close the screen.
            setFinishOnTouchOutside(false);

            LinearLayoutExt view = (LinearLayoutExt) findViewById(R.id.profile_view);
            GradientDrawable gradientDrawable = Drawables.getInstance().createGradientDrawable(this, 4f, R.color.C50);
            // The outer panel gets a 4f-radius fill with a 0.5625dp stroke, converted to pixels
            // for the current screen density.
            gradientDrawable.setStroke(DensityUtil.dip2px(this, 0.5625f), Colors.getInstance().getColor(getResources(), R.color.C57));  
            view.setBackgroundDrawable(gradientDrawable);
            
            oldPasswordLayout.setBackgroundDrawable(Drawables.getInstance().createGradientDrawable(this, 2f, R.color.C50));
            // The cast works because the background was set to a GradientDrawable on the previous
            // line; the same pattern repeats for each field row.
            GradientDrawable gradientDrawableone = (GradientDrawable) oldPasswordLayout.getBackground();
            gradientDrawableone.setStroke(DensityUtil.dip2px(this, 0.5625f), Colors.getInstance().getColor(getResources(), R.color.C57));  
            
            newPasswordLayout.setBackgroundDrawable(Drawables.getInstance().createGradientDrawable(this, 2f, R.color.C50));
            GradientDrawable gradientDrawableone1 = (GradientDrawable) newPasswordLayout.getBackground();
            gradientDrawableone1.setStroke(DensityUtil.dip2px(this, 0.5625f), Colors.getInstance().getColor(getResources(), R.color.C57));  
            
            confirmPasswordLayout.setBackgroundDrawable(Drawables.getInstance().createGradientDrawable(this, 2f, R.color.C50));
            GradientDrawable gradientDrawableone2 = (GradientDrawable) confirmPasswordLayout.getBackground();
            gradientDrawableone2.setStroke(DensityUtil.dip2px(this, 0.5625f), Colors.getInstance().getColor(getResources(), R.color.C57));  
            
            setTitleBarPad();
        }
        else
        { // 小屏
            LinearLayoutExt linearLayout = (LinearLayoutExt) findViewById(R.id.edit_password_layout);
            linearLayout.setBackgroundDrawable(Drawables.getInstance().createGradientDrawable(this, 2f, R.color.C68));
            GradientDrawable gradientDrawableone = (GradientDrawable) linearLayout.getBackground();
            gradientDrawableone.setStroke(DensityUtil.dip2px(this, 0.5625f), Colors.getInstance().getColor(getResources(), R.color.C70)); 
            setTitleBar();
        }
        // Hints and the rule text under the fields depend on the mode; the logic of the screen is
        // the same in both modes.
        if (isModifyPurchasePWD)
        {
            oldPwdEdit.setHint(Strings.getInstance().getString(R.string.enter_your_profile_PIN_hint));
            newPwdEdit.setHint(Strings.getInstance().getString(R.string.new_purchase_pass_hint));
            confirmPwdEdit.setHint(Strings.getInstance().getString(R.string.confirm_purchase_pass_hint));
            show_pwd_num.setText(Strings.getInstance().getString(R.string.tips_purchase_password_rule));
        }
        else
        {
            oldPwdEdit.setHint(Strings.getInstance().getString(R.string.enter_old_pass_hint));
            newPwdEdit.setHint(Strings.getInstance().getString(R.string.enter_new_pass_hint));
            confirmPwdEdit.setHint(Strings.getInstance().getString(R.string.enter_confirm_pass_hint));
            show_pwd_num.setText(Strings.getInstance().getString(R.string.tips_password_rule));
        }
        titleBar.setCallback(this);
        // Button slot 1 is the centre title, per the slot order logged in onClick(int): left=0,
        // center=1, right=2.
        int i = isModifyPurchasePWD ? R.string.change_purchase_pin : R.string.modify_pass;
        titleBar.setButton(1, null, Strings.getInstance().getString(i), false);
        titleBar.setButtonSize(1, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    private void setTitleBarPad()
    {
        titleBar.setTitleBarBG(android.R.color.transparent);
        titleBar.setFontSize(1, R.style.T2);
        titleBar.setButtonTextColor(1, R.color.C2);

        titleBar.setFontSize(0, R.style.T3);
        titleBar.setButtonTextColor(0, R.color.C62);
        titleBar.setButton(0, null, Strings.getInstance().getString(R.string.btn_back), true);
        titleBar.setButtonSize(0, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Only works after setButton(0, ...) above has set up the left text view whose layout
        // params are cast here.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleBar.getLeftText().getLayoutParams();
        lp.leftMargin = (int) getResources().getDimension(R.dimen.profile_management_12dp);
    }

    private void setTitleBar()
    {
        // On phones the back button in slot 0 has no text and is sized to a 24dp square.
        titleBar.setButton(0, null, null, true);
        titleBar.setButtonSize(0, (int) getResources().getDimension(R.dimen.profile_management_24dp), (int) getResources().getDimension(
            R.dimen.profile_management_24dp));
        titleBar.setButtonSize(1, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    private void initListener()
    {
        DebugLog.debug(TAG, "initListener()");
        clearOldPwdLayout.setOnClickListener(this);
        clearNewPwdLayout.setOnClickListener(this);
        clearConPwdLayout.setOnClickListener(this);
        doneBtn.setOnClickListener(this);

        oldPwdEdit.addTextChangedListener(this);
        newPwdEdit.addTextChangedListener(this);
        confirmPwdEdit.addTextChangedListener(this);
        oldPwdEdit.setOnFocusChangeListener(this);
        newPwdEdit.setOnFocusChangeListener(this);
        confirmPwdEdit.setOnFocusChangeListener(this);
    }

    /**
     * Checks that all three fields are filled and that the confirmation matches the new password.
     * 
     * @return true when the input can be submitted
     */
    private boolean checkPasswordOk(String oldPwd, String newPwd, String confirmPwd)
    {
        // Any empty field gives false with no toast, because the done button is already disabled
        // in that state. Only a mismatch shows a message; the comparison is exact and
        // case-sensitive, so new "1234" against confirm "1235" shows a toast and returns false.
        boolean flag = false;
        if ( (! (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirmPwd))))
        {
            if (!confirmPwd.equals(newPwd))
            {
                ToastUtil.showToast(this, Strings.getInstance().getString(R.string.message_password_match_error));
                flag = false;
            }
            else
            {
                flag = true;
            }
        }
        return flag;
    }

    private void checkOldPassword()
    {
        DebugLog.debug(TAG, "checkOldPassword()");
        // Only the old password goes to the controller, together with the literal "0"; the reply
        // comes back through onCheckPasswordCode.
        checkPasswordController.checkPassWord(oldPwd, "0");
    }

    @Override
    public void onClick(View view)
    {
        DebugLog.info(TAG, "onClick(),v.id =" + view.toString());
        // The three fields are read on every click, including clear clicks, so the done branch
        // always works on their current text.
        oldPwd = oldPwdEdit.getText().toString();
        newPwd = newPwdEdit.getText().toString();
        confirmPwd = confirmPwdEdit.getText().toString();
        switch (view.getId())
        {
            case R.id.clear_old_pwd:
                // Setting empty text also fires afterTextChanged, which disables the done button
                // again.
                oldPwdEdit.setText("");
                clearOldPwdLayout.setVisibility(View.GONE);
                break;
            case R.id.clear_new_pwd:
                newPwdEdit.setText("");
                clearNewPwdLayout.setVisibility(View.GONE);
                break;
            case R.id.clear_confirm_pwd:
                confirmPwdEdit.setText("");
                clearConPwdLayout.setVisibility(View.GONE);
                break;
            case R.id.modify_password_done:
                // The server check of the old password runs only after the local check passes, so
                // nothing is sent while the confirmation does not match.
                if (checkPasswordOk(oldPwd, newPwd, confirmPwd))
                {
                    checkOldPassword();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(int position)
    {
        DebugLog.info(TAG, "onClick(),[left=0, center=1,right=2]position =" + position);
        // Only the left back button is handled; it returns result code 2 with the launching intent
        // but without "new_psw".
        if (position == 0)
        {
            setResult(2, intent);
            finish();
        }
    }

    @Override
    public void onCheckPasswordCode(CheckPasswordResponse response)
    {
        // Only error code "0" counts as success; for a null response nothing happens and the
        // screen stays open.
        if (response != null && "0".equals(response.getErrorCode()))
        { // check old password is ok
            DebugLog.debug(TAG, "onCheckPasswordCode|code=" + response.getErrorCode());
            // Nothing here calls setIntent, so getIntent() is the same object held in intent, and
            // the "new_psw" extra travels back with the result.
            getIntent().putExtra("new_psw", newPwd);
            // The result code is 7 for the purchase PIN and 2 for the login password, so the
            // caller can tell which one changed.
            setResult(isModifyPurchasePWD ? 7 : 2, intent);
            finish();
        }
        else if (response != null)
        { // check old password abnormal
            DebugLog.debug(TAG, "onCheckPasswordCode|code=" + response.getErrorCode());
            // The error text is looked up by the response's member type and error code; the screen
            // stays open so the user can retry.
            ErrorMessage errorNode = ErrorCode.findError(response.getMemType(), response.getErrorCode());
            ToastUtil.showToast(this, errorNode.getMessage());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

    /**
     * One watcher serves all three fields, so the field with focus decides which clear button is
     * updated, not the Editable passed in.
     */
    @Override
    public void afterTextChanged(Editable s)
    {
        DebugLog.debug(TAG, "afterTextChanged");

        if (oldPwdEdit.hasFocus())
        {
            showClearImg(oldPwdEdit, clearOldPwdLayout);
        }
        else if (newPwdEdit.hasFocus())
        {
            showClearImg(newPwdEdit, clearNewPwdLayout);
        }
        else if (confirmPwdEdit.hasFocus())
        {
            showClearImg(confirmPwdEdit, clearConPwdLayout);
        }
        else
        {
            DebugLog.info(TAG, "");
        }
        // The done button is clickable only when all three fields are non-empty; the disabled look
        // differs between phone and pad, and the enabled look is the same on both.
        if (TextUtils.isEmpty(oldPwdEdit.getText()) || TextUtils.isEmpty(newPwdEdit.getText()) || TextUtils.isEmpty(confirmPwdEdit.getText()))
        {
            doneBtn.setClickable(false);
            if (DeviceInfo.isPad() == false)
            {
                doneBtn.setBackgroundDrawable(Drawables.getInstance().createGradientDrawable(this, 2.25f, R.color.C541));
                doneBtn.setTextColor(Colors.getInstance().getColor(getResources(), R.color.C1));
            }
            else
            {
                doneBtn.setBackgroundColor(Colors.getInstance().getColor(getResources(), R.color.C54));
                doneBtn.setTextColor(Colors.getInstance().getColor(getResources(), R.color.C8));
            }
        }
        else
        {
            doneBtn.setClickable(true);
            doneBtn.setBackgroundColor(Colors.getInstance().getColor(getResources(), R.color.C62));
            doneBtn.setTextColor(Colors.getInstance().getColor(getResources(), R.color.C1));
        }
    }

    /**
     * Makes the clear button visible exactly when the field has text, for example "a" shows it and
     * "" hides it.
     */
    private void showClearImg(EditText etv, RelativeLayout layout)
    {
        if (etv.getText().toString().length() == 0)
        {
            layout.setVisibility(View.GONE);
        }
        else if (etv.getText().toString().length() > 0)
        {
            layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs both when a field gains focus and when it loses focus; the current focus state is read
     * again in dismissClearImg.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        dismissClearImg();
    }

    /**
     * At most one clear button stays visible: the focused field's, and only if that field has
     * text. If no field has focus, the visibility is left as it was.
     */
    private void dismissClearImg()
    {
        DebugLog.debug(TAG, "dismissClearImg()");
        if (oldPwdEdit.hasFocus())
        {
            showClearImg(oldPwdEdit, clearOldPwdLayout);
            clearNewPwdLayout.setVisibility(View.GONE);
            clearConPwdLayout.setVisibility(View.GONE);
        }
        else if (newPwdEdit.hasFocus())
        {

            clearOldPwdLayout.setVisibility(View.GONE);
            showClearImg(newPwdEdit, clearNewPwdLayout);
            clearConPwdLayout.setVisibility(View.GONE);

        }
        else if (confirmPwdEdit.hasFocus())
        {

            clearOldPwdLayout.setVisibility(View.GONE);
            clearNewPwdLayout.setVisibility(View.GONE);
            showClearImg(confirmPwdEdit, clearConPwdLayout);
        }

    }

    /**
     * The lifecycle overrides below only log and call through to the superclass.
     */
    @Override
    protected void onStart()
    {
        DebugLog.info(TAG, "onStart()");
        super.onStart();
    }

    @Override
    protected void onResume()
    {
        DebugLog.info(TAG, "onResume()");
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        DebugLog.info(TAG, "onPause()");
        super.onPause();
    }

    @Override
    protected void onStop()
    {
        DebugLog.info(TAG, "onStop()");
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        DebugLog.info(TAG, "onDestroy()");
        super.onDestroy();
    }

    @Override
    protected void onRestart()
    {
        DebugLog.info(TAG, "onRestart()");
        super.onRestart();
    }
}
