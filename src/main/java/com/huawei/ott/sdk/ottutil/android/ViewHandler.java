/*
 * Gives a class Handler-style messaging without the Handler holding it strongly. Each method
 * forwards to a private Handler that reaches this object only through a weak reference. Subclasses
 * implement handleMessage, which runs on the thread of the Looper the inner Handler is bound to.
 * If this object has been garbage-collected, queued messages reach nobody and are dropped.
 */
package com.huawei.ott.sdk.ottutil.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * <p>
 * Description: handle message
 * </p>
 */
public abstract class ViewHandler
{

    private static final String TAG = "ViewHandler";

    /**
     * Static, so it holds no hidden reference to the outer instance. A non-static inner class
     * would keep the ViewHandler alive for as long as messages were queued.
     */
    private static class MyHandler extends Handler
    {
        WeakReference<ViewHandler> parent = null;

        MyHandler(WeakReference<ViewHandler> parent)
        {
            super();
            this.parent = parent;
        }

        MyHandler(WeakReference<ViewHandler> parent, WeakReference<Looper> weakLooper)
        {
            // The weak Looper is read at once, while the caller still holds it, so it is not null
            // here for a live Looper.
            super(weakLooper.get());
            this.parent = parent;
        }

        @Override
        public void handleMessage(Message msg)
        {
            DebugLog.info(TAG, "[MyHandler][handleMessage]-->msg.what = " + msg.what);
            ViewHandler dealor = parent.get();
            // Null means the ViewHandler was collected, so the message is ignored.
            if (dealor != null)
            {
                dealor.handleMessage(msg);
            }
        }
    }

    /**
     * Created in each constructor and never replaced; every public method goes through it.
     */
    private MyHandler innerHandler = null;

    /**
     * Binds to the Looper of the calling thread, so this must be constructed on a thread that has
     * one, such as the main thread.
     */
    public ViewHandler()
    {
        super();
        WeakReference<ViewHandler> weakSelf = new WeakReference<ViewHandler>(this);
        innerHandler = new MyHandler(weakSelf);
    }

    public ViewHandler(Looper looper)
    {
        super();
        WeakReference<ViewHandler> weakSelf = new WeakReference<ViewHandler>(this);
        WeakReference<Looper> weakLooper = new WeakReference<Looper>(looper);
        innerHandler = new MyHandler(weakSelf, weakLooper);
    }

    final public boolean sendEmptyMessage(int what)
    {
        return innerHandler.sendEmptyMessage(what);
    }

    final public boolean sendEmptyMessageAtTime(int what, long uptimeMillis)
    {
        return innerHandler.sendEmptyMessageAtTime(what, uptimeMillis);
    }

    final public boolean sendMessageAtTime(Message msg, long uptimeMillis)
    {
        return innerHandler.sendMessageAtTime(msg, uptimeMillis);
    }

    final public boolean sendEmptyMessageDelayed(int what, long delayMillis)
    {
        return innerHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    final public boolean sendMessage(Message msg)
    {
        return innerHandler.sendMessage(msg);
    }

    final public boolean sendMessageDelayed(Message msg, long delayMillis)
    {
        return innerHandler.sendMessageDelayed(msg, delayMillis);
    }

    final public void removeMessages(int what)
    {
        innerHandler.removeMessages(what);
    }

    final public void removeMessages(int what, Object object)
    {
        innerHandler.removeMessages(what, object);
    }

    final public Message obtainMessage(int what)
    {
        return innerHandler.obtainMessage(what);
    }

    final public Message obtainMessage()
    {
        return innerHandler.obtainMessage();
    }

    final public Message obtainMessage(int what, Object object)
    {
        return innerHandler.obtainMessage(what, object);
    }

    final public Message obtainMessage(int what, int arg1, int arg2, Object object)
    {
        return innerHandler.obtainMessage(what, arg1, arg2, object);
    }

    final public boolean post(Runnable r)
    {
        return innerHandler.post(r);
    }

    final public boolean postAtFrontOfQueue(Runnable r)
    {
        return innerHandler.postAtFrontOfQueue(r);
    }

    final public boolean postDelayed(Runnable r, long delayMillis)
    {
        return innerHandler.postDelayed(r, delayMillis);
    }

    final public void removeCallbacks(Runnable r)
    {
        innerHandler.removeCallbacks(r);
    }

    final public boolean hasMessages(int what)
    {
        return innerHandler.hasMessages(what);
    }

    abstract public void handleMessage(Message msg);

}
