/*
 * Lists the devices bound to a user and lets the user pick one to replace, then logs in again.
 * onCreate builds the list and a DeviceListController, reads the credentials from intent extras
 * and requests the device list behind a blocking progress dialog. The controller reports back
 * through the DeviceListCallbackInterface methods, which dismiss the progress and fill the adapter
 * or show a toast. A confirmed row tap calls replaceDevice with that device's id. On success,
 * LoginBaseActivity.onLogin runs with the third-party credentials, and a successful authentication
 * finishes the screen. A FinishReceiver for the login-finish broadcast is registered in onCreate
 * and unregistered in onDestroy.
 */
package com.huawei.ott.module.login.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.dialog.BlockedProgressDialog;
import com.huawei.ott.gadget.dialog.DialogUtil;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.toast.ToastUtil;
import com.huawei.ott.module.login.adapter.DeviceAdapter;
import com.huawei.ott.module.login.control.DeviceListCallbackInterface;
import com.huawei.ott.module.login.control.DeviceListController;
import com.huawei.ott.module.login.receiver.FinishReceiver;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.vpenode.Device;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

public class DeviceReplaceActivity extends LoginBaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, DeviceListCallbackInterface {

	private static final String TAG = "DeviceReplaceActivity";
	
	@InjectView(R.id.rl_root)
	private RelativeLayout rootRelativeLayout;

	@InjectView(R.id.back)
	View back;

	@InjectView(R.id.device_list)
	private ListView deviceListView;
	/**
	 * Starts empty so size checks work before the list arrives; replaced by the controller's list
	 * in onGetDevicesSuccess.
	 */
	private List<Device> deviceList;
	private String userId;
	private String thirdUserId;
	private String password;
	private String loginType;
	
	/**
	 * Position of the row chosen for replacement; -1 means no row has been chosen yet.
	 */
	private int replaceDeviceIndex = -1; 
	private String thirdPassword;

	private DeviceAdapter deviceAdapter;

	private FinishReceiver finishReceiver;

	private DeviceListController controller;

