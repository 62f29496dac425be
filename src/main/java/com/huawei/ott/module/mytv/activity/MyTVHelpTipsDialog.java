/*
 * Full-screen help overlay that is shown at most once per stored flag. show() reads a preference,
 * opens the dialog only while it is true, then saves false. A tap on the tips layout or outside
 * the dialog dismisses it.
 */
package com.huawei.ott.module.mytv.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.megacable.R;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.cache.SharedPreferenceUtil;

/**
 * Full-screen dialog showing the MyTV help tips.
 */
public class MyTVHelpTipsDialog extends Dialog implements View.OnClickListener {

    /**
     * The preference key read and written by show().
     */
    public static final String SHOW_TIPS = "isShow";
    private static final String TAG = "MyTVHelpTipsDialog";

    public MyTVHelpTipsDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DebugLog.info(TAG, "onCreate()");

        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_mytv_help_tips);

        // Removing the decor padding and using MATCH_PARENT for both sides make the dialog cover
        // the whole screen.
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        findViewById(R.id.linearlayout_help_tips).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        DebugLog.info(TAG, "onClick(),v.id =" + v.toString());

        dismiss();
    }

    /**
     * Shows the help tips dialog if it has not been shown yet, then marks it as shown.
     *
     * @param context
     *            the context
     */
    public static void show(Context context) {
        // Clears the flag right after showing, so later calls skip the dialog.
        SharedPreferenceUtil mSharedPreferenceUtil = SharedPreferenceUtil.getInstance();
        boolean isShow = mSharedPreferenceUtil.getMyTVHelpTips(SHOW_TIPS);
        if (isShow) {
            MyTVHelpTipsDialog dialog = new MyTVHelpTipsDialog(context);
            dialog.show();
            mSharedPreferenceUtil.saveMyTVHelpTips(SHOW_TIPS, false);
        }
    }
}
