/*
 * Builds a login form view that loads stored credentials and checkbox states from
 * SharedPreferenceUtil, decrypts them with DES_KEY, and hands login, guest and auto-login
 * decisions to an AccountLoginCallback. The constructor inflates the layout, then initView fills
 * the fields and initListener wires the handlers. Because stored values are loaded before any
 * listener exists, restoring the checkboxes does not run their coupling logic. Every text change
 * calls setLoginButtonStatus, which re-reads both fields into account and password, so those
 * fields hold what the login click and saveData use. The host must call setCallback before init or
 * any click.
 */
package com.huawei.ott.composite.accontlogin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.ButtonExt;
import com.huawei.ott.gadget.extview.EditTextExt;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.sdk.ottutil.android.DealSecondClickUtil;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;
import com.huawei.ott.sdk.ottutil.java.DESUtil;
import com.huawei.ott.vpe.cache.SharedPreferenceUtil;

public class AccountLogin extends RelativeLayout implements View.OnClickListener,
		View.OnFocusChangeListener {

	private static final String TAG = "AccountLogin";

	// Key used to encrypt the stored credentials (AES: 32 characters), also by LoginBaseActivity.saveDate
	public static final String DES_KEY = "STORED_LOGIN_KEY_PLACEHOLDER_32B";

	/**
	 * Opened in an external viewer through an ACTION_VIEW intent when the new-account button is
	 * clicked.
	 */
	private final String mcUrl = "https://portal.example/Servicios/NIPdeSeguridad/SolicituddeRegistro/tabid/66/Default.aspx#no-back-button";

	private EditTextExt nameEdit;

	private EditTextExt passEdit;

	private ImageViewExt clearPasswordImage;

	private ImageViewExt clearAccountImage;

	private CheckBox autoLoginCheckBox;

	private CheckBox rememberMeCheckBox;

	private ButtonExt loginButton;

	private ButtonExt newButton;

	private TextViewExt loginAsGuest;

	private ImageViewExt logoImageView;

	private RelativeLayout accountLayout;

	/**
	 * Refreshed from the text fields by isAccountEmpty on every edit; passed to onLogin and
	 * encrypted by saveData.
	 */
	private String account = "";

	private String password = "";

	/**
	 * Decrypted stored values, kept apart from account and password because those are overwritten
	 * from the fields, which stay empty when remember-me is off; init relies on these for
	 * auto-login.
	 */
	private String savedAccount = "";

	private String savedPassword = "";

	private LayoutInflater inflater;

	private Context context = null;

	private AccountLoginCallback accountLoginCallback;

	/**
	 * The order matters: initView looks up the views that initListener then attaches handlers to.
	 */
	public AccountLogin(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.account_login, this);
		initView();
		initListener();
	}

	private void initView() {
		nameEdit = (EditTextExt) findViewById(R.id.login_name_edt);
		// The background must be a GradientDrawable or the cast throws; its border is set to
		// 0.5625 dp in color C62.
		GradientDrawable NewButton = (GradientDrawable) nameEdit
				.getBackground();
		NewButton.setStroke(DensityUtil.dip2px(context, 0.5625f), Colors
				.getInstance().getColor(getResources(), R.color.C62));

		passEdit = (EditTextExt) findViewById(R.id.login_pwd_edt);
		passEdit = (EditTextExt) findViewById(R.id.login_pwd_edt);
		GradientDrawable NewButton2 = (GradientDrawable) passEdit
				.getBackground();
		NewButton2.setStroke(DensityUtil.dip2px(context, 0.5625f), Colors
				.getInstance().getColor(getResources(), R.color.C62));
		clearPasswordImage = (ImageViewExt) findViewById(R.id.clear_password);
		clearAccountImage = (ImageViewExt) findViewById(R.id.clear_account);

		rememberMeCheckBox = (CheckBox) findViewById(R.id.remember_me_checkbox);
		Drawables.getInstance().setSelectorDrawable(rememberMeCheckBox,
				getResources(), R.drawable.bt_checkbox_normal,
				R.drawable.bt_checkbox_checked, false);
		autoLoginCheckBox = (CheckBox) findViewById(R.id.auto_login_checkbox);
		Drawables.getInstance().setSelectorDrawable(autoLoginCheckBox,
				getResources(), R.drawable.bt_checkbox_normal,
				R.drawable.bt_checkbox_checked, false);

		loginButton = (ButtonExt) findViewById(R.id.login_login_btn);
		newButton = (ButtonExt) findViewById(R.id.login_new_btn);
		loginAsGuest = (TextViewExt) findViewById(R.id.login_as_guest);
		logoImageView = (ImageViewExt) findViewById(R.id.login_top_logo);
		accountLayout = (RelativeLayout) findViewById(R.id.account_layout);
		initLoginValues();
		setAccountWatcher();
		// Needed once here because the text set in initLoginValues happened before the watchers
		// were added, so they did not fire.
		setLoginButtonStatus();
	}

	private void initLoginValues() {
		boolean isAutoLogin = SharedPreferenceUtil.getInstance()
				.isAutoLogin();
		boolean isRememberMe = SharedPreferenceUtil.getInstance()
				.isRememberMe();
		DebugLog.info(TAG, "isAutoLogin=" + isAutoLogin + ", isRememberMe=" + isRememberMe);
		// The account is trimmed before decrypting; an empty stored value skips decryption and
		// account keeps its initial empty string.
		savedAccount = SharedPreferenceUtil.getInstance().getAccount()
				.trim();
		if (!TextUtils.isEmpty(savedAccount)) {
			savedAccount = DESUtil.getDecrypt(savedAccount,
					DES_KEY);
			account = savedAccount;
		}
		savedPassword = SharedPreferenceUtil.getInstance().getPassword();
		if (!TextUtils.isEmpty(savedPassword)) {
			savedPassword = DESUtil.getDecrypt(savedPassword,
					DES_KEY);
			password = savedPassword;
		}
		autoLoginCheckBox.setChecked(isAutoLogin);
		rememberMeCheckBox.setChecked(isRememberMe);

		// The name is shown only when remember-me is set, and the password only when auto-login is
		// set too; e.g. remember-me on and auto-login off shows the name with an empty password
		// field.
		if (isRememberMe) {
			nameEdit.setText(account);
			if (isAutoLogin) {
				passEdit.setText(password);
			}
		}
	}

	private void setAccountWatcher() {

		nameEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				setLoginButtonStatus();
			}
		});

		passEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				setLoginButtonStatus();
			}
		});
	}

	/**
	 * Has a side effect: copies the trimmed name and the untrimmed password into account and
	 * password, which is what keeps those fields current. Returns true if either is empty, e.g. a
	 * name of only spaces counts as empty.
	 */
	private boolean isAccountEmpty() {
		account = nameEdit.getText().toString().trim();
		password = passEdit.getText().toString();
		return TextUtils.isEmpty(account) || TextUtils.isEmpty(password);
	}

	/**
	 * Greys the login button with CN1 and disables its clicks when either field is empty,
	 * otherwise uses C62; it also refreshes the clear icons, since it runs on every edit.
	 */
	public void setLoginButtonStatus() {
		if (isAccountEmpty()) {
			loginButton
					.setBackgroundDrawable(Drawables.getInstance()
							.createGradientDrawable(context, 2.25f,
									R.color.CN1));
			loginButton.setClickable(false);
		} else {
			loginButton
					.setBackgroundDrawable(Drawables.getInstance()
							.createGradientDrawable(context, 2.25f,
									R.color.C62));
			loginButton.setClickable(true);
		}
		newButton.setBackgroundDrawable(Drawables.getInstance()
				.createGradientDrawable(context, 2.25f, R.color.C62));

		dismissClearImg();
	}

	private void initListener() {
		loginButton.setOnClickListener(this);
		newButton.setOnClickListener(this);
		loginAsGuest.setOnClickListener(this);

		clearPasswordImage.setOnClickListener(this);
		clearAccountImage.setOnClickListener(this);
		passEdit.setOnFocusChangeListener(this);
		nameEdit.setOnFocusChangeListener(this);
		// Keeps auto-login implying remember-me: unchecking remember-me clears auto-login, and
		// checking auto-login below checks remember-me.
		rememberMeCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (!isChecked) {
							autoLoginCheckBox.setChecked(false);
						}
					}
				});

		autoLoginCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							rememberMeCheckBox.setChecked(true);
						}
					}
				});

	}

	public void setCallback(AccountLoginCallback callback) {
		accountLoginCallback = callback;
	}

	/**
	 * isStore receives the auto-login and remember-me states, in that order, right after onLogin;
	 * onLoginLayout is called by init when no automatic login happens.
	 */
	public interface AccountLoginCallback {
		void isStore(boolean isChecked, boolean rememberChecked);

		void onLogin(String account, String password);

		void onGuestLogin();

		void onLoginLayout();
	}

	/**
	 * Hides the logo and replaces the account block's top margin with login_guest_input_margin_pad
	 * to close the gap it leaves.
	 */
	public void hideLogo() {
		logoImageView.setVisibility(View.GONE);
		LayoutParams accountLayoutParams = (LayoutParams) accountLayout
				.getLayoutParams();
		accountLayoutParams.topMargin = (int) getResources().getDimension(
				R.dimen.login_guest_input_margin_pad);
		accountLayout.setLayoutParams(accountLayoutParams);
	}

	/**
	 * Always empties the password field and turns auto-login off, both in storage and on the
	 * checkbox. With isClearAccount true the stored password is erased; with false the field is
	 * refilled from the stored encrypted password, so only unsaved edits are lost. The stored
	 * account is left untouched either way.
	 */
	public void clearData(boolean isClearAccount) {
		passEdit.setText("");
		if (isClearAccount) {
			SharedPreferenceUtil.getInstance().setPassword("");
		} else {
			passEdit.setText(DESUtil
					.getDecrypt(SharedPreferenceUtil.getInstance()
							.getPassword(), DES_KEY));
		}
		SharedPreferenceUtil.getInstance().setAutoLogin(false);
		autoLoginCheckBox.setChecked(false);
	}

	/**
	 * Persists account and password as last read from the fields, encrypted with DES_KEY, plus
	 * both checkbox states; the remember-me state does not decide whether the credentials are
	 * written.
	 */
	public void saveData() {
		SharedPreferenceUtil.getInstance().setAccount(
				DESUtil.encrypt(account, DES_KEY));
		SharedPreferenceUtil.getInstance().setPassword(
				DESUtil.encrypt(password, DES_KEY));
		SharedPreferenceUtil.getInstance().setAutoLogin(
				autoLoginCheckBox.isChecked());
		SharedPreferenceUtil.getInstance().setRememberMe(
				rememberMeCheckBox.isChecked());
	}

	/**
	 * Starts login without user action only when auto-login is checked and both stored values
	 * decrypted to non-empty text; e.g. auto-login checked with a stored account but an empty
	 * stored password falls through to onLoginLayout.
	 */
	public void init() {
		if (autoLoginCheckBox.isChecked() && !TextUtils.isEmpty(savedAccount)
				&& !TextUtils.isEmpty(savedPassword)) {
			account = savedAccount;
			password = savedPassword;
			accountLoginCallback.onLogin(account, password);
			accountLoginCallback.isStore(autoLoginCheckBox.isChecked(),
					rememberMeCheckBox.isChecked());
		} else {
			accountLoginCallback.onLoginLayout();
		}

	}

	@Override
	public void onClick(View v) {
		DebugLog.info(TAG, "onClick, viewId = " + v.toString());
		// Drops clicks that come too soon after the previous one, as judged by
		// DealSecondClickUtil.
		if (DealSecondClickUtil.isFastDoubleClick()) {
			return;
		}

		switch (v.getId()) {
		case R.id.login_login_btn:
			// Uses the account and password fields as refreshed by the text watchers, not a fresh
			// read of the views.
			accountLoginCallback.onLogin(account, password);
			accountLoginCallback.isStore(autoLoginCheckBox.isChecked(),
					rememberMeCheckBox.isChecked());
			break;
		case R.id.login_new_btn:
			Intent it = new Intent(Intent.ACTION_VIEW);
			it.setData(Uri.parse(mcUrl));
			context.startActivity(it);
			break;
		case R.id.login_as_guest:
			accountLoginCallback.onGuestLogin();
			break;

		case R.id.clear_password:
			// Clearing the text fires the watcher, which disables the login button and hides this
			// icon.
			passEdit.setText("");

			break;
		case R.id.clear_account:
			nameEdit.setText("");

			break;

		default:
			break;
		}

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		dismissClearImg();
	}

	/**
	 * Shows a clear icon only for the focused field and only if it has text, hiding the other
	 * field's icon; with neither field focused, icon visibility is left as it was.
	 */
	private void dismissClearImg() {
		if (nameEdit.hasFocus()) {
			clearPasswordImage.setVisibility(GONE);
			showClearImg(nameEdit, clearAccountImage);
		} else if (passEdit.hasFocus()) {
			clearAccountImage.setVisibility(GONE);
			showClearImg(passEdit, clearPasswordImage);
		}
	}

	private void showClearImg(EditText edt, ImageView img) {
		if (edt.getText().toString().length() == 0) {
			img.setVisibility(GONE);
		} else if (edt.getText().toString().length() > 0) {
			img.setVisibility(VISIBLE);
		}
	}

}
