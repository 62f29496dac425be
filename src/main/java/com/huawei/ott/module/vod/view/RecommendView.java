/*
 * Shows the recommended videos of a VOD detail in a grid and reports the one the user taps through
 * VODRecommendOnClickListener. setRecommendedVod stores the list and listener and then builds the
 * adapter, so it must run before any item click.
 */
package com.huawei.ott.module.vod.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.gridview.NoScrollGridView;
import com.huawei.ott.module.vod.adapter.VODDetailRecommendAdapter;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.vpenode.VOD;
import com.huawei.ott.vpe.vpenode.VODDetail;

import java.util.ArrayList;
import java.util.List;

public class RecommendView extends RelativeLayout implements AdapterView.OnItemClickListener
{
    private static final String TAG = "RecommendView";
    
    private VODRecommendOnClickListener clickCallBack;
    
    private Context mContext;
    private List<VOD> recommendedData = new ArrayList<VOD>(0);

    private VODDetailRecommendAdapter adapter;

    private GridView gridView;
    
    public RecommendView(Context context,AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.vod_recom_layout, this, true);
    }

    public void setRecommendedVod(VODDetail vodData,VODRecommendOnClickListener clickCallBack)
    {
    	// When the detail has no recommendations, the previous list is kept, which is an empty
    	// list the first time.
    	if(vodData.getRecommendedData()!=null){
    		this.recommendedData = vodData.getRecommendedData();
    		DebugLog.info(TAG, "setVODData"+recommendedData.size());
    		
    	}
        this.clickCallBack = clickCallBack;
        init();
    }

    private void init()
    {

        adapter = new VODDetailRecommendAdapter(mContext);
        // Both branches look up the same view id, and on pads the cast requires that view to be a
        // NoScrollGridView.
        if (DeviceInfo.isPad())
        {
            gridView = (NoScrollGridView)findViewById(R.id.vod_recom_gridview);
        }
        else
        {
            gridView = (GridView)findViewById(R.id.vod_recom_gridview);
        }
        gridView.setFocusable(false);
        gridView.setAdapter(adapter);
        adapter.setData(recommendedData);

        gridView.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The position indexes the same list that was given to the adapter, so grid items and data
        // line up.
        clickCallBack.showRecommend(recommendedData.get(position));
    }

}
