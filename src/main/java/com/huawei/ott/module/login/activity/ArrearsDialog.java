/*
 * Activity shown as a one-button dialog telling the user that the account is in arrears. Touches
 * outside and the back key are both ignored, so the positive button is the only way out. That
 * button opens LoginActivity in logout mode with password clearing requested, then finishes this
 * dialog.
 */
package com.huawei.ott.module.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.LinearLayoutExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.module.base.BaseActivity;
import com.huawei.ott.module.login.bean.LoginType;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;

/**
 * <p>
 * Shows a dialog informing the user that the account is in arrears.
 * </p>
 */
public class ArrearsDialog extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "SessionTimeOutDialog";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_custom);
		setFinishOnTouchOutside(false);

		// The shared dialog_custom layout has two buttons; hiding the negative one and its divider
		// leaves only the positive button.
		View btnLayout = findViewById(R.id.negativeButton);
		btnLayout.setVisibility(View.GONE);
		View betweenLine = findViewById(R.id.between_btn_line);
		betweenLine.setVisibility(View.GONE);

		LinearLayoutExt linearLayout = (LinearLayoutExt)this.findViewById(R.id.dialog_content);
		// Passes 4f on pads and 2f on other devices, both with color C50, to
		// createGradientDrawable for the content background.
		if (DeviceInfo.isPad()) {
			linearLayout.setBackgroundDrawable(Drawables.getInstance().createGradientDrawable(
					this, 4f, R.color.C50));
		} else {
			linearLayout.setBackgroundDrawable(Drawables.getInstance().createGradientDrawable(
					this, 2f, R.color.C50));
		}

		TextViewExt message = (TextViewExt)findViewById(R.id.message);
		message.setText(R.string.message_user_arrears);
		TextViewExt positiveButton = (TextViewExt)findViewById(R.id.positiveButton);
		positiveButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		DebugLog.info(TAG, "onClick->v.getId" + v.getId());
		switch (v.getId()) {
			case R.id.positiveButton:
				toLoginActivity();
				break;

			default:
				break;
		}
	}

	/**
	 * Does not call super, so the back key cannot close the dialog.
	 */
	@Override
	public void onBackPressed() {
		DebugLog.info(TAG, "do nothing");
	}

	/**
	* To Login Activity
	* 
	*/
	private void toLoginActivity() {
		Intent intent = new Intent(this, LoginActivity.class);
		DebugLog.info(TAG, "startActivity to LoginActivity");
		intent.putExtra("LOGIN_TYPE", LoginType.LOGOUT.getValue());
		intent.putExtra("FLAG_CLEAR_PWD", true);
		// CLEAR_TOP finishes any activities above an existing LoginActivity in the task and brings
		// that instance forward.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

}
