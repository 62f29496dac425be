/*
 * Shows a VOD's feature-film tile and a grid of trailer clips followed by stills. setVodTrailler
 * must be called first: it finds the child views, copies the clips and stills, picks the grid
 * adapter and attaches the listeners. Tapping the feature tile or a clip sends a position to the
 * TrailerVODCallBack, with -1 meaning the feature. Tapping a still opens VODStillBrowseActivity at
 * that still. The host later calls updateClipPlayingStatus and updateEpisodesDuration to mark what
 * is playing and to refresh the shown duration.
 */
package com.huawei.ott.module.vod.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.gridview.NoScrollGridView;
import com.huawei.ott.module.vod.activity.VODDetailActivity;
import com.huawei.ott.module.vod.activity.VODStillBrowseActivity;
import com.huawei.ott.module.vod.adapter.StillGridSAdapter;
import com.huawei.ott.module.vod.constant.TrailerVODCallBack;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.sdk.ottutil.java.DateCalendarUtils;
import com.huawei.ott.vpe.vpenode.Episode;
import com.huawei.ott.vpe.vpenode.Still;
import com.huawei.ott.vpe.vpenode.VODDetail;
import com.huawei.ott.vpe.vpenode.VODMediaFile;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FeatureTraillerView extends RelativeLayout implements
		View.OnClickListener,AdapterView.OnItemClickListener{
	private static final String TAG = "FeatureTraillerView";
	private FrameLayout featureFilmLayout;
	private RelativeLayout featureLayout;
	private ImageViewExt stillImg;//current trailler image
	private ImageViewExt vodPlayIcon;//play icon
	private RelativeLayout vodPlayingLy;//currenty playing
	private TextViewExt durationText;//current trailler duration
	private VODDetail mVodDetail;
	/**
	 * Selects which episode's duration getDuration reads for series-type content.
	 */
	private int episodesIndex = 0; //current episode index
	private NoScrollGridView traillerstillGridView;//traillers view
	private StillGridSAdapter stillAdapter;//traillers adapter
	private TrailerVODCallBack trailerVODCallBack;//callback send vod play action to activity
	private Context mContext;
	private Activity activity;
	/**
	 * Only stores the index, so it must be called before setVodTrailler to affect the first
	 * duration; updateEpisodesDuration also refreshes the text.
	 */
	public void setEpisodesIndex(int episodesIndex) {
		this.episodesIndex = episodesIndex;
	}

	private ImageViewExt arrowImage;// more arrow
	private boolean expand;
	/**
	 * A collapsed pad grid shows at most this many clips and stills together.
	 */
	private int defaultCount = 10;
	/**
	 * Full copies of the clips and stills, which the grid shows when expanded.
	 */
	private List<VODMediaFile> clipList = new ArrayList<VODMediaFile>(0);
	private List<Still> stillList = new ArrayList<Still>(0);
	/**
	 * Both counts are reset in initView and stay 0 when the detail lacks that list.
	 */
	int clipSize=0,stillSize=0;
	public FeatureTraillerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// The context must be an Activity, otherwise this cast throws.
		activity = (Activity)context;
		expand = false;
		LayoutInflater.from(context).inflate(R.layout.vod_featuretraillers, this,true);
	}
	
	public void setVodTrailler(VODDetail vod,TrailerVODCallBack callBack){
		mVodDetail = vod;
		trailerVODCallBack = callBack;
		// initView must run first because the still setup uses the grid and arrow it looks up, and
		// listeners are attached last.
		initView();
		setFeatureTraillerStill(vod);
		setListener();
	}
	
	private void initView(){
		
		featureFilmLayout = (FrameLayout)findViewById(R.id.feature_film_item);
		featureLayout = (RelativeLayout)findViewById(R.id.feature_layout);
		featureLayout.setVisibility(View.VISIBLE);
		
		stillImg = (ImageViewExt)findViewById(R.id.vod_still);
		stillImg.setContentDescription("Feature Film");
		
		vodPlayIcon = (ImageViewExt)findViewById(R.id.vod_play_icon);
		
		vodPlayingLy = (RelativeLayout)findViewById(R.id.playing_layout);
		
		durationText = (TextViewExt)findViewById(R.id.duration_text);
		
		traillerstillGridView = (NoScrollGridView)findViewById(R.id.trailler_still_grid_view);
		
		arrowImage = (ImageViewExt)findViewById(R.id.more_arrow);
		Drawables.getInstance().setSelectorDrawable(arrowImage, getResources(), R.drawable.vod_btn_morearrow_down,
				R.drawable.vod_btn_morearrow_up, false);
		expand = false;
		arrowImage.setSelected(expand);
		clipSize = 0;
		stillSize = 0;
		
		traillerstillGridView.setFocusable(false);
		// The tile starts showing the play icon rather than the playing overlay.
		updateFeatureStatus(false);
	}
	
	private void setFeatureTraillerStill(VODDetail vod){
		clipList.clear();
		stillList.clear();
		if(vod.getClipFiles() != null){
			clipList.addAll(vod.getClipFiles());
			clipSize = vod.getClipFiles().size();
		}
		if(vod.getStills() != null){
			stillList.addAll(vod.getStills());
			stillSize = vod.getStills().size();
		}
		DebugLog.debug(TAG, "cliplist"+clipList.size()+"stillList"+stillList.size());
		// For example, 4 clips plus 8 stills give 12, which is more than 10, so a pad gets a
		// 10-item adapter and the arrow. Otherwise the adapter takes the whole detail and the
		// arrow is hidden.
		if(clipSize+stillSize > defaultCount && DeviceInfo.isPad()){
			stillAdapter = new StillGridSAdapter(mContext,getTenData());
			arrowImage.setVisibility(View.VISIBLE);
		}else{
			stillAdapter = new StillGridSAdapter(mContext,vod);
			arrowImage.setVisibility(View.GONE);
		}
        traillerstillGridView.setAdapter(stillAdapter); 
        String durationStr = getDuration(vod,episodesIndex);
        // This local list shadows the field and reads the stills straight from the detail.
        List<Still> stillList = vod.getStills();
        if(stillList != null && stillList.size()>0){
        	Still still = stillList.get(0);
        	if(still != null){
        		// The thumbnail is preferred and the full image is the fallback; if both are empty
        		// the tile image is left as it is.
        		if(!TextUtils.isEmpty(still.getThumbnail())){
            		
            		ImageLoader.getInstance().displayImage(still.getThumbnail(), stillImg, new DisplayImageOptions.Builder()
    	    		.cacheInMemory(true).build());
                	
            	}else if(!TextUtils.isEmpty(still.getImage())){
            		
            		ImageLoader.getInstance().displayImage(still.getImage(), stillImg, new DisplayImageOptions.Builder()
			    	.cacheInMemory(true).build());
            	}
        	}
        }

        durationText.setText(durationStr);
        // -1 means no grid item is marked as playing.
        stillAdapter.setCurrentIndex(-1);
        traillerstillGridView.setOnItemClickListener(this);
	}
	
	/**
	 * Builds a detail holding the first 10 grid items, clips first. For example, 4 clips and 8
	 * stills keep all 4 clips and the first 6 stills, while 12 clips keep the first 10 clips and
	 * no stills. It is called only when clips plus stills exceed 10, so the still subList below
	 * stays in range.
	 */
	private VODDetail getTenData(){
		VODDetail detail = new VODDetail();
		if(clipSize < defaultCount){
			int stillSize = defaultCount- clipSize;
			detail.setClipFiles(mVodDetail.getClipFiles());
			detail.setStills(mVodDetail.getStills().subList(0, stillSize));
		}else{
			detail.setClipFiles(mVodDetail.getClipFiles().subList(0, 10));
			detail.setStills(new ArrayList<Still>(0));
		}
		// The picture is copied so the adapter can still show the VOD poster.
		detail.setPicture(mVodDetail.getPicture());
		return detail;
	}
	
	private void setListener(){
		featureFilmLayout.setOnClickListener(this);
		arrowImage.setOnClickListener(this);
	}
	
	/**
	 * Types 1 and 2 with a non-empty episode list read the selected episode's first media file, so
	 * episodeIndex must be a valid position in that list. Other content reads the first media
	 * file. The elapse time is multiplied by 1000 before formatting, and the result is empty when
	 * no media file is found.
	 */
	private String getDuration(VODDetail mVOD,int episodeIndex){
        String durationStr = "";
        List<VODMediaFile> vodMediaList = mVOD.getMediaFiles();
        // types 1 and 2 with episodes take the duration of the selected episode
        if ((1 == mVOD.getType() || 2 == mVOD.getType()) && mVOD.getEpisodeList() != null
        		&& !mVOD.getEpisodeList().isEmpty()) {
        	VODMediaFile file = ((Episode) mVOD.getEpisodeList().get(episodeIndex)).getFirstVODMediaFile();
            durationStr = DateCalendarUtils.parseSec(file.getElapseTime() * 1000);
        } else {
        	if(vodMediaList != null && !vodMediaList.isEmpty()){
        		VODMediaFile vodFile = vodMediaList.get(0);
            	
            	if(vodFile != null){
	                durationStr = DateCalendarUtils.parseSec(vodFile.getElapseTime() * 1000);
            	}
        	}
        }
        return durationStr;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.feature_film_item:
			// Taps are ignored while the detail activity's loading overlay is visible.
			if(activity instanceof VODDetailActivity){
				VODDetailActivity temp = (VODDetailActivity)activity;
				int tempViewVisibility = temp.getLoadingForground().getVisibility();
				if(View.VISIBLE == tempViewVisibility){
					return;
				}
			}
			// -1 tells the host to play the feature film rather than a trailer.
			trailerVODCallBack.sendTrailerPosition(-1);
			break;
		case R.id.more_arrow:
			
			if (expand) {
				expand = false;
				// Collapsing rebuilds the 10-item slice from the stored detail.
				stillAdapter.setDefaultData(getTenData().getClipFiles(),getTenData().getStills());
			} else {
				expand = true;
				// Expanding hands the adapter the full copies made in setFeatureTraillerStill.
				stillAdapter.setDefaultData(clipList,stillList);
			}
			arrowImage.setSelected(expand);

			break;

		default:
			break;
		}
	}
	

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		
		// Same guard as the feature tile: grid taps are ignored while the loading overlay is
		// visible.
		if(activity instanceof VODDetailActivity){
			VODDetailActivity temp = (VODDetailActivity)activity;
			int tempViewVisibility = temp.getLoadingForground().getVisibility();
			if(View.VISIBLE == tempViewVisibility){
				return;
			}
		}
		DebugLog.info(TAG,"[vodStillGridView] view=" + view + "|position="+ position);
		// Grid positions list the clips first and then the stills. For example, with 3 clips
		// position 1 plays trailer 1, and position 5 opens still 2. The collapsed grid keeps every
		// clip whenever there are fewer than 10, so this mapping still holds there.
		if(mVodDetail.getClipFiles() != null && position < mVodDetail.getClipFiles().size()){
			trailerVODCallBack.sendTrailerPosition(position);
		}else{
			int temp = position;
			if(mVodDetail.getClipFiles() != null)
				temp = temp - mVodDetail.getClipFiles().size();
            DebugLog.info(TAG,"still.onItemClick:position" + temp);
            // Every still's image URL is passed, so the browser can page from the tapped still to
            // the others.
            ArrayList<String> stillList = new ArrayList<String>();
            if (mVodDetail.getStills() != null) {
                for (Still still : mVodDetail.getStills()) {
                    stillList.add(still.getImage());
                }
            }

            Intent intent = new Intent(mContext, VODStillBrowseActivity.class);
            intent.putStringArrayListExtra("VODStills", stillList);
            intent.putExtra("VODStillIndex", temp);
            mContext.startActivity(intent);

            DebugLog.info(TAG, "startActivity to VODStillBrowseActivity");
			
		}
	}
	
	/**
	 * Switches the feature tile between its play icon and the playing overlay.
	 */
	private void updateFeatureStatus(boolean playing){
		if(playing){
			vodPlayIcon.setVisibility(View.GONE);
			vodPlayingLy.setVisibility(View.VISIBLE);
		}else{
			vodPlayIcon.setVisibility(View.VISIBLE);
			vodPlayingLy.setVisibility(View.GONE);
		}
	}
	
	private void updateFeatureEpisodesDuration(int episodeIndex){
		String durationStr = getDuration(mVodDetail,episodeIndex);
		DebugLog.debug(TAG, "update episode duration:"+episodeIndex+"duration:"+durationStr);
		durationText.setText(durationStr);
		
	}
	
	/**
	 * -1 shows the playing overlay on the feature tile and clears the grid highlight. Any other
	 * position restores the play icon and highlights that grid item.
	 */
	public void updateClipPlayingStatus(int position){
		DebugLog.info(TAG, "[updateClipPlayingStatus] position="+position);
		updateFeatureStatus(position == -1);
		stillAdapter.setCurrentIndex(position);
	}
	
	/**
	 * Stores the index for later duration lookups and updates the shown text immediately.
	 */
	public void updateEpisodesDuration(int postion){
		episodesIndex = postion;
		updateFeatureEpisodesDuration(postion);
	}
}
