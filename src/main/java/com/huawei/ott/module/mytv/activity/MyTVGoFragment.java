/*
 * Shows the MyTV area as six tabs (history, favorites, reminders, recordings, locked channels,
 * purchases), each backed by a sub-fragment built once into fragmentContainer and indexed by the
 * POS_ constants. On a pad the pages live in a ViewPager fed by an adapter. On a phone
 * showFragment swaps them inside one container with hide, show and add transactions and tracks the
 * visible one in fragment. A guest session replaces the tabs with a guest login fragment. A
 * broadcast receiver, registered in onCreateView and unregistered in onDestroyView, flags pages
 * for update, and needRefreshData makes the next resume or unhide rebuild the page.
 */
package com.huawei.ott.module.mytv.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.tabbar.HorizontalScrollTabBar;
import com.huawei.ott.module.base.BaseFragment;
import com.huawei.ott.module.base.BaseMainActivity;
import com.huawei.ott.module.mytv.activity.lock.PadLockFragment;
import com.huawei.ott.module.mytv.activity.lock.PhoneLockFragment;
import com.huawei.ott.module.mytv.adapter.MainFragmentPagerAdapter;
import com.huawei.ott.module.mytv.constant.ProfileManagementConstant;
import com.huawei.ott.module.setting.activity.SettingsActivity;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.http.SessionService;
import com.huawei.ott.vpe.vpenode.Profile;

import java.util.ArrayList;

