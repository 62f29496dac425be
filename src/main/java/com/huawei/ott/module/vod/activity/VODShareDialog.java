/*
 * Shows a popup with Facebook and Twitter buttons that share a VOD's title and link. setShareInfo
 * stores the title, link and image address, and each button's listener reads them when tapped, so
 * it must be called before the user taps. Both buttons first check the network and show a toast
 * instead if it is down. A successful share opens the platform's composer and closes the popup,
 * and on phones a tap on the empty area outside the buttons also closes it.
 */
package com.huawei.ott.module.vod.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.toast.ToastUtil;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.sdk.ottutil.android.NetUtil;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Facebook or twitter share Dialog
 */
public class VODShareDialog extends PopupWindow{

    private static final String TAG = "VODShareDialog";

    /*** share log url */
    private String url;

    /*** share vod title */
    private String title;

    /*** share vod desc */
    private String desc;

    /*** share vod log imgUrl */
    private String imgURL;

    /*** received context */
    private Context context;

    /*** received rootview */
    private View rootView;

    /*** facebook share img */
    private ImageViewExt img_facebook;

    /*** twitter share img */
    private ImageViewExt img_twitter;

    private RelativeLayout emptyLy;

    public VODShareDialog(Context mContext, View root) {
        // The final true makes the popup focusable; the empty BitmapDrawable lets
        // setOutsideTouchable close it on an outside tap.
        super(root, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        this.rootView = root;
        this.context = mContext;
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        update();
        setTouchable(true);
        initView(rootView);
    }

    /**
     * init  view
     *
     * @param view
     */
    private void initView(View view) {
        img_facebook = (ImageViewExt) view.findViewById(R.id.img_facebook);
        img_twitter = (ImageViewExt) view.findViewById(R.id.img_twitter);
        img_facebook.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DebugLog.info(TAG, "onClick,v.id = " + v.toString());
                if (!NetUtil.checkNetWorkStatus(context)) {
                    ToastUtil.showToast(context, context.getString(R.string.message_network_disconnect));
                } else {
                    ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
                    // The link and image are added only when set, but the description is always
                    // built from share_format and the title, even when the title is null.
                    if (!TextUtils.isEmpty(url)) {
                        builder.setContentUrl(Uri.parse(url));
                    }
                    if (!TextUtils.isEmpty(imgURL)) {
                        builder.setImageUrl(Uri.parse(imgURL));
                    }
                    builder.setContentDescription(Strings.getInstance().getString(R.string.share_format, title));
                    ShareLinkContent content = builder.build();
                    // ShareDialog.show needs an Activity; with any other context nothing is shown
                    // and the popup stays open.
                    if (context instanceof Activity) {
                        ShareDialog.show((Activity) context, content);
                        dismiss();
                    }
                }
            }
        });

        img_twitter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!NetUtil.checkNetWorkStatus(context)) {
                    ToastUtil.showToast(context, context.getString(R.string.message_network_disconnect));
                } else {
                    DebugLog.info(TAG, "onClick,v.id = " + v.toString());
                    // A link that does not parse is logged and left out, so the tweet carries only
                    // the formatted title text.
                    URL netUrl = null;
                    try {
                        netUrl = new URL(url);
                    } catch (MalformedURLException e) {
                        DebugLog.error(TAG, e);
                    }

                    final TweetComposer.Builder builder = new TweetComposer.Builder(context).text(Strings
                            .getInstance().getString(R.string.share_format, title));
                    if (netUrl != null) {
                        DebugLog.debug(TAG, "vod url:" + netUrl.toString());
                        builder.url(netUrl);
                    }
                    builder.show();
                    // Unlike the Facebook path, this closes the popup whatever the context type.
                    dismiss();
                }

            }
        });
        // empty_layout is looked up only on phones, as in VODRatePopWindow.
        if (!DeviceInfo.isPad()) {
            emptyLy = (RelativeLayout) view.findViewById(R.id.empty_layout);
            emptyLy.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }

    /**
     * set vod share info
     *
     * @param title
     *          vod title
     * @param desc
     *          vod desc
     * @param url
     *          vod logUrl
     * @param imgURL
     *          vod imgUrl
     */
    public void setShareInfo(String title, String desc, String url, String imgURL) {
        // Only stores the values and rebuilds nothing, so a later call replaces what the next tap
        // shares.
        this.title = title;
        this.desc = desc;
        this.url = url;
        this.imgURL = imgURL;
    }

}
