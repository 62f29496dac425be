/*
 * Edits one profile that arrives as JSON. The user opens separate activities for the avatar, name,
 * login name, login and purchase passwords, rating level and credit limit, flips the
 * default-profile switch, or deletes the profile after a PIN check. Setup runs in a fixed order:
 * parse the intent, copy profile values into current* fields, build the views for the device kind
 * and the two profile types, then snapshot initial* values. Each child activity returns through
 * onActivityResult, where the result code picks which field and view to update. On confirm or
 * back, hasChanged compares initial and current values to choose between sending a trimmed Profile
 * to ModifyProfileController, asking whether to discard, or just finishing; server callbacks then
 * update the shared session and return the profile to the caller.
 */
package com.huawei.ott.module.mytv.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.megacable.R;
import com.huawei.ott.OTTApplication;
import com.huawei.ott.composite.titlebar.TitleBar;
import com.huawei.ott.gadget.dialog.BlockedProgressDialog;
import com.huawei.ott.gadget.dialog.DialogUtil;
import com.huawei.ott.gadget.dialog.PINDialog;
import com.huawei.ott.gadget.extview.ButtonExt;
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
import com.huawei.ott.module.mytv.control.CheckPasswordCallback;
import com.huawei.ott.module.mytv.control.CheckPasswordController;
import com.huawei.ott.module.mytv.control.ModifyProfileCallback;
import com.huawei.ott.module.mytv.control.ModifyProfileController;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.config.AppConfig;
import com.huawei.ott.vpe.config.ConfigUtil;
import com.huawei.ott.vpe.errorcode.ErrorCode;
import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.http.Session;
import com.huawei.ott.vpe.http.SessionService;
import com.huawei.ott.vpe.json.JsonParse;
import com.huawei.ott.vpe.response.CheckPasswordResponse;
import com.huawei.ott.vpe.vpenode.Profile;

import java.util.List;
import java.util.Locale;

import roboguice.inject.InjectView;

/**
 * Serves as its own click listener for every row, the title bar callback, the PIN dialog listener
 * and the receiver of both controllers' results, so every user action and server reply is handled
 * by methods of this class.
 */
