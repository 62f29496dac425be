/*
 * Static helpers that show the subscription, PIN, confirmation or warning UI for a rights check
 * and route the user's choice back to a RightProcessor. Each show method first checks
 * isCancelRight() and does nothing if the check was cancelled. Entering a PIN leads to
 * onCheckPassword and OK leads to onRightOK, while cancel, back or a warning lead to onRightFail.
 * The latest subscription dialog is kept in a static field so that changeSubscribeDialog can
 * resize it later.
 */
package com.huawei.ott.module.right.activity;

import android.content.Context;
import android.content.DialogInterface;

import com.huawei.ott.gadget.dialog.CustomDialog;
import com.huawei.ott.gadget.dialog.DialogUtil;
import com.huawei.ott.gadget.dialog.PINDialog;
import com.huawei.ott.gadget.toast.ToastUtil;
import com.huawei.ott.module.right.control.RightProcessor;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.vpenode.Product;

import java.util.List;

public class RightUI {

    private static final String TAG = "RightUI";

    /**
     * Only the most recently shown dialog is held here, and changeSubscribeDialog relies on
     * showSubscribeDialog having set it.
     */
    private static SubscribeDialog subscribeDialog = null;

    public static void showToast(Context context, String msg) {
        ToastUtil.showToast(context, msg);
    }

    public static void showSubscribeDialog(Context context, final RightProcessor rightProcessor,
            List<Product> productList) {
        if (!rightProcessor.isCancelRight()) {
            subscribeDialog = new SubscribeDialog(context, productList, rightProcessor);
            subscribeDialog.show();
        }
    }

    public static void changeSubscribeDialog(boolean isPortrait) {
        // Portrait maps to change(false) and landscape to change(true), which SubscribeDialog
        // treats as its full-screen sizing.
        subscribeDialog.change(!isPortrait);
    }

    public static void showInputPwdDialog(final RightProcessor rightProcessor, Context context,
            String valueID) {
        if (!rightProcessor.isCancelRight()) {

            PINDialog.DialogClickListener listener = new PINDialog.DialogClickListener() {
                @Override
                public void onClickOk(String pwd, PINDialog.Type type) {
                    DebugLog.info(TAG, "onClickOk");
                    rightProcessor.onCheckPassword(pwd);
                }

                @Override
                public void onClickCancel() {
                    rightProcessor.onRightFail();

                }

            };

            PINDialog.OnBackListener onBackListener = new PINDialog.OnBackListener() {

                @Override
                public void onBack() {
                    rightProcessor.onRightFail();
                }
            };
            PINDialog dialog;
            // A valueID of "2" selects the locked-video PIN type, and any other value, null
            // included, gives the purchase type. Calling equals on the literal keeps a null
            // valueID from throwing.
            if ("2".equals(valueID)) {
                dialog = new PINDialog(context, PINDialog.Type.TIPS_VIDEO_LOCKED, listener);
            } else {
                dialog = new PINDialog(context, PINDialog.Type.BUY, listener);

            }
            dialog.setOnBackListener(onBackListener);
            dialog.show();

        }
    }

    public static void showNetInfoDialog(final RightProcessor rightProcessor, Context context,
            String valueID) {
        if (!rightProcessor.isCancelRight()) {
            DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DebugLog.info(TAG, "onClick,which = " + which);
                    rightProcessor.onRightOK();

                }
            };

            DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DebugLog.info(TAG, "onClick,which = " + which);
                    rightProcessor.onRightFail();
                }
            };
            CustomDialog.OnBackListener onBackListener = new CustomDialog.OnBackListener() {

                @Override
                public void onBack() {
                    rightProcessor.onRightFail();
                }
            };
            // Every way out of this dialog ends the check: OK reports success, while cancel and
            // back report failure.
            CustomDialog dialog = DialogUtil.createOkAndCancelDialog(context, valueID, okListener,
                    cancelListener);
            dialog.setOnBackListener(onBackListener);
            dialog.show();
        }
    }

    public static void showWarnDialog(final RightProcessor rightProcessor, Context context,
            String valueID) {
        if (!rightProcessor.isCancelRight()) {
            // The valueID text is shown as a toast, and the check fails immediately without
            // waiting for any user action.
            showToast(context, valueID);
            rightProcessor.onRightFail();
        }
    }

}
