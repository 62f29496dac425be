/*
 * Forwards each handled message to doMessage on whichever player view it was built for, live or
 * VOD.
 */
package com.huawei.ott.composite.player.util;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.composite.player.view.BasePlayViewVOD;
import com.huawei.ott.composite.player.view.PlayView;

import java.lang.ref.WeakReference;

public class UIHandler extends Handler
{
    /**
     * Weak references let the view be collected while messages are still queued; once it is gone,
     * get returns null and the message is dropped.
     */
    private WeakReference<PlayView> view;

    private WeakReference<BasePlayViewVOD> viewVod;

    public UIHandler(PlayView view)
    {
        this.view = new WeakReference<PlayView>(view);
    }

    public UIHandler(BasePlayViewVOD viewVod)
    {
        this.viewVod = new WeakReference<BasePlayViewVOD>(viewVod);
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (null != view)
        {
            PlayView view = this.view.get();
            if (null != view)
            {
                view.doMessage(msg);
            }
        }

        if (null != viewVod)
        {
            BasePlayViewVOD viewVod = this.viewVod.get();
            if (null != viewVod)
            {
                viewVod.doMessage(msg);
            }
        }
    }
}
