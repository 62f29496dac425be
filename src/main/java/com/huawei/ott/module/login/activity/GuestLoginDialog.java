/*
 * Dialog-styled activity that hosts an AccountLogin view so a guest can sign in with an account.
 * onCreate registers itself as that view's callback and styles the dialog. It then hands the view
 * and the LOGIN_TYPE extra to LoginBaseActivity.initSuperData, which drives the login. The close
 * button and the back key both go through backGuestLogin. After authentication succeeds or fails,
 * the login button's state is refreshed.
 */
package com.huawei.ott.module.login.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.megacable.R;
import com.huawei.ott.composite.accontlogin.AccountLogin;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;

import roboguice.inject.InjectView;

/**
 * <p>
 * Dialog that lets a guest log in with an account.
 * </p>
 */
public class GuestLoginDialog extends LoginBaseActivity implements View.OnClickListener {

	private static final String TAG = "GuestLoginDialog";
	private String loginType;

	@InjectView(R.id.rl_root)
	private RelativeLayout rootRelativeLayout;

	@InjectView(R.id.textview_title_close)
	private TextView closeTextView;

	@InjectView(R.id.guest_account_login)
	private AccountLogin accountLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFinishOnTouchOutside(false);
		setContentView(R.layout.dialog_account_login);
		// accountLogin is injected by setContentView, so it can only be used after that call.
		accountLogin.setCallback(this);	
		initView();
		setListener();
		initData();
	}

	@Override
	public void onClick(View v) {
		DebugLog.info(TAG, "onClick-v.getId=" + v.getId());
		switch (v.getId()) {
			case R.id.textview_title_close:
				backGuestLogin();
				break;
			default:
				DebugLog.info(TAG, "onClick default");
				break;
		}
	}

	@Override
	public void onBackPressed() {
		DebugLog.info(TAG, "onBackPressed()");
		// Does not call super, so back is handled the same way as the close button.
		backGuestLogin();
	}

	private void initView() {
	
		// The dialog background uses color C50 and a 0.5625dp stroke in color C57.
		GradientDrawable gradientDrawable = Drawables.getInstance().createGradientDrawable(this,
				4f, R.color.C50);
		gradientDrawable.setStroke(DensityUtil.dip2px(this, 0.5625f), Colors.getInstance()
				.getColor(this.getResources(), R.color.C57));
		rootRelativeLayout.setBackgroundDrawable(gradientDrawable);

		// Hides the view's logo and sets the login button's initial state.
		accountLogin.hideLogo();
		accountLogin.setLoginButtonStatus();
	}

	private void initData() {
		loginType = getLoginType();
		super.initSuperData(accountLogin, loginType);		
	}

	private void setListener() {
		closeTextView.setOnClickListener(this);
	}

	/**
	 * Returns "" only when there is no intent; if the intent lacks the LOGIN_TYPE extra,
	 * getStringExtra returns null.
	 */
	private String getLoginType() {
		String loginType = "";
		Intent intent = getIntent();
		if (intent != null) {
			loginType = intent.getStringExtra("LOGIN_TYPE");
		}
		return loginType;
	}

	@Override
	protected void initLayoutOnAuthenSuccess() {
		accountLogin.setLoginButtonStatus();
	}

	@Override
	protected void initLayoutOnAuthenFail() {
		accountLogin.setLoginButtonStatus();
	}
	
}
