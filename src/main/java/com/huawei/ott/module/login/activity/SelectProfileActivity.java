/*
 * Lets the user pick one of the session's profiles from a swipeable avatar gallery, enter its
 * password and switch to it. On creation it wires the listeners and places the gallery on the
 * session's current profile. It then fills the name, admin label and default checkbox, and creates
 * the controller that reports back through the three SwitchProfileCallback methods.
 * curProfileIndex is the shared cursor: gallery selection and the previous/next arrows move it,
 * while selectProfile and the login handler read it. On success it either returns result 3 for the
 * detail-page login type or opens the pad or phone main screen.
 */
package com.huawei.ott.module.login.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Gallery;
import android.widget.RelativeLayout;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.dialog.BlockedProgressDialog;
import com.huawei.ott.gadget.extview.ButtonExt;
import com.huawei.ott.gadget.extview.EditTextExt;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.RelativeLayoutExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.toast.ToastUtil;
import com.huawei.ott.module.base.BaseActivity;
import com.huawei.ott.module.base.PadMainActivity;
import com.huawei.ott.module.base.PhoneMainActivity;
import com.huawei.ott.module.login.bean.LoginType;
import com.huawei.ott.module.login.receiver.FinishReceiver;
import com.huawei.ott.module.mytv.constant.ProfileManagementConstant;
import com.huawei.ott.module.mytv.control.SwitchProfileCallback;
import com.huawei.ott.module.mytv.control.SwitchProfileController;
import com.huawei.ott.module.tv.reminder.ReminderCacheData;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.http.Session;
import com.huawei.ott.vpe.http.SessionService;
import com.huawei.ott.vpe.vpenode.Profile;

import java.util.List;

import roboguice.inject.InjectView;

