/*
 * Lists the languages from the session's custom configuration, marks the one currently in use and
 * lets the user pick another. The title bar's OK button sends a profile update with the chosen
 * language id through ModifyProfileController, which reports back through the modifyProfile
 * callbacks. On success the new language is stored, Strings is re-parsed, the existing main
 * activity is finished and a fresh pad or phone main activity is started, so the whole UI rebuilds
 * in the new language. The OK button looks active only while the picked language differs from the
 * current one.
 */
package com.huawei.ott.module.setting.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.huawei.megacable.R;
import com.huawei.ott.OTTApplication;
import com.huawei.ott.composite.titlebar.TitleBar;
import com.huawei.ott.gadget.extview.LinearLayoutExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.listview.NoScrollListView;
import com.huawei.ott.gadget.toast.ToastUtil;
import com.huawei.ott.module.base.BaseActivity;
import com.huawei.ott.module.base.PadMainActivity;
import com.huawei.ott.module.base.PhoneMainActivity;
import com.huawei.ott.module.mytv.control.ModifyProfileCallback;
import com.huawei.ott.module.mytv.control.ModifyProfileController;
import com.huawei.ott.module.setting.adapter.LanguageAdapter;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.cache.SettingLanguageUtil;
import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.http.Session;
import com.huawei.ott.vpe.http.SessionService;
import com.huawei.ott.vpe.vpenode.Language;
import com.huawei.ott.vpe.vpenode.Profile;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * The Activity of Setting Language.
 * 
 */
public class LanguageActivity extends BaseActivity implements TitleBar.TitleBarCallback, AdapterView.OnItemClickListener, ModifyProfileCallback
{

    /**
     * Log tag for this activity.
     */
    private static final String TAG = "LanguageActivity";
    
    private Session session;

    private SessionService sessionService;

    /**
     * Replaced by the configured list in onCreate; if the session or its configuration is missing
     * it stays empty.
     */
    private List<Language> languageList = new ArrayList<Language>();

    private LanguageAdapter adapter;

    /**
     * Index of the last tapped row; until a row is tapped, the row of the current language (0 if
     * none matches). OK sends the language at this index.
     */
    private int position;

    /**
     * Language last tapped or sent; modifyProfileRoleSuccess applies this value.
     */
    private Language language;

    /**
     * Id of the language in effect; it stays "" until initView finds a match, so any selection
     * then differs from it.
     */
    private String languageId = "";

    /**
     * Current language name from SettingLanguageUtil, matched against list entries by name.
     */
    private String languageName = "";

    /**
     * Title bar with buttons 0 (back), 1 (title) and 2 (OK); onClick(int) receives these indices.
     */
    @InjectView (R.id.profile_level_top)
    private TitleBar titleBar;

    @InjectView (R.id.rating_list)
    private NoScrollListView languageListView;

    /**
     * Created only when the session and its configuration exist.
     */
    private ModifyProfileController modifyProfile;

    /**
     * Profile whose id and name are copied into each language update.
     */
    private Profile profile;

    /**
     * Loading overlay shown while an update is pending and hidden in each result callback.
     */
    private View vLoading;
    
