/*
 * Builds a new viewer profile on one screen. It starts from defaults (avatar key avatar0, quota -1
 * for unlimited, and the rating with the lowest id), lets the user edit each field in a separate
 * child activity, and hands the finished Profile to AddProfileController. onCreate creates the
 * three controllers, fills in the defaults, styles the views and attaches click listeners, in that
 * order. The rating list comes from the session's custom config when it has entries, and otherwise
 * from a server query. Each row tap starts a child with request code 0, and the child's result
 * code tells onActivityResult which field came back, so both the current* fields and mProfile are
 * updated. The OK title button validates the input and sends the profile. When the add succeeds,
 * the profile goes back to the caller as JSON, after first being made the device's default profile
 * if the switch is on.
 */
package com.huawei.ott.module.mytv.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.megacable.R;
import com.huawei.ott.OTTApplication;
import com.huawei.ott.composite.titlebar.TitleBar;
import com.huawei.ott.gadget.dialog.BlockedProgressDialog;
import com.huawei.ott.gadget.dialog.DialogUtil;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.LinearLayoutExt;
import com.huawei.ott.gadget.extview.RelativeLayoutExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.slipbutton.SlipButton;
import com.huawei.ott.gadget.toast.ToastUtil;
import com.huawei.ott.module.base.BaseActivity;
import com.huawei.ott.module.config.activity.ConfigActiviy;
import com.huawei.ott.module.mytv.constant.ProfileManagementConstant;
import com.huawei.ott.module.mytv.control.AddProfileCallback;
import com.huawei.ott.module.mytv.control.AddProfileController;
import com.huawei.ott.module.mytv.control.ProfileLevelCallback;
import com.huawei.ott.module.mytv.control.ProfileLevelController;
import com.huawei.ott.module.mytv.control.SetDefaultProfileCallback;
import com.huawei.ott.module.mytv.control.SetDefaultProfileController;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.config.AppConfig;
import com.huawei.ott.vpe.config.ConfigUtil;
import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.http.Session;
import com.huawei.ott.vpe.http.SessionService;
import com.huawei.ott.vpe.json.JsonParse;
import com.huawei.ott.vpe.vpenode.CustomConfig;
import com.huawei.ott.vpe.vpenode.Profile;
import com.huawei.ott.vpe.vpenode.Rating;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import roboguice.inject.InjectView;

