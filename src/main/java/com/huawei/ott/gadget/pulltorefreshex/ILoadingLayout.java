/*
 * Describes the state and the loading height that PullToRefreshBase drives on its header and
 * footer.
 */
package com.huawei.ott.gadget.pulltorefreshex;

/**
 * A pull-to-refresh header or footer: the state it shows and the height it takes while loading.
 */
public interface ILoadingLayout
{
    /**
     * NONE is the value before any state has been set.
     */
    enum State
    {
        NONE, RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, NO_MORE_DATA
    }

    void setState(State state);

    State getState();

    /**
     * Height in pixels of the loading content. Pulling further than this arms the refresh.
     */
    int getContentSize();
}