public class SelectProfileActivity extends BaseActivity implements
        android.view.View.OnClickListener, SwitchProfileCallback {

    private static final String TAG = "SelectProfileActivity";

    @InjectView(R.id.login_pwd_edt)
    EditTextExt profilePassword;

    @InjectView(R.id.login_login_btn)
    ButtonExt profileLoginBtn;

    @InjectView(R.id.head_image)
    Gallery headImageGallery;

    @InjectView(R.id.default_user_checkbox)
    CheckBox isDefaultUser;

    @InjectView(R.id.profile_name)
    TextViewExt profileName;

    @InjectView(R.id.profile_type)
    TextViewExt profileType;

    @InjectView(R.id.clear_password)
    ImageViewExt clearPasswordImage;

    @InjectView(R.id.last_image_layout)
    private RelativeLayout leftRelativeLayout;

    @InjectView(R.id.next_image_layout)
    private RelativeLayout rightRelativeLayout;

    @InjectView(R.id.last_image)
    ImageViewExt lastImage;

    @InjectView(R.id.next_image)
    ImageViewExt nextImage;

    @InjectView(R.id.back)
    View back;

    @InjectView(R.id.relativelayout_root)
    RelativeLayoutExt rootView;

    private SwitchProfileController profileController;

    private List<Profile> profileList;

    /**
     * Position in profileList of the profile shown. It stays 0 when the session's profile id
     * matches none.
     */
    private int curProfileIndex = 0;

    /**
     * Profile type value that gets the admin label in selectProfile.
     */
    private int adminProfileType = 0;

    /**
     * LOGIN_TYPE extra of the launching intent. It decides the exit route after a successful
     * switch and is passed on to the main screen.
     */
    private String loginType;

    /**
     * Kept so onDestroy can unregister what onCreate registered.
     */
    private FinishReceiver finishReceiver;

    /**
     * Reassigned on every hideSoftKeyBoard call.
     */
    InputMethodManager methodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DebugLog.info(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        // On pads a touch outside the window does not close this screen.
        if (DeviceInfo.isPad()) {
            setFinishOnTouchOutside(false);
        }
        setContentView(R.layout.activity_select_profile);
        initView();
        initProfileList();
        // Fills the labels once for the index chosen by initProfileList.
        selectProfile();
        setPasswordWatcher();
        // The login button uses this controller, so it must exist before a switch is requested.
        profileController = new SwitchProfileController(this, this);
        loginType = getLoginType();
        registerFinishReceiver();
    }

    private void initView() {
        back.setOnClickListener(this);
        lastImage.setOnClickListener(this);
        leftRelativeLayout.setOnClickListener(this);
        rightRelativeLayout.setOnClickListener(this);
        nextImage.setOnClickListener(this);
        profileLoginBtn.setOnClickListener(this);
        clearPasswordImage.setOnClickListener(this);
        if (DeviceInfo.isPad()) {
            Drawables.getInstance().setSelectorDrawable(isDefaultUser,
                    getResources(), R.drawable.bt_checkbox_normal2,
                    R.drawable.bt_checkbox_checked2, false);
            GradientDrawable gradientDrawable = Drawables.getInstance()
                    .createGradientDrawable(this, 4.0f, R.color.C50);
            gradientDrawable.setStroke(DensityUtil.dip2px(this, 0.5625f),
                    Colors.getInstance().getColor(getResources(), R.color.C57));
            rootView.setBackgroundDrawable(gradientDrawable);
            // The cast expects the password field's background to be a GradientDrawable; any other
            // drawable type throws ClassCastException.
            GradientDrawable gradientDrawable2 = (GradientDrawable) profilePassword.getBackground();
            gradientDrawable2.setStroke(DensityUtil.dip2px(this, 0.5625f),
                    Colors.getInstance().getColor(getResources(), R.color.C57));
        }
        else {
            Drawables.getInstance().setSelectorDrawable(isDefaultUser,
                    getResources(), R.drawable.bt_checkbox_normal,
                    R.drawable.bt_checkbox_checked, false);
        }
    }

    /**
     * Finds the session's current profile id in the session's list. For example, with ids [a, b,
     * c] and current id b, the loop stops with curProfileIndex 1. An empty or unmatched id leaves
     * the index at 0.
     */
    private void initProfileList() {
        Session session = SessionService.getInstance().getSession();
        String profileId = session.getProfileId();
        profileList = session.getProfileList();

        int index = 0;
        for (Profile profile : profileList) {
            if (!TextUtils.isEmpty(profileId) && profileId.equals(profile.getId())) {
                curProfileIndex = index;
                break;
            }
            index++;
        }
        ImageAdapter imageAdapter = new ImageAdapter(profileList, this);

        headImageGallery.setAdapter(imageAdapter);
        // Shows the found profile first in the gallery.
        headImageGallery.setSelection(curProfileIndex);

        headImageGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A swipe in the gallery moves the shared cursor and refreshes the labels.
                curProfileIndex = position;
                selectProfile();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // nothing todo in here
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches reach here only when no view consumed them. On phones, a tap on empty space
        // hides the keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!DeviceInfo.isPad()) {
                hideSoftKeyBoard();
            }
        }
        return super.onTouchEvent(event);
    }

    private void hideSoftKeyBoard() {
        methodManager = (InputMethodManager) SelectProfileActivity.this
                .getSystemService(INPUT_METHOD_SERVICE);
        // Every part of the window token chain is checked before use, since the focus may be null.
        if (methodManager != null && getCurrentFocus() != null &&
                getCurrentFocus().getWindowToken() != null) {
            methodManager.hideSoftInputFromWindow(
                    SelectProfileActivity.this.getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns an empty string when there is no intent, and null when the intent lacks the
     * LOGIN_TYPE extra.
     */
    private String getLoginType() {
        String loginType = "";
        Intent intent = getIntent();
        if (intent != null) {
            loginType = intent.getStringExtra("LOGIN_TYPE");
        }
        return loginType;
    }

    /**
     * Does nothing when the index is outside the list, for example index 0 with an empty list.
     * Otherwise it refreshes the arrows, name, admin label and checkbox for the profile at
     * curProfileIndex.
     */
    private void selectProfile() {
        if (null != profileList && profileList.size() > curProfileIndex) {
            Profile curProfile = (Profile) profileList.get(curProfileIndex);
            enableSelectProfileImages();
            profileName.setText(curProfile.getName());
            if (curProfile.getProfileType() == adminProfileType) {
                profileType.setText(Strings.getInstance().getString(
                        R.string.profile_admin));
            }
            else {
                profileType.setText("");
            }

            Session session = SessionService.getInstance().getSession();
            if (session != null) {
                String defaultProfileId = session.getDefaultProfileId();
                String curProfileId = curProfile.getId();
                DebugLog.info(TAG, "defaultProfileId=" + defaultProfileId
                        + ", curProfileId=" + curProfileId);
                // Checked only when this profile's id equals the session's default profile id.
                isDefaultUser.setChecked(curProfileId.equals(defaultProfileId));
            }
        }
    }

    /**
     * The login button is clickable only while the password is non-empty. Colour C541 marks the
     * inactive state and C62 the active one. The clear icon is shown only while there is text to
     * clear.
     */
    private void setPasswordWatcher() {
        profilePassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // do nothing
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                String pwd = profilePassword.getText().toString();
                if (TextUtils.isEmpty(pwd)) {
                    profileLoginBtn.setBackgroundDrawable(Drawables.getInstance()
                            .createGradientDrawable(SelectProfileActivity.this, 2.25f, R.color.C541));
                    profileLoginBtn.setTextColor(getResources().getColor(R.color.C1));
                    profileLoginBtn.setClickable(false);
                    clearPasswordImage.setVisibility(View.GONE);
                }
                else {
                    profileLoginBtn.setBackgroundDrawable(Drawables.getInstance()
                            .createGradientDrawable(SelectProfileActivity.this, 2.25f, R.color.C62));
                    profileLoginBtn.setTextColor(getResources().getColor(R.color.C1));
                    profileLoginBtn.setClickable(true);
                    clearPasswordImage.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * All four arrow views are enabled first. Then the left pair is disabled at index 0 and the
     * right pair at the last index, so with a single profile both pairs end up disabled.
     */
    private void enableSelectProfileImages() {

        rightRelativeLayout.setEnabled(true);
        nextImage.setEnabled(true);
        leftRelativeLayout.setEnabled(true);
        lastImage.setEnabled(true);
        if (curProfileIndex == 0) {
            leftRelativeLayout.setEnabled(false);
            lastImage.setEnabled(false);
        }
        if (curProfileIndex == profileList.size() - 1) {
            rightRelativeLayout.setEnabled(false);
            nextImage.setEnabled(false);
        }
    }

    /**
     * Supplies one avatar image per profile to the gallery and reuses convertView when one is
     * given.
     */
    class ImageAdapter extends BaseAdapter {
        private List<Profile> profileList;

        private Context context;

        public ImageAdapter(List<Profile> profileList, Context context) {
            this.profileList = profileList;
            this.context = context;
        }

        @Override
        public int getCount() {
            return profileList == null ? 0 : profileList.size();
        }

        @Override
        public Object getItem(int position) {
            return profileList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The list position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageViewExt imageViewExt;
            if (convertView == null) {
                imageViewExt = (ImageViewExt) LayoutInflater
                        .from(context)
                        .inflate(R.layout.item_gallery_profile, parent, false);
            }
            else {
                imageViewExt = (ImageViewExt) convertView;
            }
            Profile curProfile = profileList.get(position);
            // Avatar keys missing from logoMap fall back to avatar0, so every profile still shows
            // an image.
            if (!ProfileManagementConstant.logoMap.containsKey(curProfile
                    .getAvatar())) {
                imageViewExt.setImageDrawable(Drawables.getInstance().getDrawable(getResources(),
                        R.drawable.avatar0));
            }
            else {
                int id = ProfileManagementConstant.logoMap.get(curProfile
                        .getAvatar());
                imageViewExt.setImageDrawable(Drawables.getInstance().getDrawable(getResources(), id));
            }
            return imageViewExt;
        }

    }

    @Override
    public void onClick(View v) {
        DebugLog.info(TAG, "onClick(),v.getId()=" + v.toString());

        switch (v.getId()) {
            // next button on click ,show next item
            case R.id.next_image_layout:
            case R.id.next_image:
                // Stops at the last profile rather than wrapping; with 3 profiles at index 2, the
                // index stays 2.
                if (curProfileIndex + 1 < profileList.size()) {
                    curProfileIndex++;
                }
                // Keeps the gallery in step with the arrow-driven cursor.
                headImageGallery.setSelection(curProfileIndex);
                selectProfile();
                break;

            // last button on click ,show last item
            case R.id.last_image_layout:
            case R.id.last_image:
                // Stops at the first profile; index 0 stays 0.
                if (curProfileIndex > 0) {
                    curProfileIndex--;
                }
                headImageGallery.setSelection(curProfileIndex);
                selectProfile();
                break;

            case R.id.login_login_btn:
                // Checks again for an empty password, because the watcher only sets clickability
                // after the first text change.
                String pwd = profilePassword.getText().toString();
                if (!TextUtils.isEmpty(pwd)) {
                    String isDefault;
                    // The checkbox becomes the string flag "1" or "0" passed to switchProfile.
                    if (isDefaultUser.isChecked()) {
                        isDefault = "1";
                    }
                    else {
                        isDefault = "0";
                    }
                    if (null != profileList) {
                        // The blocking progress stays up until one of the three callbacks
                        // dismisses it.
                        BlockedProgressDialog.showProgress(this);
                        profileController
                                .switchProfile(profileList.get(curProfileIndex), pwd, isDefault);
                    }
                }
                break;

            case R.id.clear_password:
                profilePassword.setText("");
                break;

            case R.id.back:
                this.finish();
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
        unregisterFinishReceiver();
    }

    /**
     * Listens for the same finish action that OfflineLoginActivity.onBack broadcasts.
     */
    private void registerFinishReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.huawei.ott.login.activity.finish");
        finishReceiver = new FinishReceiver(this);
        registerReceiver(finishReceiver, filter);
    }

    private void unregisterFinishReceiver() {
        // Guarded, so there is no unregister call when no receiver was created.
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
    }

    /**
     * Clears the session's default profile id to an empty string only when the shown profile was
     * the default and the box is now unchecked. A newly checked box changes nothing here; that
     * choice travels to switchProfile as the isDefault flag.
     */
    private void setDefaultProfileId() {
        if (null != profileList && profileList.size() > curProfileIndex) {
            boolean isDefault = isDefaultUser.isChecked();
            Profile curProfile = profileList.get(curProfileIndex);
            Session session = SessionService.getInstance().getSession();
            if (session != null) {
                String defaultProfileId = session.getDefaultProfileId();
                boolean isDefaultRet = curProfile.getId().equals(defaultProfileId);
                if (!isDefault && isDefaultRet) {
                    session.setDefaultProfileId("");
                }
            }
        }
    }

    @Override
    public void switchProfileSuccess(int retCode) {
        BlockedProgressDialog.dismissProgress();
        // Marks the session as logged in and drops cached reminder data.
        SessionService.getInstance().getSession().setLoginSuccess(true);
        ReminderCacheData.getInstance().clearReminderDate();
        setDefaultProfileId();
        if (LoginType.DETAILPAGE_LOGIN.getValue().equals(loginType)) {
            // The caller receives result code 3, and no main screen is started on this route.
            setResult(3);
            this.finish();
            DebugLog.info(TAG, "back to LoginActivity");
        }
        else {
            Intent intent;

            if (DeviceInfo.isPad()) {
                intent = new Intent(this, PadMainActivity.class);
            }
            else {
                intent = new Intent(this, PhoneMainActivity.class);
                // Only the phone route sends this refresh broadcast.
                sendBroadcast(new Intent("com.huawei.ott.switch_profilt.mytv.fresh"));
            }
            intent.putExtra("LOGIN_TYPE", loginType);
            startActivity(intent);
            DebugLog.info(TAG, "startActivity to PhoneMainActivity");
        }
    }

    @Override
    public void switchProfileFail(ErrorMessage errorNode) {
        BlockedProgressDialog.dismissProgress();
        // Prefers the message carried by the error and falls back to the generic switch-failure
        // text.
        if (errorNode != null) {
            ToastUtil.showToast(this, errorNode.getMessage());
        }
        else {
            ToastUtil.showToast(this,
                    Strings.getInstance().getString(R.string.switch_profile_fail));
        }

    }

    @Override
    public void switchProfileException(int retCode) {
        // Every path that shows the progress ends with one of these callbacks dismissing it.
        BlockedProgressDialog.dismissProgress();
        ToastUtil.showToast(this,
                Strings.getInstance().getString(R.string.switch_profile_fail));
    }
}
