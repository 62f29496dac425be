/*
 * Shows a grid of episodes for choosing which ones to download, along with a bitrate chooser, a
 * cancel button and a confirm button. setEpisodes must run first, because it looks up the child
 * views, builds the adapter and attaches the listeners. initDownloadStatus and
 * updataDownloadStatus then pass in the tasks that already exist and clear the selection. Tapping
 * an episode that is not yet downloading toggles its position in a selection map, and the confirm
 * button's label and enabled state follow the size of that map. Button taps are forwarded to the
 * DownloadUICallback.
 */
package com.huawei.ott.module.vod.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.RelativeLayoutExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.gridview.NoScrollGridView;
import com.huawei.ott.module.vod.adapter.PadDownloadAdapter;
import com.huawei.ott.module.vod.control.DownloadUICallback;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.vpenode.Episode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PadEpisodeDownloadView extends RelativeLayoutExt implements AdapterView.OnItemClickListener, View.OnClickListener
{

    private Context context;

    private NoScrollGridView downloadGridView;

    private TextViewExt bitrateChoice;

    private TextViewExt cancelBtn;

    private TextViewExt downloadBtn;

    private TextViewExt qualityTitle;

    private List<Episode> episodeList;

    private PadDownloadAdapter adapter;

    private DownloadUICallback callback;

    private String downloadString;

    /**
     * Maps selected grid positions to episode content ids. It is a LinkedHashMap, so the confirm
     * list keeps the order in which episodes were tapped.
     */
    private Map<Integer, String> prepare2DownloadMap = new LinkedHashMap<Integer, String>();

    /**
     * Keyed by content id, and an episode whose id is a key here cannot be selected. It may be
     * null until one of the status methods runs.
     */
    private Map<String, String> existDownloadTasks;

    public PadEpisodeDownloadView(Context c, AttributeSet attrs)
    {
        super(c, attrs);
        this.context = c;
        LayoutInflater.from(c).inflate(R.layout.pad_vod_downloadview, this, true); 
    }

    /**
     * Must be called before any other public method, since the others use the adapter and views
     * set up here. Calling it again rebuilds the adapter and reattaches the listeners.
     */
    public void setEpisodes(List<Episode> episodes, DownloadUICallback uiCallback)
    {
        this.episodeList = episodes;
        this.callback = uiCallback;
        initView();
        initListener();
    }

    private void initView()
    {
        this.downloadString = Strings.getInstance().getString(R.string.menu_mytv_download);
        this.downloadGridView = (NoScrollGridView)findViewById(R.id.vod_gridview_download);
        this.bitrateChoice = (TextViewExt)findViewById(R.id.pad_bitrate_choice);
        this.downloadBtn = (TextViewExt)findViewById(R.id.download_confirm);
        this.cancelBtn = (TextViewExt)findViewById(R.id.download_back);
        this.qualityTitle = (TextViewExt)findViewById(R.id.quality_title);

        // The background is replaced by a gradient drawable so it can be cast back to
        // GradientDrawable below and given a 1.5dp outline.
        bitrateChoice.setBackgroundDrawable(Drawables.getInstance().createGradientDrawable(context, 14.0F,
                android.R.color.transparent));
        GradientDrawable gradientDrawable = (GradientDrawable)bitrateChoice.getBackground();
        gradientDrawable.setStroke(DensityUtil.dip2px(context, 1.5F),
                Colors.getInstance().getColor(getResources(), R.color.C62));
        adapter = new PadDownloadAdapter(context, episodeList);
        downloadGridView.setAdapter(adapter);
    }

    private void initListener()
    {
        this.downloadGridView.setOnItemClickListener(this);
        this.cancelBtn.setOnClickListener(this);
        this.downloadBtn.setOnClickListener(this);
        this.bitrateChoice.setOnClickListener(this);
    }

    /**
     * Clears any selection and disables the confirm button. Unlike updataDownloadStatus, it also
     * sets the quality label but leaves the button text unchanged.
     */
    public void initDownloadStatus(Map<String, String> existDownloadTasks)
    {
        this.existDownloadTasks = existDownloadTasks;
        downloadBtn.setTextColor(Colors.getInstance().getColor(getResources(), R.color.C6));
        downloadBtn.setEnabled(false);
        qualityTitle.setText(Strings.getInstance().getString(R.string.video_quality) + ":");
        prepare2DownloadMap.clear();
        adapter.setExistDownloadTasks(this.existDownloadTasks);

    }

    public void updataDownloadStatus(Map<String, String> existDownloadTasks)
    {
        this.existDownloadTasks = existDownloadTasks;
        prepare2DownloadMap.clear();
        adapter.setExistDownloadTasks(existDownloadTasks);
        downloadBtn.setText(downloadString);
        downloadBtn.setTextColor(Colors.getInstance().getColor(getResources(), R.color.C6));
        downloadBtn.setEnabled(false);
    }

    public void initBitrate(String bitrateString)
    {
        bitrateChoice.setText(bitrateString);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        String contentId = episodeList.get(position).getId();
        // Episodes whose content id already has a task are ignored, so they never enter the
        // selection. A null task map allows every episode.
        if (existDownloadTasks == null || !existDownloadTasks.keySet().contains(episodeList.get(position).getId()))
        {
            // Tapping a selected item again deselects it and restores its normal background.
            if (prepare2DownloadMap.containsKey(position))
            {
                setItemBackground(view);
                prepare2DownloadMap.remove(position);
            }
            else
            {
                ((RelativeLayoutExt)view).setBackgroundDrawable(Drawables.getInstance().getDrawable(getResources(),
                        R.drawable.vod_btn_downloadsinglechoose));
                prepare2DownloadMap.put(position, contentId);
            }
            // For example, selecting positions 0 and 3 gives a size of 2, so the button shows the
            // download label followed by (2) and becomes enabled.
            setDownloadBtnStatus(prepare2DownloadMap.size());
        }

    }

    /**
     * Pads use the item drawable and phones use a plain colour, matching the unselected look.
     */
    private void setItemBackground(View view)
    {
        if (DeviceInfo.isPad())
        {
            ((RelativeLayoutExt)view).setBackgroundDrawable(Drawables.getInstance().getDrawable(getResources(),
                    R.drawable.vod_detail_item_bg));
        }
        else
        {
            ((RelativeLayoutExt)view).setBackgroundColor(Colors.getInstance().getColor(getResources(), R.color.C50));
        }
       
    }

    private void setDownloadBtnStatus(int size)
    {
        if (size > 0)
        {
            downloadBtn.setText(downloadString + "(" + size + ")");
            downloadBtn.setTextColor(Colors.getInstance().getColor(getResources(), R.color.C3));
            downloadBtn.setEnabled(true);
        }
        else
        {
            downloadBtn.setText(downloadString);
            downloadBtn.setTextColor(Colors.getInstance().getColor(getResources(), R.color.C6));
            downloadBtn.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.pad_bitrate_choice:
                onClickBitrate();
                break;
            case R.id.download_back:
                onClickDownloadCancel();
                break;
            // There is no break here, so control runs on into the default case, which only breaks,
            // and nothing else happens.
            case R.id.download_confirm:
                onClickDownloadConfirm();
            default:
                break;
        }
    }

    private void onClickDownloadConfirm()
    {
        List<String> downloadIdList = new ArrayList<String>();
        // Each entry becomes "contentId,mediaId", using the id of the episode's first VOD media
        // file. For example, content id A at position 2 with media id M gives "A,M".
        for (Map.Entry<Integer, String> entry : prepare2DownloadMap.entrySet())
        {
            String mediaId = episodeList.get(entry.getKey()).getFirstVODMediaFile().getId();
            downloadIdList.add(entry.getValue() + "," + mediaId);
        }
        // The selection map itself is passed along with the list. It is not cleared here, so it
        // stays until cancel or a status update.
        this.callback.confirmDownloadTask(downloadIdList, prepare2DownloadMap);

    }

    private void onClickDownloadCancel()
    {
        // Drops the selection and resets the label before telling the callback.
        prepare2DownloadMap.clear();
        downloadBtn.setText(downloadString);
        this.callback.cancelDownloadTask();

    }

    private void onClickBitrate()
    {
        this.callback.showBitratePopupWindow();
    }

}