/**
 * MyTV fragment.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings(justification = "Evade the bug of findbugs before 2.0.2", value = "SF_SWITCH_NO_DEFAULT")
public class MyTVGoFragment extends BaseFragment implements HorizontalScrollTabBar.OnItemClickListener {

    private static final String TAG = "MyTvGoFragment";

    /**
     * Tab indices. Each must equal the position of its title in titles and of its page in
     * fragmentContainer, because both are read with the same index.
     */
    private static final int POS_FAVORITE = 1;
    public static final int POS_HISTORY = 0;
    private static final int POS_REMINDER = 2;
    private static final int POS_RECORD = 3;
    private static final int POS_LOCK = 4;
    private static final int POS_PURCHASE = 5;

    /**
     * The order must follow the POS_ constants. The length sets how many pages initSubFragment
     * builds and the pager's offscreen limit.
     */
    private int[] titles = {
        R.string.history, R.string.favorites, R.string.reminder, R.string.recording, R.string.locked_channels,
        R.string.purchased
    };

    private HorizontalScrollTabBar horizontalScrollTabBar;
    /**
     * -1 means no tab has been chosen yet. The pad page callbacks, cancelEdit and isEditState skip
     * negative values, and onItemClick compares against it to ignore repeat clicks.
     */
    private int indexOfSelectedTab = -1;
    private MainFragmentPagerAdapter fragmentPagerAdapter;
    private SessionService sessionService = SessionService.getInstance();
    private ViewPager viewPager;


    /**
     * Fragment container.
     */
    private ArrayList<BaseFragment> fragmentContainer = new ArrayList<BaseFragment>();

    /**
     * Fragment that is showing now. It will be null for the first time
     */
    protected Fragment fragment;

    /**
     * Whether the page should refresh its data.
     */
    private boolean needRefreshData = false;

    /**
     * A button to edit(delete) the items in list.
     */
    private ToggleButton editButton;

    /**
     * loginLayout and viewPager are assigned only on a pad and stay null on a phone, so every use
     * of them sits behind DeviceInfo.isPad().
     */
    private FrameLayout loginLayout;
    private TextViewExt textProfileName;
    private ImageViewExt imgAvatar;
    private BaseFragment  guestLoginFragment;
    MyTVReceiver mytvReceiver;


    @SuppressWarnings("ConstantConditions")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        DebugLog.info(TAG, "onCreateView()");

        // Fills fragmentContainer before any view code runs, so setMyTvView and showFragment can
        // index it by tab position.
        initSubFragment(titles.length);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mytv_main, container, false);

        // The pager and the login container exist only in the pad layout.
        if (DeviceInfo.isPad()) {
            viewPager = (ViewPager) view.findViewById(R.id.mytv_viewpager);
            loginLayout = (FrameLayout)view.findViewById(R.id.mytv_container);
        }

        horizontalScrollTabBar = (HorizontalScrollTabBar) view.findViewById(R.id.my_tv_hor_scrollview);
        horizontalScrollTabBar.setDividerVisiable(0, 0);
        editButton = (ToggleButton) view.findViewById(R.id.mytv_text_edit);
        // Toggling edit mode hides or shows the activity's bottom bar and forwards the state to
        // the selected page.
        editButton.setOnCheckedChangeListener(new EditCompoundButton());
        if (DeviceInfo.isPad()) {
            RelativeLayout settingLayout = (RelativeLayout) view.findViewById(R.id.mytv_setting_layout);
            // On a pad the whole settings row is clickable. On a phone only the settings icon is,
            // and both open SettingsActivity the same way.
            settingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DebugLog.info(TAG, "onClick(),v.id =" + v.toString());
                    Context context = container.getContext();
                    Intent intentToSetting = new Intent(context, SettingsActivity.class);
                    context.startActivity(intentToSetting);
                    DebugLog.info(TAG, "startActivity to SettingsActivity");

                }
            });
        } else {
            ImageView imgSetting = (ImageView) view.findViewById(R.id.mytv_btn_setting);
            imgSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DebugLog.info(TAG, "onClick(),v.id =" + v.toString());
                    Context context = container.getContext();
                    Intent intentToSetting = new Intent(context, SettingsActivity.class);
                    context.startActivity(intentToSetting);
                    DebugLog.info(TAG, "startActivity to SettingsActivity");

                }
            });
        }

        RelativeLayout layoutHead = (RelativeLayout) view.findViewById(R.id.mytv_head_layout);
        layoutHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLog.info(TAG, "onClick(),v.id =" + v.toString());
                // The profile dialog opens only for signed-in users, so a guest tapping the header
                // does nothing.
                if (!sessionService.getSession().isGuest()) {
                    ProfileDialog.build(getActivity()).show();
                }
            }
        });


        textProfileName = (TextViewExt) view.findViewById(R.id.mytv_text_profile_name);
        imgAvatar = (ImageViewExt) view.findViewById(R.id.mytv_img_head);

        // Guests see the login page. Otherwise the tabs open on history (index 0).
        if (sessionService.getSession().isGuest()) {
            gotoGuestLogin();
        } else {

             setMyTvView(0);
        }
        // Registered on each view creation and paired with the unregister in onDestroyView.
        registerReceiver();
        return view;
    }

    /**
     * Rebuilds the page from the current session, returns to the history tab and clears the
     * pending-refresh flag. On a phone, setMyTvView reaches showFragment, which makes the edit
     * button visible again for history. On a pad it stays invisible.
     */
    private void refreshPage() {

        setProfileInfo();

        if (sessionService.getSession().isGuest()) {
            gotoGuestLogin();
        } else {
            horizontalScrollTabBar.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.INVISIBLE);

            setMyTvView(0);
        }

        needRefreshData = false;
    }

    /**
     * Records the flag locally so the next onResume or onHiddenChanged(false) calls refreshPage.
     */
    @Override
    public void setUpdateFlag(boolean newFlag) {
        super.setUpdateFlag(newFlag);
        needRefreshData = newFlag;
        DebugLog.info(TAG, "setUpdateFlag-->needRefreshData" + needRefreshData);
    }


    /**
     * A guest gets the login label and the avatar is left unchanged. A null profile leaves both
     * views unchanged. An avatar key missing from logoMap falls back to avatar0.
     */
    private void setProfileInfo() {
        if (sessionService.getSession().isGuest()) {
            textProfileName.setText(Strings.getInstance().getString(R.string.log_in));
        }
        else {
            Profile profile = sessionService.getSession().getProfile();
            if (null != profile) {
                textProfileName.setText(profile.getName());
                String logo = profile.getAvatar();
                if (ProfileManagementConstant.logoMap.containsKey(logo)) {
                    int id = ProfileManagementConstant.logoMap.get(logo);
                    imgAvatar.setImageDrawable(Drawables.getInstance().getDrawable(getResources(), id));
                } else {
                    imgAvatar.setImageDrawable(Drawables.getInstance().getDrawable(getResources(), R.drawable.avatar0));

                }
            }
        }
    }

    /**
     * Unregisters while getActivity() is still attached, before the base teardown.
     */
    @Override
    public void onDestroyView() {
        DebugLog.info(TAG, "onDestroyView()");
        unregisterReceiver();
        super.onDestroyView();
    }

    /**
     * Initialize the sub-fragment of my TV.
     *
     * @param length
     *            Length of list.
     */
    private void initSubFragment(int length) {
        // Builds one page per position. History and favorites share CommonFragment, told apart by
        // the "type" argument. The lock page has separate pad and phone classes, and positions
        // past the six known ones only log.
        BaseFragment baseFragment;
        for (int position = 0; position < length; position++) {
            baseFragment = null;
            switch (position) {
                case POS_HISTORY:
                    Bundle bundleToHistory = new Bundle();
                    bundleToHistory.putSerializable("type", CommonFragment.FragmentType.HISTORY);
                    baseFragment = CommonFragment.newInstance(bundleToHistory);
                    break;

                case POS_FAVORITE:
                    Bundle bundleToFavorite = new Bundle();
                    bundleToFavorite.putSerializable("type", CommonFragment.FragmentType.FAVORITE);
                    baseFragment = CommonFragment.newInstance(bundleToFavorite);
                    break;

                case POS_REMINDER:
                    baseFragment = new ReminderFragment();
                    break;

                case POS_RECORD:
                    baseFragment = new RecordingsFragment();
                    break;

                case POS_LOCK:
                    if (DeviceInfo.isPad()) {
                        baseFragment = new PadLockFragment();
                    } else {
                        baseFragment = new PhoneLockFragment();
                    }

                    break;

                case POS_PURCHASE:
                    baseFragment = new PurchaseFragment();

                    break;

                default:
                    DebugLog.error(TAG, "Enter unknown case, case=" + position);
                    break;
            }

            // Inserts at the tab index. This keeps list index equal to the POS_ value when the
            // list starts empty and positions run upward from 0.
            if (baseFragment != null) {
                fragmentContainer.add(position, baseFragment);
            }
        }

    }

    /**
     * Render the view of my TV.
     *
     * @param position
     *            Position of list.
     */
    private void setMyTvView(int position) {
        // Sets tab data and the click listener on every call, because refreshPage calls this
        // method again.
        horizontalScrollTabBar.setData(titles);
        horizontalScrollTabBar.setOnItemClickListener(this);
        horizontalScrollTabBar.setSelection(position);

        if (DeviceInfo.isPad()) {
            // A new adapter is built over the same fragmentContainer on each call.
            fragmentPagerAdapter = new MainFragmentPagerAdapter(getChildFragmentManager(), fragmentContainer);
            viewPager.setAdapter(fragmentPagerAdapter);
            viewPager.setCurrentItem(position);
            // Using the full tab count as the offscreen limit keeps every page alive instead of
            // letting the pager destroy distant ones.
            viewPager.setOffscreenPageLimit(titles.length);
            viewPager.setVisibility(View.VISIBLE);
            fragment = fragmentContainer.get(position);
            // On a swipe or setCurrentItem, the previously selected page is told it was hidden
            // before the new one is selected. For example, moving from 1 to 3 calls
            // onPadFragmentHidden(1), sets the tab bar to 3, stores 3, then calls
            // onPadFragmentSelected(3).
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    onPadFragmentHidden(indexOfSelectedTab);
                    horizontalScrollTabBar.setSelection(position);
                    indexOfSelectedTab = position;
                    onPadFragmentSelected(indexOfSelectedTab);
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
            });

            // Hides the guest login container that gotoGuestLogin made visible.
            loginLayout.setVisibility(View.GONE);
        } else {
            // phone
            showFragment(position);
        }

        indexOfSelectedTab = position;
    }

    /**
     * Leaves edit mode first. setChecked(false) fires EditCompoundButton only if the button was
     * checked, which restores the bottom bar.
     */
    private void showFragment(int position) {
        editButton.setChecked(false);

        // Must be set before showEdit, which looks up the page by indexOfSelectedTab rather than
        // by its position argument.
        indexOfSelectedTab = position;

        // Only history, favorites and recordings support editing.
        if (position != POS_REMINDER && position != POS_LOCK && position != POS_PURCHASE) {
           editButton.setVisibility(View.VISIBLE);
        } else {
            editButton.setVisibility(View.INVISIBLE);
        }
        showEdit(position, false);
        // End Edit

        if (fragmentContainer.size() > position) {
            BaseFragment mainFragment = fragmentContainer.get(position);
            // The first page uses replace because nothing is tracked yet. A page not yet added is
            // added while the current one is hidden, and an added page is simply shown, so pages
            // keep their state across tab switches.
            if (fragment != mainFragment) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                if (!mainFragment.isAdded()) {
                    if (fragment == null) {
                        transaction.replace(R.id.mytv_container, mainFragment).commit();
                    } else {
                        transaction.hide(fragment).add(R.id.mytv_container, mainFragment).commit();
                    }
                } else {
                    transaction.hide(fragment).show(mainFragment).commit();
                }

                fragment = mainFragment;
            }
        }
    }

    /**
     * Forwards the change to the guest login page if one exists. On a pad, becoming visible either
     * rebuilds or re-notifies the selected page. On a phone the toggle labels are reset, then the
     * page is rebuilt or the change is passed to the visible page. The profile header is refreshed
     * in every case.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        DebugLog.info(TAG, "onHiddenChanged(), hidden = " + hidden);
        super.onHiddenChanged(hidden);

        if (guestLoginFragment != null) {
            guestLoginFragment.onHiddenChanged(hidden);
        }
        
        if (DeviceInfo.isPad()) {
            if (!hidden) {
                if (this.needRefreshData) {
                    refreshPage();
                } else {
                    onPadFragmentSelected(indexOfSelectedTab);
                }
            }
        } else {
            setToggleButtonText();

            if (!hidden && this.needRefreshData) {
                refreshPage();
            } else if (fragment != null) {
                fragment.onHiddenChanged(hidden);
            }
        }

        setProfileInfo();
    }

    /**
     * Rebuilds only when visible with a pending refresh. Otherwise it just refreshes the profile
     * header.
     */
    @Override
    public void onResume() {
        super.onResume();

        DebugLog.info(TAG, "onResume-->needRefreshData:" + needRefreshData + " isHidden:" + isHidden());
        if (!isHidden() && needRefreshData) {
            refreshPage();
        } else {
            setProfileInfo();
        }
    }

    /**
     * Gets the edit button.
     *
     * @return the edit button
     */
    public ToggleButton getEditButton() {
        return editButton;
    }

    /**
     * This class is the Listener for Edit Button.
     *
     */
    private class EditCompoundButton implements CompoundButton.OnCheckedChangeListener {
        /**
         * The cast requires the host activity to be a BaseMainActivity. Edit mode hides its bottom
         * bar and leaving edit mode shows it again.
         */
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                ((BaseMainActivity) getActivity()).setBottomBarVisibility(View.GONE);
            } else {
                ((BaseMainActivity) getActivity()).setBottomBarVisibility(View.VISIBLE);
            }

            showEdit(indexOfSelectedTab, isChecked);
        }

    }

    /**
     * Hides the tabs, and on a pad also the pager, so only the login container shows. The guest
     * fragment is created once; on reuse it gets onHiddenChanged(false) before being placed again.
     * commitAllowingStateLoss lets this run even after the activity state has been saved.
     */
    private void gotoGuestLogin() {
        horizontalScrollTabBar.setVisibility(View.GONE);
        if (DeviceInfo.isPad()) {
            viewPager.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (guestLoginFragment == null) {
            guestLoginFragment = new GuestLoginFragment();
        }
        else {
            guestLoginFragment.onHiddenChanged(false);
        }
        transaction.replace(R.id.mytv_container, guestLoginFragment).commitAllowingStateLoss();
        // The replace removed the shown page, so the next tab starts with a replace again.
        fragment = null;

        // Don't show "edit" option if guest login
        editButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Each action is mapped to a page in MyTVReceiver.onReceive. Actions with no case there are
     * only logged.
     */
    private void registerReceiver() {
        DebugLog.info(TAG, "registerReceiver");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.huawei.ott.heartbit.bookmark.update");
        intentFilter.addAction("com.huawei.ott.heartbit.favorite.update");
        intentFilter.addAction("com.huawei.ott.heartbit.lock.update");
        intentFilter.addAction("com.huawei.ott.heartbit.reminder.update");
        intentFilter.addAction("com.huawei.ott.reminder.management");
        intentFilter.addAction("com.huawei.ott.heartbit.npvr.update");
        intentFilter.addAction("com.huawei.ott.npvr.management");
        intentFilter.addAction("com.huawei.ott.switch_profilt.mytv.fresh");
        intentFilter.addAction("com.huawei.ott.lock.management");
        intentFilter.addAction("com.huawei.ott.npvr.management");
        intentFilter.addAction("com.huawei.ott.favorite.management");
        intentFilter.addAction("com.huawei.ott.history.management");
        intentFilter.addAction("com.huawei.ott.download.management");
        intentFilter.addAction("com.huawei.ott.switch_language.mytv.fresh");
        mytvReceiver = new MyTVReceiver();
        getActivity().registerReceiver(mytvReceiver, intentFilter);
    }

    /**
     * Skips the call if registerReceiver never ran.
     */
    private void unregisterReceiver() {
        DebugLog.info(TAG, "unregisterReceiver|mytvReceiver");
        if (mytvReceiver != null) {
            getActivity().unregisterReceiver(mytvReceiver);
        }
    }

    /**
     * Show edit.
     *
     * @param position
     *            Position of list.
     */
    private void showEdit(int position, boolean needShowEdit) {

        // The position picks the cast, but the page itself is read at indexOfSelectedTab, so
        // callers set that index first. Tabs other than history, favorites and recordings only
        // log.
        switch (position) {
            case POS_HISTORY:
            case POS_FAVORITE:
                ((CommonFragment) (fragmentContainer.get(indexOfSelectedTab))).onEditStateChanged(needShowEdit);
                break;

            case POS_RECORD:
                ((RecordingsFragment) (fragmentContainer.get(indexOfSelectedTab)))
                    .onEditStateChanged(needShowEdit);
                break;

            default:
                DebugLog.debug(TAG, "Default case," + "indexOfSelectedTab=" + indexOfSelectedTab);
                break;
        }
    }




    /**
     * Switches to the given tab, or shows the guest login for guests.
     */
    public void switchTab(int tab) {
        // Does nothing before onCreateView, because the tab bar is still null then.
        if (horizontalScrollTabBar != null) {
            if (sessionService.getSession().isGuest()) {
                gotoGuestLogin();
            } else {
                // On phone, clearing the index keeps onItemClick from skipping a tab that is
                // already selected.
                if (!DeviceInfo.isPad()) {
                    indexOfSelectedTab = -1;
                }
                // A null view and a -1 row id are passed because onItemClick reads only the
                // position.
                onItemClick(null, tab, -1);
            }
        }
    }

    /**
     * Unchecks the button first, then dims it and disables clicks when the list is empty.
     */
    public void updateEditButtonStyle(boolean isEmpty) {
        editButton.setChecked(false);

        if (isEmpty) {
            editButton.setAlpha(0.5f);
            editButton.setClickable(false);
        } else {
            editButton.setAlpha(1.0f);
            editButton.setClickable(true);
        }

    }

    /**
     * On a pad this only moves the pager. The page-change listener then updates indexOfSelectedTab
     * and notifies the pages.
     */
    @Override
    public void onItemClick(View view, int position, long rowID) {
        // Skip when the same tab is clicked
        if (position == indexOfSelectedTab) {
            return;
        }

        horizontalScrollTabBar.setSelection(position);
        if (DeviceInfo.isPad()) {
            viewPager.setCurrentItem(position);
        } else {
            showFragment(position);
        }

    }

    /**
     * Skips the initial -1, when no page has been selected yet.
     */
    public void onPadFragmentHidden(int position) {
        if (position >= 0) {
            BaseFragment baseFragment = fragmentContainer.get(position);
            baseFragment.onPadPageHidden();
        }

    }

    /**
     * Also records the page as the current fragment, which MyTVReceiver checks.
     */
    public void onPadFragmentSelected(int position) {
        if (position >= 0) {
            BaseFragment baseFragment = fragmentContainer.get(position);
            fragment = baseFragment;
            baseFragment.onPadPageSelected();
        }

    }

    /**
     * On a pad the selected page handles it as a back press. On a phone performClick flips the
     * toggle, which runs EditCompoundButton with the new state.
     */
    public void cancelEdit() {
        if (DeviceInfo.isPad()) {
            if (0 <= indexOfSelectedTab) {
                BaseFragment baseFragment = fragmentContainer.get(indexOfSelectedTab);
                baseFragment.onPadBackPressed();
            }
        } else {
            editButton.performClick();
        }
    }

    /**
     * On a pad the selected page reports its own state. On a phone the toggle's checked state is
     * used, and the result is false before the view exists.
     */
    public boolean isEditState() {
        boolean revert = false;

        if (DeviceInfo.isPad()) {
            if (0 <= indexOfSelectedTab) {
                BaseFragment baseFragment = fragmentContainer.get(indexOfSelectedTab);
                revert = baseFragment.getEditState();
            }
        } else {
            if (editButton == null) {
                revert = false;
            } else {
               revert = editButton.isChecked();
            }
        }

        return revert;
    }

    /**
     * Formats both labels with an empty argument. It is called on a phone whenever visibility
     * changes, so the labels follow the current strings.
     */
    private void setToggleButtonText() {
        DebugLog.debug(TAG, "setToggleButtonText");
        editButton.setTextOff(Strings.getInstance().getString(R.string.btn_edit, new Object[]{""}));
        editButton.setTextOn(Strings.getInstance().getString(R.string.cancel, new Object[]{""}));
    }


    /**
     * History updates refresh the visible history page right away and otherwise just flag it. The
     * other tab actions only flag their page, so it reloads the next time it is shown. A profile
     * switch rebuilds the pages.
     */
    private class MyTVReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            DebugLog.info(TAG, "Mytv received broadcast,intent action =  " + action);
            switch (action) {

            case "com.huawei.ott.heartbit.bookmark.update":
            case "com.huawei.ott.history.management": {
                // An immediate query needs the fragment to be shown, to be a CommonFragment and to
                // be the history type. Otherwise the history page is flagged.
                if ((!isHidden()) && (fragment instanceof CommonFragment) && (((CommonFragment) fragment).getFragmentType() == CommonFragment.FragmentType.HISTORY)) {
                    int currentTab = ((CommonFragment) fragment).refreshIndex;
                    ((CommonFragment)fragment).sendQueryRequestForReceiver(false,currentTab);
                } else {
                    fragmentContainer.get(POS_HISTORY).setUpdateFlag(true);
                }
                break;
            }
            case "com.huawei.ott.heartbit.favorite.update":
            case "com.huawei.ott.favorite.management": {
                fragmentContainer.get(POS_FAVORITE).setUpdateFlag(true);
                break;
            }

            case "com.huawei.ott.lock.management":
            case "com.huawei.ott.heartbit.lock.update": {
                fragmentContainer.get(POS_LOCK).setUpdateFlag(true);
                break;
            }
            case "com.huawei.ott.heartbit.reminder.update":
            case "com.huawei.ott.reminder.management": {
                fragmentContainer.get(POS_REMINDER).setUpdateFlag(true);
                break;
            }
            case "com.huawei.ott.heartbit.npvr.update":
            case "com.huawei.ott.npvr.management": {
                fragmentContainer.get(POS_RECORD).setUpdateFlag(true);
                break;
            }


            case "com.huawei.ott.switch_profilt.mytv.fresh":
                resetFragments();
                break;
            default:
                String msg = "Enter default case, case=" + action;
                DebugLog.debug(TAG, msg);
                break;
            }
        }
    };

    /**
     * Runs only on a phone. The list is rebuilt with new instances while fragment still points at
     * the old page, so the next showFragment hides that page and adds the new one.
     */
    public void resetFragments() {
        DebugLog.debug(TAG,"-->resetFragments");
        if (!DeviceInfo.isPad() && null != fragmentContainer) {
            fragmentContainer.clear();
            initSubFragment(titles.length);
        }
    }

    /**
     * On a phone, leaving the screen exits edit mode, which also brings back the bottom bar
     * through the toggle listener.
     */
    @Override
    public void onPause() {
        DebugLog.debug(TAG,"onPause");
        super.onPause();
        if (!DeviceInfo.isPad()) {
            editButton.setChecked(false);
        }
    }
}
