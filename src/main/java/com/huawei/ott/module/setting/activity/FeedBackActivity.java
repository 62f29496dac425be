/*
 * Collects free-text feedback and hands it to an email app. The send control builds a mailto
 * intent addressed to the suggestion email destination from the session's custom config, with the
 * feedback title as subject and the typed text as body. onCreate takes a pad or a phone path, each
 * with its own back and send views, and onClick handles clicks from both. afterTextChanged dims
 * and disables the send control while the field is empty and enables it once text is present. The
 * screen closes right after the email chooser starts.
 */
package com.huawei.ott.module.setting.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.EditTextExt;
import com.huawei.ott.gadget.extview.ImageButtonExt;
import com.huawei.ott.gadget.extview.LinearLayoutExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.module.base.BaseActivity;
import com.huawei.ott.sdk.ottutil.android.DealSecondClickUtil;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.http.Session;
import com.huawei.ott.vpe.http.SessionService;

import roboguice.inject.InjectView;

/**
 * UI interaction controller for the feedback screen.
 *
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener, TextWatcher
{
    private static final String TAG = "FeedBackActivity";

    @InjectView(R.id.text_feedback)
    private EditTextExt feedbackEditText;

    @InjectView(R.id.text_title)
    private TextViewExt titleTextView;

    @InjectView(R.id.rootview)
    private View rootView;

    /**
     * Only one of backButton and backText is set, by the pad or phone branch of onCreate.
     */
    private ImageButtonExt backButton;

    private TextViewExt backText;

    /**
     * Points at button_send_log on pads and text_send on phones; onClick treats both ids the same
     * way.
     */
    private TextViewExt sendTextView;
    private Session session;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        DebugLog.info(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_feedback);
        titleTextView.setText(Strings.getInstance().getString(R.string.feedback));
        session = SessionService.getInstance().getSession();
        if (DeviceInfo.isPad())
        {
            setFinishOnTouchOutside(false);
            LinearLayoutExt view = (LinearLayoutExt)findViewById(R.id.feedback_view);
            view.setBackgroundDrawable(Drawables.getInstance().createGradientDrawable(this, 4,
                R.color.C50));
            // The root view gets a second gradient with a thin border: 0.5625 dp converted to
            // pixels by DensityUtil, drawn in color C57.
            GradientDrawable gradientDrawable = Drawables.getInstance().createGradientDrawable(this, 4,
                    R.color.C50);
            gradientDrawable.setStroke(DensityUtil.dip2px(this,0.5625f),
                    Colors.getInstance().getColor(getResources(), R.color.C57));
            rootView.setBackgroundDrawable(gradientDrawable);
            backText = (TextViewExt)findViewById(R.id.button_back_pad);
            backText.setOnClickListener(this);
            sendTextView = (TextViewExt)findViewById(R.id.button_send_log);
            sendTextView.setVisibility(View.VISIBLE);

            sendTextView.setOnClickListener(this);
        }
        else
        {
            backButton = (ImageButtonExt)findViewById(R.id.button_back);
            backButton.setOnClickListener(this);

            sendTextView = (TextViewExt)findViewById(R.id.text_send);
            sendTextView.setVisibility(View.VISIBLE);
            // Half alpha marks send as inactive because the field starts empty. setOnClickListener
            // below makes the view clickable, so a tap before typing still reaches processEmail,
            // which ignores empty text.
            sendTextView.setAlpha(0.5f);

            sendTextView.setOnClickListener(this);

        }

        feedbackEditText.addTextChangedListener(this);

    }

    @Override
    public void onClick(View v)
    {
        DebugLog.info(TAG, "onClick,v.id = " + v.toString());
        // Fast repeated taps are dropped before any id is handled.
        if (DealSecondClickUtil.isFastDoubleClick()) {
            return;
        }
        switch(v.getId())
        {
            case R.id.button_back:
            case R.id.button_back_pad:
                finish();
                break;
            case R.id.button_send_log:
            case R.id.text_send:
                processEmail();
                break;
            default:
                DebugLog.info(TAG, "invalid click");
                break;
        }
    }

    private void processEmail()
    {
        DebugLog.debug(TAG,"Prepare to send email.");
        String feedback_content = feedbackEditText.getText().toString();
        // Only an empty field is skipped. The text is not trimmed, so feedback made only of
        // whitespace is still sent.
        if (!TextUtils.isEmpty(feedback_content)) {
            String title = Strings.getInstance().getString(R.string.feedback);
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // ACTION_SENDTO with a mailto URI offers only apps that handle mailto sending in the
            // chooser.
            intent.setData(Uri.parse("mailto:"+session.getCustomConfig().getSuggestionEmailDest()));
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TEXT, feedback_content);
            startActivity(Intent.createChooser(intent, title));

            // The screen finishes as soon as the chooser starts, so it closes whether or not an
            // email is actually sent.
            finish();
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Pads show the send state with text colors C6 and C62, phones with alpha 0.5 and 1; in
        // both, clickable follows whether the text is empty. On pads the color is first set only
        // after the first edit.
        if(DeviceInfo.isPad())
        {
            if(TextUtils.isEmpty(s.toString()))
            {
                sendTextView.setTextColor(Colors.getInstance().getColor(getResources(), R.color.C6));
                sendTextView.setClickable(false);
            }
            else
            {
                sendTextView.setTextColor(Colors.getInstance().getColor(getResources(), R.color.C62));
                sendTextView.setClickable(true);
            }
        }
        else
        {
            if(TextUtils.isEmpty(s.toString()))
            {
                sendTextView.setAlpha(0.5f);
                sendTextView.setClickable(false);
            }
            else
            {
                sendTextView.setAlpha(1f);
                sendTextView.setClickable(true);
            }
        }

    }
}
