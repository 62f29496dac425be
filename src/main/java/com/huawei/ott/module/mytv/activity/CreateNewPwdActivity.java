/*
 * Collects a new password twice, shows a clear button for the focused field, and hands the
 * password back to the caller once both entries match. onCreate sets the layout, initView styles
 * it one way for pads and another for phones and sets up the title bar, and initListener makes the
 * activity the click, text and focus listener. Every text or focus change works out again which
 * clear button shows and whether the done button is enabled. Pressing done reads both fields,
 * compares them, and finishes with result code 5 carrying the value under "new_psw"; the left
 * title button finishes with code 5 and the launching intent.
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
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.LinearLayoutExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.toast.ToastUtil;
import com.huawei.ott.module.base.BaseActivity;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;

import roboguice.inject.InjectView;

/**
 * 创建新密码
 */
public class CreateNewPwdActivity extends BaseActivity implements TitleBar.TitleBarCallback, View.OnClickListener,
    TextWatcher, View.OnFocusChangeListener
{
    
    /**
     * Log tag used by every DebugLog call here.
     */
    private static final String TAG = "CreateNewPwdActivity";
    
    /** 标题栏 */
    @InjectView(R.id.modify_password_top)
    private TitleBar titleBar;
    
    /** 原密码布局 */
    @InjectView(R.id.old_password_layout)
    private RelativeLayout oldPwdLayout;
    
    /** 新密码输入 */
    @InjectView(R.id.new_password_edit)
    private EditText newPwdEdit;
    
    /**新密码输入框布局 */
    @InjectView(R.id.new_password_layout)
    private RelativeLayout newPwdLayout;
    
    /**清除新密码按钮 */
    @InjectView(R.id.clear_new_pwd)
    private RelativeLayout clearNewPwdLayout;
    
    /** 确认密码输入 */
    @InjectView(R.id.confirm_password_edit)
    private EditText confirmPwdEdit;
    
    /**
     * Outline around the confirmation field; on pads initView gives it its own rounded, stroked
     * background, as it does for newPwdLayout.
     */
    @InjectView(R.id.confirm_password_layout)
    private RelativeLayout confirmPwdLayout;
    
    //确认密码清除按钮
    @InjectView(R.id.clear_confirm_pwd)
    private RelativeLayout clearConPwdLayout;

    
    /** 完成按钮 */
    @InjectView(R.id.modify_password_done)
    private ButtonExt doneBtn;
    
    //分割线
    @InjectView(R.id.line)
    private ImageViewExt line;
    
    //输入框布局线性布局
    LinearLayoutExt linearLayout;
    
    /**
     * Both values are read from the fields only when done is pressed; newPwd is what goes back to
     * the caller under "new_psw".
     */
    private String newPwd;
    
    private String confirmPwd;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        DebugLog.info(TAG, "onCreate()");
        
        super.onCreate(savedInstanceState);

        // RoboGuice fills the @InjectView fields once the content view is set, so initView and
        // initListener must run after this call or those fields are still null.
        setContentView(R.layout.fragment_modify_password);
        initView();
        initListener();
    }
    
    private void initView()
    {
        DebugLog.debug(TAG, "initView()");
        
        // The layout has an old-password row; this screen only asks for the new password twice, so
        // the row is removed from layout.
        oldPwdLayout.setVisibility(View.GONE);
        newPwdEdit.setHint(Strings.getInstance().getString(R.string.enter_pass_hint));
        // Pads get a framed, dialog-like look: touching outside does not close the screen, the
        // outer view has 4.0F corners, and each field gets 2.0F corners with a 0.5625dp C57
        // stroke.
        if (DeviceInfo.isPad())
        {
            setFinishOnTouchOutside(false);
            setTitleBarPad();
            LinearLayoutExt view = (LinearLayoutExt)findViewById(R.id.profile_view);
            GradientDrawable drawable = Drawables.getInstance().createGradientDrawable(this,
                4.0F, R.color.C50);
            drawable.setStroke(DensityUtil.dip2px(this, 0.5625F),
                Colors.getInstance().getColor(getResources(), R.color.C57));
            view.setBackgroundDrawable(drawable);
            
            newPwdLayout.setBackgroundDrawable(Drawables.getInstance().createGradientDrawable(this,
                2.0F,
                R.color.C50));
            // The cast works because the background was just set to the GradientDrawable that
            // createGradientDrawable returns; the stroke is then added to that same object.
            GradientDrawable dras = (GradientDrawable) newPwdLayout.getBackground();
            dras.setStroke(DensityUtil.dip2px(this, 0.5625F),
                Colors.getInstance().getColor(getResources(), R.color.C57));
            confirmPwdLayout.setBackgroundDrawable(Drawables.getInstance().createGradientDrawable(
                this,
                2.0F, R.color.C50));
            GradientDrawable dr = (GradientDrawable) confirmPwdLayout.getBackground();
            dr.setStroke(DensityUtil.dip2px(this, 0.5625F),
                Colors.getInstance().getColor(getResources(), R.color.C57));
        }
        else
        {
            // Phones hide the divider and give the whole input group one shared outline (C68 fill,
            // C70 stroke) instead of one per field.
            setTitleBar();
            line.setVisibility(View.GONE);
            linearLayout = (LinearLayoutExt)findViewById(R.id.edit_password_layout);
            linearLayout.setBackgroundDrawable(Drawables.getInstance().createGradientDrawable(this,
                2.0F, R.color.C68));
            GradientDrawable drawable = (GradientDrawable) linearLayout.getBackground();
            drawable.setStroke(DensityUtil.dip2px(this, 0.5625F),
                Colors.getInstance().getColor(getResources(), R.color.C70));
        }
        titleBar.setCallback(this);
        
        // Index 1 is the centre slot (the click log names left=0, center=1, right=2); it shows the
        // screen title and is sized -2 by -2, the wrap-content value.
        titleBar.setButton(1, null, Strings.getInstance().getString(R.string.create_pass), false);
        titleBar.setButtonSize(1, -2, -2);
    }
    /**
     * Pad title bar: transparent background, a text "back" button in the left slot, and a 12dp
     * left margin set on that button's existing layout params.
     */
    private void setTitleBarPad(){
        titleBar.setTitleBarBG(android.R.color.transparent);
        titleBar.setFontSize(1, R.style.T2);
        titleBar.setButtonTextColor(1, R.color.C2);
        titleBar.setFontSize(0, R.style.T3);
        titleBar.setButtonTextColor(0, R.color.C62);
        titleBar.setButton(0, null, Strings.getInstance().getString(R.string.btn_back), true);
        titleBar.setButtonSize(0, -2, -2);
        RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams)titleBar.getLeftText().getLayoutParams();
        params.leftMargin = (int)getResources().getDimension(R.dimen.profile_management_12dp);
    }
    /**
     * Phone title bar: the left slot gets no text and a square size of 24dp on each side taken
     * from resources.
     */
    private void setTitleBar(){
        titleBar.setButton(0, null, null, true);
        titleBar.setButtonSize(0, (int)getResources().getDimension(R.dimen.profile_management_24dp),
            (int)getResources().getDimension(R.dimen.profile_management_24dp));
    }
    /**
     * Both edit fields share one text watcher and one focus listener, so those callbacks tell the
     * fields apart by which one has focus, not by their arguments.
     */
    private void initListener()
    {
        doneBtn.setOnClickListener(this);
        clearNewPwdLayout.setOnClickListener(this);
        clearConPwdLayout.setOnClickListener(this);
        newPwdEdit.addTextChangedListener(this);
        confirmPwdEdit.addTextChangedListener(this);
        newPwdEdit.setOnFocusChangeListener(this);
        confirmPwdEdit.setOnFocusChangeListener(this);
    }
    
    /**
     * True only when both strings are non-empty and equal by String.equals, which is
     * case-sensitive; "abc" and "abd" give a mismatch toast and false, while an empty field gives
     * false with no toast.
     */
    private boolean checkPasswordOk(String newPwd, String confirmPwd)
    {
        boolean isOk = false;
        if (!TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(confirmPwd))
        {
            if (!confirmPwd.equals(newPwd))
            {
                ToastUtil.showToast(this,
                    Strings.getInstance().getString(R.string.message_password_match_error));
            }
            else
            {
                isOk = true;
            }
        }
        return isOk;
    }
    
    @Override
    public void onClick(View v)
    {
        DebugLog.info(TAG, "onClick(),v.id =" + v.toString());
        switch (v.getId())
        {
            
            // Setting empty text fires afterTextChanged, which then disables the done button
            // because one field is now empty.
            case R.id.clear_new_pwd:
                newPwdEdit.setText("");
                clearNewPwdLayout.setVisibility(View.GONE);
                break;
            case R.id.clear_confirm_pwd:
                confirmPwdEdit.setText("");
                clearConPwdLayout.setVisibility(View.GONE);
                break;
            case R.id.modify_password_done:
                newPwd = newPwdEdit.getText().toString();
                confirmPwd = confirmPwdEdit.getText().toString();
                // On success the activity finishes with result code 5 and the new password; on
                // failure it stays open and both fields keep their text.
                if (checkPasswordOk(newPwd, confirmPwd))
                {
                    Intent intent = new Intent();
                    intent.putExtra("new_psw", newPwd);
                    setResult(5, intent);
                    finish();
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
        // Only the left button acts; it returns the launching intent, so the caller gets code 5
        // with no "new_psw" extra unless its own intent already had one.
        if (0 == position)
        {
            setResult(5, getIntent());
            finish();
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
    
    @Override
    public void afterTextChanged(Editable s)
    {
        // The field with focus is taken as the one being edited; if neither has focus, no clear
        // button changes.
        if (newPwdEdit.hasFocus())
        {
            showClearImg(newPwdEdit, clearNewPwdLayout);
        }
        else if (confirmPwdEdit.hasFocus())
        {
            showClearImg(confirmPwdEdit, clearConPwdLayout);
        }
        else
        {
            DebugLog.debug(TAG, "");
        }
        
        // Done is clickable only when both fields have text; the disabled look is a rounded C541
        // button on phones and a flat C54 colour on pads.
        if (TextUtils.isEmpty(newPwdEdit.getText()) || TextUtils.isEmpty(confirmPwdEdit.getText()))
        {
            doneBtn.setClickable(false);
            if (!DeviceInfo.isPad()){
                doneBtn.setBackgroundDrawable(Drawables.getInstance().createGradientDrawable(this,
                    2.25F, R.color.C541));
                doneBtn.setTextColor(Colors.getInstance().getColor(getResources(), R.color.C1));
            }else{
                doneBtn.setBackgroundColor(Colors.getInstance().getColor(getResources(), R.color.C54));
                doneBtn.setTextColor(Colors.getInstance().getColor(getResources(), R.color.C8));
            }
        }
        else
        {
            //编辑框有内容时，背景颜色为C62，文字颜色为C1
            doneBtn.setClickable(true);
            // The enabled look is the same flat C62 colour on both device types, replacing the
            // rounded drawable that phones show while disabled.
            doneBtn.setBackgroundColor(Colors.getInstance().getColor(getResources(), R.color.C62));
            doneBtn.setTextColor(Colors.getInstance().getColor(getResources(), R.color.C1));
        }
    }
    
    /**
     * The clear button is shown exactly when its field has at least one character.
     */
    private void showClearImg(EditText editText, RelativeLayout clearImg)
    {
        if (editText.getText().toString().length() == 0)
        {
            clearImg.setVisibility(View.GONE);
        }
        else
        {
            clearImg.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Which view changed focus and in which direction is ignored; the state is worked out
        // again from whichever field now has focus.
        dismissClearImg();
    }
    
    private void dismissClearImg()
    {
        // Only the focused field may show a clear button; the other field's button is always
        // hidden here.
        if (newPwdEdit.hasFocus())
        {
            showClearImg(newPwdEdit, clearNewPwdLayout);
            clearConPwdLayout.setVisibility(View.GONE);
        }
        else if (confirmPwdEdit.hasFocus())
        {
            clearNewPwdLayout.setVisibility(View.GONE);
            showClearImg(confirmPwdEdit, clearConPwdLayout);
        }
        else
        {
            DebugLog.debug(TAG, "");
        }
    }
    
    /**
     * These lifecycle overrides only log the callback and pass it on to the superclass.
     */
    @Override
    public void onStart()
    {
        DebugLog.info(TAG, "onStart()");
        super.onStart();
    }
    
    @Override
    public void onResume()
    {
        DebugLog.info(TAG, "onResume()");
        super.onResume();
    }
    
    @Override
    public void onPause()
    {
        DebugLog.info(TAG, "onPause()");
        super.onPause();
    }
    
    @Override
    public void onStop()
    {
        DebugLog.info(TAG, "onStop()");
        super.onStop();
    }
    
    @Override
    public void onDestroy()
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
