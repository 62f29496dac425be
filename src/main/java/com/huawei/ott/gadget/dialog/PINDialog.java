/*
 * A modal dialog that collects a PIN or password and hands it to a caller's DialogClickListener
 * together with the Type it was built with. onCreate sets up a full-screen, untitled window with a
 * device-dependent background, then initView wires the views and picks the input type, length
 * limit and guide text for that Type. A text watcher turns the OK button on, and shows the clear
 * control, only while the field holds text. Confirming non-empty input calls onClickOk and closes
 * through the base dismiss. The cancel button and every other call to dismiss go through the
 * override, which hides the keyboard and fires onClickCancel.
 */
package com.huawei.ott.gadget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.LinearLayoutExt;
import com.huawei.ott.gadget.extview.RelativeLayoutExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

public class PINDialog extends Dialog implements View.OnClickListener {

    public interface DialogClickListener {
        void onClickOk(String pin, Type type);

        void onClickCancel();
    }

    public interface OnBackListener {
        void onBack();
    }

    public enum Type {
        LOCK,
        DELETE,
        BUY,
        TIPS_VIDEO_LOCKED,
        TIPS_LOCK,
        TIPS_UNLOCK
    }

    private static final String TAG = "PINDialog";

    private TextViewExt titleTextView;

    private TextViewExt okButton;

    private TextView cancelButton;

    private TextViewExt normalGuideTextView;

    private Context context;

    public RelativeLayoutExt passwordLayout;

    private EditText editText;

    public RelativeLayout clearLayout;

    /**
     * Fixed at construction; it selects the input configuration in initView and is passed back
     * unchanged in onClickOk.
     */
    private Type type;

    private DialogClickListener dialogClickListener;

    private Map<String, String> ratingList = new HashMap<String, String>();

    private String title;
    
    /**
     * Optional; when null, back presses only get the default dialog handling.
     */
    private OnBackListener onBackListener;

    /**
     * The listener may be null, because every callback through it is null-checked.
     */
    public PINDialog(Context context, Type type, DialogClickListener listener) {
        super(context, R.style.dialog);
        this.context = context;
        this.type = type;
        dialogClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DebugLog.info(TAG, "onCreate()");
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content, or Android throws,
        // so this order must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Outside touches do not close the dialog; it closes through cancel, back, OK or a direct
        // dismiss call.
        setCanceledOnTouchOutside(false);

        setContentView(R.layout.dialog_pin);

        LinearLayoutExt layout = (LinearLayoutExt) findViewById(R.id.dialog_layout);
        // Pads pass 4 and other devices pass 2 to createGradientDrawable, with the same colour.
        if (DeviceInfo.isPad()) {
            layout.setBackgroundDrawable(Drawables.getInstance().createGradientDrawable(context, 4, R.color.C50));
        } else {
            layout.setBackgroundDrawable(Drawables.getInstance().createGradientDrawable(context, 2, R.color.C50));
        }

        initRateList();

        initView();
    }

    private void initView() {

        titleTextView = (TextViewExt) findViewById(R.id.title);
        normalGuideTextView = (TextViewExt) findViewById(R.id.nomal_guide);
        okButton = (TextViewExt) findViewById(R.id.ok_button);
        cancelButton = (TextView) findViewById(R.id.cancel_button);
        editText = (EditText) findViewById(R.id.edit_text);
        clearLayout = (RelativeLayout) findViewById(R.id.clear_layout);
        passwordLayout = (RelativeLayoutExt) findViewById(R.id.password_layout);
        setNameTextWatcher();

        okButton.setOnClickListener(this);
        // The field starts empty, so OK starts disabled; the text watcher enables it once
        // something is typed.
        okButton.setClickable(false);
        cancelButton.setOnClickListener(this);
        clearLayout.setOnClickListener(this);

        normalGuideTextView.setVisibility(View.GONE);
        // Every numeric type masks digits and caps input at 6, while BUY accepts masked free text
        // of up to 128 characters. Each case also sets its own guide message.
        switch (type) {
            case DELETE:
                editText.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
                editText.setFilters(new InputFilter[] {
                        new InputFilter.LengthFilter(6)
                });
                normalGuideTextView.setVisibility(View.VISIBLE);
                normalGuideTextView.setText(Strings.getInstance().getString(R.string.tips_delete_profile_pin));
                break;

            case BUY:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                editText.setFilters(new InputFilter[] {
                        new InputFilter.LengthFilter(128)
                });
                normalGuideTextView.setVisibility(View.VISIBLE);
                normalGuideTextView.setText(Strings.getInstance().getString(R.string.tips_buy_pin));
                break;

            case TIPS_VIDEO_LOCKED:
                editText.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
                editText.setFilters(new InputFilter[] {
                        new InputFilter.LengthFilter(6)
                });
                normalGuideTextView.setVisibility(View.VISIBLE);
                normalGuideTextView.setText(Strings.getInstance().getString(R.string.tips_videol_locked));
                break;

            case TIPS_LOCK:
                editText.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
                editText.setFilters(new InputFilter[] {
                        new InputFilter.LengthFilter(6)
                });
                normalGuideTextView.setVisibility(View.VISIBLE);
                normalGuideTextView.setText(Strings.getInstance().getString(R.string.tips_pin_lock_channel));
                break;

            case TIPS_UNLOCK:
                editText.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
                editText.setFilters(new InputFilter[] {
                        new InputFilter.LengthFilter(6)
                });
                normalGuideTextView.setVisibility(View.VISIBLE);
                normalGuideTextView.setText(Strings.getInstance().getString(R.string.tips_pin_unlock_channel));
                break;

            case LOCK:

                editText.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
                editText.setFilters(new InputFilter[] {
                        new InputFilter.LengthFilter(6)
                });
                normalGuideTextView.setVisibility(View.VISIBLE);
                normalGuideTextView.setText(Strings.getInstance().getString(R.string.message_mytv_unlock_channel));
                break;
            default:
                setTextViewVisibility();
                break;
        }
        // Runs for every type after the switch, so the stored title is applied and the guide text
        // ends up visible in all cases.
        setTextViewVisibility();
    }

