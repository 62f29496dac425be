/*
 * Shows one program's name, time and description as a dialog-style activity, with record and
 * reminder buttons. The program arrives as JSON in the PROGRAM intent extra, together with the
 * channel and media ids. onCreate parses these, then finds views, builds controllers, fills the
 * views and wires the clicks, in that order. The record menu opens as a RecordMenuDialog on the
 * TVProgramActivity instance, after which this activity finishes. The dialog is kept in a static
 * field so hideRecordMenu can still dismiss it.
 */
package com.huawei.ott.module.tv.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.module.mytv.control.QueryPVRSpaceResponse;
import com.huawei.ott.module.tv.boxing.ProgramBoxing;
import com.huawei.ott.sdk.ottutil.android.DealSecondClickUtil;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.json.JsonParse;
import com.huawei.ott.vpe.vpenode.Program;

import roboguice.inject.InjectView;

public class DialogProgramDetailActivity extends BaseDetailActivity implements
        View.OnClickListener, RecordMenuCallback {

    private static final String TAG = "DialogProgramDetailActivity";

    /**
     * Static so the dialog stays reachable after the activity that opened it has finished.
     */
    public static RecordMenuDialog recordMenuDialog;

    public static final String PROGRAM = "program";

    public static final String CHANNEL_ID = "channelId";

    public static final String MEDIA_ID = "mediaId";

    @InjectView(R.id.program_name)
    private TextViewExt nameTextView;

    @InjectView(R.id.program_time)
    private TextViewExt timeTextView;

    @InjectView(R.id.program_desc)
    private TextViewExt descTextView;

    @InjectView(R.id.img_close)
    private RelativeLayout closeLayout;

    @InjectView(R.id.blankImage)
    private ImageViewExt blankImageView;

    @InjectView(R.id.iv_close)
    private ImageViewExt ivCloseImageView;

    private String channelId;

    private String mediaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DebugLog.info(TAG, "onCreate()");
        super.onCreate(savedInstanceState);

        isSmallScreen = true;

        setContentView(R.layout.activity_dialog_program_detail);

        // A true result from parseParameters ends the activity before any view or controller setup
        // runs.
        if (parseParameters()) {
            finish();
        } else {
            initCommonViews();
            initController();
            initPresentation();
            initListener();
        }
    }

    @Override
    protected void initPresentation() {

        super.initProgramPresentation(nameTextView, timeTextView, descTextView);

        if (program == null) {
            DebugLog.error(TAG, "program is null");
        } else {
            ProgramBoxing boxing = new ProgramBoxing(program);
            int time = boxing.compareToNow();

            // A compareToNow result of -1, or a program id of "-1", shows the disabled record
            // icon; in every other case setRecordImage chooses the icon.
            if (-1 == time || program.getId().equals("-1")) {
                recordImageView.setImageDrawable(Drawables.getInstance()
                        .getDrawable(getResources(),
                                R.drawable.ic_record_disable));
            } else {
                setRecordImage();
            }

            // The reminder is offered only when compareToNow returns 1 and the id is not "-1"; it
            // appears selected when remindStatus is 1.
            if (1 == time && !program.getId().equals("-1")) {
                reminderImageView.setVisibility(View.VISIBLE);
                reminderImageView.setSelected(1 == program.getRemindStatus());
            } else {
                reminderImageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void showRecordMenu() {
        if (TVProgramActivity.getInstance() != null) {
            // The dialog is built on TVProgramActivity's context so it can stay on screen after
            // finish() below. If there is no such instance, the tap does nothing.
            recordMenuDialog = new RecordMenuDialog(
                    TVProgramActivity.getInstance(), this, program);
            recordMenuDialog.show();
            recordMenuDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialogInterface) {
                }
            });
            finish();
        }
    }

    private void forbidPlayViewRotation() {
    }

    @Override
    protected void hideRecordMenu() {
        if (recordMenuDialog != null) {
            recordMenuDialog.dismiss();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void refreshData() {
        super.refreshData();
        DebugLog.debug(TAG, "refreshData-->");
        // Shows the progress overlay and fetches the detail again by id, so program must be
        // non-null here.
        progressBar.setVisibility(View.VISIBLE);
        programController.getProgramDetail(program.getId(), null, null);
    }

    @Override
    public void onClick(View v) {
        DebugLog.info(TAG, "onClick,v.id = " + v.toString());
        // A second tap arriving too quickly is dropped.
        if (DealSecondClickUtil.isFastDoubleClick()) {
            DebugLog.info(TAG, "isFastDoubleClick, return.");
        } else {
            // Guests may only close through img_close or blankImage; any other tap from a guest,
            // including iv_close and the progress overlay, opens the login page instead.
            if (session.isGuest()
                    && !(v.getId() == R.id.img_close || v.getId() == R.id.blankImage)) {
                switchLoginPage();
            } else {
                switch (v.getId()) {
                case R.id.img_close:
                case R.id.blankImage:
                case R.id.iv_close:
                    finish();
                    break;
                case R.id.img_bottom_record:
                    // Record and reminder actions use the ids taken from the intent, not ids from
                    // the program object.
                    processPVR(channelId, mediaId);
                    break;
                case R.id.img_bottom_reminder:
                    processReminder(channelId);
                    break;
                }

            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected boolean parseParameters() {
        String jsonProgram = getIntent().getStringExtra(PROGRAM);
        program = (Program) JsonParse.toObject(Program.class, jsonProgram);
        channelId = getIntent().getStringExtra(CHANNEL_ID);
        mediaId = getIntent().getStringExtra(MEDIA_ID);
        return false;
    }

    @Override
    protected void initCommonViews() {

        // recordImageView, reminderImageView and progressBar are base-class fields, so they are
        // looked up here rather than injected.
        recordImageView = (ImageViewExt) findViewById(R.id.img_bottom_record);
        reminderImageView = (ImageViewExt) findViewById(R.id.img_bottom_reminder);

        Drawables.getInstance().setSelectorDrawable(reminderImageView,
                getResources(), R.drawable.ic_clock_unclock,
                R.drawable.ic_clock_active, false);
        progressBar = (ViewGroup) findViewById(R.id.progressbar);
    }

    @Override
    protected void initListener() {
        reminderImageView.setOnClickListener(this);
        recordImageView.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        blankImageView.setOnClickListener(this);
        ivCloseImageView.setOnClickListener(this);

        // Taps on the progress overlay reach onClick, where no case matches them for a signed-in
        // user.
        progressBar.setOnClickListener(this);
    }

    @Override
    public void onAddSingleRecording() {
        // Both RecordMenuCallback entries forward to the base class with the intent's channel and
        // media ids.
        super.addSingleRecording(channelId, mediaId);
    }

    @Override
    public void onAddSeriesRecording() {
        super.addSeriesRecording(channelId, mediaId);
    }

    @Override
    public void onSuccessQueryPVRSpace(int totalSpace, Long usedSpace) {

    }

    @Override
    public void onFailQueryPVRSpace(
            QueryPVRSpaceResponse queryPVRSpaceResponse, int result) {

    }
}
