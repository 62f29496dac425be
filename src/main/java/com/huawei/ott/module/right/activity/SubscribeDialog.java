/*
 * Lists the purchasable products for a rights check, lets the user pick one and reports either the
 * choice or a cancel to a RightProcessor. onCreate inflates the layout, binds the list adapter,
 * sizes the root layout for phone or pad and wires the buttons. change() resizes the layout again
 * when RightUI reports a rotation. Cancel and back report onRightFail, as does OK with no
 * products, while OK with products passes the selected one to setSubscribeProduct. show and
 * dismiss log and swallow exceptions.
 */
package com.huawei.ott.module.right.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.module.right.adapter.SubscribePackageListAdapter;
import com.huawei.ott.module.right.control.RightProcessor;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.vpenode.Product;

import java.util.List;

public class SubscribeDialog extends Dialog {
    private static final String TAG = "SubscribeDialog";

    private ListView listView;

    private TextView cancelTxt;

    private TextView okTxt;

    private SubscribePackageListAdapter adapter;

    private RelativeLayout relativeayout;

    public SubscribeDialog(Context context, List<Product> productList, RightProcessor processor) {
        super(context, R.style.dialog);
        // The no-title feature is requested in the constructor, before onCreate sets the content
        // view, because Android only accepts window features before content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        this.productList = productList;
        this.processor = processor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DebugLog.info(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_right_subscribe);


        relativeayout = (RelativeLayout) findViewById(R.id.rootlayout);
        listView = (ListView) findViewById(R.id.listview_subscribe_packagelist);
        cancelTxt = (TextView) findViewById(R.id.textview_subscribe_cancel);
        okTxt = (TextView) findViewById(R.id.textview_subscribe_ok);

        adapter = new SubscribePackageListAdapter(context, productList);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DebugLog.info(TAG, "package list click,position=" + position);
                // A tap only moves the adapter's selection, and nothing reaches the processor
                // until OK is pressed.
                adapter.updateNoteTextViewStatus(position);
            }
        });


        // On phones the height depends on the product count: 194 dp for a single product and 315
        // dp otherwise. On pads the size is a fixed 361 dp high by 308 dp wide, and DensityUtil
        // converts each value to pixels for the current screen.
        if (!DeviceInfo.isPad()) {
            ViewGroup.LayoutParams layoutParams = relativeayout.getLayoutParams();
            if (productList == null) {
                return;
            }

            if (productList.size() == 1) {
                layoutParams.height = DensityUtil.dip2px(context, 194);
            } else {
                layoutParams.height = DensityUtil.dip2px(context, 315);
            }
            relativeayout.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = relativeayout.getLayoutParams();
            layoutParams.height = DensityUtil.dip2px(context, 361);
            layoutParams.width = DensityUtil.dip2px(context, 308);
            relativeayout.setLayoutParams(layoutParams);
        }

        cancelTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DebugLog.info(TAG, "onClick,v.id = " + v.toString());
                processor.onRightFail();
                dismiss();
            }
        });

        okTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DebugLog.info(TAG, "onClick,v.id = " + v.toString());

                // A null or empty list offers nothing to choose, so confirming is handled like
                // cancel.
                if (productList == null || productList.size() == 0) {
                    processor.onRightFail();
                    dismiss();
                    return;
                }
                // The product is chosen by the index the adapter tracked from row taps.
                Product product = productList.get(adapter.getSelectedProductIndex());
                processor.setSubscribeProduct(product);
                dismiss();
            }
        });

        // Touching outside does not close the dialog, so it closes only through OK, cancel or
        // back, each of which notifies the processor.
        setCanceledOnTouchOutside(false);

        relativeayout.setBackgroundDrawable(Drawables.getInstance()
                        .createGradientDrawable(context, 2.0f, R.color.C50));
    }

    /**
     * With fullScreen true, the height is 194 dp for one product and 315 dp otherwise. With it
     * false, several products get 256 dp instead. Nothing changes when productList is null, and
     * relativeayout is assigned in onCreate, so this has to run after the dialog has been created.
     */
    public void change(boolean fullScreen) {


        ViewGroup.LayoutParams layoutParams = relativeayout.getLayoutParams();
        if (fullScreen) {
            if (productList != null) {
                if (productList.size() == 1) {
                    layoutParams.height = DensityUtil.dip2px(context, 194);
                } else {
                    layoutParams.height = DensityUtil.dip2px(context, 315);
                }
                relativeayout.setLayoutParams(layoutParams);
            }

        } else {
            if (productList != null) {

                if (productList.size() == 1) {
                    layoutParams.height = DensityUtil.dip2px(context, 194);
                } else {
                    layoutParams.height = DensityUtil.dip2px(context, 256);
                }
                relativeayout.setLayoutParams(layoutParams);
            }
        }

    }

    /**
     * These fields are assigned in the constructor and read by onCreate and change(), which works
     * even though they are declared below those methods.
     */
    private List<Product> productList;

    private Context context;

    private RightProcessor processor;

    @Override
    public void onBackPressed() {
        DebugLog.info(TAG, "onBackPressed");
        // Failure is reported before the default handling closes the dialog.
        processor.onRightFail();
        super.onBackPressed();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Dialog#show()
     */
    @Override
    public void show() {
        // Any exception thrown while showing is logged at info level and swallowed, so callers
        // never see the failure.
        try {
            super.show();
        } catch (Exception e) {
            DebugLog.info(TAG, e.getMessage());
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Dialog#dismiss()
     */
    @Override
    public void dismiss() {
        // Both buttons call this dismiss, and a failure while dismissing is likewise only logged.
        try {
            super.dismiss();
        } catch (Exception e) {
            DebugLog.info(TAG, e.getMessage());
        }
    }


}
