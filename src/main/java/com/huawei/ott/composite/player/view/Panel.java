/*
 * Side panel made of a handle view and a content view that slides horizontally between open
 * (content visible) and closed (content gone). Touches on the handle feed a GestureDetector:
 * onDown arms the state machine through initChange, onScroll drags the children via mTrackX, which
 * dispatchDraw applies as a canvas offset, and release or fling queues messages on mHandler. Those
 * messages run prepareAnimation, which picks direction and speed, then doAnimation steps frames
 * until mTrackX reaches 0 or mContentWidth. postProcess then swaps the handle drawable and
 * notifies OnPanelListener. setOpen starts the same animation from code, but only from READY.
 */
package com.huawei.ott.composite.player.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.huawei.megacable.R;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.ViewHandler;
import com.huawei.ott.vpe.exception.UnhandleException;

/**
 * 类详细描述：侧边栏 实现侧边栏的滑动
 * 
 */
public class Panel extends LinearLayout
{
    /**
     * Notified from postProcess once an animation ends in the state it was heading for.
     */
    public interface OnPanelListener
    {
        void onPanelClosed(Panel panel);
        
        void onPanelOpened(Panel panel);
    }
    
    private static final String TAG = "Panel";
    
    private static final int MSG_ANIMATE = 1000;
    
    /**
     * Unlike MSG_ANIMATE, this message also sets the starting velocity and direction before the
     * first frame.
     */
    private static final int MSG_PREPARE_ANIMATE = 2000;
    
    /**
     * Integer division gives 16 ms between frames, not 16.67.
     */
    private static final int ANIMATION_FRAME_DURATION = 1000 / 60;
    
    /**
     * Base values per density unit; the constructor scales them by screen density into
     * mMaximumAcceleration and mMaximumMajorVelocity.
     */
    private static final float MAXIMUM_ACCELERATION = 2000.0f;
    
    private static final float MAXIMUM_MAJOR_VELOCITY = 200.0f;
    
    private final int mHandleId;
    
    private final int mContentId;
    
    private final Drawable mOpenedHandle;
    
    private final Drawable mClosedHandle;
    
    private View mHandleBtn;
    
    private View mContent;
    
    /**
     * Current speed of mTrackX in pixels per second; positive moves toward closed.
     */
    private float mVelocity;
    
    private float mAnimatedAcceleration;
    
    /**
     * Uptime of the last frame, used to get the elapsed time t in doAnimation.
     */
    private long mAnimationLastTime;
    
    /**
     * Scheduled uptime of the next frame, advanced by a fixed 16 ms each frame so frames keep an
     * even cadence even when one runs late.
     */
    private long mCurrentAnimationTime;
    
    /**
     * Cached in onLayout and used as the upper bound of mTrackX, so it is 0 until the first
     * layout.
     */
    private int mContentWidth;
    
    private int mContentHeight;
    
    /**
     * True when the current move is toward closed; prepareAnimation may flip it, and postProcess
     * compares it with the final visibility.
     */
    private boolean mIsShrinking;
    
    /**
     * Vertical offset; onScroll only ever sets it to 0.
     */
    private float mTrackY;
    
    /**
     * Horizontal offset applied to the children in dispatchDraw during TRACKING, FLYING and CLICK:
     * 0 is fully open, mContentWidth fully closed.
     */
    private float mTrackX;
    
    /**
     * Fraction of the parent's width the panel takes while open; 0 leaves the width to the layout
     * params.
     */
    private float mWeight;
    
    private final int mOrientation;
    
    private boolean mAnimating;
    
    private final int mMaximumAcceleration;
    
    private final int mMaximumMajorVelocity;
    
    /**
     * Set in onAttachedToWindow; makes ACTION_DOWN on the handle call bringToFront.
     */
    private boolean mBringToFront;
    
    private PlayViewProxyVOD viewProxyVOD;
    
    private PlayViewProxy viewProxy;
    
    /**
     * Drag samples kept by onScroll for onFling: times are milliseconds since the gesture's down
     * event, coordinates are raw screen pixels, and -1 marks that no sample exists yet.
     */
    private float curEventTime;
    
    private float curRawY;
    
    private float curRawX;
    
    private float lastEventTime;
    
    private float lastRawY;
    
    private float lastRawX;
    
