/*
 * A configurable dialog whose title, message, button labels, listeners and optional content view
 * are gathered by the nested Builder and copied into private fields by create(). Nothing reaches
 * the views until onCreate, which runs when the dialog is first shown: it inflates the layout and
 * sets a gradient background whose numeric argument differs on pads. It then applies either
 * setCheckPasswordStyle or setStyle. Clicks on either button pass through one shared listener,
 * which forwards to the matching DialogInterface listener and then dismisses. show() logs any
 * exception instead of throwing it.
 */
package com.huawei.ott.gadget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ScrollView;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.LinearLayoutExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;

/**
 * The dialog is used for any case
 * 
 */
public class CustomDialog extends Dialog {
	
    
    /**
     * Called from onBackPressed before the default back handling runs.
     */
    public interface OnBackListener {
        void onBack();
    }

    private static final String TAG = "CustomDialog";

    private Context context;
    private String message;
    private OnBackListener onBackListener;
    private String negativeButtonText;
    private DialogInterface.OnClickListener negativeButtonClickListener;
    private String positiveButtonText;
    private DialogInterface.OnClickListener positiveButtonClickListener;
    private View contentView;
    private String title;
    /**
     * Set from Builder.setFromBookMarkStyle; when true, the positive button gets the
     * play_from_book text appearance.
     */
    private boolean isTextStyleBold = false;
    /**
     * Set from Builder.setIsFromPass; onCreate uses it to choose setCheckPasswordStyle over
     * setStyle.
     */
    private boolean isFromCheckPass = false;

    /**
     * Shared by both buttons in setStyle, so a single listener serves positive and negative
     * clicks.
     */
    View.OnClickListener buttonListener = new View.OnClickListener() {
        public void onClick(View v) {
            DebugLog.info(TAG, "onClick, viewId = " + v.toString());
            switch (v.getId()) {
            // if positive button is clicked
                case R.id.positiveButton:
                    if (positiveButtonClickListener != null) {
                        positiveButtonClickListener.onClick(CustomDialog.this, BUTTON_POSITIVE);
                    }
                    break;

                // if negative button is clicked
                case R.id.negativeButton:
                    if (negativeButtonClickListener != null) {
                        negativeButtonClickListener.onClick(CustomDialog.this, BUTTON_NEGATIVE);
                    }
                    break;

                default:
                    break;
            }
            // Runs after the forwarded listener, and also for a null listener or an unmatched id,
            // so every click that reaches here closes the dialog.
            dismiss();
        }
    };

    public CustomDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Builder.create uses this constructor with R.style.dialog.
     */
    public CustomDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DebugLog.info(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom);
        LinearLayoutExt linearLayout = (LinearLayoutExt) findViewById(R.id.dialog_content);
        // The second argument to createGradientDrawable is 4 on a pad and 2 otherwise, with the
        // same C50 color.
        if (DeviceInfo.isPad()) {
			linearLayout.setBackgroundDrawable(Drawables.getInstance().createGradientDrawable(context, 4, R.color.C50));
		} else {
			linearLayout.setBackgroundDrawable(Drawables.getInstance().createGradientDrawable(context, 2, R.color.C50));
		}
        
