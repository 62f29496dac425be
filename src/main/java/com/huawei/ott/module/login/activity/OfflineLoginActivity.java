/*
 * Shows a note-style dialog offering offline mode as soon as the activity is created, with no
 * layout of its own. Choosing the offline button opens the pad or phone main screen and closes
 * this screen. Cancelling, pressing back, or the dialog's back callback all go through onBack.
 * onBack closes this screen and, when the launching intent marks an account-login origin, also
 * broadcasts the login-finish action.
 */
package com.huawei.ott.module.login.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.dialog.CustomDialog;
import com.huawei.ott.gadget.dialog.DialogUtil;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.module.base.BaseActivity;
import com.huawei.ott.module.base.PadMainActivity;
import com.huawei.ott.module.base.PhoneMainActivity;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;

public class OfflineLoginActivity extends BaseActivity implements
		CustomDialog.OnBackListener {

	private static final String TAG = "OfflineLoginActivity";

	/**
	 * Boolean intent extra read in onBack. When it is true, leaving this screen also broadcasts
	 * the login-finish action, so other screens registered for it can close.
	 */
	public static final String IS_FROM_ACCOUNT_LOGIN = "isFromAccountLogin";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DebugLog.info(TAG, "onCreate()");
		super.onCreate(savedInstanceState);
		// This must be requested before any content is added to the window. No content view is
		// ever set here, because the dialog is the whole UI.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Takes whatever orientation the activity below this one in the stack uses.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
		showDialog();
	}

	@Override
	public void onBackPressed() {
		DebugLog.info(TAG, "onBackPressed()");
		// Back goes down the same path as the dialog's cancel button.
		onBack();
	}

	private void showDialog() {
		CustomDialog dialog = DialogUtil.createCustomDialog(
				this,
				Strings.getInstance().getString(R.string.note),
				Strings.getInstance()
						.getString(R.string.message_offline_mode),
				R.string.btn_offline, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						DebugLog.info(TAG, "onClick.which=" + which);
						dialog.dismiss();
						startPhoneMainActivity();
					}
				}, R.string.cancel,

				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						DebugLog.info(TAG, "onClick.which=" + which);
						dialog.dismiss();
						onBack();
					}
				});
		// Makes onBack the handler for back presses reported by the dialog.
		dialog.setOnBackListener(this);
		dialog.show();
	}

	private void startPhoneMainActivity() {
		DebugLog.info(TAG, "Goto PhoneMainActivity");

		Intent intent;

		if (DeviceInfo.isPad()) {
			intent = new Intent(this, PadMainActivity.class);
		}
		else {
			intent = new Intent(this, PhoneMainActivity.class);
		}

		intent.putExtra("key", "switchDownLoadPage");
		startActivity(intent);
		// Closing here means back on the main screen does not return to the offline prompt.
		finish();
	}

	@Override
	public void onBack() {
		DebugLog.info(TAG, "onBack");

		finish();
		
		// The extras can still be read after finish(), because finish() only schedules the close.
		boolean isFromAccountLogin = getIntent().getBooleanExtra(IS_FROM_ACCOUNT_LOGIN, false);
		if(isFromAccountLogin){
			Intent finishLogin = new Intent("com.huawei.ott.login.activity.finish");
			sendBroadcast(finishLogin);
		}
	}

}
