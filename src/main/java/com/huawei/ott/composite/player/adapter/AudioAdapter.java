/*
 * Lists audio tracks by language name and highlights the selected one. Each entry is a language
 * code. getAudioTrackName translates it through the ISO code list that PlayerParameter supplies
 * when the adapter is created. getDefaultLanguageSelection picks the track that matches the app's
 * language and otherwise falls back to the highlighted position.
 */
package com.huawei.ott.composite.player.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huawei.megacable.R;
import com.huawei.ott.composite.player.bean.PlayerParameter;
import com.huawei.ott.composite.player.util.PlayerUtils;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.vpe.cache.SharedPreferenceUtil;
import com.huawei.ott.vpe.vpenode.ISOCode;

import java.util.ArrayList;
import java.util.List;

public class AudioAdapter extends BaseAdapter {
    private static final String TAG = "AudioAdapter";
    private LayoutInflater inflater;
    private Context context;
    /**
     * Language codes, one per track, kept by reference; a null argument becomes an empty list.
     */
    private List<String> audioList;
    /**
     * The row drawn in the highlight colour; it starts at 0 and is also the fallback for
     * getDefaultLanguageSelection.
     */
    private int currentPosition = 0;
    private List<ISOCode> isoCodeList;

    public AudioAdapter(Context context, List<String> audioList) {
        this.context = context;
        setList(audioList);
        inflater = LayoutInflater.from(context);
        isoCodeList = (List<ISOCode>) PlayerParameter.getParam(PlayerParameter.Name.isoCodes);
    }

    private void setList(List<String> audioList) {
        if (audioList == null) {
            this.audioList = new ArrayList<String>();
        } else {
            this.audioList = audioList;
        }
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    @Override
    public int getCount() {
        return audioList.size();
    }

    @Override
    public Object getItem(int position) {
        return audioList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.player_audio_item, parent, false);
            holder.audioTxt = (TextViewExt) convertView.findViewById(R.id.textview_audio);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String audio = audioList.get(position);
        // An empty code leaves the text view as it was, so a recycled row keeps its earlier label.
        if (!TextUtils.isEmpty(audio)) {
            holder.audioTxt.setText(getAudioTrackName(audio));
        }
        if (currentPosition == position) {
            holder.audioTxt.setTextColor(Colors.getInstance().getColor(context.getResources(), R.color.C79));
        } else {
            holder.audioTxt.setTextColor(Colors.getInstance().getColor(context.getResources(), R.color.C1));
        }

        return convertView;
    }

    /**
     * A case-insensitive linear search that returns the name of the first matching code, or an
     * empty string when nothing matches; for example, a track "ENG" matches an entry whose code is
     * "eng".
     */
    private String getAudioTrackName(String languageName) {
        String audioTrackName = "";
        for (ISOCode isoCode : isoCodeList) {
            if (isoCode.getCode().equalsIgnoreCase(languageName)) {
                audioTrackName = isoCode.getName();
                break;
            }
        }
        return audioTrackName;
    }

    /**
     * Get a default selection for Language.
     *
     */
    public int getDefaultLanguageSelection() {
        int index = -1;

        String language;
        // App language "en" maps to the code "eng"; every other language maps to "spa".
        if (SharedPreferenceUtil.getInstance().getCurrentLanguage()
                .equals("en")) {
            language = "eng";
        } else {
            language = "spa";
        }

        // indexOf needs an exact, case-sensitive match; for example, ["spa", "eng"] with app
        // language "en" gives 1.
        if (audioList != null && PlayerUtils.isContain(audioList, language)) {
            index = audioList.indexOf(language);

        }
        // When there is no match, including when indexOf returns -1, the current selection is
        // kept.
        if(index < 0) {
            index = currentPosition;
        }

        return index;
    }
    class ViewHolder {
        TextViewExt audioTxt;
    }
}
