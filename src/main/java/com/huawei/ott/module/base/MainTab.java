/*
 * Describes one bottom-bar tab: its id, normal and focused icons, and title. It also caches the
 * content fragment built for the tab. The string constants are the intent extra name and the
 * values the main activity checks to choose a starting tab.
 */
package com.huawei.ott.module.base;

/**
 * Main Tab
 *
 */
public class MainTab {

    /**
     * Name of the intent extra that carries one of the two values below; the main activity reads
     * the same name.
     */
    public static final String LOCATION_POSITION_KEY = "key";

    public static  final String SWITCH_DOWNLOAD_PAGE = "switchDownLoadPage";

    public static final String SWITCH_LIVETV_PAGE = "switchLiveTVPage";

    private TabId tabId;
    private int iconResId;
    private int focusedIconResId;
    private int titleResId;
    /**
     * Built lazily by the main activity on the tab's first click and reused afterwards; null until
     * then.
     */
    private BaseFragment contentFragment;

    public MainTab(TabId tabId, int iconResId, int focusedIconResId, int titleResId) {
        this.tabId = tabId;
        this.iconResId = iconResId;
        this.focusedIconResId = focusedIconResId;
        this.titleResId = titleResId;
    }

    public TabId getTabId() {
        return tabId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getFocusedIconResId() {
        return focusedIconResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public void setContentFragment(BaseFragment aContentFragment) {
        this.contentFragment = aContentFragment;
    }

    public BaseFragment getContentFragment() {
        return contentFragment;
    }
}
