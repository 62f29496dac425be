/*
 * Shows a grid of 16 fixed avatar keys in a window placed just below the point the caller passed
 * in, and returns the key the user taps. onCreate reads the current avatar and the Y offset from
 * the intent before positioning the window, then builds the grid and marks the current avatar as
 * selected. A tap on a cell puts that cell's key in the "back_avatar" extra, sets the result and
 * closes the activity. The phone layout also shows a title bar whose left button closes the
 * activity with no avatar chosen.
 */
package com.huawei.ott.module.mytv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.huawei.megacable.R;
import com.huawei.ott.composite.titlebar.TitleBar;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.module.base.BaseActivity;
import com.huawei.ott.module.mytv.adapter.AvatarAdapter;
import com.huawei.ott.module.mytv.constant.ProfileManagementConstant;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;

import roboguice.inject.InjectView;

/**
 * Lets the user pick a profile avatar from a grid.
 */
public class ProfileAvatarActivity extends BaseActivity implements AdapterView.OnItemClickListener, TitleBar.TitleBarCallback
{

    private static final String TAG = "ProfileAvatarActivity";

    private Intent intent;

    /**
     * Grid cell i shows and returns avatarURLs[i]; the order here is the order of the grid and of
     * the position indexes.
     */
    private String[] avatarURLs = { "avatar1", "avatar2", "avatar3", "avatar4", "avatar5", "avatar6", "avatar7", "avatar8", "avatar9", "avatar10",
            "avatar11", "avatar12", "avatar13", "avatar14", "avatar15", "avatar16" };

    private AvatarAdapter adapter;

    @InjectView(R.id.avatar_gridview)
    private GridView avatarGridView;

    TitleBar titleBar;

    /**
     * Index of the preselected cell and later of the tapped cell; it stays 0 unless the loop in
     * initView finds a match.
     */
    private int position;

    private int currentX;

    /**
     * Vertical coordinate passed by the caller in the "Y" extra, which sets where the window is
     * placed.
     */
    private int currentY;

    private String currentAvatarURL;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        DebugLog.info(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_profile_avatar);
        getAvatarURLFromIntent();
        // The window is anchored at top-centre and pushed down by currentY plus a pixel margin;
        // for example, currentY 300 with a 16 px margin gives y = 316.
        getWindow().setGravity(Gravity.TOP | Gravity.CENTER);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.x = 0;
        lp.y = currentY + getResources().getDimensionPixelOffset(R.dimen.profile_edit_avater_margin);
        getWindow().setAttributes(lp);
        DebugLog.debug(TAG, "[avatarView] currentY=" + currentY + ", [avatarActivity] y=" + lp.y);
        initView();
        initListener();
    }

    private void getAvatarURLFromIntent()
    {
        DebugLog.debug(TAG, "getAvatarURLFromIntent()");
        intent = getIntent();
        // Expects extras "transmit_avatar", "X" and "Y" on the launching intent.
        currentAvatarURL = intent.getExtras().getString("transmit_avatar");
        currentX = intent.getExtras().getInt("X");
        currentY = intent.getExtras().getInt("Y");
        // A key missing from ProfileManagementConstant.logoMap becomes "avatar0", which makes
        // initView skip the preselection.
        if (ProfileManagementConstant.logoMap.containsKey(currentAvatarURL) == false)
        {
            currentAvatarURL = "avatar0";
        }
    }

    private void initView()
    {
        DebugLog.debug(TAG, "initView()");
        // Only the phone layout wires up the title bar, so the back callback and closing on an
        // outside touch apply only there.
        if (!DeviceInfo.isPad())
        { // 小屏
            setFinishOnTouchOutside(true);
            titleBar = (TitleBar) findViewById(R.id.profile_avatar_top);
            titleBar.setCallback(this);
            titleBar.setButton(0, null, null, true);
            titleBar.setButtonSize(0, (int) getResources().getDimension(R.dimen.profile_management_24dp),
                (int) getResources().getDimension(R.dimen.profile_management_24dp));
            titleBar.setButton(1, null, Strings.getInstance().getString(R.string.avatar), false);
            titleBar.setButtonSize(1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        adapter = new AvatarAdapter(this, avatarURLs);
        avatarGridView.setAdapter(adapter);
        // Marks the cell whose key equals the current avatar and refreshes the grid so the
        // selection is drawn.
        if ( (TextUtils.isEmpty(currentAvatarURL) == false) && (currentAvatarURL.equals("avatar0") == false))
        {
            for (int i = 0; i < avatarURLs.length; i++)
            {
                if (currentAvatarURL.equals(avatarURLs[i]))
                {
                    position = i;
                }
            }
            adapter.setSelectItem(position);
            adapter.notifyDataSetChanged();
        }
    }

    private void initListener()
    {
        DebugLog.debug(TAG, "initListener()");
        avatarGridView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(int position)
    {
        DebugLog.info(TAG, "onClick(),[left=0, center=1,right=2]position =" + position);
        // Back closes the activity without putting "back_avatar" in the intent.
        if (position == 0)
        {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The tapped index maps straight into avatarURLs; the chosen key goes back under
        // "back_avatar" with result code 0 before the activity finishes.
        this.position = position;
        currentAvatarURL = avatarURLs[position];
        intent.putExtra("back_avatar", currentAvatarURL);
        setResult(0, intent);
        finish();
    }

    /**
     * The lifecycle overrides below only log and call through to the superclass.
     */
    @Override
    public void onStart()
    {
        DebugLog.info(TAG, "onStart()");
        super.onStart();
    }

    @Override
    public void onResume()
    {
        DebugLog.info(TAG, "onResume()");
        super.onResume();
    }

    @Override
    public void onPause()
    {
        DebugLog.info(TAG, "onPause()");
        super.onPause();
    }

    @Override
    public void onStop()
    {
        DebugLog.info(TAG, "onStop()");
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        DebugLog.info(TAG, "onDestroy()");
        super.onDestroy();
    }

    @Override
    protected void onRestart()
    {
        DebugLog.info(TAG, "onRestart()");
        super.onRestart();
    }
}
