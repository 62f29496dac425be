/*
 * Shows a full-window sheet that offers single or series recording of one program and reports the
 * choice through a RecordMenuCallback. The series option appears only when the program has a
 * series id. A tap on the backdrop or on Cancel dismisses the sheet.
 */
package com.huawei.ott.module.tv.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.vpenode.Program;

public class RecordMenuDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "RecordMenuDialog";

    private RecordMenuCallback callback;
    private Program program;

    /**
     * Both arguments are needed: onCreate reads the program's series id and onClick calls the
     * callback, neither with a null check.
     */
    public RecordMenuDialog(Context context, RecordMenuCallback callback, Program program) {
        super(context, R.style.ActionSheetDialogStyle);
        this.callback = callback;
        this.program = program;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DebugLog.info(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_record);
        Window win = getWindow();
        // No decor padding and a MATCH_PARENT size let the layout root fill the window, so a tap
        // on the root acts like a tap outside the menu.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        ViewGroup root = (ViewGroup) findViewById(R.id.root_dialog_record);
        ViewGroup menus = (ViewGroup) findViewById(R.id.add_recording_menu);
        TextViewExt text_single = (TextViewExt) findViewById(R.id.text_single_record);
        TextViewExt text_series = (TextViewExt) findViewById(R.id.text_series_record);
        TextViewExt text_cancel = (TextViewExt) findViewById(R.id.text_cancel);
        ImageViewExt img_line = (ImageViewExt) findViewById(R.id.img_line);

        String seriesID = program.getSeriesId();
        // These casts require both backgrounds to be GradientDrawable; each one's fill is set to
        // R.color.C50.
        GradientDrawable gradientDrawable = (GradientDrawable) menus.getBackground();
        gradientDrawable.setColor(Colors.getInstance().getColor(getContext().getResources(),
                R.color.C50));
        GradientDrawable gradientDrawable1 = (GradientDrawable) text_cancel.getBackground();
        gradientDrawable1.setColor(Colors.getInstance().getColor(getContext().getResources(),
                R.color.C50));

        // Without a series id, the series item and its divider line are hidden; with one, only the
        // item is made visible and the line keeps the visibility set in the layout.
        if (TextUtils.isEmpty(seriesID)) {
            text_series.setVisibility(View.GONE);
            img_line.setVisibility(View.GONE);
        } else {
            text_series.setVisibility(View.VISIBLE);
        }
        root.setOnClickListener(this);
        text_single.setOnClickListener(this);
        text_series.setOnClickListener(this);
        text_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        DebugLog.info(TAG, "onClick,v.id = " + v.toString());
        // Root and Cancel dismiss the dialog; the single and series items only call back, and this
        // class does not dismiss itself after them.
        switch (v.getId()) {
        case R.id.root_dialog_record:
        case R.id.text_cancel:
            this.dismiss();
            break;
        case R.id.text_single_record:
            callback.onAddSingleRecording();
            break;
        case R.id.text_series_record:
            callback.onAddSeriesRecording();
            break;
        default:
            DebugLog.debug(TAG, "invalid click.");
            break;
        }

    }
}