    /**
     * 标题栏右侧的OK按钮文字.
     */
    private TextViewExt okTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        DebugLog.info(TAG, "onCreate");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_level);
        vLoading = findViewById(R.id.loading_forground);
        //pad pop
        if(DeviceInfo.isPad()){
        	this.setFinishOnTouchOutside(false);
        	LinearLayoutExt languageView = (LinearLayoutExt)findViewById(R.id.profile_view);
        	// Pads show this screen as a pop-up with its own drawn background.
        	languageView.setBackgroundDrawable(Drawables.getInstance().createGradientDrawable(this, 4, R.color.C50));
        	setTitleBarPad();
        }else{
	        setTitleBar();
        }
        
        sessionService = SessionService.getInstance();
        session = sessionService.getSession();
        // Without a session or configuration, no adapter, profile or controller is set up.
        if (session != null && session.getCustomConfig() != null)
        {
            languageList = session.getCustomConfig().getLanguageList();
            profile = getProfile();
            initView();
           
            modifyProfile = new ModifyProfileController(this, this);
        }
    }

    /**
     * Phone title bar: the OK text starts dimmed at alpha 0.5 until a different language is
     * picked.
     */
    private void setTitleBar()
    {
        titleBar.setCallback(this);
        titleBar.setButton(0, null, null, true);
        titleBar.setButtonSize(0, (int) getResources().getDimension(R.dimen.profile_management_24dp), (int) getResources()
                .getDimension(R.dimen.profile_management_24dp));

        titleBar.setButton(1, null, Strings.getInstance().getString(R.string.menu_setting_language), false);
        titleBar.setButtonSize(1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        titleBar.setButton(2, null, Strings.getInstance().getString(R.string.ok), true);
        titleBar.setButtonSize(2, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleBar.setFontSize(2, R.style.T4);
        okTextView = titleBar.getRightText();
        okTextView.setTextColor(Colors.getInstance().getColor(getResources(), R.color.C1));
        okTextView.setAlpha(0.5f);
    }
    
    /**
     * 调整为pad模式后，标题栏的背景，标题栏文字字号样式、颜色，OK的颜色均需要适配
     */
    private void setTitleBarPad() {
    	
    	// Pad title bar: the OK text is dimmed with colour C6 instead of alpha, and onItemClick
    	// switches it to C62.
    	titleBar.setCallback(this);
        titleBar.setButton(0, null, Strings.getInstance().getString(R.string.btn_back), true);
        titleBar.setFontSize(0, R.style.T3);
        titleBar.setButtonTextColor(0, R.color.C62);
        titleBar.setButtonSize(0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleBar.setButton(1, null, Strings.getInstance().getString(R.string.menu_setting_language), false);
        titleBar.setButtonSize(1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleBar.setButton(2, null, Strings.getInstance().getString(R.string.ok), true);
        titleBar.setFontSize(2, R.style.T3);
        titleBar.setButtonSize(2, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        
        okTextView = titleBar.getRightText();
        okTextView.setTextColor(Colors.getInstance().getColor(getResources(), R.color.C6));
        titleBar.setButtonTextColor(1,  R.color.C2);
        titleBar.setTitleBarBG(android.R.color.transparent);
        titleBar.setFontSize(1, R.style.T2);
    }

    /**
     * The loop does not break, so if names repeat the last match wins; with no match, position
     * stays 0 and languageId stays "". Example: [en id "1", es id "2"] with current "es" gives
     * position 1 and languageId "2".
     */
    private void initView()
    {
        adapter = new LanguageAdapter(this, languageList);
        languageListView.setAdapter(adapter);
        languageListView.setDivider(Drawables.getInstance().getDrawableColor(getResources(), R.color.C57));
        languageListView.setDividerHeight(DensityUtil.dip2px(this, 0.5625f));
        // The list's background must be a GradientDrawable, or this cast fails.
        GradientDrawable gradientDrawable= (GradientDrawable) languageListView.getBackground();
        gradientDrawable.setStroke(DensityUtil.dip2px(this, 0.5625f), Colors.getInstance().getColor(getResources(), R.color.C76));
        languageName = SettingLanguageUtil.getLanguage();
        for (int i = 0; i < languageList.size(); i++)
        {
            if (languageList.get(i).getName().equals(languageName))
            {
                languageId = languageList.get(i).getId();
                position = i;
                adapter.setSelectItem(i);
                adapter.notifyDataSetChanged();
            }
        }
        
        languageListView.setOnItemClickListener(this);
    }

    /**
     * A guest session uses the first entry of its profile list; otherwise the session's own
     * profile is used.
     */
    private Profile getProfile()
    {
        Profile tempProfile;
        if (session.isGuest())
        {
            tempProfile = (Profile) session.getProfileList().get(0);
        }
        else
        {
            tempProfile = session.getProfile();
        }
        return tempProfile;
    }

    public void onClick(View v)
    {

    }

    @Override
    public void onClick(int buttonId)
    {
        // 0 closes the screen; 2 (OK) sends an update only when the list is non-empty and the
        // chosen id differs from languageId.
        if (0 == buttonId)
        {
            finish();
        }
        else if (2 == buttonId)
        {
            if (languageList != null && languageList.size() > 0)
            {
                String id = profile.getId();
                String name = profile.getName();
                language = languageList.get(position);
                if (!languageId.equals(language.getId()))
                {
                    vLoading.setVisibility(View.VISIBLE);
                    DebugLog.info(TAG, "onItemClick languageId=" + language.getId());
                    Profile profileBean = new Profile();
                    profileBean.setId(id);
                    profileBean.setName(name);
                    // Language ids must be numeric strings, or Integer.parseInt throws
                    // NumberFormatException.
                    profileBean.setLang(Integer.parseInt(language.getId()));
                    modifyProfile.modifyProfile(profileBean, "", "", "", true);
                }
            }
        }
    }

    /**
     * Records the tapped row and updates OK's look. Example: with languageId "2", tapping id "1"
     * gives full alpha (phone) or C62 (pad); tapping id "2" again dims it.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        adapter.setSelectItem(position);
        adapter.notifyDataSetChanged();
        this.position = position;
        language = languageList.get(position);
        if(DeviceInfo.isPad()){
        	
        	if (languageId.equals(language.getId()))
        	{
        		okTextView.setTextColor(Colors.getInstance().getColor(getResources(), R.color.C6));
        	}else{
        		okTextView.setTextColor(Colors.getInstance().getColor(getResources(), R.color.C62));
        	}
        }else{
        	if (languageId.equals(language.getId()))
        	{
        		okTextView.setAlpha(0.5f);
        	}else{
        		okTextView.setAlpha(1.0f);
        	}
        }
    }
    
    public void modifyProfileRoleSuccess(String retCode)
    {
    	vLoading.setVisibility(View.GONE);
		okTextView.setAlpha(1.0f);
		
		// The current id is updated first, so a later OK with the same row sends nothing.
		languageId = language.getId();
		
		//after modifyProfileRoleSuccess,language is ok.
        SettingLanguageUtil.setLanguage(language.getName());
        SettingLanguageUtil.setUserSelectedLanguage();
        // Re-parsing Strings with the new name makes later getString calls return text in that
        // language.
        Strings.getInstance().parse(language.getName(), true);
        // The running main activity is finished and a new one started below, so it is rebuilt with
        // the new strings.
        if(OTTApplication.getContext().getMainActivity()!=null){    
        		OTTApplication.getContext().getMainActivity().finish();
        }
    	Intent intent ;
    	if(DeviceInfo.isPad()){
    		 intent = new Intent(LanguageActivity.this, PadMainActivity.class);

        }else{
            intent = new Intent(LanguageActivity.this, PhoneMainActivity.class);
        }
    	startActivity(intent);
    	// Broadcast that lets other screens listening for this action refresh after the switch.
    	this.sendBroadcast(new Intent("com.huawei.ott.switch_language.mytv.fresh"));
    	finish();
    }
    
    /**
     * Hides the overlay and shows the server's message; the selection and languageId stay
     * unchanged.
     */
    public void modifyProfileRoleFail(ErrorMessage errorMessage)
    {
    	vLoading.setVisibility(View.GONE);

        ToastUtil.showToast(this, errorMessage.getMessage());
    }
    
    /**
     * An exception only hides the overlay and logs; the user sees no message.
     */
    public void modifyProfileException(Exception e)
    {
    	vLoading.setVisibility(View.GONE);
        DebugLog.error(TAG, e);
        DebugLog.debug(TAG, "modifyProfileException");
    }

	/**
	 * PIN callbacks from ModifyProfileCallback have no use here and do nothing.
	 */
	@Override
	public void modifyPINSuccess(String retCode) {}

	@Override
	public void modifyPINFail(ErrorMessage errorMessage) {}
	
	/**
	 * Profile-deletion callbacks only log.
	 */
	@Override
	public void deleteProfileRoleSuccess(String retCode) {
		DebugLog.debug(TAG, "deleteProfileRoleSuccess");
	}

	@Override
	public void deleteProfileRoleFail(ErrorMessage errorMessage) {
		DebugLog.debug(TAG, "[deleteProfileRoleFail] errorMessage.getMessage()=" + errorMessage.getMessage());
	}
}
