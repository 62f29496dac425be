/*
 * Shows one shared, non-cancelable wait dialog held in a static field, with every entry point
 * synchronized on the class. showProgress first calls dismissProgress, then creates and shows a
 * new dialog unless the context is null or a finishing Activity. dismissProgress dismisses the
 * current dialog only while its parent context is still reachable, active and showing, and it
 * clears the static field in every case. The layout view is found in onCreate, which runs inside
 * show(), so any layout change must come after show().
 */
package com.huawei.ott.gadget.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.huawei.megacable.R;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;

import java.lang.ref.WeakReference;

public final class BlockedProgressDialog extends ProgressDialog {
	private static String TAG = BlockedProgressDialog.class.getSimpleName();
	/**
	 * Held weakly so the static pd does not by itself keep the creating context reachable;
	 * getParent then returns null once it is collected or after release().
	 */
	private WeakReference<Context> parentReference;
	/**
	 * The single shared instance; replaced by showProgress and set to null by dismissProgress.
	 */
	private static BlockedProgressDialog pd = null;
	private RelativeLayout mDialogLayout;

	private BlockedProgressDialog(Context context) {
		super(context, R.style.dialog);
		parentReference = new WeakReference<Context>(context);
	}

	private Context getParent() {
		Context parent = null;
		if (parentReference != null) {
			parent = parentReference.get();
		}
		return parent;
	}

	private void release() {
		parentReference = null;
	}

	public synchronized static void showProgress(Context context) {
		dismissProgress();
		// inActive also accepts any context that is not an Activity, such as an application
		// context.
		if (null != context && inActive(context)) {
			pd = new BlockedProgressDialog(context);
			pd.show();
		}
	}

	/**
	 * show the progress dialog with a left margin
	 * @param context
	 * @param marginBotton : the left margin of the progress layout in dip
	 */
	public synchronized static void showProgress(Context context, int marginBotton) {
		DebugLog.info(TAG,"showProgress()");
		dismissProgress();
		if (null != context && inActive(context)) {
			pd = new BlockedProgressDialog(context);
			// the progress layout only exists after onCreate has run during show()
			pd.show();
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // A marginBotton of 20 becomes 20 dip converted to pixels, and it is applied as the
            // left margin.
            lp.leftMargin = DensityUtil.dip2px(context, marginBotton);
            pd.mDialogLayout.setLayoutParams(lp);
		}
	}
	
	/**
	 * Returns false for null and for an Activity that is finishing, and true for everything else.
	 */
	private static boolean inActive(Context context) {
		DebugLog.info(TAG,"inActive()");
		if (context != null) {
			if (context instanceof Activity) {
				Activity activity = (Activity) context;
				if (activity.isFinishing()) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	public synchronized static void dismissProgress() {
		DebugLog.info(TAG,"dismissProgress()");
		if (pd != null) {
			// If the parent was collected (getParent gives null) or is finishing, dismiss is
			// skipped, but pd is still cleared below.
			if (inActive(pd.getParent())) {
				if (pd.isShowing()) {
					pd.release();
					pd.dismiss();
				}
			}
			pd = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DebugLog.info(TAG,"onCreate()");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_progress_wait);
		mDialogLayout = (RelativeLayout)findViewById(R.id.layout_progress_dialog);
        setScreenBrightness();
        setCanceledOnTouchOutside(false);
        // With both calls, neither the back key nor a touch outside closes the dialog; only
        // dismissProgress does.
        setCancelable(false);
	}

    /**
     * Keeps the background behind the dialog only slightly dimmed.
     */
    private void setScreenBrightness() {
        DebugLog.info(TAG,"setScreenBrightness()");

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // dimAmount runs from 0 (no dimming) to 1 (fully dark), so 0.1 barely darkens the screen
        // behind the dialog.
        lp.dimAmount = 0.1f;
        window.setAttributes(lp);
    }
}