    /**
     * Runs the animation loop: MSG_PREPARE_ANIMATE sets up speed and direction and then draws the
     * first frame, MSG_ANIMATE draws one more frame, and each frame queues the next until a bound
     * is hit.
     */
    private final ViewHandler mHandler = new ViewHandler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            DebugLog.info(TAG, "[mHandler][handleMessage]-->msg.what = " + msg.what);
            switch (msg.what)
            {
                case MSG_ANIMATE:
                    doAnimation();
                    break;
                
                case MSG_PREPARE_ANIMATE:
                    prepareAnimation();
                    doAnimation();
                    break;
                
                default:
                	break;
            }
        }
    };
    
    private final GestureDetector mGestureDetector;
    
    private OnPanelListener panelListener;
    
    /**
     * READY is the only state in which setOpen and initChange start a move; doAnimation returns to
     * it when mTrackX hits either bound.
     */
    private State mState;
    
    private enum State
    {
        ABOUT_TO_ANIMATE, ANIMATING, READY, TRACKING, FLYING, CLICK,
    }
    
    public Panel(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Panel);
        final int orientation = 0; // 控制侧边栏左右的
        // Styled attributes are read by index; a fraction outside 0..1 falls back to 0, which
        // turns off the weighted width.
        mWeight = a.getFraction(5, 0, 1, 0);
        if (mWeight < 0 || mWeight > 1)
        {
            mWeight = 0;
        }
        
        mOpenedHandle = a.getDrawable(6);
        mClosedHandle = a.getDrawable(7);
        
        // Errors are held until after recycle so the TypedArray is released before throwing; if
        // both ids are missing, the content error replaces the handle error.
        RuntimeException e = null;
        mHandleId = a.getResourceId(2, 0);
        if (mHandleId == 0)
        {
            e = new IllegalArgumentException(a.getPositionDescription()
                + ": The handle attribute is required and must refer to a valid child.");
        }
        
        mContentId = a.getResourceId(3, 0);
        if (mContentId == 0)
        {
            e = new IllegalArgumentException(a.getPositionDescription()
                + ": The content attribute is required and must refer to a valid child.");
        }
        a.recycle();
        
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Rounded to pixels: at density 2.0 this gives 400 px per second and 4000 px per second
        // squared.
        mMaximumMajorVelocity = (int)(MAXIMUM_MAJOR_VELOCITY * metrics.density + 0.5f);
        mMaximumAcceleration = (int)(MAXIMUM_ACCELERATION * metrics.density + 0.5f);
        
        if (e != null)
        {
            throw e;
        }
        
        // orientation is 0, which is LinearLayout.HORIZONTAL, so the VERTICAL branches in
        // dispatchDraw and onFling are not taken and all motion is along x.
        mOrientation = orientation;
        setOrientation(mOrientation);
        mState = State.READY;
        PanelOnGestureListener mGestureListener = new PanelOnGestureListener();
        mGestureDetector = new GestureDetector(mGestureListener);
        // With long press off, holding before a drag still reaches onScroll instead of ending the
        // scroll.
        mGestureDetector.setIsLongpressEnabled(false);
        setBaselineAligned(false);
    }
    
    public void setOnPanelListener(OnPanelListener onPanelListener)
    {
        panelListener = onPanelListener;
    }
    
    public View getContent()
    {
        return mContent;
    }
    
    public boolean setOpen(boolean open, boolean animate)
    {
        // Acts only from READY and only when the requested state differs from isOpen(); returns
        // false otherwise.
        if (mState == State.READY && (isOpen() ^ open))
        {
            mIsShrinking = !open;
            mState = State.ABOUT_TO_ANIMATE;
            if (!mIsShrinking)
            {
                // Opening makes the content visible now; dispatchDraw shifts it out by its width
                // until the first frame.
                mContent.setVisibility(VISIBLE);
            }
            mAnimationLastTime = SystemClock.uptimeMillis();
            
            mCurrentAnimationTime = mAnimationLastTime + ANIMATION_FRAME_DURATION;
            mAnimating = true;
            // Dropping queued frames keeps two animations from stepping mTrackX at the same time.
            mHandler.removeMessages(MSG_ANIMATE);
            mHandler.removeMessages(MSG_PREPARE_ANIMATE);
            Message msg = mHandler.obtainMessage(MSG_PREPARE_ANIMATE);
            // The first step runs one frame later through prepareAnimation, which sets speed and
            // direction from mIsShrinking.
            mHandler.sendMessageAtTime(msg, mCurrentAnimationTime);
            return true;
        }
        else
        {
            return false;
        }
    }
    
    public boolean isOpen()
    {
        // Visibility is the open flag; mContent is only set in onFinishInflate, so this needs
        // inflation finished.
        return mContent.getVisibility() == VISIBLE;
    }
    
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Both children are found by the ids read in the constructor; a missing one throws here
        // instead of leaving a null for later methods.
        mHandleBtn = findViewById(mHandleId);
        if (mHandleBtn == null)
        {
            throw new UnhandleException("Your Panel must have a child View whose id attribute is 'R.id."
                + getResources().getResourceEntryName(mHandleId) + "'");
        }
        mHandleBtn.setClickable(true);
        mHandleBtn.setOnTouchListener(touchListener);
        mHandleBtn.setOnClickListener(clickListener);
        
        mContent = findViewById(mContentId);
        if (mContent == null)
        {
            throw new UnhandleException("Your Panel must have a child View whose id attribute is 'R.id."
                + getResources().getResourceEntryName(mContentId) + "'");
        }
        
        // Removing and re-adding fixes child order, handle first and content second, so in a
        // horizontal layout the content follows the handle.
        removeView(mHandleBtn);
        removeView(mContent);
        
        addView(mHandleBtn);
        addView(mContent);
        
        if (mClosedHandle != null)
        {
            mHandleBtn.setBackgroundDrawable(mClosedHandle);
        }
        mContent.setClickable(true);
        // Panels start closed; the content reappears only through setOpen or initChange.
        mContent.setVisibility(GONE);
        
        // A positive weight needs MATCH_PARENT here; onMeasure then imposes the exact weighted
        // width.
        if (mWeight > 0)
        {
            final ViewGroup.LayoutParams params = mContent.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mContent.setLayoutParams(params);
        }
    }
    
    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        
        // Bring this panel to front only if it's overlapping the main content.
        // That is (heuristically), the panel is a direct child of a FrameLayout
        ViewParent parent = getParent();
        if (parent != null && parent instanceof FrameLayout)
        {
            mBringToFront = true;
        }
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Only while open: with a 1000 px parent and weight 0.4 the panel is measured at exactly
        // 400 px, taken from the parent's last laid-out width.
        if (mWeight > 0 && mContent.getVisibility() == View.VISIBLE)
        {
            View main = (View)getParent();
            if (main != null)
            {
                widthMeasureSpec =
                    MeasureSpec.makeMeasureSpec((int)(main.getWidth() * mWeight), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        // The animation code reads these sizes on every frame; they reflect the last layout.
        mContentWidth = mContent.getWidth();
        mContentHeight = mContent.getHeight();
    }
    
    @Override
    protected void dispatchDraw(@NonNull Canvas canvas)
    {
        // Before the first frame of an opening move, children are drawn shifted by the content
        // width, the closed offset, so the just-shown content does not appear at the open
        // position.
        if (mState == State.ABOUT_TO_ANIMATE && !mIsShrinking)
        {
            canvas.translate(mOrientation == VERTICAL ? mContentHeight : mContentWidth, 0);
        }
        // Outside these states no offset is drawn, so in READY the children sit at their laid-out
        // place.
        if (mState == State.TRACKING || mState == State.FLYING || mState == State.CLICK)
        {
            canvas.translate(mTrackX, mTrackY);
        }
        super.dispatchDraw(canvas);
    }
    
    /**
     * Clamps v into [min, max]; keeps a drag inside 0..mContentWidth.
     */
    private float ensureRange(float v, int min, int max)
    {
        v = Math.max(v, min);
        v = Math.min(v, max);
        return v;
    }
    
    /**
     * Called from onDown: arms a move in the direction opposite to the current state and makes
     * closed content visible so it can be dragged in; returns false if a move is already under
     * way.
     */
    public boolean initChange()
    {
        if (mState == State.READY)
        {
            mState = State.ABOUT_TO_ANIMATE;
            mIsShrinking = (mContent.getVisibility() == VISIBLE);
            if (!mIsShrinking)
            {
                mContent.setVisibility(VISIBLE);
            }
            return true;
        }
        else
        {
            return false;
        }
    }
    
    private void postProcess()
    {
        // Only acts when the final visibility matches the intended direction; if they disagree, as
        // after a fling against the direction chosen in initChange, the drawable and the listener
        // are left alone.
        boolean isOpen = mContent.getVisibility() == VISIBLE;
        if (!isOpen && mIsShrinking && mClosedHandle != null)
        {
            mHandleBtn.setBackgroundDrawable(mClosedHandle);
        }
        else if (isOpen && !mIsShrinking && mOpenedHandle != null)
        {
            mHandleBtn.setBackgroundDrawable(mOpenedHandle);
        }
        
        DebugLog.info(TAG, "panelListener: " + panelListener);
        if (panelListener != null)
        {
            DebugLog.info(TAG, "mIsShrinking: " + mIsShrinking);
            DebugLog.info(TAG, "isOpened: " + isOpen);
            if (mIsShrinking && !isOpen)
            {
                panelListener.onPanelClosed(this);
            }
            else if (!mIsShrinking && isOpen)
            {
                panelListener.onPanelOpened(this);
            }
        }
    }
    
    /**
     * 方法描述：判断两个浮点数是否近似相等。
     * 
     * @return true，两个值近似相等
     */
    private boolean compareFloatingValue(float source, float target)
    {
        boolean equal = false;
        // An absolute difference below 1e-7 counts as equal; onScroll uses this to skip offsets
        // that did not change.
        if (Math.abs(source - target) < 0.0000001)
        {
            equal = true;
        }
        return equal;
    }
    
    private void prepareAnimation()
    {
        // Closing runs toward mContentWidth with positive speed, opening runs toward 0 with
        // negative speed.
        if (mIsShrinking)
        {
            mVelocity = mMaximumMajorVelocity;
            mAnimatedAcceleration = mMaximumAcceleration;
        }
        else
        {
            mVelocity = -mMaximumMajorVelocity;
            mAnimatedAcceleration = -mMaximumAcceleration;
            // An opening started by setOpen or by a tap has no drag offset, so it starts from the
            // closed offset: with a 300 px content it moves from 300 toward 0.
            if (mTrackX == 0 && mState == State.ABOUT_TO_ANIMATE)
            {
                mTrackX = mContentWidth;
            }
        }
        
        // After a drag, the release snaps by the half-way rule: with 300 px content, a close drag
        // let go at 100 is under the half, so it reverses and springs open, and an open drag let
        // go at 200 reverses and closes.
        if (mState == State.TRACKING)
        {
            if (mIsShrinking)
            {
                
                // The half is integer-divided before parsing, so a 301 px width gives 150 here
                // against 150.5 in the opening branch.
                if (mOrientation == HORIZONTAL
                    && Math.abs(mTrackX) < Float.parseFloat(mContentWidth / 2 + ""))
                {
                    mVelocity = -mVelocity;
                    mAnimatedAcceleration = -mAnimatedAcceleration;
                    mIsShrinking = !mIsShrinking;
                }
            }
            else
            {
                if (mOrientation == HORIZONTAL && Math.abs(mTrackX) > mContentWidth / 2.0f)
                {
                    mVelocity = -mVelocity;
                    mAnimatedAcceleration = -mAnimatedAcceleration;
                    mIsShrinking = !mIsShrinking;
                }
            }
        }
        
        // CLICK makes dispatchDraw apply mTrackX during the animation; FLYING and TRACKING already
        // do.
        if ((mState != State.FLYING) && (mState != State.TRACKING))
        {
            mState = State.CLICK;
        }
    }
    
    public void setPlayViewProxy(PlayViewProxy proxy)
    {
        viewProxy = proxy;
    }
    
    public void setPlayViewProxy(PlayViewProxyVOD proxy)
    {
        viewProxyVOD = proxy;
    }
    
    /**
     * 方法描述：根据动画的执行的时间来改变mVelocity，mAnimatedAcceleration, mAnimationLastTime,
     * mTrackX的值, 并根据当前的状态来判断是否进行下一次的动画。 如果需要进行下一次的动画，则再次发送一个动画的消息
     */
    private void doAnimation()
    {
        
        // Elapsed time comes from the real clock, so a late frame moves further rather than
        // slower.
        final long currentAnimationTime = SystemClock.uptimeMillis();
        final float t = (currentAnimationTime - mAnimationLastTime) / 1000.0f; // ms
        final float v = mVelocity;
        final float a = mAnimatedAcceleration;
        
        // 改变相应的参数的值
        mVelocity = v + (a * t);
        mAnimationLastTime = currentAnimationTime;
        
        // Constant-acceleration step: with v = -400, a = -4000 and t = 0.016 s, mTrackX moves by
        // -6.4 - 0.512 = -6.912 px.
        mTrackX += ((v * t) + ((0.5f * a) * (t * t)));
        // Passing 0 ends fully open with the content still visible; passing the width ends closed
        // and hides the content.
        if (mTrackX < 0)
        {
            mTrackX = 0;
            mState = State.READY;
            mAnimating = false;
        }
        else if (mTrackX > mContentWidth)
        {
            mTrackX = mContentWidth;
            mContent.setVisibility(GONE);
            mState = State.READY;
            mAnimating = false;
        }
        
        invalidate();
        // 没有执行动画
        if (!mAnimating)
        {
            // Completion handling runs once, after a bound is hit.
            postProcess();
        }
        else
        // 进行下一次的动画
        {
            // The next frame is timed from the previous target time, so frames stay 16 ms apart.
            mCurrentAnimationTime += ANIMATION_FRAME_DURATION;
            Message msg = mHandler.obtainMessage(MSG_ANIMATE);
            mHandler.sendMessageAtTime(msg, mCurrentAnimationTime);
        }
        
    }
    
    /**
     * 区分点击与拖动
     */
    View.OnTouchListener touchListener = new View.OnTouchListener()
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            DebugLog.info(TAG, "onTouch,v.id = " + v.toString());
            
            if (mState == State.ANIMATING)
            {
                return true;
            }
            
            int action = event.getAction();
            
            // Raises the panel over its FrameLayout siblings when a touch begins.
            if (action == MotionEvent.ACTION_DOWN && mBringToFront)
            {
                bringToFront();
            }
            
            /* 松手准备动画 */
            if (action == MotionEvent.ACTION_UP)
            {
                // Release queues the prepare step one frame ahead; onFling, reached from the
                // detector call below on this same event, may cancel it and start its own
                // animation.
                mAnimationLastTime = SystemClock.uptimeMillis();
                mCurrentAnimationTime = mAnimationLastTime + ANIMATION_FRAME_DURATION;
                mAnimating = true;
                
                mHandler.removeMessages(MSG_ANIMATE);
                mHandler.removeMessages(MSG_PREPARE_ANIMATE);
                Message msg = mHandler.obtainMessage(MSG_PREPARE_ANIMATE);
                mHandler.sendMessageAtTime(msg, mCurrentAnimationTime);
            }
            mGestureDetector.onTouchEvent(event);
            // Returning false lets the handle's own touch handling run, so a tap still reaches
            // clickListener.
            return false;
        }
    };
    
    /**
     * 点击事件
     */
    View.OnClickListener clickListener = new View.OnClickListener()
    {
        
        @Override
        public void onClick(View v)
        {
            DebugLog.info(TAG, "onClick,v.id = " + v.toString());
            
            // Each proxy is called only if it was set through the matching setPlayViewProxy
            // overload.
            if (viewProxy != null)
            {
                
                viewProxy.doPanelOpened(false);
                
                viewProxy.hideBottom();
                
            }
            
            if (viewProxyVOD != null)
            {
                
                viewProxyVOD.doPanelOpened(false);
                viewProxyVOD.hideBottom();
            }
            
            // A tap has already passed through onDown, which leaves READY, so setOpen usually
            // returns false here and the toggle comes from the prepare step queued on ACTION_UP.
            setOpen(true, true);
            
        }
    };
    
    /**
     * 类详细描述：实现手势的监听，滑动手势和点手势
     * 
     */
    class PanelOnGestureListener implements GestureDetector.OnGestureListener
    {
        float scrollX;
        
        float scrollY;
        
        /**
         * <默认构造函数>
         * 
         */
        PanelOnGestureListener()
        {
        }
        
        /**
         * 方法描述：根据机子的手势在屏幕上的滑动来实现 侧边栏的伸缩。 同时根据滑动的速度来确定机子是否处于飞行状态
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            mState = State.FLYING;
            float velocity = 0;
            // The detector's velocities are replaced by ones from the drag samples: with no
            // previous sample it measures from the down point, otherwise from the last two
            // samples; moving 60 px in 120 ms gives 500 px per second.
            if (lastRawX == -1 && lastRawY == -1)
            {
                velocityX = (curRawX - e1.getRawX())
                    / (curEventTime - (e1.getEventTime() - e1.getDownTime())) * 1000;
                velocityY = (curRawY - e1.getRawY())
                    / (curEventTime - (e1.getEventTime() - e1.getDownTime())) * 1000;
            }
            else
            {
                velocityX = (curRawX - lastRawX) / (curEventTime - lastEventTime) * 1000;
                velocityY = (curRawY - lastRawY) / (curEventTime - lastEventTime) * 1000;
            }
            
            // Horizontal orientation picks the x velocity.
            velocity = (VERTICAL != mOrientation) ? velocityX : velocityY;
            
            mVelocity = velocity;
            // At 50 px per second or less nothing is scheduled here, so the prepare step queued on
            // ACTION_UP runs with its default speed; the state stays FLYING, so no half-way snap
            // applies.
            boolean sufficientVelocity = Math.abs(velocity) > 50;
            if (sufficientVelocity)
            {
                if (velocity > 0)
                {
                    mAnimatedAcceleration = mMaximumAcceleration;
                }
                else
                {
                    mAnimatedAcceleration = -mMaximumAcceleration;
                }
                mAnimationLastTime = SystemClock.uptimeMillis();
                
                // first frame
                mCurrentAnimationTime = mAnimationLastTime + ANIMATION_FRAME_DURATION;
                mAnimating = true;
                
                // Cancelling MSG_PREPARE_ANIMATE keeps the measured speed, which prepareAnimation
                // would overwrite, and MSG_ANIMATE skips that step.
                mHandler.removeMessages(MSG_ANIMATE);
                mHandler.removeMessages(MSG_PREPARE_ANIMATE);
                Message msg = mHandler.obtainMessage(MSG_ANIMATE);
                mHandler.sendMessageAtTime(msg, mCurrentAnimationTime);
            }
            
            return false;
        }
        
        @Override
        public boolean onSingleTapUp(MotionEvent e)
        {
            return false;
        }
        
        @Override
        public boolean onDown(MotionEvent e)
        {
            // Resets the drag offset and the -1 sample markers so onFling knows no previous sample
            // exists.
            scrollX = scrollY = 0;
            lastRawX = curRawX = lastRawY = curRawY = -1;
            lastEventTime = curEventTime = -1;
            initChange();
            return true;
        }
        
        @Override
        public void onShowPress(MotionEvent e)
        {
        }
        
        /**
         * 方法描述：根据滑动的距离确定 侧边栏的滑动的长度。目前暂时不支持上下滑动
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            mState = State.TRACKING;
            float deltaX = 0;
            float deltaY = 0;
            deltaX = distanceX;
            // distanceX is the previous minus the current position, so subtracting it adds up the
            // rightward drag from the down point: a 120 px rightward drag on 300 px content gives
            // an offset of 120, and a leftward drag clamps to 0.
            scrollX -= deltaX;
            float newScrollX = ensureRange(scrollX, 0, mContentWidth);
            boolean invaliChange =
                compareFloatingValue(newScrollX, mTrackX)
                    && compareFloatingValue(deltaY, mTrackY);
            if (!invaliChange)
            {
                mTrackX = newScrollX;
                mTrackY = deltaY;
            }
            
            invalidate();
            // Shifts the sample window after drawing, so onFling sees the last two positions.
            lastRawX = curRawX;
            lastRawY = curRawY;
            lastEventTime = curEventTime;
            curRawX = e2.getRawX();
            curRawY = e2.getRawY();
            // Stored as milliseconds since the down event so the sample times subtract directly.
            curEventTime = e2.getEventTime() - e2.getDownTime();
            return true;
        }
        
        /**
         * 方法描述：机子长按屏幕后做出的相应的反应
         */
        @Override
        public void onLongPress(MotionEvent e)
        {
            // do nothing
        }
        
    }
}
