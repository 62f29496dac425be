/*
 * Shows a switch for joining the improvement plan and a button that sends logs. The switch value
 * is saved through SharedPreferenceUtil and turns DebugLog output on or off. When the switch is
 * on, no upload is running and at least 60 seconds have passed since the last accepted tap, the
 * button starts a LogUploadThread on a new thread and passes this activity to it as both
 * callbacks. zipFileFinsh keeps the zipped file, and uploadFinish posts the outcome to the
 * handler: success shows a toast, failure opens an email chooser with the file attached. The
 * upload flag, last tap time and file are static, so a recreated instance sees an upload that an
 * earlier instance started and registers itself for its result.
 */
package com.huawei.ott.module.setting.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.ImageButtonExt;
import com.huawei.ott.gadget.extview.LinearLayoutExt;
import com.huawei.ott.gadget.extview.RelativeLayoutExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.slipbutton.SlipButton;
import com.huawei.ott.gadget.toast.ToastUtil;
import com.huawei.ott.module.base.BaseActivity;
import com.huawei.ott.module.setting.runnable.LogUploadThread;
import com.huawei.ott.module.setting.runnable.UploadFinishCallback;
import com.huawei.ott.module.setting.runnable.ZipFileFinishCallBack;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.cache.SharedPreferenceUtil;
import com.huawei.ott.vpe.config.DebugLog;
import com.huawei.ott.vpe.http.SessionService;

import java.io.File;

import roboguice.inject.InjectView;

/**
 * 开启参加用户体验改善计划的开关，并上传日志.
 * 
 */