        // Both style methods rely on findViewById, so they must run after setContentView above.
        if (isFromCheckPass) {
			setCheckPasswordStyle();
        } else {
        	setStyle(0);
        }
    }

    /**
     * Hides the negative button and its divider, leaving a single button that only dismisses;
     * positiveButtonClickListener and contentView are not used on this path.
     */
    public void setCheckPasswordStyle() {
        findViewById(R.id.negativeButton).setVisibility(View.GONE);
        findViewById(R.id.between_btn_line).setVisibility(View.GONE);
        TextViewExt positiveButton = (TextViewExt) findViewById(R.id.positiveButton);
        if (isTextStyleBold) {
             // The appearance is applied before setText, so the text it sets stays in place.
             positiveButton.setTextAppearance(context, R.style.play_from_book );             
        }
        positiveButton.setText(positiveButtonText);
        positiveButton.setOnClickListener(new  View.OnClickListener() {
        	 public void onClick(View v) {
        		 DebugLog.info(TAG, "onClick, viewId = " + v.toString());
        		 dismiss();
        	 }
         });
        TextViewExt tvTitle = (TextViewExt) findViewById(R.id.title);
        tvTitle.setVisibility(View.VISIBLE);
        if (title != null) {
            tvTitle.setText(title);
		} else {
			// With no title given, the R.string.note text is shown, so the title view is always
			// visible with some text.
			tvTitle.setText(Strings.getInstance().getString(R.string.note));
		}
        // When message is null, the message view keeps whatever text the layout defines.
        if (message != null) {
            TextViewExt messageTextView = ((TextViewExt) findViewById(R.id.message));
            messageTextView.setText(message);
        }
    }
    
    /**
     * Applies the texts, buttons and content view to the dialog layout.
     * 
     * @param style
     *            : not used
     */
    public void setStyle(int style) {
        // Each button is shown only if its text was set; if either one is missing, the divider
        // between them is hidden. For example, a dialog with only setPositiveButton shows just the
        // positive button and no divider.
        if (negativeButtonText != null) {
            TextViewExt negativeButton = (TextViewExt) findViewById(R.id.negativeButton);
            negativeButton.setText(negativeButtonText);
            negativeButton.setOnClickListener(buttonListener);
        }
        else {
            findViewById(R.id.negativeButton).setVisibility(View.GONE);
            findViewById(R.id.between_btn_line).setVisibility(View.GONE);
        }

        if (positiveButtonText != null) {
            TextViewExt positiveButton = (TextViewExt) findViewById(R.id.positiveButton);
            if (isTextStyleBold) {
            	positiveButton.setTextAppearance(context, R.style.play_from_book );
            }
            positiveButton.setText(positiveButtonText);
            positiveButton.setOnClickListener(buttonListener);
        }
        else {
            findViewById(R.id.positiveButton).setVisibility(View.GONE);
            findViewById(R.id.between_btn_line).setVisibility(View.GONE);
        }

        TextViewExt tvTitle = (TextViewExt) findViewById(R.id.title);
        tvTitle.setVisibility(View.VISIBLE);
        if (title != null) {
            tvTitle.setText(title);
		} else {
			tvTitle.setText(Strings.getInstance().getString(R.string.note));
		}

        if (message != null) {
            TextViewExt messageTextView = ((TextViewExt) findViewById(R.id.message));
            messageTextView.setText(message);
        }

        // A ScrollView takes a single direct child, so old children are removed before the content
        // view is added at 284 dip wide with wrapped height.
        if (contentView != null) {
            ((ScrollView) findViewById(R.id.content)).removeAllViews();
            ((ScrollView) findViewById(R.id.content)).addView(contentView,
                    new WindowManager.LayoutParams(DensityUtil.dip2px(getContext(), 284), WindowManager.LayoutParams.WRAP_CONTENT));
        }

    }

    @Override
    public void show() {
        // Any Exception from showing the window is logged and not rethrown, so the caller goes on
        // as if show had returned normally.
        try {
            super.show();
        }
        catch (Exception e) {
            DebugLog.error(TAG, e);
        }
    }

    @Override
    public void onBackPressed() {
        // The listener is notified first; super.onBackPressed then cancels the dialog, since this
        // class leaves the default cancelable setting unchanged.
        if (onBackListener != null) {
            onBackListener.onBack();
        }
        super.onBackPressed();
    }

    /**
     * Sets the listener notified when the back key is pressed.
     */
    public void setOnBackListener(OnBackListener onBackListener) {
        this.onBackListener = onBackListener;
    }

    /**
     * Collects the dialog settings; create() copies them into a new dialog, so one Builder can
     * produce several dialogs.
     */
    public static class Builder {
        private String title;
        private Boolean isTextStyleBold = false;
        private final Context context;
        private View contentView;
        
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private OnClickListener positiveButtonClickListener;
        private OnClickListener negativeButtonClickListener;
        private boolean isFormCheckPass = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setMessage(String message) {
        	this.message = message;
        	DebugLog.info(TAG,"Dialog message is :" + message);
            return this;
        }

        /**
         * The resource id is resolved to text at once through the Strings singleton, not when the
         * dialog is shown.
         */
        public Builder setMessage(int message) {
            this.message = Strings.getInstance().getString(message);
            DebugLog.info(TAG,"Dialog message is :" + this.message);
            return this;
        }

        public Builder setFromBookMarkStyle(Boolean isTextStyleBold) {
        	this.isTextStyleBold = isTextStyleBold;
        	return this;
        }

        public Builder setMessage(CharSequence message) {
            // The argument must be a String or null, because it is cast, not converted.
            this.message = (String) message;
            DebugLog.info(TAG,"Dialog message is :" + this.message);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int title) {
            // Resolved through the context resources and cast to String.
            this.title = (String) context.getResources().getText(title);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = (String) title;
            return this;
        }

        /**
         * The label is resolved now; a null listener leaves the button with only its dismiss
         * behaviour.
         */
        public Builder setPositiveButton(int positiveButtonText, OnClickListener listener) {
            this.positiveButtonText =  Strings.getInstance().getString(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText, OnClickListener listener) {
            this.negativeButtonText =  Strings.getInstance().getString(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }
        
        /**
         * The field name differs from the dialog's (isFormCheckPass versus isFromCheckPass);
         * create() copies one into the other.
         */
        public Builder setIsFromPass(boolean isFromPass) {
        	this.isFormCheckPass = isFromPass;
        	return this;
        }

        /**
         * Uses style 0; create(int) does not read its style argument.
         */
        public CustomDialog create() {
        	return create(0);
        }
        
        public CustomDialog create(int style) {
            CustomDialog dialog = new CustomDialog(context, R.style.dialog);
            dialog.title = title;
            dialog.message = message;

            dialog.positiveButtonText = positiveButtonText;
            dialog.negativeButtonText = negativeButtonText;
            dialog.contentView = contentView;
            dialog.isTextStyleBold = isTextStyleBold;
            dialog.positiveButtonClickListener = positiveButtonClickListener;
            dialog.negativeButtonClickListener = negativeButtonClickListener;
            dialog.isFromCheckPass = isFormCheckPass;

            // Touching outside never closes the dialog, though the back key still cancels it.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