	public static final String EXTRS_USERID = "userid";
	public static final String EXTRS_THIRD_USERID = "thirduserid";
	public static final String EXTRS_PASSWORD = "password";
	public static final String EXTRS_THIRD_PASSWORD = "thirdpassword";
	public static final String EXTRS_LOGIN_TYPE = "logintype";
	public static final String EXTRS_DEVICELIST = "devicelist";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DebugLog.info(TAG, "onCreate()");
		super.onCreate(savedInstanceState);
		if (DeviceInfo.isPad()) {
			setFinishOnTouchOutside(false);
		}
		setContentView(R.layout.activity_device_replace);
		// initView must come first because it creates the controller that getUserId_2 uses.
		initView();
		getUserId_2();
		registerFinishReceiver();
	}

	private void initView() {
		deviceList = new ArrayList<Device>();
		deviceListView.setAdapter(getDeviceAdapter());
		deviceListView.setDivider(Drawables.getInstance().getDrawableColor(getResources(),
				R.color.C57));
		deviceListView.setDividerHeight(DensityUtil.dip2px(this, 0.5625f));

		back.setOnClickListener(this);
		deviceListView.setOnItemClickListener(this);

		controller = new DeviceListController(this, this);
		if (DeviceInfo.isPad()) {
			GradientDrawable gradientDrawable = Drawables.getInstance().createGradientDrawable(this,
					4f, R.color.C50);
			gradientDrawable.setStroke(DensityUtil.dip2px(this, 0.5625f), Colors
					.getInstance().getColor(this.getResources(), R.color.C57));
			rootRelativeLayout.setBackgroundDrawable(gradientDrawable);
		}
	}
	
	/**
	 * Pad only. Grows the root layout by 36dp for each device beyond five, capped at 282dp, and
	 * adds the increase to the current height. For example, 8 devices give 3 × 36 = 108dp, and 13
	 * or more devices give 282dp.
	 */
	private void controllListViewHeight() {
		ViewGroup.LayoutParams params = rootRelativeLayout.getLayoutParams();
		
		if (deviceList.size() > 5) {
			int line = deviceList.size() - 5;
			line = line * 36;
			line = line > 282 ? 282 : line;
			params.height = params.height + DensityUtil.dip2px(this, line);
			rootRelativeLayout.setLayoutParams(params);
		}
	}

	/**
	 * An empty or missing user id closes the screen without any request. Otherwise the credentials
	 * and login type are kept for the later login, initSuperData gets no account-login view, and
	 * the device list is requested.
	 */
	private void getUserId_2() {
		Intent intent = getIntent();
		this.userId = intent.getStringExtra(EXTRS_USERID);
		this.thirdUserId = intent.getStringExtra(EXTRS_THIRD_USERID);
		if (TextUtils.isEmpty(userId)) {
			finish();
			return;
		} else {
			this.password = intent.getStringExtra(EXTRS_PASSWORD);
			this.loginType = intent.getStringExtra(EXTRS_LOGIN_TYPE);
			this.thirdPassword = intent.getStringExtra(EXTRS_THIRD_PASSWORD);
			super.initSuperData(null, loginType);
			controller.getDevicesList(userId);
			BlockedProgressDialog.showProgress(this);
		}
	}

	private DeviceAdapter getDeviceAdapter() {
		if (deviceAdapter == null) {
			deviceAdapter = new DeviceAdapter(DeviceReplaceActivity.this);
		}
		return deviceAdapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Stored before the dialog opens so the confirm callback knows which row was tapped.
		replaceDeviceIndex = position;
		DialogUtil.createOkAndCancelDialog(DeviceReplaceActivity.this, Strings.getInstance()
				.getString(R.string.note), Strings.getInstance().getString(
				R.string.device_replace_confirm), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				DebugLog.info(TAG, "onClick --> which()  =  " + which);
				// Rechecks the stored position against the current list before indexing, in case
				// nothing was chosen or the list changed.
				if (deviceList != null && deviceList.size() > replaceDeviceIndex
						&& replaceDeviceIndex != -1) {
					BlockedProgressDialog.showProgress(DeviceReplaceActivity.this);
					Device device = deviceList.get(replaceDeviceIndex);
					controller.replaceDevice(userId, device.getDeviceId());
				}
				dialog.dismiss();
			}
		}).show();

	}

	@Override
	public void onClick(View v) {

		DebugLog.info(TAG, "onClick --> v.getId()  =  " + v.toString());

		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			default:
				DebugLog.info(TAG, "onClick, not processed");
				break;
		}
	}
	
	@Override
    protected void onDestroy() {
        DebugLog.info(TAG, "onDestroy()");
        super.onDestroy();
        setResult(1);
        unregisterFinishReceiver();
    }

	private void registerFinishReceiver() {
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("com.huawei.ott.login.activity.finish");
		finishReceiver = new FinishReceiver(this);
		registerReceiver(finishReceiver, mIntentFilter);
	}

	/**
	 * Guards against the receiver never having been created.
	 */
	private void unregisterFinishReceiver() {
		if (finishReceiver != null) {
			unregisterReceiver(finishReceiver);
		}
	}

	/**
	 * Logs in with the third-party credentials rather than userId; the progress dialog from the
	 * confirm step is not dismissed here.
	 */
	@Override
	public void onReplaceDeviceSuccess() {
		
		onLogin(thirdUserId, thirdPassword);
	}

	@Override
	public void onReplaceDeviceFailed(ErrorMessage errorNode) {
		BlockedProgressDialog.dismissProgress();
		if (errorNode != null) {
			ToastUtil.showToast(this, errorNode.getMessage());
		} else {
			ToastUtil.showToast(this, "Replace device failed");
		}
	}

	@Override
	public void onReplaceDeviceException(int errorId) {
		BlockedProgressDialog.dismissProgress();
	}

	@Override
	protected void initLayoutOnAuthenSuccess() {
		finish();
	}

	@Override
	protected void initLayoutOnAuthenFail() {
		
	}

	@Override
	public void onGetDevicesSuccess(List<Device> deviceList) {
		BlockedProgressDialog.dismissProgress();
		// A null list is ignored, so the previous list and adapter contents stay.
		if (deviceList != null) {
			this.deviceList = deviceList;
			getDeviceAdapter().setDeviceList(deviceList);
			if(DeviceInfo.isPad()) {
				controllListViewHeight();
			}
		}
	}

	@Override
	public void onGetDevicesFailed(ErrorMessage errorNode) {
		BlockedProgressDialog.dismissProgress();
		if(errorNode != null) {
			ToastUtil.showToast(this, errorNode.getMessage());
		} else {
			ToastUtil.showToast(this, "get devices list failed");
		}
	}

	@Override
	public void onGetDevicesException(int errorId) {
		BlockedProgressDialog.dismissProgress();
		
	}
}
