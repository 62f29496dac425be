/*
 * Shows a prompt for users who are not logged in, with a button that opens the login screen.
 * onCreateView inflates the layout, wires the button and keeps the button, title and note views in
 * fields. onHiddenChanged later fills those views with localized strings. The button opens
 * GuestLoginDialog on pads and LoginActivity otherwise, each told to use non-automatic login.
 */
package com.huawei.ott.module.mytv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.ButtonExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.module.base.BaseFragment;
import com.huawei.ott.module.login.activity.GuestLoginDialog;
import com.huawei.ott.module.login.activity.LoginActivity;
import com.huawei.ott.module.login.bean.LoginType;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;

/**
 * 游客登录界面.
 */
public class GuestLoginFragment extends BaseFragment
{

    private static final String TAG = "GuestLoginFragment";

    /**
     * Assigned in onCreateView together with the two text views; onHiddenChanged depends on that
     * having run.
     */
    private ButtonExt loginButton;

    private TextViewExt titleTextView;

    private TextViewExt noteTextView;

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState)
    {
        DebugLog.info(TAG, "onCreateView()");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_guest_login, container, false);
        loginButton = (ButtonExt)view.findViewById(R.id.mytv_login_btn);
        loginButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                DebugLog.info(TAG, "onClick(),v.id =" + v.toString());
                Intent intent;
                if (DeviceInfo.isPad())
                {
                    intent = new Intent(getActivity(), GuestLoginDialog.class);
                    DebugLog.info(TAG, "startActivity to GuestLoginDialog");
                }
                else
                {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    DebugLog.info(TAG, "startActivity to LoginActivity");
                }
                // Both targets get the same LOGIN_TYPE extra, the value of NOTAUTO_LOGIN.
                intent.putExtra("LOGIN_TYPE", LoginType.NOTAUTO_LOGIN.getValue());
                startActivity(intent);
            }

        });
        // The button gets a rounded C52 background with 2.25F corners, and the root view gets a
        // plain C50 fill.
        loginButton.setBackgroundDrawable(Drawables.getInstance().createGradientDrawable(getActivity(), 2.25F, R.color.C52));
        LinearLayout linearLayout = (LinearLayout)view.findViewById(R.id.linearLayout_root);
        linearLayout.setBackgroundDrawable(Drawables.getInstance().getDrawableColor(getResources(), R.color.C50));
        titleTextView = (TextViewExt)view.findViewById(R.id.textView_title);
        noteTextView = (TextViewExt)view.findViewById(R.id.textView_notes);
        return view;
    }

    /**
     * 显示状态变化时刷新界面文字
     * 
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        DebugLog.info(TAG, "onHiddenChange");
        
        // The texts are set only here, so until the fragment is first shown or hidden these views
        // keep what the layout defines.
        loginButton.setText(Strings.getInstance().getString(
            R.string.log_in));
        titleTextView.setText(Strings.getInstance().getString(
            R.string.not_log_in_title));
        noteTextView.setText(Strings.getInstance().getString(
            R.string.not_log_in_content));
    }

}
