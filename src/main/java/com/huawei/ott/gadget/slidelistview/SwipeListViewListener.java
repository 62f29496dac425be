/*
 * Callbacks a swipeable list sends to its client: per-position open and close events, movement,
 * clicks on front and back views, dismissals, choice mode, reaching either end of the list, and a
 * height request. onChangeSwipeMode lets the client return a mode for each position.
 */
package com.huawei.ott.gadget.slidelistview;

public interface SwipeListViewListener {

    int onChangeSwipeMode(int position);

    void onOpened(int position, boolean toRight);

    void onClosed(int position, boolean fromRight);

    void onListChanged();

    void onMove(int position, float x);

    void onStartOpen(int position, int action, boolean right);

    void onStartClose(int position, boolean right);

    void onClickFrontView(int position);

    void onClickBackView(int position);

    void onDismiss(int[] reverseSortedPositions);

    public void onChoiceStarted();

    public void onChoiceEnded();

    public void onFirstListItem();

    public void onLastListItem();
    
    public void onChoiceChanged(int position, boolean selected);
    
    void setViewHeight();
}
