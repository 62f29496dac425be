/*
 * Runs as a one-button dialog telling the user the session has timed out, reusing the
 * dialog_custom layout with the negative button and its divider hidden. Back presses and outside
 * touches are ignored, so the positive button is the only way out. That button calls the
 * application's removeAllActivity and opens LoginActivity with the logout login type and
 * FLAG_CLEAR_PWD set to true.
 */
package com.huawei.ott.module.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.huawei.megacable.R;
import com.huawei.ott.OTTApplication;
import com.huawei.ott.gadget.extview.LinearLayoutExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.module.base.BaseActivity;
import com.huawei.ott.module.login.bean.LoginType;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;

public class SessionTimeOutDialog extends BaseActivity  implements View.OnClickListener {

    private static final String TAG = "SessionTimeOutDialog";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom);
        // A touch outside the window does not close it.
        setFinishOnTouchOutside(false);
        findViewById(R.id.negativeButton).setVisibility(View.GONE);
        findViewById(R.id.between_btn_line).setVisibility(View.GONE);
        LinearLayoutExt linearLayout = (LinearLayoutExt)findViewById(R.id.dialog_content);
        // Pads get a 4.0 corner radius and phones 2.0, both filled with colour C50.
        if(DeviceInfo.isPad()){
          linearLayout.setBackgroundDrawable(Drawables.getInstance().createGradientDrawable(this, 4.0f, R.color.C50));
        }else{
          linearLayout.setBackgroundDrawable(Drawables.getInstance().createGradientDrawable(this, 2.0f, R.color.C50));
        }
        TextViewExt messageTextView = (TextViewExt)findViewById(R.id.message);
        messageTextView.setText(Strings.getInstance().getString(R.string.message_session_timeout));
        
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
     * Back is swallowed, so the user must confirm with the positive button.
     */
    @Override
    public void onBackPressed() {
        // do nothing
        DebugLog.info(TAG, "do nothing");
    }

    private void toLoginActivity() {
        // Called before the login screen is started, so the new screen is not affected.
        OTTApplication.getContext().removeAllActivity();
        Intent intent = new Intent(this, LoginActivity.class);
        DebugLog.info(TAG, "startActivity to LoginActivity");
        intent.putExtra("LOGIN_TYPE", LoginType.LOGOUT.getValue());
        intent.putExtra("FLAG_CLEAR_PWD", true);
        // If a LoginActivity is already in the task, the activities above it are closed and it
        // receives this intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // This dialog also closes so it does not remain over the login screen.
        finish();
    }

}
