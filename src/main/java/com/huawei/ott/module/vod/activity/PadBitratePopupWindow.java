/*
 * Builds a popup list of download bitrates whose selection is pushed straight to a
 * DownloadUICallback. The constructor inflates and measures the content view, then sizes the
 * window from the measured title width, then binds the adapter and click handler. This order
 * matters because the width is only known after the measure pass. Choosing a row updates the
 * adapter, reports the bitrate (or 0 for an empty list) and dismisses the popup.
 */
package com.huawei.ott.module.vod.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.huawei.megacable.R;
import com.huawei.ott.module.vod.adapter.PadBitrateAdapter;
import com.huawei.ott.module.vod.control.DownloadUICallback;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;

import java.util.List;

public class PadBitratePopupWindow extends PopupWindow {
		
	private Context context;
	
	private LinearLayout titleLayout;
	
	private DownloadUICallback callback;
	
	private ListView bitrateListview;
	
	private PadBitrateAdapter adapter;
		
	/**
	 * Starting selection handed to the adapter; nothing here changes it, so the list always opens
	 * at index 0.
	 */
	private int bitrateIndex = 0;
	
	private List<Integer> bitrateList;

	public PadBitratePopupWindow(Context context,List<Integer> bitrateList,
			DownloadUICallback callback) {
		
		this.context = context;
		this.bitrateList = bitrateList;
		this.callback = callback;
		
		View vue =  LayoutInflater.from(context)
                .inflate(R.layout.popup_vod_bitrate, null);		
		
		// Measuring with 0, 0 (unspecified specs) gives the content its natural size.
		// getMeasuredWidth in setPopupWindow depends on this pass.
		vue.measure(0, 0);
			
		//设置弹窗的内容
		setContentView(vue);	
		
		titleLayout = (LinearLayout) vue.findViewById(R.id.popupwindow_download_title);
		bitrateListview = (ListView) vue.findViewById(R.id.listview_vod_bitrate);
		
		//设置弹窗
		setPopupWindow();
		
		//设置数据
		setData();
	}
	
	private void setPopupWindow() {
		
        DebugLog.info("PadBitratePopupWindow", ": " + titleLayout.getMeasuredWidth());
        
        // The window is 6 px wider than the title's natural width; for example, a 300 px title
        // gives a 306 px window.
        setWidth(titleLayout.getMeasuredWidth() + 6);
        setHeight(DensityUtil.dip2px(context, 190));
        // An empty drawable is set so the window has a non-null background, which outside-touch
        // dismissal relies on in older platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        /* 设置手机上按钮是否有效 */
        setTouchable(true);
        /* 设置得到焦点 */
        setFocusable(true);
        /* 设置边框以外是否有效 */
        setOutsideTouchable(true);   
    }
	
	private void setData(){

		adapter = new PadBitrateAdapter(context, bitrateList, bitrateIndex);

		bitrateListview.setAdapter(adapter);

		bitrateListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// The adapter is updated before the callback and dismissal, so its selected index
				// matches the reported bitrate.
				adapter.setBitrateIndex(position);

				// An empty list reports 0 rather than indexing into the list.
				if (bitrateList.size() != 0) {
					callback.setDownloadBitrate(bitrateList.get(position));
				} else {
					callback.setDownloadBitrate(0);
				}

				PadBitratePopupWindow.this.dismiss();

			}

		});
	}
}
