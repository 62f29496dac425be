/*
 * Shows a small profile menu over a host activity with three actions: profile management, profile
 * switching and logout. The static build method picks a dialog style and window position per
 * device type before the dialog is shown. onCreate then inflates the layout, sizes it and wires
 * either the pad buttons or the phone rows to this dialog as click listener. onClick sends each
 * click either to an activity launch followed by dismiss, or to a logout through the
 * LoginController made in onCreate, which returns to the login screen and finishes the host.
 */
package com.huawei.ott.module.mytv.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.LinearLayoutExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.module.login.activity.LoginActivity;
import com.huawei.ott.module.login.activity.SelectProfileActivity;
import com.huawei.ott.module.login.bean.LoginType;
import com.huawei.ott.module.login.control.LoginController;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;

public class ProfileDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "ProfileDialog";

    /**
     * Themed context from Dialog.getContext(), used for resources and the LoginController; the
     * activity is kept separately for inflating and for starting activities.
     */
    private Context context;

    private Activity activity;

    /**
     * Created only in onCreate, so it stays null until the dialog is first shown; clicks can only
     * arrive after that.
     */
    private LoginController loginController;

    public ProfileDialog(Activity activity, int theme) {
        super(activity, theme);
        this.activity = activity;
        context = getContext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DebugLog.info(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        int resource = R.layout.dialog_mytv_profile;
        // With a null parent the root's XML layout params are ignored, so the size comes from the
        // minimum width below and the window attributes set in build.
        View view = LayoutInflater.from(activity).inflate(resource, null);
        
        // view size
        if (!DeviceInfo.isPad()) {
            // On phones the content is forced to at least the full display width so the
            // bottom-anchored sheet spans the screen; pads keep the layout's own width.
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            view.setMinimumWidth(display.getWidth());
        }
        setContentView(view);
        
        // Each setup method looks up its own set of view IDs, so only the one matching the device
        // type runs.
        if (DeviceInfo.isPad()) {
            setPadView();
        } else {
            setPhoneView();
        }
        loginController = new LoginController(context, null);
    }

    @SuppressWarnings("deprecation")
    private void setPadView() {
        TextViewExt btnProfileManangement = (TextViewExt) findViewById(R.id.mytv_btn_profile_management);
        // The cast requires the layout to give this button a GradientDrawable background; it is
        // restyled in place with a 0.5625 dp border in C57 and a transparent fill.
        GradientDrawable gradientDrawableone = (GradientDrawable) btnProfileManangement.getBackground();
        gradientDrawableone.setStroke(DensityUtil.dip2px(context, 0.5625f),
                Colors.getInstance().getColor(context.getResources(), R.color.C57));
        gradientDrawableone.setColor(context.getResources().getColor(android.R.color.transparent));

        TextViewExt btnProfileSwitch = (TextViewExt) findViewById(R.id.mytv_btn_profile_switch);
        GradientDrawable gradientDrawable = (GradientDrawable) btnProfileSwitch.getBackground();
        gradientDrawable.setStroke(DensityUtil.dip2px(context, 0.5625f),
                Colors.getInstance().getColor(context.getResources(), R.color.C57));
        gradientDrawable.setColor(context.getResources().getColor(android.R.color.transparent));

        TextViewExt btnProfileLogout = (TextViewExt) findViewById(R.id.mytv_btn_profile_logout);
        // Unlike the two bordered buttons, logout gets a newly created filled drawable in C62.
        btnProfileLogout.setBackgroundDrawable(Drawables.getInstance().createGradientDrawable(context, 4, R.color.C62));

        // All three buttons share this dialog as listener, and onClick tells them apart by view
        // ID.
        btnProfileLogout.setOnClickListener(this);
        btnProfileSwitch.setOnClickListener(this);
        btnProfileManangement.setOnClickListener(this);
    }

    @SuppressWarnings("deprecation")
    private void setPhoneView() {
        RelativeLayout layoutProfileManangement = (RelativeLayout) findViewById(R.id.mytv_layout_profile_management);
        RelativeLayout layoutProfileSwitch = (RelativeLayout) findViewById(R.id.mytv_layout_profile_switch);
        LinearLayoutExt linearLayout = (LinearLayoutExt) findViewById(R.id.linearLayout);
        TextViewExt textProfileLogout = (TextViewExt) findViewById(R.id.mytv_text_profile_logout);

        // The phone layout uses clickable rows rather than buttons; the container and the logout
        // text each get a new C50 fill drawable.
        linearLayout.setBackgroundDrawable(Drawables.getInstance().createGradientDrawable(context, 2, R.color.C50));
        textProfileLogout.setBackgroundDrawable(Drawables.getInstance().createGradientDrawable(context, 2, R.color.C50));

        layoutProfileSwitch.setOnClickListener(this);
        layoutProfileManangement.setOnClickListener(this);
        textProfileLogout.setOnClickListener(this);
    }

    /**
     * Pads use the transparent style anchored to the top and shifted down by 41 dp converted to
     * pixels, while phones use the action-sheet style pinned bottom-left with no offset. The
     * attributes are set on the window here, before onCreate runs, and the dialog closes on back
     * or on a touch outside it.
     */
    public static ProfileDialog build(Activity activity) {
        int theme = R.style.ActionSheetDialogStyle;
        if (DeviceInfo.isPad()) {
            theme = R.style.transparent_dialog_style;
        }
        ProfileDialog dialog = new ProfileDialog(activity, theme);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        if (DeviceInfo.isPad()) {
            dialogWindow.setGravity(Gravity.TOP);
            lp.y = DensityUtil.dip2px(activity, 41);
        } else {
            dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            lp.y = 0;// distance
        }
        lp.x = 0;
        dialogWindow.setAttributes(lp);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        DebugLog.info(TAG, "onClick(),v.id =" + v.toString());
        // Pad buttons and phone rows carry different IDs, so each action lists both; any other ID
        // is ignored.
        switch (v.getId()) {
            case R.id.mytv_layout_profile_management:
            case R.id.mytv_btn_profile_management:
                startActivity(ProfileManagementActivity.class);
                break;
            case R.id.mytv_layout_profile_switch:
            case R.id.mytv_btn_profile_switch:
                startActivity(SelectProfileActivity.class);
                break;
            case R.id.mytv_text_profile_logout:
            case R.id.mytv_btn_profile_logout:
                handleProfileLogout();
                break;
            default:
                break;
        }
    }

    /**
     * Starts the target from the host activity and then dismisses the dialog so it does not stay
     * over the new screen.
     */
    private void startActivity(Class mclass) {
        Intent intent = new Intent(activity, mclass);
        activity.startActivity(intent);
        DebugLog.info(TAG, "startActivity to " + mclass);
        dismiss();
    }

    private void handleProfileLogout() {
        // log out the current user, then return to the login screen
        loginController.logout();
        // Dismissing before the host finishes keeps the dialog from outliving its activity's
        // window.
        dismiss();
        Intent intent = new Intent(activity, LoginActivity.class);
        // LOGIN_TYPE tells LoginActivity it is reached through a logout; CLEAR_TOP removes the
        // activities above an existing LoginActivity in the task.
        intent.putExtra("LOGIN_TYPE", LoginType.LOGOUT.getValue());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        // Finishing the host takes the logged-out screen off the back stack.
        activity.finish();
        DebugLog.info(TAG, "startActivity to LoginActivity");
    }

}