public class ProfileEditActivity extends BaseActivity implements View.OnClickListener, ModifyProfileCallback,
        CheckPasswordCallback, PINDialog.DialogClickListener, TitleBar.TitleBarCallback {

    private static final String TAG = "ProfileEditActivity";

    @InjectView(R.id.edit_profile_top)
    private TitleBar titleBar;

    /**
     * hasChanged recomputes these flags from the initial and current values right before
     * modifyProfile reads them, so the assignments made in the change methods only last until the
     * next hasChanged call.
     */
    private boolean isAvatarChanged = false;

    private boolean isNameChanged = false;

    private boolean isLoginNameChanged = false;

    /**
     * Counts as changed whenever any new login password was entered, not when it differs from an
     * old one; initialPassword is always null because nothing sets currentPassword before
     * saveInitStates.
     */
    private boolean isPwdChanged = false;

    private boolean isPurchasePwdChanged = false;

    private boolean isDefaultUserChanged = false;

    private boolean isLevelChanged = false;

    private boolean isLimitChanged = false;

    @InjectView(R.id.edit_id)
    private TextViewExt idText;

    @InjectView(R.id.edit_name)
    private TextViewExt nameText;

    @InjectView(R.id.edit_pass)
    private TextViewExt pwdText;

    @InjectView(R.id.default_user_switch)
    private SlipButton defaultUserBtn;

    @InjectView(R.id.select_limit_btn)
    private ImageViewExt limitArrowImg;

    @InjectView(R.id.show_current_limit)
    private TextViewExt limitText;

    @InjectView(R.id.select_level_btn)
    private ImageViewExt levelArrowImg;

    @InjectView(R.id.edit_name_btn)
    private ImageViewExt nameArrowImg;

    @InjectView(R.id.edit_id_btn)
    private ImageViewExt idArrowImg;

    /**
     * Looked up only on phones in initView and touched only in the phone branch of
     * initLevelAndLimit; on pads it stays null.
     */
    ImageViewExt avatarArrowImg;

    @InjectView(R.id.avatar_layout)
    private RelativeLayoutExt avatarLayout;

    @InjectView(R.id.avatar)
    private ImageViewExt avatarImg;

    @InjectView(R.id.name_layout)
    private LinearLayout nameLayout;

    @InjectView(R.id.id_layout)
    private RelativeLayout idLayout;

    @InjectView(R.id.pwd_layout)
    private RelativeLayout pwdLayout;

    @InjectView(R.id.purchase_pwd_layout)
    private RelativeLayout purchasePwdLayout;

    @InjectView(R.id.purchase_edit_pass)
    private TextViewExt purchasepwdText;

    @InjectView(R.id.level_layout)
    private RelativeLayout levelLayout;

    @InjectView(R.id.show_current_level)
    private TextViewExt levelText;

    @InjectView(R.id.credit_limit_layout)
    private RelativeLayout limitLayout;

    @InjectView(R.id.default_user_layout)
    private RelativeLayout defaultUserLayout;

    @InjectView(R.id.delete_profile)
    private ButtonExt deleteProfileBtn;

    private ModifyProfileController modifyProfileController;

    private CheckPasswordController checkPasswordController;

    /**
     * Working copy parsed from the intent: child results write into it, modifyProfile copies
     * fields from it, and setResultFinish serializes it back to the caller.
     */
    private Profile profile;

    private SessionService sessionService;

    /**
     * Session of the logged-in user: supplies the login and default profile ids and the device id,
     * and is updated and committed after a successful modification.
     */
    private Session session;

    /* the current credit limit of the profile */
    private String currentCreditLimit;

    /* the current level of the profile */
    private String currentRatingId;

    /* the current level of the profile */
    private String currentRatingName;

    /* the profile id of the login */
    private String loginProfileId;

    /* the default profile id of the login user */
    private String defaultUserId;

    /**
     * initial* values are snapshotted by saveInitStates, except initialCreditLimit, which
     * initLevelAndLimit sets; hasChanged compares each against its current* counterpart.
     */
    private String initialName;

    private String initialLoginName;

    private String initialPassword;

    private String initialPurchasePassword;

    private String initialAvatarURL;

    private String currentAvatarURL;

    private String currentName;

    private String currentLoginName;

    /**
     * Stays null until the password activity returns result code 2; it is passed to every
     * modifyProfile request, set or not.
     */
    private String currentPassword;

    private String currentPurchasePassword;

    private String initialRatingId;

    /**
     * Holds either the raw quota string, such as "2500", or the localized unlimited string when
     * the quota is "-1", matching what limitText's tag holds for an unedited limit.
     */
    private String initialCreditLimit;

    private PINDialog pinDialog;

    /**
     * Read from the intent as 0 or 1. A type 1 login only gets a partly editable screen and cannot
     * open the level, limit or purchase-password editors.
     */
    private int loginProfileType;

    /**
     * isDefaultRet is the switch state read by hasChanged and isDefaultInit the state shown on
     * open; together they pick the flag sent with modifyProfile and how the session's default
     * profile id is updated.
     */
    private boolean isDefaultRet;

    private boolean isDefaultInit;

    private static final int MODIFY_PWD = 0;

    /**
     * Passed to modifyPIN after a successful profile update when a new purchase password was
     * entered.
     */
    private static final int MODIFY_PURCHASE_PWD = 1;

    @InjectView(R.id.login_profile)
    private ImageViewExt loginImage;

    @InjectView(R.id.line2)
    private ImageViewExt lineImg2;

    @InjectView(R.id.line3)
    private ImageViewExt lineImg3;

    @InjectView(R.id.line4)
    private ImageViewExt lineImg4;

    @InjectView(R.id.line5)
    private ImageViewExt lineImg5;

    @InjectView(R.id.edit_layout_one)
    private LinearLayoutExt linerLayoutOne;

    @InjectView(R.id.edit_layout_two)
    private LinearLayoutExt linerLayoutTwo;

    /**
     * Screen position of the avatar image, captured at each click and forwarded to the avatar
     * picker as the extras X and Y.
     */
    int x;

    int y;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DebugLog.info(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        // Must run first, because every later step reads profile or loginProfileType.
        getProfileFromIntent();
        // Runs before initView because initLevelAndLimit reads currentCreditLimit and several view
        // rules compare against loginProfileId.
        initData();
        initView();
        // The snapshot comes after initView; only values changed from here on count as edits.
        saveInitStates();
        // Listeners are attached last, so no click can reach hasChanged before the initial values
        // exist.
        initListener();
    }

    private void getProfileFromIntent() {
        DebugLog.debug(TAG, "getProfileFromIntent()");
        String profileString = getIntent().getStringExtra("transmit_profile");
        // getInt returns 0 when the extra is absent, so a missing type is treated as type 0.
        loginProfileType = getIntent().getExtras().getInt("transmit_profile_type");
        profile = JsonParse.toObject(Profile.class, profileString);
    }

    private void initData() {
        DebugLog.debug(TAG, "initData()");
        sessionService = SessionService.getInstance();
        session = sessionService.getSession();
        modifyProfileController = new ModifyProfileController(this, this);
        checkPasswordController = new CheckPasswordController(this, this);
        currentName = profile.getName();
        currentLoginName = profile.getLoginName();
        currentAvatarURL = profile.getAvatar();
        // Any avatar key not found in logoMap is replaced by avatar0, the same fallback
        // setAvatarImage uses for the picture, so the picker and change detection start from a
        // known key.
        if (!ProfileManagementConstant.logoMap.containsKey(currentAvatarURL)) {
            currentAvatarURL = "avatar0";
        }
        currentRatingId = profile.getRatingId();
        currentRatingName = profile.getRatingName();
        currentCreditLimit = profile.getQuota();
        // The logged-in profile id is compared with the edited profile's id throughout to tell
        // editing one's own profile from editing another.
        loginProfileId = session.getProfileId();
        defaultUserId = session.getDefaultProfileId();

    }

    private void saveInitStates() {
        initialAvatarURL = currentAvatarURL;
        initialName = currentName;
        initialLoginName = currentLoginName;
        initialPassword = currentPassword;
        initialRatingId = currentRatingId;
        initialPurchasePassword = currentPurchasePassword;

        DebugLog.debug(TAG, "initialAvatarURL=" + initialAvatarURL + "\ninitialName=" + initialName
                + "\ninitialLoginName=" + initialLoginName + "\ninitialPassword=" + initialPassword
                + "\ninitialRatingId=" + initialRatingId + "\ncurrentPurchasePassword" + currentPurchasePassword);
    }

    private void initView() {
        DebugLog.debug(TAG, "initView()");
        // Pads get a rounded panel with a 0.5625dp outline, cannot be closed by touching outside,
        // and use a text back button; phones use an icon back button and look up the avatar arrow.
        if (DeviceInfo.isPad()) {
            setFinishOnTouchOutside(false);
            LinearLayoutExt view = (LinearLayoutExt) findViewById(R.id.profile_view);
            GradientDrawable gradientDrawable = Drawables.getInstance().createGradientDrawable(this,
                    4.0F, R.color.C50);
            gradientDrawable.setStroke(DensityUtil.dip2px(this, 0.5625F),
                    Colors.getInstance().getColor(getResources(), R.color.C57));
            view.setBackgroundDrawable(gradientDrawable);
            setTitleBarPad();
            // On pads a profile of type 1 shows modify_pass as the password row's text; phones
            // only set modify as a hint.
            if (profile.getProfileType() == 1) {
                pwdText.setText(Strings.getInstance().getString(R.string.modify_pass));
            }
        } else {
            avatarArrowImg = (ImageViewExt) findViewById(R.id.select_avatar_btn);
            setTitleBar();
            pwdText.setHint(Strings.getInstance().getString(R.string.modify));
        }

        // set avatar imageview
        setAvatarImage();
        nameText.setText(profile.getName().trim());
        levelText.setText(profile.getRatingName());
        // The quota is stored in hundredths, so "2500" is shown as 25.0 through limmt_price. For
        // "-1" this briefly gives -0.01, until initLevelAndLimit replaces both the text and the
        // tag with the unlimited string.
        limitText.setText(Strings
                .getInstance()
                .getString(Locale.ENGLISH, R.string.limmt_price, Double.parseDouble(profile.getQuota()) / 100));
        // The tag keeps the raw quota string; hasChanged reads the tag, not the visible text, to
        // detect a limit change.
        limitText.setTag(profile.getQuota());

        // Order matters here: setLevelColor runs later and resets the level and limit text colors
        // set in this call, and initLoginID runs after it, so the id row ends hidden whatever
        // initLoginName set.
        initLevelAndLimit();

        initLoginID();

        showDeleteBtn();

        showDefaultUserBtn();

        setLevelColor();

        showPurchasePwdLayout();

        showLoginIcon();

        // Both branches give the two grouped sections a 2dp rounded fill with a 0.5625dp stroke;
        // only the colors differ between phones and pads.
        if (!DeviceInfo.isPad()) {
            linerLayoutOne.setBackgroundDrawable(Drawables.getInstance().createGradientDrawable(this,
                    2.0F, R.color.C68));
            GradientDrawable gradientDrawableone = (GradientDrawable) linerLayoutOne.getBackground();
            gradientDrawableone.setStroke(DensityUtil.dip2px(this, 0.5625F),
                    Colors.getInstance().getColor(getResources(), R.color.C70));
            linerLayoutTwo.setBackgroundDrawable(Drawables.getInstance().createGradientDrawable(this,
                    2.0F, R.color.C68));
            GradientDrawable gradientDrawabletwo = (GradientDrawable) linerLayoutTwo.getBackground();
            gradientDrawabletwo.setStroke(DensityUtil.dip2px(this, 0.5625F),
                    Colors.getInstance().getColor(getResources(), R.color.C70));
        } else {
            linerLayoutOne.setBackgroundDrawable(Drawables.getInstance().createGradientDrawable(this,
                    2.0F, R.color.C1));
            GradientDrawable gradientDrawableone = (GradientDrawable) linerLayoutOne.getBackground();
            gradientDrawableone.setStroke(DensityUtil.dip2px(this, 0.5625F),
                    Colors.getInstance().getColor(getResources(), R.color.C57));
            linerLayoutTwo.setBackgroundDrawable(Drawables.getInstance().createGradientDrawable(this,
                    2.0F, R.color.C1));
            GradientDrawable gradientDrawabletwo = (GradientDrawable) linerLayoutTwo.getBackground();
            gradientDrawabletwo.setStroke(DensityUtil.dip2px(this, 0.5625F),
                    Colors.getInstance().getColor(getResources(), R.color.C57));
        }
        titleBar.setCallback(this);
        // Title bar positions are 0 left, 1 center and 2 right; the center one shows the profile's
        // name.
        titleBar.setButton(1, null, profile.getName(), false);
        titleBar.setButtonSize(1, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    private void showLoginIcon() {
        // The login marker is visible only on the profile that is logged in right now.
        if (profile.getId().equals(loginProfileId)) {
            loginImage.setVisibility(View.VISIBLE);
        } else {
            loginImage.setVisibility(View.GONE);
        }
    }

    private void setLevelColor() {
        // When a type 1 user is logged in, or the edited profile is type 0, level and limit use
        // the muted colors C57 or C8; otherwise they use C2 on pads and C1 on phones.
        if ((loginProfileType == 1) || (profile.getProfileType() == 0)) {
            if (DeviceInfo.isPad()) {
                limitText.setTextColor(getResources().getColor(R.color.C57));
                levelText.setTextColor(getResources().getColor(R.color.C57));
            } else {
                limitText.setTextColor(getResources().getColor(R.color.C8));
                levelText.setTextColor(getResources().getColor(R.color.C8));
            }
        } else {
            if (DeviceInfo.isPad()) {
                limitText.setTextColor(getResources().getColor(R.color.C2));
                levelText.setTextColor(getResources().getColor(R.color.C2));
            } else {
                limitText.setTextColor(getResources().getColor(R.color.C1));
                levelText.setTextColor(getResources().getColor(R.color.C1));
            }
        }
    }

    /**
     * initial the title bar view.
     */
    private void setTitleBarPad() {
        titleBar.setTitleBarBG(android.R.color.transparent);
        titleBar.setFontSize(1, R.style.T2);
        titleBar.setButtonTextColor(1, R.color.C2);
        titleBar.setFontSize(0, R.style.T3);
        titleBar.setButtonTextColor(0, R.color.C62);
        titleBar.setButton(0, null, Strings.getInstance().getString(R.string.btn_back), true);
        titleBar.setButtonSize(0, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        titleBar.setFontSize(2, R.style.T3);
        titleBar.setButtonTextColor(2, R.color.C62);
        titleBar.setButtonSize(2, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Equal 70dp margins on both sides of the center area keep the title centered between the
        // left and right buttons.
        titleBar.setCenterLayoutMargin((int) getResources().getDimension(R.dimen.profile_management_70dp),
                (int) getResources().getDimension(R.dimen.profile_management_70dp));
        RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) titleBar.getLeftText()
                .getLayoutParams();
        leftParams.leftMargin = (int) getResources().getDimension(R.dimen.profile_management_12dp);
        RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) titleBar.getRightText()
                .getLayoutParams();
        rightParams.rightMargin = (int) getResources().getDimension(R.dimen.profile_management_12dp);
        showTitleBar();
    }

    private void setTitleBar() {
        // On phones the back button has no text and is sized 24dp by 24dp, showing only its
        // drawable.
        titleBar.setButton(0, null, null, true);
        titleBar.setButtonSize(0, (int) getResources().getDimension(R.dimen.left_drawable_width_24dp),
                (int) getResources().getDimension(R.dimen.left_drawable_height_24dp));
        titleBar.setButtonSize(2, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        showTitleBar();
    }

    private void showTitleBar() {
        DebugLog.debug(TAG, "showTitleBar()");
        // When a type 1 user views another profile, the right button gets empty text and false
        // instead of the ok label and true.
        if ((loginProfileType == 1) && !profile.getId().equals(loginProfileId)) {
            titleBar.setButton(2, null, "", false);
        } else {
            titleBar.setButton(2, null, Strings.getInstance().getString(R.string.ok), true);
        }
    }

    private void setAvatarImage() {
        int id;
        String logo = profile.getAvatar();
        // Unknown avatar keys show avatar0; known keys map to a drawable id through logoMap.
        if (!ProfileManagementConstant.logoMap.containsKey(logo)) {
            avatarImg.setImageDrawable(Drawables.getInstance().getDrawable(getResources(), R.drawable.avatar0));
        } else {
            id = ProfileManagementConstant.logoMap.get(logo);
            avatarImg.setImageDrawable(Drawables.getInstance().getDrawable(getResources(), id));
        }
    }

    private void initLoginID() {
        DebugLog.debug(TAG, "initLoginID()");
        // The login id row and its divider start hidden; nothing later in initView shows them
        // again.
        idLayout.setVisibility(View.GONE);
        lineImg3.setVisibility(View.GONE);
    }

    private void initLevelAndLimit() {
        DebugLog.debug(TAG, "initLevelAndLimit()");

        // "-1" stands for unlimited. It is replaced in currentCreditLimit, the text and the tag,
        // so the initial value and the tag compare equal while nothing is edited.
        if (currentCreditLimit.equals("-1")) {
            currentCreditLimit = Strings.getInstance().getString(R.string.unlimited);
            limitText.setText(Strings.getInstance().getString(R.string.unlimited));
            limitText.setTag(Strings.getInstance().getString(R.string.unlimited));
        }
        initialCreditLimit = currentCreditLimit;
        DebugLog.debug(TAG, "initialCreditLimit=" + initialCreditLimit);

        // A type 1 user editing their own profile sees level and limit greyed out with no arrows,
        // and cannot open those editors.
        if ((loginProfileType == 1) && (profile.getId().equals(loginProfileId))) {
            levelText.setTextColor(Colors.getInstance().getColor(getResources(), R.color.C6));
            limitText.setTextColor(Colors.getInstance().getColor(getResources(), R.color.C6));
            levelArrowImg.setVisibility(View.GONE);
            limitArrowImg.setVisibility(View.GONE);
        } else if ((loginProfileType == 1) && !profile.getId().equals(loginProfileId)) {
            if (!DeviceInfo.isPad()) {
                avatarArrowImg.setVisibility(View.GONE);
            } else {
                // login_profile is the same view as loginImage, so on pads the login marker is
                // hidden here and showLoginIcon may set it again afterwards.
                ImageViewExt EditImg = (ImageViewExt) findViewById(R.id.login_profile);
                EditImg.setVisibility(View.GONE);
            }
            nameArrowImg.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            nameText.setLayoutParams(params);
            initLoginName();
            levelArrowImg.setVisibility(View.GONE);
            limitArrowImg.setVisibility(View.GONE);
            defaultUserLayout.setVisibility(View.GONE);
            pwdLayout.setVisibility(View.GONE);
            nameText.setTextColor(Colors.getInstance().getColor(getResources(), R.color.C6));
            levelText.setTextColor(Colors.getInstance().getColor(getResources(), R.color.C6));
            limitText.setTextColor(Colors.getInstance().getColor(getResources(), R.color.C6));
        }
    }

    private void initLoginName() {
        DebugLog.debug(TAG, "initLoginName()");
        AppConfig config = ConfigUtil.getConfig(SessionService.getAppContext());
        if (config.getLoginType() == ConfigActiviy.LOGIN_TYPE_PROFILE) {
            idArrowImg.setVisibility(View.GONE);
            idText.setTextColor(Colors.getInstance().getColor(getResources(), R.color.C2));
            lineImg3.setVisibility(View.GONE);
        } else {
            idLayout.setVisibility(View.GONE);
            lineImg2.setVisibility(View.GONE);
            lineImg3.setVisibility(View.GONE);
        }
    }

    private void showDeleteBtn() {
        DebugLog.debug(TAG, "showDeleteBtn()");
        // if the login profile is a sub profile or this profile is the main one, hide the delete button
        if ((loginProfileType == 1) || (profile.getProfileType() == 0)) {
            deleteProfileBtn.setVisibility(View.GONE);
        } else {
            // if the profile is sub profile, and the login user is main, show
            // the
            // delete button
            deleteProfileBtn.setVisibility(View.VISIBLE);
        }
    }

    private void showPurchasePwdLayout() {
        // The purchase password row appears only when a type 0 user edits their own profile;
        // otherwise the row and its divider line4 are removed.
        if ((loginProfileType == 0) && (profile.getId().equals(loginProfileId))) {
            purchasePwdLayout.setVisibility(View.VISIBLE);
        } else {
            purchasePwdLayout.setVisibility(View.GONE);
            lineImg4.setVisibility(View.GONE);
        }
    }

    private void showDefaultUserBtn() {
        DebugLog.debug(TAG, "showDefaultUserBtn()");
        // An empty or null default id means no default, so the switch starts off; isDefaultInit
        // becomes the baseline that hasChanged compares against.
        isDefaultInit = !TextUtils.isEmpty(defaultUserId) && defaultUserId.equals(profile.getId());
        defaultUserBtn.setChecked(isDefaultInit);
        // The content description mirrors the checked state as "true" or "false".
        defaultUserBtn.setContentDescription(String.valueOf(isDefaultInit));
        DebugLog.debug(TAG, "isDefaultInit=" + isDefaultInit);
    }

    private void initListener() {
        DebugLog.debug(TAG, "initListener()");
        avatarLayout.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        // idLayout gets a listener even while hidden; it only receives clicks if it is shown.
        idLayout.setOnClickListener(this);
        pwdLayout.setOnClickListener(this);
        levelLayout.setOnClickListener(this);
        limitLayout.setOnClickListener(this);
        deleteProfileBtn.setOnClickListener(this);
        purchasePwdLayout.setOnClickListener(this);
    }

    private void modifyProfile() {

        DebugLog.debug(TAG, " modifyProfile()");

        // This local profile shadows the field. It always carries the id, name and language, and
        // adds login name, avatar, rating and quota only when their flags are set, so unchanged
        // optional fields stay unset in the request. It relies on hasChanged having just refreshed
        // the flags.
        Profile profile = new Profile();
        profile.setId(this.profile.getId());
        profile.setName(this.profile.getName());

        AppConfig config = ConfigUtil.getConfig(SessionService.getAppContext());
        // A login name is sent only in the profile login type, the only mode where hasChanged
        // tracks it.
        if ((config.getLoginType() == ConfigActiviy.LOGIN_TYPE_PROFILE) && isLoginNameChanged) {
            profile.setLoginName(this.profile.getLoginName());
        }
        if (isAvatarChanged) {
            profile.setAvatar(this.profile.getAvatar());
        }
        if (isLevelChanged) {
            profile.setRatingId(this.profile.getRatingId());
        }
        if (isLimitChanged) {
            profile.setQuota(this.profile.getQuota());
        } else {
            DebugLog.debug(TAG, "");
        }
        profile.setLang(this.profile.getLang());
        DebugLog.debug(TAG, "profile lang:" + this.profile.getLang());
        // A flipped default switch sends "1" or "0" with the device id; otherwise both arguments
        // are empty strings. The last argument tells the controller whether the edited profile is
        // the logged-in one.
        if (isDefaultUserChanged) {
            // The progress dialog stays up until a failure callback dismisses it or a success ends
            // the activity.
            BlockedProgressDialog.showProgress(this);
            if (isDefaultRet) {
                modifyProfileController.modifyProfile(profile, currentPassword,
                        "1", session.getDeviceId(),
                        profile.getId().equals(loginProfileId));
            } else {
                modifyProfileController.modifyProfile(profile, currentPassword,
                        "0", session.getDeviceId(),
                        profile.getId().equals(loginProfileId));
            }
        } else {
            BlockedProgressDialog.showProgress(this);
            modifyProfileController.modifyProfile(profile, currentPassword, "", "", profile.getId().equals(
                    loginProfileId));
        }
    }
    

    @Override
    public void onClick(View v) {
        // The avatar position is captured on every click, before dispatch, so goToAvatarFragment
        // always forwards the current coordinates.
        int[] location = new int[2];
        avatarImg.getLocationOnScreen(location);
        x = location[0];
        y = location[1];

        DebugLog.debug(TAG, "onClick()," + "v.id =" + v.toString());

        // A fresh intent is built per click and filled in by the chosen goTo method.
        Intent intent = new Intent();
        switch (v.getId()) {
        case R.id.avatar_layout:
            goToAvatarFragment(intent);
            break;
        case R.id.name_layout:
            goToNameActivity(intent);
            break;
        case R.id.id_layout:
            goToIDActivity(intent);
            break;
        case R.id.pwd_layout:
            goToPwdActivity(intent);
            break;
        case R.id.purchase_pwd_layout:
            goToPurchaseActivity(intent);
            break;
        case R.id.level_layout:
            goToLevelActivity(intent);
            break;
        case R.id.credit_limit_layout:
            goToLimitActivity(intent);
            break;
        case R.id.delete_profile:
            // Deleting needs a PIN; the entered value goes to onClickOk, and the server check
            // decides whether deleteProfile runs.
            pinDialog = new PINDialog(this, PINDialog.Type.DELETE, this);
            pinDialog.show();
            break;
        default:
            DebugLog.debug(TAG, "");
            break;
        }
    }
    
    private void goToAvatarFragment(Intent intent) {

        // Type 0 users may change any profile's avatar, type 1 users only their own; other clicks
        // are ignored. This path leaves the window alpha alone and passes screen coordinates
        // instead.
        if ((loginProfileType == 0) || ((loginProfileType == 1) && profile.getId().equals(loginProfileId))) {
            DebugLog.info(TAG, "startActivityForResult|requestCode=ProfileManagementConstant.REQUEST_CODE(0)");
            DebugLog.info(TAG, "[avatarView] x=" + x + "[avatarView] y=" + y);
            intent.putExtra("X", x);
            intent.putExtra("Y", y);
            intent.setClass(this, ProfileAvatarActivity.class);
            intent.putExtra("transmit_avatar", currentAvatarURL);
            startActivityForResult(intent, 0);
        }
    }
    
    private void goToNameActivity(Intent intent) {
        if ((loginProfileType == 0) || ((loginProfileType == 1) && profile.getId().equals(loginProfileId))) {
        // On pads the window is made fully transparent while the child is on top; onActivityResult
        // sets alpha back to 1 whatever the result.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if(DeviceInfo.isPad()){
            lp.alpha = 0.0f;
        }
        getWindow().setAttributes(lp);
            DebugLog.info(TAG, "startActivityForResult|requestCode=ProfileManagementConstant.REQUEST_CODE(0)");
            intent.setClass(this, ProfileNameActivity.class);
            intent.putExtra("transmit_name", currentName);
            startActivityForResult(intent, 0);
        }
    }
    
    private void goToIDActivity(Intent intent) {
        if ((loginProfileType == 0) || ((loginProfileType == 1) && profile.getId().equals(loginProfileId))) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            if(DeviceInfo.isPad()){
                lp.alpha = 0.0f;
            }
            getWindow().setAttributes(lp);
            DebugLog.info(TAG, "startActivityForResult|requestCode=ProfileManagementConstant.REQUEST_CODE(0)");
            intent.setClass(this, ProfileIDActivity.class);
            intent.putExtra("transmit_id", currentLoginName);
            startActivityForResult(intent, 0);
        }
    }
    
    /**
     * Unlike the other rows there is no type check here; for type 1 users viewing another profile
     * the row is already hidden by initLevelAndLimit.
     */
    private void goToPwdActivity(Intent intent) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if(DeviceInfo.isPad()){
            lp.alpha = 0.0f;
        }
        getWindow().setAttributes(lp);
        DebugLog.info(TAG, "startActivityForResult|requestCode=ProfileManagementConstant.REQUEST_CODE(0)");
        intent.setClass(this, PasswordActivity.class);
        // passwordtype 0 asks for the login password and 1 for the purchase password; both come
        // back under new_psw and are told apart by result codes 2 and 7.
        intent.putExtra("passwordtype", 0);
        startActivityForResult(intent, 0);
    }
    
    private void goToLevelActivity(Intent intent) {
        if (loginProfileType == 0) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            if(DeviceInfo.isPad()){
                lp.alpha = 0.0f;
            }
            getWindow().setAttributes(lp);
            DebugLog.info(TAG, "startActivityForResult|requestCode=ProfileManagementConstant.REQUEST_CODE(0)");
            intent.setClass(this, ProfileLevelActivity.class);
            intent.putExtra("LEVEL", currentRatingId);
            startActivityForResult(intent, 0);
        }
    }
    
    private void goToPurchaseActivity(Intent intent) {
        if (loginProfileType == 0) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            if(DeviceInfo.isPad()){
                lp.alpha = 0.0f;
            }
            getWindow().setAttributes(lp);
            DebugLog.info(TAG, "startActivityForResult|requestCode=ProfileManagementConstant.REQUEST_CODE(0)");
            intent.setClass(this, PasswordActivity.class);
            intent.putExtra("passwordtype", 1);
            startActivityForResult(intent, 0);
        }
    }
    
    private void goToLimitActivity(Intent intent) {
        if (loginProfileType == 0) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            if(DeviceInfo.isPad()){
                lp.alpha = 0.0f;
            }
            getWindow().setAttributes(lp);
            DebugLog.info(TAG, "startActivityForResult|requestCode=ProfileManagementConstant.REQUEST_CODE(0)");
            intent.setClass(this, ProfileLimitActivity.class);

            // The editor expects the raw value, so the unlimited string is turned back into "-1";
            // currentCreditLimit keeps "-1" afterwards, while the tag still holds the unlimited
            // string.
            if (currentCreditLimit.equals(Strings.getInstance().getString(R.string.unlimited))) {
                currentCreditLimit = "-1";
            }

            intent.putExtra("LIMIT", currentCreditLimit);
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onClick(int position) {
        DebugLog.debug(TAG, "onClick(),[left=0, center=1,right=2]position =" + position);
        // Left (0) acts as back, right (2) saves when anything changed or leaves without saving;
        // the center position does nothing.
        switch (position) {
        case 0:
            onBackPressed();
            break;
        case 2:
            if (hasChanged()) {
                modifyProfile();
            } else {
                backtoPreView();
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onBackPressed() {
        DebugLog.debug(TAG, "onBackPressed");
        // With pending edits the user must pick continue or discard; otherwise the screen closes
        // with edit type 0.
        if (hasChanged()) {
            showDialog();
        } else {
            backtoPreView();
        }
    }

    private boolean hasChanged() {
        boolean result = false;

        // Every flag is recomputed here, overwriting whatever the change methods set, so this
        // method is the single source of truth before saving.
        isAvatarChanged = !initialAvatarURL.equals(currentAvatarURL);
        isNameChanged = !initialName.equals(currentName);

        AppConfig config = ConfigUtil.getConfig(SessionService.getAppContext());
        if (config.getLoginType() == ConfigActiviy.LOGIN_TYPE_PROFILE) {
            isLoginNameChanged = !initialLoginName.equals(currentLoginName);
        }

        // Passwords have no initial value to compare against; any non-empty entry counts as a
        // change.
        isPwdChanged = !TextUtils.isEmpty(currentPassword);
        isPurchasePwdChanged = !TextUtils.isEmpty(currentPurchasePassword);

        isLevelChanged = !initialRatingId.equals(currentRatingId);

        // Example: with an initial unlimited limit and a new choice of "5000", the tag is "5000",
        // which differs from the unlimited string, so the limit counts as changed.
        String retCreditLimit = limitText.getTag().toString();
        isLimitChanged = !initialCreditLimit.equals(retCreditLimit);

        isDefaultRet = defaultUserBtn.isChecked();
        // The default-user change is the switch's state now compared with its state on open, so
        // toggling twice counts as no change.
        isDefaultUserChanged = isDefaultRet != isDefaultInit;

        // passwords are never written to the log, only whether they were entered
        DebugLog.debug(TAG, "hasChanged " + "\ncurrentAvatarURL=" + currentAvatarURL + "\ncurrentName="
                + currentName + "\ncurrentLoginName=" + currentLoginName + "\ncurrentPassword=" + isPwdChanged
                + "\ncurrentRatingId=" + currentRatingId + "\nretCreditLimit=" + retCreditLimit + "\nisDefaultRet="
                + isDefaultRet + "\ncurrentPurchasePassword=" + isPurchasePwdChanged);
        DebugLog.debug(TAG, "hasChanged " + "\nisNameChanged=" + isNameChanged + "\nisLoginNameChanged="
                + isLoginNameChanged + "\nisAvatarChanged=" + isAvatarChanged + "\nisPwdChanged=" + isPwdChanged
                + "\nisDefaultUserChanged=" + isDefaultUserChanged + "\nisLimitChanged=" + isLimitChanged
                + "\nisLevelChanged=" + isLevelChanged + "\nisPurchasePwdChanged" + isPurchasePwdChanged);

        result = isNameChanged || isLoginNameChanged || isAvatarChanged || isPwdChanged || isDefaultUserChanged
                || isLimitChanged || isLevelChanged || isPurchasePwdChanged;

        return result;
    }

    private void showDialog() {
        // Continue only closes the dialog and keeps the edits; discard closes the screen with edit
        // type 0 and sends nothing.
        Dialog dialog = DialogUtil.createCustomDialog(this, Strings.getInstance().getString(R.string.note), Strings
                .getInstance().getString(R.string.message_discard_modification), R.string.btn_continue,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DebugLog.info(TAG, "onClick.continues=" + which);
                        dialog.dismiss();
                    }

                }, R.string.btn_discard, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DebugLog.info(TAG, "onClick.discard=" + which);
                        dialog.dismiss();
                        backtoPreView();
                    }
                });
        dialog.show();
    }

    private void backtoPreView() {
        DebugLog.info(TAG, "back to ProfileManagementActivity----->NO EDIT");
        // Every outcome uses result code 1; edit_type tells the caller apart: 0 for no edit, 1 for
        // a saved profile, 2 for a deletion.
        getIntent().setClass(this, ProfileManagementActivity.class);
        getIntent().putExtra("edit_type", 0);
        setResult(1, getIntent());
        finish();
    }

    @Override
    public void onClickOk(String pwd, PINDialog.Type type) {
        DebugLog.debug(TAG, "onClickOk()");
        // The entered PIN is checked by the server first; the outcome arrives in
        // onCheckPasswordCode.
        checkPasswordController.checkPassWord(pwd, "0");
    }

    @Override
    public void onClickCancel() {
        DebugLog.info(TAG, "onClickCancel");
    }

    private void deleteProfile() {
        DebugLog.debug(TAG, "deleteProfile");
        BlockedProgressDialog.showProgress(this);
        // The progress dialog is dismissed by either delete callback.
        modifyProfileController.deleteProfile(profile.getId());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        DebugLog.info(TAG, "onActivityResult:" + "requestCode = " + requestCode + "resultCode=" + resultCode);
        // Alpha is restored before the null check, because a child closed without data may return
        // no intent and the window would otherwise stay transparent on pads.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);
        if (null == intent) {
            return;
        }
        if (requestCode == 0) {
            // Every child starts with request code 0, so the result code picks the field: 0
            // avatar, 1 name, 2 login password, 3 level, 4 limit, 6 login name, 7 purchase
            // password.
            switch (resultCode) {
            case 0:
                DebugLog.debug(TAG, "onActivityResult|requestCode=0" + "|resultCode=0");
                String avatarURL = intent.getExtras().getString("back_avatar");
                changeAvatar(avatarURL);
                break;

            case 1:
                DebugLog.debug(TAG, "onActivityResult|requestCode=0" + "|resultCode=1");
                String name = intent.getExtras().getString("back_name");
                changeName(name);
                break;
            case 2:
                DebugLog.debug(TAG, "onActivityResult|requestCode=0" + "|resultCode=2");
                //modify login password
                if (null != intent.getExtras()) {
                    // The new login password is only kept here and checked by hasChanged; it is
                    // sent with the next modifyProfile request.
                    currentPassword = intent.getExtras().getString("new_psw");
                }
                break;
            case 3:
                DebugLog.debug(TAG, "onActivityResult|requestCode=0" + "|resultCode=3");
                String ratingName = intent.getExtras().getString("RATING");
                String ratingId = intent.getExtras().getString("RATINGID");
                changeLevel(ratingName, ratingId);
                break;
            case 4:
                DebugLog.debug(TAG, "onActivityResult|requestCode=0" + "|resultCode=4");
                String creditLimit = intent.getExtras().getString("LIMIT_BACK");
                changeLimit(creditLimit);
                break;
            case 6:
                DebugLog.debug(TAG, "onActivityResult|requestCode=0" + "|resultCode=6");
                String loginName = intent.getExtras().getString("back_id");
                changeLoginName(loginName);
                break;

            case 7:
                DebugLog.debug(TAG, "onActivityResult|requestCode=0" + "|resultCode=7");
                // modify purchase password
                if (null != intent.getExtras()) {
                    // The purchase password is sent later through modifyPIN, and only after the
                    // profile update succeeds.
                    currentPurchasePassword = intent.getExtras().getString("new_psw");
                }
                break;
            default:
                break;
            }
        }
    }

    private void changeAvatar(String avatarURL) {
        // An empty or unchanged avatar key is ignored; a new key updates the image, the working
        // profile and the field compared by hasChanged.
        if (!TextUtils.isEmpty(avatarURL) && !currentAvatarURL.equals(avatarURL)) {
            currentAvatarURL = avatarURL;
            avatarImg.setImageDrawable(Drawables.getInstance().getDrawable(getResources(),
                    ProfileManagementConstant.logoMap.get(currentAvatarURL)));
            profile.setAvatar(currentAvatarURL);
            isAvatarChanged = true;
        }
    }

    private void changeName(String name) {
        // An empty name only restores the displayed text from the working profile; a new different
        // name updates the text, the profile and currentName.
        if (TextUtils.isEmpty(name)) {
            currentName = profile.getName();
            nameText.setText(currentName);
        } else if (!TextUtils.isEmpty(name) && !currentName.equals(name)) {
            currentName = name;
            nameText.setText(currentName);
            profile.setName(currentName);
            isNameChanged = true;
        }
    }

    private void changeLoginName(String loginName) {
        // Same rule as changeName: empty restores the shown login name; a new different one
        // updates the view, the profile and currentLoginName.
        if (TextUtils.isEmpty(loginName)) {
            currentLoginName = profile.getLoginName();
            idText.setText(currentLoginName);
        } else if (!TextUtils.isEmpty(loginName) && !currentLoginName.equals(loginName)) {
            currentLoginName = loginName;
            idText.setText(currentLoginName);
            profile.setLoginName(currentLoginName);
            isLoginNameChanged = true;
        }
    }

    private void changeLevel(String ratingName, String ratingId) {
        // Changes are detected by rating name, not id; the id is copied along only when the name
        // differs, and hasChanged later compares ids.
        if (TextUtils.isEmpty(ratingName)) {
            levelText.setText(String.valueOf(profile.getRatingName()));
        } else if (!TextUtils.isEmpty(ratingName) && !ratingName.equals(currentRatingName)) {
            currentRatingName = ratingName;
            currentRatingId = ratingId;
            levelText.setText(currentRatingName);
            profile.setRatingName(currentRatingName);
            profile.setRatingId(currentRatingId);
            isLevelChanged = true;
        }
    }

    private void changeLimit(String creditLimit) {
        // An empty result redraws the text and tag from the working profile's quota, which may
        // already hold an earlier edit; for example, quota "3000" gives tag "3000" and the text
        // 30.0.
        if (TextUtils.isEmpty(creditLimit)) {
            if ("-1".equals(profile.getQuota())) {
                limitText.setText(Strings.getInstance().getString(R.string.unlimited));
                limitText.setTag(Strings.getInstance().getString(R.string.unlimited));
            } else {
                limitText.setText(Strings
                        .getInstance()
                        .getString(Locale.ENGLISH, R.string.limmt_price, Double.parseDouble(profile.getQuota()) / 100));
                limitText.setTag(String.valueOf(profile.getQuota()));
            }
        } else if (!TextUtils.isEmpty(creditLimit) && !currentCreditLimit.equals(creditLimit)) {
            DebugLog.info(TAG, "creditLimit = " + creditLimit);
            currentCreditLimit = creditLimit;
            profile.setQuota(currentCreditLimit);
            isLimitChanged = true;

            if (currentCreditLimit.equals("-1")) {
                currentCreditLimit = Strings.getInstance().getString(R.string.unlimited);
                limitText.setText(Strings.getInstance().getString(R.string.unlimited));
                limitText.setTag(Strings.getInstance().getString(R.string.unlimited));
            } else {
                DebugLog.info(TAG, "currentCreditLimit = " + currentCreditLimit);
                limitText.setText(Strings.getInstance().getString(Locale.ENGLISH, R.string.limmt_price,
                        Double.parseDouble(currentCreditLimit) / 100));
                limitText.setTag(currentCreditLimit);
            }
        }
    }

    @Override
    public void modifyProfileRoleSuccess(String resultCode) {
        DebugLog.debug(TAG, "modifyProfileRoleSuccess");
        // If the logged-in profile was edited, its session copy takes the new name and avatar; the
        // matching entry in the session's profile list is updated the same way.
        Profile loginProfile = session.getProfile();
        if (loginProfile.getId().equals(profile.getId())) {
            loginProfile.setName(currentName);
            loginProfile.setAvatar(currentAvatarURL);
        }
        List<Profile> profileList = session.getProfileList();
        if (profileList != null) {
            for (Profile p : profileList) {
                if (p.getId().equals(profile.getId())) {
                    p.setName(currentName);
                    p.setAvatar(currentAvatarURL);
                    break;
                }
            }
        }
        // Turning the switch on makes this profile the session default and turning it off clears
        // the default id; when the switch did not change, neither branch runs.
        if (!isDefaultInit && isDefaultRet) {
            session.setDefaultProfileId(profile.getId());
        }
        if (isDefaultInit && !isDefaultRet) {
            session.setDefaultProfileId("");
        }
        // The session is committed before any PIN request so the profile changes persist even if
        // that request fails.
        sessionService.commitSession();
        if (isPurchasePwdChanged) {
            // The purchase PIN change is chained after the profile update and uses the logged-in
            // profile's id; modifyPINSuccess then finishes the screen.
            modifyProfileController.modifyPIN(session.getProfile().getId(), currentPurchasePassword, MODIFY_PURCHASE_PWD);
        } else {
            setResultFinish();
        }
    }

    public void setResultFinish() {
        // The edited profile goes back as JSON under transmit_profile with edit type 1, reusing
        // the launching intent.
        String profileString = JsonParse.toJsonString(profile);
        getIntent().putExtra("transmit_profile", profileString);
        getIntent().putExtra("edit_type", 1);
        setResult(1, getIntent());
        finish();
    }

    @Override
    public void modifyProfileRoleFail(ErrorMessage errorMessage) {
        DebugLog.info(TAG, "[modifyProfileRoleFail]");
        // On failure the screen stays open with the edits still in place, so the user can retry.
        BlockedProgressDialog.dismissProgress();
        ToastUtil.showToast(this, errorMessage.getMessage());
    }

    @Override
    public void modifyProfileException(Exception e) {
        BlockedProgressDialog.dismissProgress();
        ToastUtil.showToast(this, getString(R.string.message_get_data_exception));
        DebugLog.debug(TAG, "modifyProfileException");
        DebugLog.error(TAG, e);
    }

    @Override
    public void deleteProfileRoleSuccess(String retCode) {
        DebugLog.debug(TAG, "[deleteProfileRoleSuccess] retCode=" + retCode);
        BlockedProgressDialog.dismissProgress();
        // The caller receives the deleted id and edit type 2 through the launching intent.
        getIntent().putExtra("deleted_profile_id", profile.getId());
        getIntent().putExtra("edit_type", 2);
        setResult(1, getIntent());
        finish();
    }

    @Override
    public void deleteProfileRoleFail(ErrorMessage errorMessage) {
        // The progress dialog is dismissed in both branches; a message is shown only when an error
        // object is given.
        if (null != errorMessage) {
            BlockedProgressDialog.dismissProgress();
            ToastUtil.showToast(this, errorMessage.getMessage());
        } else {
            BlockedProgressDialog.dismissProgress();
        }
    }

    @Override
    public void modifyPINSuccess(String retCode) {
        DebugLog.debug(TAG, "modifyPINSuccess");
        // A saved purchase PIN ends the screen the same way as a plain profile update.
        setResultFinish();
    }

    @Override
    public void modifyPINFail(ErrorMessage errorMessage) {
        BlockedProgressDialog.dismissProgress();
        ToastUtil.showToast(this, errorMessage.getMessage());
    }

    @Override
    public void onCheckPasswordCode(CheckPasswordResponse response) {
        DebugLog.debug(TAG, "onCheckPasswordCode|" + "code=" + response);
        // Error code "0" means the PIN matched and deletion starts; any other code shows the error
        // and reopens a new PIN dialog, and a null response does nothing.
        if (response != null && "0".equals(response.getErrorCode())) {
            deleteProfile();
        } else if (response != null) {
            ErrorMessage errorNode = ErrorCode.findError(response.getMemType(), response.getErrorCode());
            ToastUtil.showToast(this, errorNode.getMessage());
            pinDialog = new PINDialog(this, PINDialog.Type.DELETE, this);
            pinDialog.show();
        }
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
        // On pads that are not small pads and have a main activity, leaving this screen adds the
        // full-screen flag to the main activity's window.
        if(DeviceInfo.isPad() && (OTTApplication.getContext().getMainActivity() != null)){
            if(!OTTApplication.getContext().isSmallPad()){
                OTTApplication.getContext().getMainActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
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
