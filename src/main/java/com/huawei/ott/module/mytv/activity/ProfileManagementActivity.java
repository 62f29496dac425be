/*
 * Lists the account's profiles and lets the user open one for editing or start adding one, then
 * patches the shown list from what those screens return. On create, the session's login profile
 * type and default profile id are read, a blocking progress dialog is shown and
 * QueryProfileController is asked for the profiles. Its success callback fills the list and its
 * exception callback shows the error layout. The same list object is shared with
 * ProfileManagementAdapter, so every change is made in place and followed by notifyDataSetChanged.
 * Pads get a rounded dialog look with an add button in the title bar, phones a separate add button
 * below the list, both only for type-0 logins.
 */
package com.huawei.ott.module.mytv.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.huawei.megacable.R;
import com.huawei.ott.OTTApplication;
import com.huawei.ott.composite.titlebar.TitleBarTwo;
import com.huawei.ott.gadget.dialog.BlockedProgressDialog;
import com.huawei.ott.gadget.extview.ButtonExt;
import com.huawei.ott.gadget.extview.LinearLayoutExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.toast.ToastUtil;
import com.huawei.ott.module.base.BaseActivity;
import com.huawei.ott.module.mytv.adapter.ProfileManagementAdapter;
import com.huawei.ott.module.mytv.control.QueryProfileCallback;
import com.huawei.ott.module.mytv.control.QueryProfileController;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.http.Session;
import com.huawei.ott.vpe.http.SessionService;
import com.huawei.ott.vpe.json.JsonParse;
import com.huawei.ott.vpe.vpenode.Profile;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * Display all profiles in the account information.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = {"SF_SWITCH_NO_DEFAULT" }, justification = "Evade the bug of findbugs before 2.0.2" )
public class ProfileManagementActivity extends BaseActivity implements QueryProfileCallback, AdapterView.OnItemClickListener,
        TitleBarTwo.TitleBarCallback {

    private static final String TAG = "ProfileManagementActivity";

    // Created empty in getProfileList before the adapter is built, then filled in place by
    // queryProfileRoleSuccess and the add, edit and delete handlers; onItemClick indexes it by
    // list position, so it must stay in the adapter's order.
    private List<Profile> profileList;

    private ProfileManagementAdapter adapter;

    private QueryProfileController queryProfileController;

    // Profile type of the logged-in profile; 0 enables the add button on both layouts and is also
    // the value left in place when the session has no login profile. It is forwarded to the edit
    // screen as well.
    private int loginProfileType;

    // Default profile id taken from the session, forwarded unchanged to ProfileEditActivity.
    private String defaultUserId;

    @InjectView(R.id.profile_management_list)
    private ListView profileListView;

    @InjectView(R.id.profile_management_top)
    private TitleBarTwo titleBar;

    // Looked up only on phones in initView; on pads it stays null, which is why showAddBtn is only
    // reached when the device is not a pad.
    ButtonExt addProfileBtn;

    @InjectView(R.id.wrong_layout)
    private LinearLayoutExt ExceptionLayout;

    private Session session = null;
    // Visible display frame height in pixels, captured in initView on phones and read only by
    // setListViewHight.
    private int windowHeigh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DebugLog.info(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_management);

        // initData must come first: it sets loginProfileType, which setTitleBarPad reads, and
        // creates profileList, which the adapter below is constructed on.
        initData();
        initView();
    }

    private void initView() {
        DebugLog.debug(TAG, "initView()");

        ExceptionLayout.setVisibility(View.GONE);

        // Pad layout: dialog-style window with a rounded panel (radius 4, thin stroke) and
        // title-bar buttons; phones measure the visible frame and wire the standalone add button
        // instead.
        if (DeviceInfo.isPad()) {
            // 点击本activity以外的屏幕区域时 ，不关闭本activity
            setFinishOnTouchOutside(false);

            LinearLayoutExt view = (LinearLayoutExt) findViewById(R.id.profile_view);
            // 设置圆角
            GradientDrawable gradientDrawable = Drawables.getInstance().createGradientDrawable(this,
                    4.0f,
                    R.color.C50);
            gradientDrawable.setStroke(DensityUtil.dip2px(this, 0.5625f), Colors.getInstance().getColor(getResources(), R.color.C57));
            view.setBackgroundDrawable(gradientDrawable);

            ScrollView scrollView = (ScrollView) findViewById(R.id.scrollview);
            scrollView.smoothScrollTo(0, 0);
            setTitleBarPad();
        }
        else {
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            windowHeigh = frame.height();
            addProfileBtn = (ButtonExt) findViewById(R.id.add_profile);
            setTitleBar();
        }

        adapter = new ProfileManagementAdapter(this, profileList);
        profileListView.setAdapter(adapter);
        profileListView.setOnItemClickListener(this);

        if (DeviceInfo.isPad()) {
            profileListView.setDivider(Drawables.getInstance().getDrawableColor(getResources(), R.color.C57));
            profileListView.setDividerHeight(DensityUtil.dip2px(this, 0.5625f));
            // The cast assumes the list's layout background is a shape drawable; any other
            // background type would throw here. Pad and phone differ only in divider and stroke
            // colour.
            GradientDrawable gradientDrawable = (GradientDrawable) profileListView.getBackground();
            gradientDrawable.setStroke(DensityUtil.dip2px(this, 0.5625f), Colors.getInstance().getColor(getResources(), R.color.C57));
        }
        else {
            profileListView.setDivider(Drawables.getInstance().getDrawableColor(getResources(), R.color.C70));
            profileListView.setDividerHeight(DensityUtil.dip2px(this, 0.5625f));
            GradientDrawable gradientDrawable = (GradientDrawable) profileListView.getBackground();
            gradientDrawable.setStroke(DensityUtil.dip2px(this, 0.5625f), Colors.getInstance().getColor(getResources(), R.color.C70));
        }

        titleBar.setCallback(this);
        // Title bar slots are left 0, centre 1 and right 2, matching onClick(int); slot 1 carries
        // the screen title on both layouts.
        titleBar.setButton(1,
                null,
                Strings.getInstance().getString(R.string.profile_management),
                false);
        titleBar.setButtonSize(1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    private void setTitleBarPad() {
        titleBar.setTitleBarBG(android.R.color.transparent);
        titleBar.setFontSize(1, R.style.T2);
        titleBar.setButtonTextColor(1, R.color.C2);

        titleBar.setFontSize(0, R.style.T3);
        titleBar.setButtonTextColor(0, R.color.C62);
        titleBar.setButton(0, null, Strings.getInstance().getString(R.string.btn_close), true);
        titleBar.setButtonSize(0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) titleBar.getLeftText().getLayoutParams();
        leftParams.leftMargin = (int) (getResources().getDimension(R.dimen.profile_management_12dp));

        RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) titleBar.getRightText().getLayoutParams();
        rightParams.rightMargin = (int) (getResources().getDimension(R.dimen.profile_management_12dp));

        // Only type-0 logins get the right-hand Add text; a tap on it arrives as onClick(2).
        if (loginProfileType == 0) {
            titleBar.setFontSize(2, R.style.T3);
            titleBar.setButtonTextColor(2, R.color.C62);
            titleBar.setButton(2, null, Strings.getInstance().getString(R.string.btn_add), true);
            titleBar.setButtonSize(2, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void setTitleBar() {
        titleBar.setButtonTextColor(1, R.color.C1);
        // On phones the left button gets no text, only a 24dp size, and its tap still reaches
        // onClick(0), which finishes. Slot 2 is sized here but given no content.
        titleBar.setButton(0, null, null, true);
        titleBar.setButtonSize(0,
                (int) getResources().getDimension(R.dimen.left_drawable_width_24dp),
                (int) getResources().getDimension(R.dimen.left_drawable_height_24dp));
        titleBar.setButtonSize(2, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addProfileBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                DebugLog.info(TAG, "startActivityForResult AddProfileActivity");
                Intent intent = new Intent(ProfileManagementActivity.this, AddProfileActivity.class);
                // Request code 0 is the one onActivityResult checks, so an add result is handled
                // the same whether launched from this button or from the pad title bar.
                startActivityForResult(intent, 0);
            }
        });
    }

    private void showAddBtn() {
        DebugLog.debug(TAG, "[initView] loginProfile.getProfileType()=" + loginProfileType);
        if (loginProfileType == 0) {
            addProfileBtn.setVisibility(View.VISIBLE);
            // The bottom margin keeps the list from running under the add button.
            restrcitListHeight();
        }
        else {
            addProfileBtn.setVisibility(View.GONE);
        }
    }

    private void initData() {
        DebugLog.debug(TAG, "initData()");
        getLoginProfileType();
        getProfileList();
    }

    private void getLoginProfileType() {
        DebugLog.debug(TAG, "getLoginProfile");
        session = SessionService.getInstance().getSession();
        // If the session holds no login profile, loginProfileType keeps its default 0.
        Profile loginProfile = this.session.getProfile();
        if (loginProfile != null) {
            loginProfileType = loginProfile.getProfileType();
        }
        this.defaultUserId = session.getDefaultProfileId();
    }

    private void getProfileList() {
        DebugLog.debug(TAG, "getProfileList()");
        // Dismissed again in both the success and the exception callback.
        BlockedProgressDialog.showProgress(this);
        profileList = new ArrayList<Profile>();
        queryProfileController = new QueryProfileController(ProfileManagementActivity.this, this);

        // The controller reports back through queryProfileRoleSuccess or queryProfileRoleException
        // on this activity.
        queryProfileController.queryProfile("1");
    }

    @Override
    public void onClick(int position) {
        // Title bar taps; position 1, the centre title, matches no case and does nothing.
        switch (position)
        {
            case 0:
                finish();
                break;
            case 2:
                DebugLog.info(TAG, "startActivityForResult AddProfileActivity");
                Intent intent = new Intent(ProfileManagementActivity.this, AddProfileActivity.class);
                startActivityForResult(intent, 0);

                // Alpha 0 hides this dialog window while the add screen is in front;
                // onActivityResult sets it back to 1.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.0f;
                getWindow().setAttributes(lp);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DebugLog.info(TAG, "startActivityForResult ProfileEditActivity");
        // On pads the window is hidden the same way as for the add screen; phones keep it visible.
        if (DeviceInfo.isPad()) {

            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.0f;
            getWindow().setAttributes(lp);
        }
        Intent intent = new Intent(ProfileManagementActivity.this, ProfileEditActivity.class);

        // position indexes profileList directly, so list and adapter must share one order. The
        // chosen profile travels as JSON together with the default id and the login type.
        Profile mProfile = profileList.get(position);
        String profileString = JsonParse.toJsonString(mProfile);
        intent.putExtra("default_user_id", defaultUserId);
        intent.putExtra("transmit_profile_type", loginProfileType);
        intent.putExtra("transmit_profile", profileString);

        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        int btnAction;
        int editType;
        DebugLog.info(TAG, "onActivityResult:" + "requestCode = " + requestCode + "resultCode=" + resultCode);

        // Alpha is restored before any result checks, so a cancelled or unrecognised result still
        // makes the window visible again.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);

        // Only results with code 1 for request 0 are read, and they must carry a non-null intent
        // with extras or getExtras() fails. edit_type 1 edits, 2 deletes, 3 adds; any other value
        // changes nothing.
        if (requestCode == 0 && resultCode == 1) {
            btnAction = intent.getExtras().getInt("edit_type");

            editType = btnAction;

            DebugLog.info(TAG, "onActivityResult editType=" + editType);

            switch (editType) {
                case 1:
                    setActionDoEdit(intent);
                    break;
                case 2:
                    setActionDoDelete(intent);
                    break;
                case 3:
                    setActionDoAdd(intent);
                    break;
            }
        }
    }

    private void setActionDoAdd(Intent intent) {
        Profile profileAdded;
        String profileAddedString = intent.getExtras().getString("transmit_profile");
        profileAdded = JsonParse.toObject(Profile.class, profileAddedString);

        // A parse result of null leaves the list as it was, though the adapter is still refreshed.
        if (profileAdded != null) {
            // Added profiles are always shown as type 1, whatever the JSON carried. contains
            // relies on Profile.equals, so an equal profile returned twice is not appended twice.
            profileAdded.setProfileType(1);
            if (!profileList.contains(profileAdded)) {
                profileList.add(profileAdded);
            }

        }
        adapter.notifyDataSetChanged();
    }

    private void setActionDoEdit(Intent intent) {
        Profile profileModified;
        String profileString = intent.getExtras().getString("transmit_profile");
        profileModified = JsonParse.toObject(Profile.class, profileString);

        // Replaces in place so the edited profile keeps its row: with ids [a, b, c] and an edited
        // b, the old b is removed from index 1 and the new object inserted at index 1, giving [a,
        // b', c]. Nothing changes when the parsed profile is null or has no id.
        for (int i = 0; i < profileList.size(); i++) {
            Profile profile = profileList.get(i);
            if (profileModified != null) {
                if (profileModified.getId() != null && profileModified.getId().equals(profile.getId())) {
                    profileList.remove(profile);
                    profileList.add(i, profileModified);
                }
            }
        }
        adapter.setData(profileList);
        adapter.notifyDataSetChanged();
    }

    private void setActionDoDelete(Intent intent) {
        String deletedProfileId = intent.getExtras().getString("deleted_profile_id");
        // A missing or empty id leaves list and adapter untouched; otherwise only the first
        // profile with that id is removed.
        if (deletedProfileId != null && !deletedProfileId.isEmpty()) {
            for (int i = 0; i < profileList.size(); i++) {
                Profile profile = profileList.get(i);
                if (profile != null && deletedProfileId.equals(profile.getId())) {
                    profileList.remove(profile);
                    break;
                }
            }

            adapter.setData(profileList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void queryProfileRoleSuccess(List<Profile> profileList1) {
        DebugLog.debug(TAG, "[queryProfileRoleSuccess] profileList.size()=" + profileList1.size());
        BlockedProgressDialog.dismissProgress();

        // The separate add button exists only on phones; pads got theirs in the title bar.
        if (!DeviceInfo.isPad()) {
            showAddBtn();
        }

        // The contents are replaced rather than the reference, so the adapter and the result
        // handlers keep working on the same list object.
        profileList.clear();
        profileList.addAll(profileList1);
        adapter.setData(profileList);
        adapter.notifyDataSetChanged();
    }

    public void restrcitListHeight() {
        // The new params replace the list's existing ones entirely: full width, wrap-content
        // height, and a bottom margin of profile_management_50dp converted to pixels.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.profile_management_50dp);
        profileListView.setLayoutParams(lp);
    }

    private void setListViewHight() {
        ViewTreeObserver vto = profileListView.getViewTreeObserver();
        // One-shot listener: it removes itself on the first layout pass, then caps the list height
        // at the space under the title bar minus 270 pixels. With a 1920 window and a 144 title
        // bar, reminder is 1776, so a list taller than 1506 is set to 1506 and a shorter one keeps
        // its height.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // measure(0, 0) passes UNSPECIFIED specs, so the title bar reports its natural
                // height even before it has been laid out.
                titleBar.measure(0, 0);
                int reminder = windowHeigh - titleBar.getMeasuredHeight();
                profileListView.getHeight();

                profileListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (profileListView.getHeight() > (reminder - 270)) {
                    profileListView.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            reminder -
                                    270));
                }
            }
        });
    }

    @Override
    public void queryProfileRoleException(String exception) {
        DebugLog.warn(TAG, "[queryProfileRoleException] exception=" + exception);
        BlockedProgressDialog.dismissProgress();

        // The list stays empty; wrong_layout, hidden in initView, is shown instead.
        ExceptionLayout.setVisibility(View.VISIBLE);

        ToastUtil.showToast(this, Strings.getInstance()
                .getString(R.string.message_get_data_exception));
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
        // On pads that are not small pads, pausing this screen switches the main activity's window
        // to fullscreen; a missing main activity is skipped.
        if (DeviceInfo.isPad()) {
            if (OTTApplication.getContext().getMainActivity() != null) {
                if (!OTTApplication.getContext().isSmallPad()) {
                    OTTApplication.getContext().getMainActivity().getWindow()
                            .addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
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
