/*
 * Shows a popup where the user picks a score of one to five stars in half-star steps by touching
 * or dragging across the star row, then sends it. Touch events on the star layout map the finger's
 * x position onto the five star images, redraw them as full, half or empty, and store the score as
 * an integer from 1 to 10 in rating. Tapping send shows a loading indicator, hands the VOD id and
 * rating to VODDetailController and closes the popup. The controller reports back through the
 * VODScoreCallback methods, which hide the indicator and either pass the new score to
 * ScoreChangeCallBack or show a toast.
 */
package com.huawei.ott.module.vod.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.dialog.BlockedProgressDialog;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.toast.ToastUtil;
import com.huawei.ott.module.vod.control.voddetail.VODDetailController;
import com.huawei.ott.module.vod.control.voddetail.VODScoreCallback;
import com.huawei.ott.module.vod.view.ScoreChangeCallBack;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.vpenode.VODDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * score manage popwindow.
 */
@TargetApi(11)
@SuppressLint("NewApi")
public class VODRatePopWindow extends PopupWindow implements View.OnClickListener, VODScoreCallback,
        RatingBar.OnRatingBarChangeListener, View.OnTouchListener {

    private static final String TAG = VODRatePopWindow.class.getName();

    // the view of popwindow
    private View rootView;

    private TextViewExt rateSend;

    private RelativeLayout emptyLy;

    // context
    private Context context;

    // current vod
    private VODDetail vodDetail;

    // controller of vodDetail
    private VODDetailController vodDetailController;

    // callback of score
    private ScoreChangeCallBack scoreCallback;

    /**
     * Score in half-star units, from 1 to 10; an odd value means the last lit star is half full.
     * It starts at 1 to match the half first star drawn in initView.
     */
    private int rating = 1;

    private LinearLayout starLayout;

    private ImageViewExt s1;

    private ImageViewExt s2;

    private ImageViewExt s3;

    private ImageViewExt s4;

    private ImageViewExt s5;

    // the star list view
    List<ImageViewExt> startList = new ArrayList<ImageViewExt>(0);

    /**
     * The controller is given this popup as its callback, so the score result lands in
     * rateVODSuccess or one of the two failure methods. initView must run before the two listeners
     * are attached, because it is what looks up rateSend and starLayout.
     */
    public VODRatePopWindow(Context mContext, VODDetail vodDetail, View view, ScoreChangeCallBack scoreCallback) {
        super();
        rootView = view;
        setContentView(rootView);
        this.scoreCallback = scoreCallback;
        this.context = mContext;
        this.vodDetail = vodDetail;
        this.vodDetailController = new VODDetailController(mContext, this);
        // An empty background drawable lets outside touches close the popup while
        // setOutsideTouchable is true.
        setBackgroundDrawable(new BitmapDrawable());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        initView();
        rateSend.setOnClickListener(this);
        starLayout.setOnTouchListener(this);

    }

    private void initView() {
        starLayout = (LinearLayout) rootView.findViewById(R.id.star_layout);
        rateSend = (TextViewExt) rootView.findViewById(R.id.vod_rate_send);
        // The empty area is looked up only on phones; on a pad emptyLy stays null and never gets
        // this listener.
        if (!DeviceInfo.isPad()) {
            emptyLy = (RelativeLayout) rootView.findViewById(R.id.empty_layout);
            emptyLy.setOnClickListener(this);
        }
        s1 = (ImageViewExt) rootView.findViewById(R.id.s1);
        s2 = (ImageViewExt) rootView.findViewById(R.id.s2);
        s3 = (ImageViewExt) rootView.findViewById(R.id.s3);
        s4 = (ImageViewExt) rootView.findViewById(R.id.s4);
        s5 = (ImageViewExt) rootView.findViewById(R.id.s5);
        startList.add(s1);
        startList.add(s2);
        startList.add(s3);
        startList.add(s4);
        startList.add(s5);

        // Draws the first star half full so the display agrees with the starting rating of 1.
        startList.get(0).setImageDrawable(
                Drawables.getInstance().getDrawable(context.getResources(), R.drawable.bt_score_half_normal));
    }

    @Override
    public void onClick(View v) {
        DebugLog.info(TAG, "onClick,v.id = " + v.toString());
        DebugLog.debug(TAG, "vodDetail ID = " + vodDetail.getId());
        DebugLog.debug(TAG, "rating =  " + rating);
        if (v.getId() == R.id.vod_rate_send) {
            // The indicator chosen here by device type is the same one setLoadingDismiss hides
            // when the result comes back.
            if (DeviceInfo.isPad()) {
                // show Loading
                scoreCallback.setLoading(true);
            } else {
                BlockedProgressDialog.showProgress(context);
            }
            vodDetailController.manageVODScore(vodDetail.getId(), rating);
            // The popup closes before the request finishes, so the loading indicator, not the
            // popup, shows progress.
            dismiss();
        } else if (v.getId() == R.id.empty_layout) {
            dismiss();
        }

    }

    @Override
    public void rateVODSuccess(String score) {
        DebugLog.debug(TAG, "scrore success");
        setLoadingDismiss();
        scoreCallback.setScore(score);

    }

    /**
     * on score manage failed
     * 
     * @param errorMessage
     */
    @Override
    public void onVODScoreManageFailed(ErrorMessage errorMessage) {
        DebugLog.debug(TAG, "scrore failed");
        setLoadingDismiss();
        ToastUtil.showToast(context, errorMessage.getMessage());
    }

    /**
     * on score manage exception
     * 
     * @param msg
     */
    @Override
    public void onVODScoreManageException(String msg) {
        DebugLog.debug(TAG, "scrore exception");
        setLoadingDismiss();
        ToastUtil.showToast(context, msg);
    }

    /**
     * Hides whichever indicator onClick showed on this device type; each of the three result
     * callbacks calls it before doing anything else.
     */
    private void setLoadingDismiss() {
        if (DeviceInfo.isPad()) {
            // dismiss Loading
            scoreCallback.setLoading(false);
        } else {
            BlockedProgressDialog.dismissProgress();
        }
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Converts stars to half-star units: 3.5 stars gives 7, and the cast drops any fraction
        // that remains.
        this.rating = (int) (rating * 2);
        DebugLog.info(TAG, "rating:" + this.rating);
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN and ACTION_MOVE change the stars; ACTION_UP just logs the position.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            DebugLog.info(TAG, "event.getLeft():" + event.getX() + "rating:" + rating + "starLayout.getLeft():"
                    + starLayout.getLeft());
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            setMoveStar(event.getX());

        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setDownStar(event.getX());
        }
        // Returning true consumes the gesture, so the layout keeps receiving the MOVE events that
        // follow the DOWN.
        return true;
    }

    /**
     * A point left of the first star gives rating 1. A touch in the right half of star k lights k
     * full stars and gives 2k, and setStarHalf then handles left halves. The bounds are strict and
     * use integer halving, so a point in a gap between stars or exactly on an edge leaves the
     * rating and images unchanged. Example with star width 50 and s2 at left 60: x = 90 lies
     * between 85 and 110, giving two full stars and rating 4, while x = 70 falls in the left half
     * of s2 and gives rating 3.
     */
    @SuppressLint("NewApi")
    private void setDownStar(float h) {
        if (h < s1.getLeft()) {
            setNormalHalfActive(0);
            rating = 1;
        }
        if (h > s1.getLeft() + s1.getWidth() / 2 && h < s1.getLeft() + s1.getWidth()) {
            setActiveToJ(1);
            rating = 2;
        }
        if (h > s2.getLeft() + s2.getWidth() / 2 && h < s2.getLeft() + s2.getWidth()) {
            setActiveToJ(2);
            rating = 4;
        }
        if (h > s3.getLeft() + s3.getWidth() / 2 && h < s3.getLeft() + s3.getWidth()) {
            setActiveToJ(3);
            rating = 6;
        }
        if (h > s4.getLeft() + s4.getWidth() / 2 && h < s4.getLeft() + s4.getWidth()) {
            setActiveToJ(4);
            rating = 8;
        }
        if (h > s5.getLeft() + s5.getWidth() / 2 && h < s5.getLeft() + s5.getWidth()) {
            setActiveToJ(5);
            rating = 10;
        }

        setStarHalf(h);

    }

    /**
     * Works like setDownStar, except that each right-half range runs on to the next star's left
     * edge. Dragging through the gap after star k therefore keeps k full stars instead of leaving
     * the old value. Past the right edge of the last star nothing matches, so the last rating
     * stays.
     */
    @SuppressLint("NewApi")
    @TargetApi(11)
    private void setMoveStar(float h) {
        if (h < s1.getLeft()) {
            setNormalHalfActive(0);
            rating = 1;
        }

        if (h > s1.getLeft() + s1.getWidth() / 2 && h < s2.getLeft()) {
            setActiveToJ(1);
            rating = 2;
        }
        if (h > s2.getLeft() + s2.getWidth() / 2 && h < s3.getLeft()) {
            setActiveToJ(2);
            rating = 4;
        }
        if (h > s3.getLeft() + s3.getWidth() / 2 && h < s4.getLeft()) {
            setActiveToJ(3);
            rating = 6;
        }
        if (h > s4.getLeft() + s4.getWidth() / 2 && h < s5.getLeft()) {
            setActiveToJ(4);
            rating = 8;
        }
        if (h > s5.getLeft() + s5.getWidth() / 2 && h < s5.getLeft() + s5.getWidth()) {
            setActiveToJ(5);
            rating = 10;
        }
        setStarHalf(h);
    }

    /**
     * The left half of star k (counting from 1) shows k-1 full stars plus a half one and sets
     * 2k-1. For example, x in the left half of s3 gives two full stars, one half star and rating
     * 5.
     */
    private void setStarHalf(float h) {
        if (h > s1.getLeft() && h < s1.getLeft() + s1.getWidth() / 2) {
            setNormalHalfActive(0);
            rating = 1;
        }
        if (h > s2.getLeft() && h < s2.getLeft() + s2.getWidth() / 2) {
            setNormalHalfActive(1);
            rating = 3;
        }
        if (h > s3.getLeft() && h < s3.getLeft() + s3.getWidth() / 2) {
            setNormalHalfActive(2);
            rating = 5;
        }
        if (h > s4.getLeft() && h < s4.getLeft() + s4.getWidth() / 2) {
            setNormalHalfActive(3);
            rating = 7;
        }
        if (h > s5.getLeft() && h < s5.getLeft() + s5.getWidth() / 2) {
            setNormalHalfActive(4);
            rating = 9;
        }

    }

    /**
     * Lights the first j stars and empties the rest; the callers pass j as a count from 1 to 5.
     */
    private void setActiveToJ(int j) {
        for (int i = 0; i < 5; i++) {
            if (i < j) {
                startList.get(i).setImageDrawable(
                        Drawables.getInstance().getDrawable(context.getResources(), R.drawable.bt_score_active));
            } else {
                startList.get(i).setImageDrawable(
                        Drawables.getInstance().getDrawable(context.getResources(), R.drawable.bt_score_normal));
            }
        }

    }

    /**
     * Here j is the 0-based index of the half star: the stars before it are full and those after
     * it are empty.
     */
    private void setNormalHalfActive(int j) {
        for (int i = 0; i < 5; i++) {
            if (i < j) {
                startList.get(i).setImageDrawable(
                        Drawables.getInstance().getDrawable(context.getResources(), R.drawable.bt_score_active));
            } else if (i == j) {
                startList.get(i).setImageDrawable(
                        Drawables.getInstance().getDrawable(context.getResources(), R.drawable.bt_score_half_normal));
            } else {
                startList.get(i).setImageDrawable(
                        Drawables.getInstance().getDrawable(context.getResources(), R.drawable.bt_score_normal));
            }
        }

    }

}
