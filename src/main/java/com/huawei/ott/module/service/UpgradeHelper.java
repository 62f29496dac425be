/*
 * Shows the upgrade prompt on a given activity, choosing between an optional dialog and a forced
 * one from flags held by the application object. In either dialog, confirming sends the upgrade
 * callback broadcast and clears the application's flag for showing the dialog. In the optional
 * dialog, cancelling only clears the flag, while the forced dialog has no cancel button and closes
 * the activity after confirming. showUpGrade is the entry point that checks the flag first;
 * showUpgradeDialog skips that check.
 */
package com.huawei.ott.module.service;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.huawei.megacable.R;
import com.huawei.ott.OTTApplication;
import com.huawei.ott.gadget.dialog.CustomDialog;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.sdk.ottutil.android.DebugLog;

public class UpgradeHelper
{
    
    public static final String TAG = "UpgradeHelper";
    
    private Activity activity;
    
    private CustomDialog upgradeDialog;
    
    /**
     * 升级对话框按钮监听
     */
    DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener()
    {
        
        @Override
        public void onClick(DialogInterface dialogInterface, int arg1)
        {
            // One listener serves both buttons of the optional dialog and tells them apart by the
            // button constant. It dismisses upgradeDialog, so it relies on confirmDownload having
            // created that dialog first.
            DebugLog.info(TAG, "onClick,arg1 = " + arg1);
            switch (arg1)
            {
                // 取消
                case DialogInterface.BUTTON_NEGATIVE:
                    // 取消升级时，标记升级界面为false
                    OTTApplication.getContext().setShowUpGradeDialog(false);
                    upgradeDialog.dismiss();
                    break;
                
                // 确认，点击ok按钮，广播发送callback请求
                case DialogInterface.BUTTON_POSITIVE:
                    DebugLog.info(TAG, "sendBroadcast-->action="
                        + "com.huawei.ott.upgrade.callback");
                    activity.sendBroadcast(new Intent(
                        "com.huawei.ott.upgrade.callback"));
                    upgradeDialog.dismiss();
                    // 标记升级界面为false
                    OTTApplication.getContext().setShowUpGradeDialog(false);
                    break;
                default:
                    break;
            }
        }
    };
    
    /**
     * 构造子函数
     * 
     * @param activity
     */
    public UpgradeHelper(Activity activity)
    {
        // The activity supplies the context for each dialog and sends the callback broadcast.
        this.activity = activity;
    }
    
    /**
     * confirmDownload
     */
    public void confirmDownload()
    {
        String version = Strings.getInstance().getString(R.string.new_version);
        CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(activity);
        dialogBuilder.setTitle(R.string.note).setMessage(version)
            .setPositiveButton(R.string.ok, confirmListener)
            .setNegativeButton(R.string.cancel, confirmListener);
        // Kept in a field, unlike the forced dialog, because the shared listener dismisses it.
        upgradeDialog = dialogBuilder.create();
        // 对话框以外的区域点击时，不响应
        upgradeDialog.setCanceledOnTouchOutside(false);
        upgradeDialog.show();
    }
    
    /**
     * confirmForceUpgrade
     */
    public void confirmForceUpgrade()
    {
        CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(activity);
        dialogBuilder
            .setTitle(R.string.note)
            .setMessage(
                Strings.getInstance().getString(R.string.upgrade_force_hint))
            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
            {
                
                @Override
                public void onClick(DialogInterface dialogInterface, int arg1)
                {
                    DebugLog.info(TAG, "onClick,which = " + arg1);
                    DebugLog.info(TAG, "sendBroadcast-->action="
                        + "com.huawei.ott.upgrade.callback");
                    activity.sendBroadcast(new Intent(
                        "com.huawei.ott.upgrade.callback"));
                    // 标记升级界面为false
                    OTTApplication.getContext().setShowUpGradeDialog(false);
                    // The activity is finished right after the broadcast and the flag is cleared,
                    // so the screen does not stay usable once the forced upgrade is confirmed.
                    activity.finish();
                }
            });
        CustomDialog dialog = dialogBuilder.create();
        // Not cancelable at all, so the OK button is the only way out of this dialog.
        dialog.setCancelable(false);
        // 对话框以外的区域点击时，不响应
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    
    /**
     * showUpGrade
     */
    public void showUpGrade()
    {
        // Nothing is shown unless the application flag is set. Every button handler above clears
        // that flag, so the prompt does not reappear after a choice until something sets the flag
        // again.
        if (true == OTTApplication.getContext().isShowUpGradeDialog())
        {
            showUpgradeDialog(OTTApplication.getContext().isForceUpgrade());
        }
    }
    
    /**
     * showUpgradeDialog
     * 
     * @param isForceUpgrade
     */
    public void showUpgradeDialog(boolean isForceUpgrade)
    {
        DebugLog.debug(TAG, "[showUpgradeDialog],isForceUpgrade="
            + isForceUpgrade);
        if (isForceUpgrade)
        {
            confirmForceUpgrade();
        }
        else
        {
            confirmDownload();
        }
    }
    
}