    private void setTextViewVisibility() {
        // An empty or unset title leaves whatever title the layout supplies.
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setText(title);
        }
        normalGuideTextView.setVisibility(View.VISIBLE);
    }

    private void setNameTextWatcher() {
        // For each edit, Android calls beforeTextChanged, then onTextChanged, then
        // afterTextChanged. The emptiness check in afterTextChanged runs last and decides the
        // final state. For example, deleting the last digit first enables OK in onTextChanged,
        // then afterTextChanged sees "" and disables OK and hides the clear control.
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    okButton.setTextColor(Colors.getInstance().getColor(context.getResources(), R.color.C2));
                    okButton.setClickable(true);
                    clearLayout.setVisibility(View.VISIBLE);
                } else {
                    okButton.setTextColor(Colors.getInstance().getColor(context.getResources(), R.color.C6));
                    okButton.setClickable(false);
                    clearLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                okButton.setTextColor(Colors.getInstance().getColor(context.getResources(), R.color.C6));
                okButton.setClickable(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                okButton.setTextColor(Colors.getInstance().getColor(context.getResources(), R.color.C2));
                okButton.setClickable(true);
            }

        });
    }

    /**
     * Only stores the value; it is read once while the views are built in onCreate, so it must be
     * called before the first show to have any effect.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onClick(View view) {
        DebugLog.info(TAG, "onClick, v.getId()=" + view.toString());
        switch (view.getId()) {
            case R.id.clear_layout:
                // Clearing the text triggers the watcher, which disables OK and hides this clear
                // control.
                editText.setText("");
                break;

            case R.id.cancel_button:

                // Hides the keyboard here and calls the overridden dismiss, which also reports
                // onClickCancel to the listener.
                InputMethodManager inputManager = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(cancelButton.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                dismiss();
                break;

            case R.id.ok_button:
                String pin = editText.getText().toString();

                // Checked again even though OK is disabled while the field is empty; an empty PIN
                // leaves the dialog open and does nothing.
                if (!TextUtils.isEmpty(pin)) {
                    if (dialogClickListener != null) {
                        InputMethodManager inputMethod = (InputMethodManager) context
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethod.hideSoftInputFromWindow(okButton.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                        dialogClickListener.onClickOk(pin, type);
                    }
                    try {
                        // Calls the base dismiss directly so the override does not also fire
                        // onClickCancel after onClickOk. Any exception is logged rather than
                        // propagated.
                        super.dismiss();
                    } catch (Exception e) {
                        DebugLog.info(TAG, e.getMessage());
                    }

                }
                break;

            default:
                break;
        }
    }

    @Override
    public void dismiss() {
        hideKeyboard();
        if (dialogClickListener != null) {
            dialogClickListener.onClickCancel();
        }
        try {
            super.dismiss();
        } catch (Exception e) {
            DebugLog.info(TAG, e.getMessage());
        }

    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Skips hiding when there is no input method manager or no active input method.
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    private void initRateList() {
        if (ratingList == null) {
            ratingList = new HashMap<String, String>();
        }
    }
    
    @Override
    public void onBackPressed() {
        DebugLog.info(TAG, "onBackPressed");
        // The listener runs before the default back handling, which closes the dialog.
        if (onBackListener != null) {
            onBackListener.onBack();
        }
        super.onBackPressed();
    }
    
    public void setOnBackListener(OnBackListener onBackListener) {
        this.onBackListener = onBackListener;
    }
    
    @Override
    public void show() {
        // A failure to show is logged instead of being thrown to the caller.
        try {
            super.show();
        } catch (Exception e) {
            DebugLog.error(TAG, e);
        }
    }
}
