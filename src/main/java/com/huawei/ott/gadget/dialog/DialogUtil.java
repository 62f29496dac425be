/*
 * Static factories over CustomDialog.Builder for common prompts: OK-only messages, OK/Cancel
 * confirmations, and error dialogs built from an ErrorMessage. Methods named create return the
 * dialog without showing it, so the caller must call show(); methods named show build the dialog
 * and show it at once. Button labels always come from R.string.ok and R.string.cancel. Where no
 * cancel listener is passed, a listener that logs and dismisses is supplied instead.
 */
package com.huawei.ott.gadget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.huawei.megacable.R;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.errorcode.ErrorMessage;

public final class DialogUtil {
	
	private static final String TAG = "DialogUtil";
	
	private DialogUtil() {
	}
	
	/**
	 * The null listener means OK only closes the dialog, through CustomDialog's shared click
	 * handler.
	 */
	public static CustomDialog createPromptDialog(Context context, int msg) {
		return new CustomDialog.Builder(context).setMessage(context.getResources().getString(msg))
				.setPositiveButton(R.string.ok, null).create();
	}
	
	public static CustomDialog createPromptDialog(Context context, String msg) {
		return new CustomDialog.Builder(context).setMessage(msg)
				.setPositiveButton(R.string.ok, null).create();
	}

	public static void showErrorDialog(Context context, ErrorMessage errorMessage) {
		String message = null;
		// Nothing is shown when errorMessage or its message is null.
		if (errorMessage != null) {
			message = errorMessage.getMessage();
			if (message != null) {
				CustomDialog dialog = new CustomDialog.Builder(context)
						.setMessage(message).setPositiveButton(R.string.ok, null).create();
				dialog.show();
			}
		}
	}
	
	public static void showPassErrorDialog(Context context, ErrorMessage errorMessage) {
		String message = null;
		if (errorMessage != null) {
			message = errorMessage.getMessage();
			if (message != null) {
				CustomDialog dialog = new CustomDialog.Builder(context)
						.setMessage(message).setPositiveButton(R.string.ok, null).setIsFromPass(true).create();
				dialog.show();
			}
		}
	}
	
	/**
	 * A null title falls back to the R.string.note text, and the dialog is shown without any null
	 * check on message.
	 */
	public static void showPassErrorDialog(Context context, String title, String message) {
		CustomDialog dialog = new CustomDialog.Builder(context)
		.setTitle(title)
		.setMessage(message).setPositiveButton(R.string.ok, null).setIsFromPass(true).create();
		dialog.show();
	}

	public static CustomDialog createPromptDialog(Context context, int msg,
			OnClickListener listener) {
		return createPromptDialog(context, context.getResources().getString(msg), listener);
	}

	public static CustomDialog createPersonalDialog(Context context,
			ErrorMessage errorMessage, DialogInterface.OnClickListener listener) {
		// Returns null when errorMessage is null, so callers must check before calling show(); a
		// null message still yields a dialog.
		CustomDialog dialog = null;
		if (errorMessage != null) {
			String message = errorMessage.getMessage();
			dialog = new CustomDialog.Builder(context).setMessage(message)
					.setPositiveButton(R.string.ok, listener).create();
		}
		return dialog;
	}

	public static CustomDialog createPromptDialog(Context context, String msg,
			OnClickListener listener) {
		return new CustomDialog.Builder(context).setMessage(msg).setPositiveButton(R.string.ok, listener).create();
	}

	public static CustomDialog createOkAndCancelDialog(Context context, int msg,
			OnClickListener posListener) {

		return new CustomDialog.Builder(context).setMessage(context.getResources().getString(msg))
				.setPositiveButton(R.string.ok, posListener).
				setNegativeButton(R.string.cancel, new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {						
						DebugLog.info(TAG, "onClick, which = " + which);
						// CustomDialog dismisses again after this listener returns, so both paths
						// lead to a closed dialog.
						dialog.dismiss();
					}
				}).create();
	}

	public static CustomDialog createOkAndCancelDialog(Context context, int msg,
			OnClickListener posListener, OnClickListener canListener) {

		return new CustomDialog.Builder(context).setMessage(context.getResources().getString(msg))
				.setPositiveButton(R.string.ok, posListener).
				setNegativeButton(R.string.cancel, canListener)
				.create();
	}

	public static CustomDialog createOkAndCancelDialog(Context context, String string,
			OnClickListener posListener) {

		return new CustomDialog.Builder(context).setMessage(string)
				.setPositiveButton(R.string.ok, posListener)
				.setNegativeButton(R.string.cancel, new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {						
						DebugLog.info(TAG, "onClick, which = " + which);
						dialog.dismiss();
					}
				}).create();
	}

	public static CustomDialog createOkAndCancelDialog(Context context, String title, String message,
			OnClickListener posListener) {

		return new CustomDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(R.string.ok, posListener)
				.setNegativeButton(R.string.cancel, new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {						
						DebugLog.info(TAG, "onClick, which = " + which);
						dialog.dismiss();
					}
				}).create();
	}

	public static CustomDialog createOkAndCancelDialog(Context context, String title, String message,
			OnClickListener posListener, OnClickListener canlListener) {
		return new CustomDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(R.string.ok, posListener)
				.setNegativeButton(R.string.cancel, canlListener)
				.create();
	}

	public static CustomDialog createOkAndCancelDialog(Context context, String string,
			OnClickListener posListener, OnClickListener canListener) {
		return new CustomDialog.Builder(context).setMessage(string).setPositiveButton(R.string.ok, posListener)
				.setNegativeButton(R.string.cancel, canListener)
				.create();
	}

	public static CustomDialog createCustomDialog(Context context, OnClickListener posListener,
			OnClickListener negListener) {
		// The message is the R.string.note text, and with no title set the title falls back to
		// that same text.
		CustomDialog dialog = new CustomDialog.Builder(context).setMessage(R.string.note)
				.setPositiveButton(R.string.ok, posListener).
				setNegativeButton(R.string.cancel, negListener)
				.create();
		// Builder.create already applies this setting; the result is the same either way.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * positive and negtive are string resource ids for the two button labels, resolved by the
	 * Builder.
	 */
	public static CustomDialog createCustomDialog(Context context, String title, String message, int positive,
			OnClickListener positiveListener, int negtive, OnClickListener negativeListener) {
		return new CustomDialog.Builder(context).setTitle(title).setMessage(message).
				setPositiveButton(positive, positiveListener).setNegativeButton(negtive, negativeListener).create();
	}
}
