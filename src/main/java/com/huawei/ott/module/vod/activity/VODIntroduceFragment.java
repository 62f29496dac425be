/*
 * Shows a VOD's introduction: plot details, synopsis text, remaining rental time and a
 * feature/trailer strip. The constructor stores the VOD detail, the trailer callback and the
 * series position. After the layout is inflated, onViewCreated runs initView, setDetailData and
 * setListener in that order. initView finds the plot body's collapsible layout that onClick later
 * toggles, and setDetailData fills the views from the stored detail. The plot body reports score
 * changes back through setScore. The activity forwards clip-playing and duration updates to the
 * trailer view.
 */
package com.huawei.ott.module.vod.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.module.base.BaseFragment;
import com.huawei.ott.module.vod.constant.TrailerVODCallBack;
import com.huawei.ott.module.vod.view.FeatureTraillerView;
import com.huawei.ott.module.vod.view.ScoreChangeCallBack;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.vpenode.VODDetail;

import roboguice.inject.InjectView;

@SuppressLint("ValidFragment")
public class VODIntroduceFragment extends BaseFragment implements View.OnClickListener, ScoreChangeCallBack {

    private static final String TAG = "VODIntroduceFragment";

    @InjectView(R.id.vod_synopsis_arrow_layout)
    private RelativeLayout moreLayout;

    @InjectView(R.id.vod_synopsis_arrow)
    private ImageViewExt moreImg;

    @InjectView(R.id.vod_synopsis_layout)
    private LinearLayout vodIntroduceTextLayout;

    @InjectView(R.id.vod_remain_value)
    private TextViewExt vod_remain_value;

    @InjectView(R.id.vod_remain_layout)
    private LinearLayout vod_remain_layout;

    /**
     * Starts false, so the synopsis and plot details start hidden. Each arrow click flips it, and
     * the arrow's selected state mirrors it.
     */
    private boolean expand = false;

    @InjectView(R.id.feature_trailler_view)
    private FeatureTraillerView featureTraillerView;

    @InjectView(R.id.vod_plot_body)
    VODDetailPlotBody vodDetailPlotBody;

    private VODDetail receivedVOD;

    private RelativeLayout vodDetailLayout;

    private TrailerVODCallBack trailerVODCallBack;
    
    private int seriesPlayPosition;

    public VODIntroduceFragment() {

    }

    /**
     * A null vod makes setDetailData hide the arrow and fill nothing.
     */
    public VODIntroduceFragment(VODDetail vod, TrailerVODCallBack trailerVODCallBack, int seriesPlayPosition) {
        this.receivedVOD = vod;
        this.seriesPlayPosition = seriesPlayPosition;
        this.trailerVODCallBack = trailerVODCallBack;
    }

    @InjectView(R.id.vod_synopsis_value)
    private TextViewExt showIntroduce;

    private String introduce;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.info(TAG, "onCreateView()");
        View view = inflater.inflate(R.layout.vod_detail_produce_layout, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        DebugLog.info(TAG, "onViewCreated()");
        super.onViewCreated(view, savedInstanceState);
        initView();
        setDetailData(receivedVOD);
        setListener();
    }

    private void initView() {
        DebugLog.info(TAG, "initView()");
        vodDetailLayout = (RelativeLayout) vodDetailPlotBody.findViewById(R.id.vod_gone_layout);
        DebugLog.info(TAG, "vodDetailLayout=" + vodDetailLayout);

        // The two arrow drawables are registered as a selector, so setSelected(expand) switches
        // the arrow between them.
        Drawables.getInstance().setSelectorDrawable(moreImg, getResources(), R.drawable.vod_btn_morearrow_down,
                R.drawable.vod_btn_morearrow_up, false);

        moreImg.setSelected(expand);
        // All three sections start hidden to match expand being false. The remain row is only
        // revealed again by setVodRemain.
        vodDetailLayout.setVisibility(View.GONE);
        vodIntroduceTextLayout.setVisibility(View.GONE);
        vod_remain_layout.setVisibility(View.GONE);
    }

    public void setListener() {
        moreLayout.setOnClickListener(this);
        vodDetailPlotBody.setScoreChangedCallback(this);
    }

    private void setDetailData(VODDetail detailVOD) {
        // With no detail, the arrow layout is hidden, so the collapsed sections can never be
        // opened.
        if (detailVOD != null) {
        	vodDetailPlotBody.setVODData(detailVOD,getActivity());        
        
            introduce = detailVOD.getIntroduce();
            // A null or empty introduction shows the no-information tip instead.
            if (TextUtils.isEmpty(introduce)) {
                showIntroduce.setText(Strings.getInstance().getString(R.string.tips_no_information));
            } else {
                showIntroduce.setText(introduce);
            }
  
            // The subscriber type is passed as 0, so setVodRemain takes its first branch here and
            // hides the remain row.
            setVodRemain(detailVOD.getRentperiod(), 0);

            featureTraillerView.setEpisodesIndex(seriesPlayPosition);
            featureTraillerView.setVodTrailler(detailVOD, trailerVODCallBack);

        } else {
            moreLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Only subscriber type 1 can show the row. Any other value hides it as INVISIBLE, which keeps
     * its space. For example, "48" with type 1 shows "48" followed by a space and the hours
     * string. Empty text with type 1 sets the no-information tip but still leaves the row
     * invisible.
     */
    public void setVodRemain(String strvod_remain, int subscriberType) {
        if (subscriberType != 1) {
            vod_remain_layout.setVisibility(View.INVISIBLE);
            return;
        }

        if (TextUtils.isEmpty(strvod_remain)) {
            vod_remain_value.setText(Strings.getInstance().getString(R.string.tips_no_information));
            vod_remain_layout.setVisibility(View.INVISIBLE);
        } else {
            vod_remain_value.setText(strvod_remain + " " + Strings.getInstance().getString(R.string.hours));
            vod_remain_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        DebugLog.info(TAG, "onClick,v.id = " + v.toString());
        // Clicking the arrow layout toggles the plot details and the synopsis together and updates
        // the arrow to match. Other view ids are ignored.
        switch (v.getId()) {
            case R.id.vod_synopsis_arrow_layout:
                if (!expand) {
                    expand = true;
                    vodDetailLayout.setVisibility(View.VISIBLE);
                    vodIntroduceTextLayout.setVisibility(View.VISIBLE);

                } else {
                    expand = false;
                    vodDetailLayout.setVisibility(View.GONE);
                    vodIntroduceTextLayout.setVisibility(View.GONE);
                }
                moreImg.setSelected(expand);
                break;

            default:
                break;
        }
    }

    /**
     * The plot body calls this through ScoreChangeCallBack. The new score is copied into the held
     * VODDetail, so later reads of that object see it.
     */
    @Override
    public void setScore(String score) {
        DebugLog.info(TAG, "setScore, score = " + score);
        receivedVOD.setAverageScore(score);
    }

    /**
     * The loading state reported by the plot body is not used here.
     */
    @Override
    public void setLoading(boolean loading) {

    }
    
    /**
     * Forwarded to the trailer view. While that view is still null, the call does nothing.
     */
    public void updateClipPlayingStatus(int position) {
        DebugLog.info(TAG, "[updateClipPlayingStatus] position=" + position);
        if (featureTraillerView != null) {
            featureTraillerView.updateClipPlayingStatus(position);
        }
    }
    
    public void updateEpisodesDuration(int postion) {
        if (featureTraillerView != null) {
            featureTraillerView.updateEpisodesDuration(postion);
        }
    }
}