public class ImprovementActivity extends BaseActivity implements SlipButton.OnChangedListener, View.OnClickListener,
    UploadFinishCallback, ZipFileFinishCallBack
{
    /**
     * Log tag shared by every DebugLog call in this activity.
     */
    private static final String TAG = "ImprovementActivity";

    /**
     * Join-plan switch; onClick and the handler read its current value to decide whether sending
     * is allowed.
     */
    @InjectView (R.id.slip_join)
    private SlipButton joinSlipButton;
    
    /** 发送日志按钮. */
    @InjectView(R.id.button_send_log)
    private TextViewExt sendLogButton;
    
    /**
     * Progress area: visible while an upload runs, INVISIBLE after a result, GONE once the mail
     * chooser opens.
     */
    @InjectView(R.id.status_area)
    private ViewGroup sendingArea;
    
    /**
     * Last file passed to zipFileFinsh. It is static so that sendMail on a later instance still
     * finds it; while it is null the mail goes out with no attachment and no MIME type.
     */
    private static File file;
    
    /** 上次点击发送日志的时间. */
    private static long lastClickTime;
    
    /** 是否正在上传日志. */
    private static boolean isUploading = false;
    
    /** 显示页面标题的视图. */
    @InjectView(R.id.text_title)
    private TextViewExt titleTextView;
    
    private RelativeLayoutExt switchLayout;

    /**
     * Back control for phone layouts; it stays null on pads.
     */
    private ImageButtonExt backButton;
    
    /**
     * Back text for pad layouts; it stays null on phones.
     */
    private TextViewExt backText;
    /**
     * 初始化Activity基本信息.
     * 
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        DebugLog.info(TAG, "onCreate()");
        
    	super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls and before the injected views are
        // used below.
        setContentView(R.layout.activity_settings_improvement);
        switchLayout = (RelativeLayoutExt)findViewById(R.id.layout_switch);
        titleTextView.setText(Strings.getInstance().getString(R.string.join_improvement_plan));
        // Pads use a text back button, and the window does not close when touched outside; phones
        // use an image button.
        if(DeviceInfo.isPad()){
        	
        	this.setFinishOnTouchOutside(false);
        	LinearLayoutExt improvementVIew = (LinearLayoutExt)findViewById(R.id.improvement_view);
            backText = (TextViewExt) findViewById(R.id.button_back_pad);
            backText.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    DebugLog.info(TAG, "onClick,v.id = " + v.toString());
                    finish();
                }
            });
        }else{
            backButton = (ImageButtonExt) findViewById(R.id.button_back);
            backButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    DebugLog.info(TAG, "onClick,v.id = " + v.toString());
                    finish();
                }
            });
         }

        // The saved switch value seeds both the switch and the send button.
        boolean switchStatus = SharedPreferenceUtil.getInstance().getJoinImprovementPlanSwitch();
        joinSlipButton.initialize(true, switchStatus, this);
        
        changeSendButtonStatus(switchStatus);
        sendLogButton.setOnClickListener(this);
        // The button is enabled only when the switch is on and no upload is running; for example,
        // an instance recreated mid-upload with the switch on starts disabled.
        changeSendButtonStatus(!isUploading && switchStatus);
        // An upload started by an earlier instance is still running, so show progress and point
        // the thread's callback at this instance so the result reaches a live screen.
        if (isUploading)
        {
            sendingArea.setVisibility(View.VISIBLE);
            // 判断子线程是否运行完毕，为重新恢复Activity执行callback时，页面实现跳转
            LogUploadThread.setCallback(this);
        }else{
        	sendingArea.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Saves the new switch value and toggles logging. Turning it on re-enables sending only when
     * no upload is running; turning it off always disables sending.
     */
    @Override
    public void onChanged(boolean checkStatus)
    {
        SharedPreferenceUtil.getInstance().saveJoinImprovementPlanSwitch(checkStatus);
        if (checkStatus)
        {
            DebugLog.info(TAG, "Switch is open, now will print logs.");
            DebugLog.enableLog();
            if (!isUploading)
            {
                changeSendButtonStatus(true);
            }
        }
        else
        {
            DebugLog.info(TAG, "Switch is closed, now will stop printing logs.");
            DebugLog.disableLog();
            changeSendButtonStatus(false);
        }
    }

    
    /**
     * The button's listener is never removed, so the switch and upload checks are repeated here.
     */
    public void onClick(View v)
    {
        DebugLog.info(TAG, "onClick()|" + v.toString());
        if (joinSlipButton.getValue() && !isUploading)
        {
            // Throttle example: last accepted tap at time t, new tap at t+30 s shows the toast and
            // keeps lastClickTime; a tap at t+61 s goes ahead. A value of 0 means no tap yet, so
            // the first tap is never throttled.
            if (lastClickTime > 0 && System.currentTimeMillis() - lastClickTime < 60 * 1000)
            {
                ToastUtil.showToast(this, Strings.getInstance().getString(R.string.message_send_logs_frequently));
                return;
            }
            // The time is recorded before the upload starts, so a failed upload still counts
            // toward the 60-second window.
            lastClickTime = System.currentTimeMillis();
            DebugLog.info(TAG, "Begin compress and upload logs.");
            // The flag is set before the thread starts, so repeated taps and recreated instances
            // see the upload as in progress.
            isUploading = true;
            changeSendButtonStatus(false);
            sendingArea.setVisibility(View.VISIBLE);
            // 开启线程作日志压缩和上传
            new Thread(new LogUploadThread(this, this)).start();
        }
    }
    
    /**
     * Stores the zipped file statically for a later sendMail.
     */
    @Override
	public void zipFileFinsh(File file) {
		ImprovementActivity.file = file;
	}

    /**
     * 邮箱 发送日志.
     */
    protected void sendMail()
    {
        // Fallback when the upload fails: builds an ACTION_SEND intent and shows a chooser. The
        // MIME type follows the file suffix, e.g. "log.gz" gives application/x-gzip, "log.txt"
        // gives text/plain, anything else application/octet-stream.
        DebugLog.debug(TAG, "sendMail()");
        
    	String shareTitle = Strings.getInstance().getString(R.string.send_log);
    	final Intent intent = new Intent(Intent.ACTION_SEND);  
    	// The recipient comes from the session's custom configuration.
    	intent.putExtra(Intent.EXTRA_EMAIL, new String[]{SessionService.getInstance().getSession().getCustomConfig().getSuggestionEmailDest()});  
        intent.putExtra(Intent.EXTRA_SUBJECT, "Improvement");  
        
        if (file != null)  
        {  
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));// 添加附件，附件为file对象  
            if (file.getName().endsWith(".gz"))  
            {  
                intent.setType("application/x-gzip"); //如果是gz使用gzip的mime  
            }  
            else if (file.getName().endsWith(".txt"))  
            {  
                intent.setType("text/plain"); //纯文本则用text/plain的mime  
            }  
            else  
            {  
                intent.setType("application/octet-stream"); //其他的均使用二进制流  
            }  
        } 
    	// The progress area is removed before the chooser is shown.
    	sendingArea.setVisibility(View.GONE);
    	startActivity(Intent.createChooser(intent, shareTitle));
    }
    
    
    /**
     * Created on the thread that builds the activity, so handleMessage runs there whatever thread
     * calls uploadFinish.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            DebugLog.debug(TAG, "handleMessage, what=" + msg.what);
            // Restores the button from the switch's current value, which may have changed during
            // the upload.
            changeSendButtonStatus(joinSlipButton.getValue());
            sendingArea.setVisibility(View.INVISIBLE);
            // 0 means the server upload succeeded and a toast is shown; any other value falls back
            // to email.
            if (msg.what == 0)
            {
                ToastUtil.showToast(ImprovementActivity.this,
                    Strings.getInstance().getString(R.string.message_send_logs_ok));
            }
            else
            {
                sendMail();
            }
        }
    };
    
    @Override
    public void uploadFinish(boolean isSuccess)
    {
        DebugLog.debug(TAG, "uploadFinish: " + isSuccess);
        // The flag is cleared before the message is posted, so a tap after this point can start a
        // new upload.
        isUploading = false;
        // 0为日志上传到服务器成功
        // 1为上传失败，改用邮件发送
        if (isSuccess)
        {
            handler.sendEmptyMessage(0);
        }
        else
        {
            handler.sendEmptyMessage(1);
        }
    }
    
    /**
     * 修改发送日志按钮状态.
     * 
     * @param enabled boolean
     */
    private void changeSendButtonStatus(boolean enabled)
    {
        // pad 不能setenable等等，需要单独修改
    	if(DeviceInfo.isPad()){
    		 // On pads only the text colour changes and the button is kept visible; on phones both
    		 // background and text colours change.
    		 sendLogButton.setVisibility(View.VISIBLE);
    		 if(enabled){
    			 sendLogButton.setTextColor(Colors.getInstance().getColor(getResources(), R.color.C62));
    		 }else{
    			 sendLogButton.setTextColor(Colors.getInstance().getColor(getResources(), R.color.C6));
    		 }
    	}else{
    		if(enabled){
	        	 sendLogButton.setBackgroundColor(Colors.getInstance().getColor(getResources(), R.color.C62));
	        	 sendLogButton.setTextColor(Colors.getInstance().getColor(getResources(), R.color.C1));
	         }else{
	        	 sendLogButton.setBackgroundColor(Colors.getInstance().getColor(getResources(), R.color.C63));
	        	 sendLogButton.setTextColor(Colors.getInstance().getColor(getResources(), R.color.C7));
	        	 sendLogButton.setVisibility(View.VISIBLE);
	         }
    	}
    }
}
