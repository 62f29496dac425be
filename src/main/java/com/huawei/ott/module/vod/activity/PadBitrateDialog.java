/*
 * Shows a modal list of download bitrates for the pad detail screen and reports the user's choice
 * back to the hosting activity. The constructor casts the context to PadVODDetailActivity and
 * keeps the list. onCreate inflates the layout, binds a BitrateAdapter, and attaches the row, OK
 * and Cancel handlers. OK starts the download with the checked bitrate, or 0 when the list is
 * empty. OK, Cancel and the first Back press all re-enable the activity's download button before
 * dismissing.
 */
package com.huawei.ott.module.vod.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.RelativeLayoutExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.module.vod.adapter.BitrateAdapter;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class PadBitrateDialog extends Dialog {
	
	/**
	 * TAG
	 */
	private static final String TAG = "DowanloadQualityDialog";
	
	private Context context;
	
	/**
	 * Obtained by casting the constructor's context, so that context must be a
	 * PadVODDetailActivity or construction throws ClassCastException.
	 */
	private PadVODDetailActivity resultCallback;
	
	/**
	 * The constructor replaces this with the caller's list, so the initial empty list is never
	 * used.
	 */
	private List<Integer> bitrateList = new ArrayList<Integer>();

	private TextViewExt downloadQualityTitle;
	
	private BitrateAdapter adapter;
	
	private RelativeLayout relativeayout;
	
	private TextView cancelTxt;
	
	private TextView okTxt;
	
	private ListView listView;
	
	/**
	 * 构造函数
	 */
	public PadBitrateDialog(Context context, int theme, List<Integer> list) {
		super(context, theme);
		// Must run before setContentView in onCreate, because window features can only be
		// requested before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.context = context;
		resultCallback = (PadVODDetailActivity) context;
		bitrateList = list;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DebugLog.info(TAG, "onCreate()");
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_right_subscribe);
		
		downloadQualityTitle = (TextViewExt) findViewById(R.id.textview_subscribe_title);
		downloadQualityTitle.setText(Strings.getInstance().getString(R.string.title_download_quality));
		
		// The root view must actually be a RelativeLayoutExt for this cast to succeed, even though
		// the field is typed as RelativeLayout.
		relativeayout = (RelativeLayoutExt) findViewById(R.id.rootlayout);
		relativeayout.setBackgroundDrawable(Drawables.getInstance().createGradientDrawable(context, 3,  R.color.C50));
		
		listView = (ListView) findViewById(R.id.listview_subscribe_packagelist);
		cancelTxt = (TextView) findViewById(R.id.textview_subscribe_cancel);
		okTxt = (TextView) findViewById(R.id.textview_subscribe_ok);
		
		//初始化列表数据
		adapter = new BitrateAdapter(context, bitrateList, 0);
		// The adapter is created with starting index 0, and it tracks the checked row that OK
		// later reads.
		listView.setAdapter(adapter);
		
		//设置边框外是否可以取消
		setCanceledOnTouchOutside(false);
		
		// 设置事件监听器
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// Taps on an empty list are ignored, so the adapter's checked index only changes
				// when there is something to select.
				if (bitrateList.size() != 0) {
					DebugLog.info(TAG, "download quality list click,position=" + position);
					adapter.updateCheckboxStatus(position);
				}
			}
		});
		
		okTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DebugLog.info(TAG, "onClick,v.id = " + v.toString());

				// An empty list still starts a download, passing 0 instead of a bitrate; otherwise
				// the value at the adapter's selected index is used.
				if (bitrateList.size() == 0) {
					resultCallback.startVODDownload(0);
				} else {
					resultCallback.startVODDownload(bitrateList.get(adapter.getSelectedBitrateIndex()));
				}
				// Runs after starting the download so the activity's button becomes clickable
				// again whatever was chosen.
				resultCallback.resetDownloadBtnClickable();
				dismiss();
			}
		});
		
		cancelTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DebugLog.info(TAG, "onClick,v.id = " + v.toString());
				resultCallback.resetDownloadBtnClickable();
				dismiss();
			}
		});

		// 布局大小位置
		ViewGroup.LayoutParams layoutParams = relativeayout.getLayoutParams();
		
		// Only null is checked, so an empty list also gets the fixed 255 dp height.
		if (bitrateList != null) {
			layoutParams.height = DensityUtil.dip2px(context,255);
			relativeayout.setLayoutParams(layoutParams);
		}
		
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        // Only the first Back event is acted on, so holding the key does not repeat the callback.
        // Returning true consumes every key, including non-Back keys.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
        	resultCallback.resetDownloadBtnClickable();
            dismiss();
        }
        
        return true;
    }
}
