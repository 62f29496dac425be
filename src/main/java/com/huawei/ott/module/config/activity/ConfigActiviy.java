/*
 * Shows the stored app configuration in editable fields, switches and a login-type spinner, and
 * writes the edited values back. onCreate loads the AppConfig through ConfigUtil, fills the
 * login-type map, then has initView copy each setting into its widget, wire the click listeners,
 * select the spinner entry and show the installed build version. The save button copies every
 * widget value into a freshly fetched config, persists it with ConfigUtil.saveToFile and closes
 * the screen. If the resource version is not a valid number, a toast is shown and the screen stays
 * open.
 */
package com.huawei.ott.module.config.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.ButtonExt;
import com.huawei.ott.gadget.extview.EditTextExt;
import com.huawei.ott.gadget.extview.ImageButtonExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.slipbutton.SlipButton;
import com.huawei.ott.gadget.toast.ToastUtil;
import com.huawei.ott.module.base.BaseActivity;
import com.huawei.ott.module.setting.activity.ImprovementActivity;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.config.AppConfig;
import com.huawei.ott.vpe.config.ConfigUtil;
import com.huawei.ott.vpe.http.SessionService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

public class ConfigActiviy extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "ConfigActiviy";

	/**
	 * Loaded once in onCreate and used only to fill the widgets; saveConfig fetches its own
	 * instance before writing.
	 */
	private AppConfig config;

	@InjectView(R.id.button_img)
	private TextViewExt backButtonImg;

	@InjectView(R.id.button_back)
	private ImageButtonExt backButton;

	@InjectView(R.id.cfg_eds)
	private EditTextExt edsEditText;

	@InjectView(R.id.cfg_spare_eds)
	private EditTextExt cfgSpareEdsEditText;

	@InjectView(R.id.is_open_thrid)
	private SlipButton isOpenThrid;

	@InjectView(R.id.https_switch)
	private SlipButton useHTTPSBtn;

	@InjectView(R.id.curl_switch)
	private SlipButton useCURLBtn;

	@InjectView(R.id.curl_new_3des)
	private SlipButton useNew3DESButton;

	@InjectView(R.id.login_type)
	private Spinner loginTypeSpinner;
	
	@InjectView(R.id.cfg_dlna_swipe_timeout)
	private EditTextExt dlnaSwipeTimeout;
	
	@InjectView(R.id.cfg_dlna_get_position_interval)
	private EditTextExt dlnaGetPositionInterval;

	@InjectView(R.id.cfg_resource_package_version)
	private EditTextExt resourcePackageVersion;
	
	@InjectView(R.id.cfg_build_version)
	private EditTextExt buildVersion;
	
	@InjectView(R.id.cfg_save_btn)
	private ButtonExt saveBtn;

	/**
	 * Login-type codes as stored in the config; the SPINNER_INDEX constants below are spinner
	 * positions, and loginTypeMap links the two.
	 */
	public static final Integer LOGIN_TYPE_SUBSCRIBER = 0;
	public static final Integer LOGIN_TYPE_PROFILE = 1;

	private static final Integer SPINNER_INDEX_SUBSCRIBER = 0;
	private static final Integer SPINNER_INDEX_PROFILE = 1;

	/**
	 * Keys are login-type codes and values are spinner positions; it must be filled before
	 * initSpinner reads it.
	 */
	Map<Integer, Integer> loginTypeMap = new HashMap<Integer, Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DebugLog.info(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		config = ConfigUtil.getConfig(SessionService.getAppContext());
		setContentView(R.layout.activity_config);
		// Must run before initView, because initSpinner looks up the selected position in
		// loginTypeMap.
		initLoginTypeMap();
		initView();
	}

	private void initView() {
		edsEditText.setText(config.getEdsURL());
		cfgSpareEdsEditText.setText(config.getSparedEdsURL());
		useHTTPSBtn.setChecked(config.isUseHTTPS());
		useCURLBtn.setChecked(config.isUseCURL());
		useNew3DESButton.setChecked(config.isNew3DES());
		isOpenThrid.setChecked(config.isOpenThrid());
		dlnaSwipeTimeout.setText(config.getDLNASwipeTimeout());
		dlnaGetPositionInterval.setText(config.getDLNAGetPositionInterval());
		// The resource version is a float shown as text; saveConfig parses it back with
		// Float.parseFloat.
		resourcePackageVersion.setText(String.valueOf(config.getResourceVersion()));

		backButton.setOnClickListener(this);
		backButtonImg.setOnClickListener(this);
		saveBtn.setOnClickListener(this);
		initSpinner();
		getVersion();
	}
	
	/**
	 * Shows the versionName of this app's own package; if the lookup throws NameNotFoundException,
	 * the error is logged and the field is left unchanged.
	 */
	private void getVersion(){
		PackageManager manager = this.getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(this.getPackageName(), 0);
			buildVersion.setText(info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			DebugLog.error(TAG, e);
		}
	}

	private void initSpinner() {

		final List<CharSequence> loginTypeList = new ArrayList<CharSequence>();
		// Items are added at their index constants, 0 and then 1, so list positions match the
		// values in loginTypeMap.
		loginTypeList.add(SPINNER_INDEX_SUBSCRIBER.intValue(),
				Strings.getInstance().getString(R.string.login_type_subscriber));
		loginTypeList.add(SPINNER_INDEX_PROFILE.intValue(),
				Strings.getInstance().getString(R.string.login_type_profile));

		ArrayAdapter<CharSequence> loginTypeAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, loginTypeList);

		loginTypeSpinner.setAdapter(loginTypeAdapter);

		// The stored login type must be a key of loginTypeMap; for example, profile code 1 maps to
		// spinner position 1.
		loginTypeSpinner.setSelection(getLoginTypeSpinnerIndex(Integer.valueOf(config.getLoginType())).intValue());
	}

	private void initLoginTypeMap() {
		loginTypeMap.put(LOGIN_TYPE_SUBSCRIBER, SPINNER_INDEX_SUBSCRIBER);
		loginTypeMap.put(LOGIN_TYPE_PROFILE, SPINNER_INDEX_PROFILE);

	}

	private Integer getLoginTypeSpinnerIndex(Integer loginType) {
		return loginTypeMap.get(loginType);
	}

	/**
	 * Linear search for the map entry whose spinner position equals spinnerIndex; returns its
	 * login-type code. Falls back to 0 (subscriber) when nothing matches, for example position -1
	 * when no item is selected.
	 */
	private Integer getLoginType(Integer spinnerIndex) {

		for (Map.Entry<Integer, Integer> entry : loginTypeMap.entrySet()) {
			if (entry.getValue().equals(spinnerIndex)) {
				return entry.getKey();
			}
		}

		return 0;
	}

	@Override
	public void onClick(View view) {

		DebugLog.info(TAG, "onClick,view.getId()=" + view.toString());

		switch (view.getId()) {
			case R.id.button_back:
				finish();
				break;
			// Opens ImprovementActivity and closes this screen.
			case R.id.button_img:
				startNextActivity();
				finish();
				break;
			case R.id.cfg_save_btn:
				// Float.parseFloat in saveConfig throws on bad input before ConfigUtil.saveToFile
				// runs, so nothing is written; the break skips finish so the user can correct the
				// value.
				try {
					saveConfig();
				} catch (NumberFormatException e) {
					DebugLog.error(TAG, e);
					ToastUtil.showToast(this, Strings.getInstance().getString(R.string.message_resource_version_error));
					break;
				}
				finish();
				break;
			default:
				break;

		}
	}

	private void startNextActivity() {
		Intent intent = new Intent(this, ImprovementActivity.class);
		startActivity(intent);
	}

	/**
	 * Trims every text value before storing it. The resource-version parse is the last step before
	 * saveToFile, so a bad number stops the save.
	 */
	private void saveConfig() {
		AppConfig config = ConfigUtil.getConfig(SessionService.getAppContext());
		
		config.setEdsURL(edsEditText.getText().toString().trim());
		config.setSparedEdsURL(cfgSpareEdsEditText.getText().toString().trim());
		config.setUseHTTPS(useHTTPSBtn.isChecked());
		config.setUseCURL(useCURLBtn.isChecked());
		config.setNew3DES(useNew3DESButton.isChecked());
		config.setOpenThrid(isOpenThrid.isChecked());
		config.setLoginType(getLoginType(loginTypeSpinner.getSelectedItemPosition()));
		config.setDLNASwipeTimeout(dlnaSwipeTimeout.getText().toString().trim());
		config.setDLNAGetPositionInterval(dlnaGetPositionInterval.getText().toString().trim());
		// For example, " 2.5 " is trimmed and stored as 2.5f; "abc" or an empty field throws
		// NumberFormatException, which onClick catches.
		config.setResourceVersion(Float.parseFloat(resourcePackageVersion.getText().toString().trim()));
		
		ConfigUtil.saveToFile(getApplicationContext(), config);

	}

}