/**
 * create the profile.
 * 
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings(justification = "Evade the bug of findbugs before 2.0.2", value = "SF_SWITCH_NO_DEFAULT")
public class AddProfileActivity extends BaseActivity implements View.OnClickListener, AddProfileCallback,
    TitleBar.TitleBarCallback, ProfileLevelCallback, SetDefaultProfileCallback {
    private static final String TAG = "AddProfileActivity";

    @InjectView(R.id.edit_profile_top)
    private TitleBar titleBar;

    // INIT-TITLE
    @InjectView(R.id.avatar_layout)
    private RelativeLayoutExt avatarLayout;

    @InjectView(R.id.name_layout)
    private LinearLayout nameLayout;

    @InjectView(R.id.edit_layout_one)
    private LinearLayoutExt linerLayoutOne;

    @InjectView(R.id.edit_layout_two)
    private LinearLayoutExt linerLayoutTwo;

    @InjectView(R.id.id_layout)
    private RelativeLayout idLayout;

    @InjectView(R.id.pwd_layout)
    private RelativeLayout pwdLayout;

    @InjectView(R.id.default_user_switch)
    private SlipButton defaultUserBtn;

    @InjectView(R.id.level_layout)
    private RelativeLayout levelLayout;

    @InjectView(R.id.credit_limit_layout)
    private RelativeLayout limitLayout;

    @InjectView(R.id.line3)
    private ImageViewExt lineImg3;

    @InjectView(R.id.line4)
    private ImageViewExt lineImg4;

    @InjectView(R.id.avatar)
    private ImageViewExt avatarImg;

    @InjectView(R.id.edit_name)
    private TextViewExt nameText;

    @InjectView(R.id.edit_id)
    private TextViewExt idText;

    @InjectView(R.id.edit_pass)
    private TextViewExt pwdText;

    @InjectView(R.id.show_current_level)
    private TextViewExt levelText;

    @InjectView(R.id.show_current_limit)
    private TextViewExt limitText;

    LinearLayoutExt view;

    // INIT-DATA
    private Profile mProfile;

    /**
     * The current* fields hold what the user has picked so far. hasChanged compares them with
     * their starting defaults (avatar0, empty, -1, minRatingName) to decide whether leaving needs
     * a confirmation dialog.
     */
    private String currentAvatarURL;

    private String currentName;

    private String currentLoginName;

    private String currentPassword;

    private String currentRatingName;

    /**
     * Stays null until the level screen returns an id, so the first LEVEL extra sent to that
     * screen is null even though mProfile already holds the minimum id.
     */
    private String currentRatingId;

    /**
     * Quota string sent with the profile. -1 means unlimited, and changeLimit divides any other
     * value by 100 for display.
     */
    private String currentCreditLimit;

    /**
     * Name of the lowest-id rating. Together with minRatingId it is the new profile's default
     * level and the baseline for the level check in hasChanged.
     */
    private String minRatingName;

    private int minRatingId;

    private AddProfileController addProfileController;

    private SessionService sessionService;

    private Session session;

    private ProfileLevelController profileLevelController;

    private SetDefaultProfileController setDefaultProfileController;

    /**
     * Ratings the level can be chosen from, taken from the session's custom config or filled in by
     * getRatingListSuccess.
     */
    private List<Rating> ratingList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DebugLog.info(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        // Order matters. The controllers must exist before initData, which may already query
        // ratings through profileLevelController. initRatingName writes levelText from inside
        // initData, which works because the injected views are bound once setContentView has run.
        this.initControllers();
        this.initData();
        this.initView();
        this.initListener();
    }

    private void initControllers() {
        // The activity is passed twice, and it implements each controller's callback interface.
        addProfileController = new AddProfileController(this, this);
        profileLevelController = new ProfileLevelController(this, this);
        setDefaultProfileController = new SetDefaultProfileController(this, this);
    }

    private void initData() {
        DebugLog.debug(TAG, " initData()");
        // currentLoginName is still null at this point, so the profile's login name starts out
        // null.
        mProfile = new Profile();

        // set default avatar
        currentAvatarURL = "avatar0";
        mProfile.setAvatar(currentAvatarURL);
        mProfile.setLoginName(currentLoginName);
        // set default limit
        mProfile.setQuota("-1");
        // The same "-1" string is treated as the unlimited default by changeLimit and hasChanged.
        currentCreditLimit = "-1";

        sessionService = SessionService.getInstance();
        session = sessionService.getSession();

        CustomConfig customConfig = session.getCustomConfig();
        ratingList = new ArrayList<Rating>();
        // With a non-empty config list, the default level is set right away. Otherwise the list is
        // queried and initRatingName runs later from getRatingListSuccess, so until then
        // minRatingName stays null.
        if (customConfig != null) {
            ratingList = customConfig.getRatingList();
            if (!ratingList.isEmpty()) {
                this.initRatingName();
            } else {
                this.getRatingList();
            }
        } else {
            this.getRatingList();
        }
    }

    private void initRatingName() {
        DebugLog.debug(TAG, "initRatingName()");
        // Finds the lowest id, then scans the whole list for entries with that id; if several
        // share it, the name of the last one wins.
        if (null != ratingList && !ratingList.isEmpty()) {
            this.getMinRatingId();
            for (int i = 0; i < ratingList.size(); i++) {
                if (minRatingId == ratingList.get(i).getId()) {
                    minRatingName = ratingList.get(i).getName();
                    DebugLog.debug(TAG, "[initData] minRatingName=" + minRatingName);
                }
            }
        }
        // When ratingList is empty, minRatingName stays null and minRatingId keeps its current
        // value (0 on the first run), and these values are still written into mProfile and the
        // label.
        currentRatingName = minRatingName;
        mProfile.setRatingName(minRatingName);
        mProfile.setRatingId(String.valueOf(minRatingId));

        levelText.setText(minRatingName);
    }

    private void getMinRatingId() {
        DebugLog.debug(TAG, "getMinRatingId()");
        // Linear minimum over the ids. For ids 5, 2, 7 the value starts at 5, drops to 2 at index
        // 1 and stays there, so minRatingId becomes 2. The caller checks that the list is
        // non-empty because get(0) needs at least one element.
        int ratingId = ratingList.get(0).getId();
        if (ratingList.size() == 1) {
            minRatingId = ratingId;
        } else {
            for (int i = 1; i < ratingList.size(); i++) {
                if (ratingId > ratingList.get(i).getId()) {
                    ratingId = ratingList.get(i).getId();
                }
            }
            minRatingId = ratingId;
            DebugLog.info(TAG, "minRatingId=" + minRatingId);
        }
    }

    private void initView() {
        DebugLog.debug(TAG, "initView()");
        // On a pad the screen is a rounded floating panel that does not close on an outside touch,
        // with a C50 fill, radius 4 and a thin C57 stroke. Phones get their title bar styling from
        // setTitleBar instead.
        if (DeviceInfo.isPad()) {
            this.setFinishOnTouchOutside(false);
            LinearLayoutExt view = (LinearLayoutExt) findViewById(R.id.profile_view);
            view.setBackgroundDrawable(Drawables.getInstance().createGradientDrawable(this,
                4.0F, R.color.C50));

            // The background is read back and cast to GradientDrawable so a stroke can be added,
            // which relies on createGradientDrawable producing that type.
            GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground();
            gradientDrawable.setStroke(DensityUtil.dip2px(this, 0.5625F), Colors.getInstance().getColor(getResources(),
                R.color.C57));
            setTitleBarPad();
            lineImg4.setVisibility(View.GONE);
        } else {
            this.setTitleBar();
        }
        // Title bar positions are 0 for left, 1 for center and 2 for right. The center shows the
        // create title, and onClick(int) acts only on positions 0 and 2.
        titleBar.setCallback(this);
        titleBar.setButton(1, null,
            Strings.getInstance().getString(R.string.create_profile_title), false);
        titleBar.setButtonSize(1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        this.initLoginID();

        avatarImg.setImageDrawable(Drawables.getInstance().getDrawable(
            getResources(), R.drawable.avatar0));
        nameText.setHint(Strings.getInstance().getString(R.string.enter_name_hint));
        nameText.setHintTextColor(Colors.getInstance().getColor(getResources(), R.color.C6));

        // The password row shows its placeholder as hint-coloured real text, not as a hint. That
        // text is never replaced, because the password result only updates currentPassword.
        pwdText.setText(Strings.getInstance().getString(R.string.enter_pass_hint));
        pwdText.setTextColor(Colors.getInstance().getColor(getResources(), R.color.C6));

        // Resets the avatar key to the same default that initData set, matching the avatar0
        // drawable shown just above.
        currentAvatarURL = "avatar0";
        defaultUserBtn.setChecked(false);
        limitText.setText(Strings.getInstance().getString(R.string.unlimited));

        // Both field groups get a radius-2 background with a thin stroke. Only the colours differ:
        // phones use a C68 fill with a C70 stroke, and pads use a C1 fill with a C57 stroke.
        if (!DeviceInfo.isPad()) {
            linerLayoutOne.setBackgroundDrawable(Drawables.getInstance()
                .createGradientDrawable(this, 2.0F, R.color.C68));
            GradientDrawable linerLayoutOneground = (GradientDrawable) linerLayoutOne.getBackground();
            linerLayoutOneground.setStroke(DensityUtil.dip2px(this, 0.5625F), Colors.getInstance().getColor(
                getResources(),
                R.color.C70));
            linerLayoutTwo.setBackgroundDrawable(Drawables.getInstance().createGradientDrawable(
                this,
                2.0F,
                R.color.C68));
            GradientDrawable linerLayoutTwoground = (GradientDrawable) linerLayoutTwo.getBackground();
            linerLayoutTwoground.setStroke(DensityUtil.dip2px(this, 0.5625F), Colors.getInstance().getColor(
                getResources(),
                R.color.C70));
        } else {
            linerLayoutOne.setBackgroundDrawable(Drawables.getInstance().createGradientDrawable(this,
                2.0F, R.color.C1));
            GradientDrawable linerLayoutOneground = (GradientDrawable) linerLayoutOne.getBackground();
            linerLayoutOneground.setStroke(DensityUtil.dip2px(this, 0.5625F), Colors.getInstance().getColor(getResources(),
                R.color.C57));
            linerLayoutTwo.setBackgroundDrawable(Drawables.getInstance().createGradientDrawable(
                this,
                2.0F,
                R.color.C1));
            GradientDrawable linerLayoutTwoground = (GradientDrawable) linerLayoutTwo.getBackground();
            linerLayoutTwoground.setStroke(DensityUtil.dip2px(this, 0.5625F), Colors.getInstance().getColor(
                getResources(),
                R.color.C57));
        }
    }

    private void setTitleBarPad() {
        // Pad title bar: a transparent background, a Back text at position 0 and an OK text at
        // position 2, both in style T3 with colour C62, and the center title in T2 with C2.
        titleBar.setTitleBarBG(android.R.color.transparent);
        titleBar.setFontSize(1, R.style.T2);
        titleBar.setButtonTextColor(1, R.color.C2);
        titleBar.setFontSize(0, R.style.T3);
        titleBar.setButtonTextColor(0, R.color.C62);
        titleBar.setButton(0, null,
            Strings.getInstance().getString(R.string.btn_back), true);
        titleBar.setButtonSize(0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleBar.setFontSize(2, R.style.T3);
        titleBar.setButtonTextColor(2, R.color.C62);
        titleBar.setButton(2, null,
            Strings.getInstance().getString(R.string.ok), true);
        titleBar.setButtonSize(2, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The side texts get 12dp outer margins through their existing layout params, and the
        // casts assume those texts sit in a RelativeLayout.
        RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) titleBar.getLeftText()
            .getLayoutParams();
        leftParams.leftMargin = (int) getResources()
            .getDimension(R.dimen.profile_management_12dp);
        RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) titleBar.getRightText()
            .getLayoutParams();
        rightParams.rightMargin = (int) getResources().getDimension(R.dimen.profile_management_12dp);

    }

    private void setTitleBar() {
        // Phone title bar: position 0 has no text and a fixed 24dp by 24dp size, and position 2 is
        // the OK text at wrap-content size.
        titleBar.setButton(0, null, null, true);
        titleBar.setButtonSize(0, (int) getResources().getDimension(R.dimen.left_drawable_width_24dp),
            (int) getResources().getDimension(R.dimen.left_drawable_height_24dp));
        titleBar.setButton(2, null, Strings.getInstance().getString(R.string.ok), true);
        titleBar.setButtonSize(2, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initLoginID() {
        // The login id row is shown only for profile login, where a login id is required.
        // currentLoginName stays null unless a result with code 6 arrives.
        AppConfig config = ConfigUtil.getConfig(SessionService.getAppContext());
        if (config.getLoginType() != ConfigActiviy.LOGIN_TYPE_PROFILE.intValue()) {
            idLayout.setVisibility(View.GONE);
            lineImg3.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        DebugLog.debug(TAG, "initListener()");
        // All six rows go to onClick(View). The title bar buttons arrive through onClick(int) via
        // the callback set in initView.
        avatarLayout.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        idLayout.setOnClickListener(this);
        pwdLayout.setOnClickListener(this);
        levelLayout.setOnClickListener(this);
        limitLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        DebugLog.info(TAG, "onClick(),v.id =" + v.toString());
        // lp is the window's attribute object. Each case sets alpha on it and writes it back
        // before starting the child activity.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        Intent intent = new Intent();
        // Every child is started with request code 0. onActivityResult tells the fields apart only
        // by the result code.
        switch (v.getId()) {
        // avatar
            case R.id.avatar_layout:
                // The avatar case keeps this window fully visible even on a pad, and passes the
                // avatar image's on-screen position to ProfileAvatarActivity as X and Y.
                lp.alpha = 1.0F;
                this.getWindow().setAttributes(lp);
                int[] location = new int[2];
                avatarImg.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                DebugLog.info(TAG, "[avatarView] x=" + x
                    + "[avatarView] y=" + y);
                DebugLog.info(TAG,
                    "startActivityForResult|requestCode=ProfileManagementConstant.REQUEST_CODE(0)");
                intent.setClass(this, ProfileAvatarActivity.class);
                intent.putExtra("transmit_avatar", currentAvatarURL);
                intent.putExtra("X", x);
                intent.putExtra("Y", y);
                this.startActivityForResult(intent, 0);
                break;

            case R.id.name_layout:
                DebugLog.info(TAG,
                    "startActivityForResult|requestCode=ProfileManagementConstant.REQUEST_CODE(0)");
                // On a pad this window becomes fully transparent while the child is open, and
                // onActivityResult sets alpha back to 1. On phones the unchanged attributes are
                // simply written back.
                if (DeviceInfo.isPad()) {
                    lp.alpha = 0.0F;
                }
                this.getWindow().setAttributes(lp);
                intent.setClass(this, ProfileNameActivity.class);
                intent.putExtra("transmit_name", currentName);
                this.startActivityForResult(intent, 0);
                break;

            case R.id.id_layout:
                DebugLog.info(TAG,
                    "startActivityForResult|requestCode=ProfileManagementConstant.REQUEST_CODE(0)");
                if (DeviceInfo.isPad()) {
                    lp.alpha = 0.0F;
                }
                this.getWindow().setAttributes(lp);
                intent.setClass(this, ProfileIDActivity.class);
                intent.putExtra("transmit_id", currentLoginName);
                this.startActivityForResult(intent, 0);
                break;

            case R.id.pwd_layout:
                DebugLog.info(TAG,
                    "startActivityForResult|requestCode=ProfileManagementConstant.REQUEST_CODE(0)");
                if (DeviceInfo.isPad()) {
                    lp.alpha = 0.0F;
                }
                this.getWindow().setAttributes(lp);
                // The password screen receives no current value, unlike the other rows.
                intent.setClass(this, CreateNewPwdActivity.class);
                this.startActivityForResult(intent, 0);
                break;

            case R.id.level_layout:
                DebugLog.info(TAG,
                    "startActivityForResult|requestCode=ProfileManagementConstant.REQUEST_CODE(0)");
                if (DeviceInfo.isPad()) {
                    lp.alpha = 0.0F;
                }
                this.getWindow().setAttributes(lp);
                intent.setClass(this, ProfileLevelActivity.class);
                intent.putExtra("LEVEL",  currentRatingId);
                this.startActivityForResult(intent, 0);
                break;

            case R.id.credit_limit_layout:
                DebugLog.info(TAG,
                    "startActivityForResult|requestCode=ProfileManagementConstant.REQUEST_CODE(0)");
                if (DeviceInfo.isPad()) {
                    lp.alpha = 0.0F;
                }
                this.getWindow().setAttributes(lp);
                intent.setClass(this, ProfileLimitActivity.class);
                // Sends the current limit string, which is -1 while the limit is unlimited.
                intent.putExtra("LIMIT", currentCreditLimit);
                this.startActivityForResult(intent, 0);
                break;
            default:
        }
    }

    @Override
    public void onClick(int position) {
        DebugLog.info(TAG, "onClick(),[left=0, center=1,right=2]position =" + position);
        switch (position) {
            case 0:
                // Goes through onBackPressed so the title bar's back button gets the same discard
                // check as the system back key.
                this.onBackPressed();
                break;
            case 2:
                this.addProfile();
                break;
            default:
        }
    }

    @Override
    public void onBackPressed() {
        DebugLog.debug(TAG, "onBackPressed");
        if (this.hasChanged()) {
            this.showDialog();
        } else {
            this.finish();
        }
    }

    /**
     * Each flag compares a field with its initial default, not with a last saved value. For
     * example, choosing another level and then the minimum level again counts as unchanged,
     * because currentRatingName equals minRatingName again.
     */
    private boolean hasChanged() {
        boolean isAvatarChanged = !currentAvatarURL.equals("avatar0");
        boolean isNameChanged = !TextUtils.isEmpty(currentName);
        boolean isLoginNameChanged = !TextUtils.isEmpty(currentLoginName);
        boolean isPwdChanged = !TextUtils.isEmpty(currentPassword);
        // The default-profile switch counts as a change whenever it is on, since initView starts
        // it off.
        boolean idDefaultUserChanged = defaultUserBtn.isChecked();
        // rating names stay null until the rating list has been loaded
        boolean isLevelChanged = !TextUtils.equals(currentRatingName, minRatingName);
        boolean isCreditLimitChanged = !currentCreditLimit.equals("-1");

        DebugLog.debug(TAG, "isAvatarChanged=" + isAvatarChanged
            + "\nisNameChanged=" + isNameChanged
            + "\nisLoginNameChanged=" + isLoginNameChanged
            + "\nisPwdChanged=" + isPwdChanged
            + "\nidDefaultUserChanged=" + idDefaultUserChanged
            + "\nisLevelChanged=" + isLevelChanged
            + "\nisCreditLimitChanged=" + isCreditLimitChanged);

        return isAvatarChanged || isNameChanged || isLoginNameChanged || isPwdChanged || idDefaultUserChanged
            || isLevelChanged || isCreditLimitChanged;
    }

    private void showDialog() {
        // Continue only dismisses the dialog so editing goes on. Discard dismisses it and finishes
        // without setting a result.
        Dialog dialog = DialogUtil.createCustomDialog(this,
            Strings.getInstance().getString(R.string.note),
            this.getString(R.string.message_discard_modification),
            R.string.btn_continue, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    DebugLog.info(TAG, "onClick.continues=" + which);
                    dialog.dismiss();
                }
            }, R.string.btn_discard, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    DebugLog.info(TAG, "onClick.discard=" + which);
                    dialog.dismiss();
                    finish();
                }
            });
        dialog.show();
    }

    /**
     * add profile if profile information is valid.
     */
    private void addProfile() {
        // On invalid input, checkProfileOK has already shown a toast, so nothing else happens
        // here.
        if (this.checkProfileOK()) {
            DebugLog.debug(TAG, "addProfile()");
            // The blocking progress dialog stays up until a callback dismisses it, possibly only
            // after a second request that sets the default profile.
            BlockedProgressDialog.showProgress(this);
            // The profile id is the user id, an underscore, and the current time as year, month,
            // day, hour, minute, second and milliseconds. With the pattern SS, the milliseconds
            // take at least two digits, so 7 ms gives 07 and 245 ms gives 245.
            SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyyMMddHHmmssSS");
            String retStrFormatNowDate = sdFormatter.format(System.currentTimeMillis());

            String userId = session.getUserIdValue();

            StringBuilder builder = new StringBuilder(userId);
            builder.append("_").append(retStrFormatNowDate);
            mProfile.setId(builder.toString());
            // The name and login name are written from the current fields just before sending, so
            // mProfile carries these values whatever the change* methods stored earlier.
            mProfile.setName(currentName);
            mProfile.setLoginName(currentLoginName);
            DebugLog.debug(TAG, "profile id=" + builder.toString());

            // The password is passed to the controller separately and is never stored in mProfile.
            addProfileController.addProfile(mProfile, currentPassword);
        }
    }

    /**
     * check is profile information is valide.
     * 
     * @return false if information is invalid.
     */
    private boolean checkProfileOK() {
        // Checks the name, then the login id (only for profile login), then the password, and
        // shows a toast for the first missing one only. For example, with neither a name nor a
        // password, only the name error appears.
        boolean profileOK = false;
        if (TextUtils.isEmpty(currentName)) {
            ToastUtil.showToast(this,
                Strings.getInstance().getString(R.string.message_name_empty_error));
        } else {
            AppConfig config = ConfigUtil.getConfig(SessionService.getAppContext());
            // login ID is required when it is profile login
            if (config.getLoginType() == ConfigActiviy.LOGIN_TYPE_PROFILE.intValue()
                && TextUtils.isEmpty(currentLoginName)) {
                ToastUtil.showToast(this,
                    Strings.getInstance().getString(R.string.message_login_id_empty_error));
            } else if (TextUtils.isEmpty(currentPassword)) {
                ToastUtil.showToast(this, Strings.getInstance().getString(
                    R.string.message_password_empty_error));
            } else { //all needed information is ready
                profileOK = true;
            }
        }

        return profileOK;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        DebugLog.info(TAG, "onActivityResult:requestCode = " + requestCode + "resultCode=" + resultCode);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Alpha is restored on every return, including ones with no intent, which undoes the
        // transparency onClick set on pads.
        lp.alpha = 1.0F;
        this.getWindow().setAttributes(lp);
        if (null != intent) {
            if (requestCode == 0) {
                // Result codes map to fields: 0 avatar, 1 name, 3 level, 4 credit limit, 5
                // password, 6 login id. Any other code is ignored.
                switch (resultCode) {
                    case 0:
                        DebugLog.info(TAG, "onActivityResult|requestCode=0|resultCode=0");
                        // The returned avatar key must be a key of
                        // ProfileManagementConstant.logoMap, because changeAvatar looks up its
                        // drawable there.
                        currentAvatarURL = intent.getExtras().getString("back_avatar");
                        this.changeAvatar();
                        break;
                    case 1:
                        DebugLog.info(TAG, "onActivityResult|requestCode=0|resultCode=1");
                        if (null != intent.getExtras()) {
                            String newName = intent.getExtras().getString("back_name");
                            // Names are trimmed, and blank ones are ignored so the previous name
                            // stays. For example, "  Kids " becomes "Kids", while "   " changes
                            // nothing.
                            newName = newName == null ? ""
                                : newName.trim();

                            if (!TextUtils.isEmpty(newName)) {
                                currentName = newName;

                                DebugLog.info(TAG, "[onActivityResult] currentName=" + currentName);

                                this.changeName();
                            }
                        }
                        break;
                    case 3:

                        DebugLog.info(TAG, "onActivityResult|requestCode=0|resultCode=3");
                        String ratingName = intent.getExtras().getString("RATING");
                        String ratingId = intent.getExtras().getString("RATINGID");
                        // An empty rating name leaves the level as it was; see changeLevel.
                        this.changeLevel(ratingName,ratingId);
                        break;
                    case 4:

                        DebugLog.info(TAG, "onActivityResult|requestCode=0|resultCode=4");
                        // The returned limit is used as given. changeLimit shows -1 as unlimited
                        // and parses any other value as a number.
                        String creditLimit = intent.getExtras().getString("LIMIT_BACK");

                        this.changeLimit(creditLimit);
                        break;
                    case 5:
                        DebugLog.info(TAG, "onActivityResult|requestCode=0|resultCode=5");
                        if (null != intent.getExtras()) {
                            String tmpPwd = intent.getExtras().getString("new_psw");
                            // Only a non-empty password replaces the stored one, and nothing on
                            // screen changes.
                            if (!TextUtils.isEmpty(tmpPwd)) {
                                currentPassword = tmpPwd;
                            }
                        }
                        break;
                    case 6:

                        DebugLog.info(TAG, "onActivityResult|requestCode=0|resultCode=6");
                        if (null != intent.getExtras()) {
                            String newLoginName = intent.getExtras().getString("back_id");
                            newLoginName = newLoginName == null ? ""
                                : newLoginName.trim();

                            if (!TextUtils.isEmpty(newLoginName)) {
                                currentLoginName = newLoginName;

                                DebugLog.info(TAG, "[onActivityResult] currentLoginName=" + currentLoginName);

                                this.changeLoginName();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void changeAvatar() {
        // Looks up the drawable id in logoMap by the avatar key, and stores the key rather than
        // the drawable in mProfile.
        avatarImg.setImageDrawable(Drawables.getInstance().getDrawable(
            getResources(), ProfileManagementConstant.logoMap.get(currentAvatarURL)));
        mProfile.setAvatar(currentAvatarURL);
    }

    private void changeName() {
        // Once a name is set, the row switches from hint style to right-aligned text, coloured C2
        // on a pad and C1 on a phone.
        if (!TextUtils.isEmpty(currentName)) {
            nameText.setText(currentName);
            if (DeviceInfo.isPad()) {
                nameText.setTextColor(Colors.getInstance().getColor(getResources(),
                    R.color.C2));
            } else {
                nameText.setTextColor(Colors.getInstance().getColor(getResources(),
                    R.color.C1));
            }
            nameText.setGravity(Gravity.RIGHT);
            mProfile.setName(currentName);
        }
    }

    private void changeLoginName() {
        if (!TextUtils.isEmpty(currentLoginName)) {
            idText.setText(currentLoginName);
            idText.setTextColor(Colors.getInstance().getColor(getResources(),
                R.color.C2));
            idText.setGravity(Gravity.RIGHT);
            mProfile.setName(currentLoginName);
        }
    }

    private void changeLevel(String ratingName,String ratingId) {
        // With an empty name, only the label is refreshed from currentRatingName. Otherwise both
        // the name and the id replace the current level, in the fields and in mProfile.
        if(TextUtils.isEmpty(ratingName)){
            levelText.setText(currentRatingName);
        }else{
            currentRatingName = ratingName;
            currentRatingId = ratingId;
            levelText.setText(currentRatingName);
            mProfile.setRatingName(currentRatingName);
            mProfile.setRatingId(currentRatingId);
        }
    }

    private void changeLimit(String creditLimit) {
        DebugLog.info(TAG, "creditLimit = " + creditLimit);
        currentCreditLimit = creditLimit;
        mProfile.setQuota(currentCreditLimit);
        // -1 shows the unlimited text. Any other value is divided by 100 and formatted through
        // limmt_price with Locale.ENGLISH, so 2550 is passed on as 25.5.
        if (creditLimit.equals("-1")) {
            limitText.setText(Strings.getInstance().getString(
                R.string.unlimited));
        } else {
            limitText.setText(Strings.getInstance().getString(Locale.ENGLISH,
                R.string.limmt_price, Double.parseDouble(currentCreditLimit) / 100));
        }
    }

    private void getRatingList() {
        DebugLog.debug(TAG, "getRatingList()");

        // Queries with argument "0" and blocks the screen until getRatingListSuccess or
        // getRatingListException dismisses the progress dialog.
        profileLevelController.queryRatingList("0");
        BlockedProgressDialog.showProgress(this);
    }

    /*
     * if profile add successfully, close activity and return the profile information to the caller.
     */
    @Override
    public void addProfileRoleSuccess(String ret) {
        DebugLog.info(TAG, "addProfileRoleSuccess--------" + ret);
        // With the switch on, the progress dialog stays up and the result is returned only from
        // setDefaultProfileCallbackSuccess. Otherwise the caller receives result code 1 at once,
        // with the profile as JSON under transmit_profile and edit_type 3.
        if (defaultUserBtn.isChecked()) {
            setDefaultProfileController(mProfile.getId());
        } else {
            BlockedProgressDialog.dismissProgress();
            String profileString = JsonParse.toJsonString(mProfile);
            // The extras go onto the intent that started this activity, and that same intent is
            // returned as the result data.
            this.getIntent().putExtra("transmit_profile", profileString);
            this.getIntent().putExtra("edit_type", 3);
            this.setResult(1, this.getIntent());
            this.finish();
        }
    }

    private void setDefaultProfileController(String profileId) {
        DebugLog.debug(TAG, "setDefaultProfileController()");
        // Makes the newly created profile the default for this session's device id.
        setDefaultProfileController.setDefaultProfile(session.getDeviceId(), profileId);
    }

    /*
     * if profile add failed, show the error.
     * 
     * @param errorMessage add fail information.
     */
    @Override
    public void addProfileRoleFail(ErrorMessage errorMessage) {
        DebugLog.warn(TAG, "addProfileRoleFail--------");
        BlockedProgressDialog.dismissProgress();
        // Keeps the screen open with all entered values, so the user can correct them and press OK
        // again.
        ToastUtil.showToast(this, errorMessage.getMessage());
    }

    @Override
    public void getRatingListException(String exception) {
        DebugLog.warn(TAG, "getRatingListException--------" + exception);
        // initRatingName does not run on this path, so no default level is set into mProfile by
        // this screen.
        BlockedProgressDialog.dismissProgress();
        ToastUtil.showToast(this,
            Strings.getInstance().getString(R.string.message_get_data_exception));
    }

    @Override
    public void getRatingListSuccess(List<Rating> ratingList) {
        DebugLog.debug(TAG, "getRatingListSuccess----->" + ratingList.size());
        // The list is cleared and refilled in place rather than replaced, and then the lowest-id
        // rating becomes the default level.
        this.ratingList.clear();
        this.ratingList.addAll(ratingList);
        this.initRatingName();
        BlockedProgressDialog.dismissProgress();
    }

    /**
     * after set default profile successful, finish the activity.
     */
    @Override
    public void setDefaultProfileCallbackSuccess(String retCode) {
        DebugLog.info(TAG, "[setDefaultProfileCallbackSuccess] retCode =" + retCode);
        // The default id is stored in the session and committed before the same result extras as
        // the non-default path in addProfileRoleSuccess are returned.
        session.setDefaultProfileId(mProfile.getId());
        sessionService.commitSession();
        BlockedProgressDialog.dismissProgress();
        String profileString = JsonParse.toJsonString(mProfile);
        this.getIntent().putExtra("transmit_profile", profileString);
        this.getIntent().putExtra("edit_type", 3);
        this.setResult(1, this.getIntent());
        this.finish();
    }

    @Override
    public void setDefaultProfileCallbackException(String retCode) {
        DebugLog.info(TAG, "[setDefaultProfileCallbackException] retCode =" + retCode);
        // Only closes the screen; no result or profile extra is set on this path.
        BlockedProgressDialog.dismissProgress();
        this.finish();
    }

    @Override
    protected void onStart() {
        DebugLog.info(TAG, "onStart()");
        super.onStart();
    }

    @Override
    protected void onResume() {
        DebugLog.info(TAG, "onResume()");
        super.onResume();
    }

    @Override
    protected void onPause() {
        DebugLog.info(TAG, "onPause()");
        super.onPause();
        // On a pad that is not a small pad, the main activity's window is put back into fullscreen
        // whenever this screen pauses.
        if (DeviceInfo.isPad() && OTTApplication.getContext().getMainActivity() != null
            && !OTTApplication.getContext().isSmallPad()) {
            OTTApplication.getContext().getMainActivity().getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onStop() {
        DebugLog.info(TAG, "onStop()");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        DebugLog.info(TAG, "onDestroy()");
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        DebugLog.info(TAG, "onRestart()");
        super.onRestart();
    }

}
