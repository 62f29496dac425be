/*
 * Shows a bitrate list dialog for the phone detail activity, working in one of two modes chosen by
 * isVOD. In VOD mode, OK starts a download with the checked bitrate (or 0 when empty) and
 * re-enables the download button. In the other mode, OK passes the checked bitrate to
 * setNewBitrate and its index to updateCheckboxIndex. Cancel and the first Back press always reset
 * the download button. The context must be a VODDetailActivity, because the constructor casts it.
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
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.module.vod.adapter.BitrateAdapter;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class PhoneBitrateDialog extends Dialog {
	/**
	 * TAG
	 */
	private static final String TAG = "DowanloadQualityDialog";

	private Context context;

	private VODDetailActivity resultCallback;

	private List<Integer> bitrateList = new ArrayList<Integer>();

	private boolean isVOD;

	private int bitrateIndex;

	private TextViewExt downloadQualityTitle;

	private BitrateAdapter adapter;

	private RelativeLayout relativeayout;

	private TextView cancelTxt;

	private TextView okTxt;

	private ListView listView;
	
	/**
	 * currentBitarteIndex becomes the adapter's initial checked row. isVOD selects what OK does
	 * with the choice.
	 */
	public PhoneBitrateDialog(Context context, List<Integer> list, int currentBitarteIndex, boolean isVOD) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.context = context;
		// Throws ClassCastException unless the dialog is opened from a VODDetailActivity.
		resultCallback = (VODDetailActivity) context;
		this.isVOD = isVOD;
		bitrateList = list;
		bitrateIndex = currentBitarteIndex;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DebugLog.info(TAG, "onCreate()");
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_right_subscribe);
		
		downloadQualityTitle = (TextViewExt) findViewById(R.id.textview_subscribe_title);
		downloadQualityTitle.setText(Strings.getInstance().getString(R.string.title_download_quality));
		
		// Unlike the pad dialog, this only requires the root to be a RelativeLayout and applies no
		// custom background.
		relativeayout = (RelativeLayout) findViewById(R.id.rootlayout);
		
		listView = (ListView) findViewById(R.id.listview_subscribe_packagelist);
		cancelTxt = (TextView) findViewById(R.id.textview_subscribe_cancel);
		okTxt = (TextView) findViewById(R.id.textview_subscribe_ok);
		
		//初始化列表数据
		adapter = new BitrateAdapter(context, bitrateList, bitrateIndex);
		listView.setAdapter(adapter);
		
		//设置边框外是否可以取消
		setCanceledOnTouchOutside(false);
		
		// 设置事件监听器
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// Taps on an empty list are ignored, leaving the adapter's selected index
				// unchanged.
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
				// In VOD mode an empty list still starts a download with 0. The button is reset
				// only within this branch.
				if (isVOD) {
					if (bitrateList.size() == 0) {
						resultCallback.startVODDownload(0);
					} else {
						resultCallback.startVODDownload(bitrateList.get(adapter.getSelectedBitrateIndex()));
					}
					
					resultCallback.resetDownloadBtnClickable();
				} else {
					// In the other mode an empty list reports nothing and the dialog simply
					// closes. The value and index both come from the same adapter selection.
					if (bitrateList.size() != 0) {
						resultCallback.setNewBitrate(bitrateList.get(adapter.getSelectedBitrateIndex()));
						resultCallback.updateCheckboxIndex(adapter.getSelectedBitrateIndex());
					}
				}
				

				dismiss();
			}
		});
		
		cancelTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DebugLog.info(TAG, "onClick,v.id = " + v.toString());
				// The download button is reset even when the dialog was opened in the non-VOD
				// mode.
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
        
        // The callback runs only for the first Back event, not repeats. Returning true consumes
        // every key, including non-Back keys.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
        	resultCallback.resetDownloadBtnClickable();
            dismiss();
        }
        
        return true;
    }
}
