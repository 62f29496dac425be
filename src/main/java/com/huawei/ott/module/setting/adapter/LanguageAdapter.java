/*
 * Backs a selectable list of languages, where each row shows a language's display name and one
 * chosen row gets a check image and a highlight colour. The constructor reads the ISO code table
 * once from the current session's custom config, and getLanguageName looks up each row's name in
 * that table. setSelectItem only stores the position, so the list must be refreshed before the new
 * mark shows.
 */
package com.huawei.ott.module.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.RelativeLayoutExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.http.Session;
import com.huawei.ott.vpe.http.SessionService;
import com.huawei.ott.vpe.vpenode.CustomConfig;
import com.huawei.ott.vpe.vpenode.ISOCode;
import com.huawei.ott.vpe.vpenode.Language;

import java.util.List;

public class LanguageAdapter extends BaseAdapter
{
    private Context context;
    
    private List<Language> languageList;
    
    private List<ISOCode> isoCodeList;
    
    /**
     * Index of the highlighted row. As an int field it starts at 0, so the first row is marked
     * until setSelectItem is called.
     */
    private int selectPosition;
    
    private class ViewHolder
    {
        RelativeLayoutExt itemRelativeLayout;
        
        TextViewExt languageTextView;
        
        ImageView checkImageView;
    }
    
    /**
     * 構造函數
     * @param context Context
     * @param languageList List<Language>
     */
    public LanguageAdapter(Context context, List<Language> languageList)
    {
        this.context = context;
        this.languageList = languageList;
        Session session = SessionService.getInstance().getSession();
        CustomConfig customConfig = session.getCustomConfig();
        // Taken once here; getLanguageName searches this table for every row drawn.
        isoCodeList = customConfig.getISOCodeList();
    }
    
    /**
     * 設置選擇Item
     * @param position int
     */
    public void setSelectItem(int position)
    {
        selectPosition = position;
    }
    
    @Override
    public int getCount()
    {
        // A null list gives an empty list view rather than an error.
        return languageList == null ? 0 : languageList.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return languageList.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // view複用
        if (null == convertView)
        {
            holder = new ViewHolder();
            
            // Inflating against the parent with attachToRoot false applies the parent's layout
            // params but lets the list attach the row itself.
            convertView =
                    LayoutInflater.from(context).inflate(R.layout.profile_level_item,
                            parent,
                            false);
            
            holder.itemRelativeLayout = (RelativeLayoutExt) convertView.findViewById(R.id.item_layout);
            
            holder.languageTextView = (TextViewExt) convertView.findViewById(R.id.level_item_text);
            
            holder.checkImageView = (ImageView) convertView.findViewById(R.id.right_image);
            
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        
        if (languageList != null)
        {
            Language language = languageList.get(position);
            
            holder.languageTextView.setText(getLanguageName(language));
            // Both branches set the colour and the check visibility, so a recycled row never keeps
            // the mark of the row it showed before.
            if (position == selectPosition)
            {
                holder.languageTextView.setTextColor(Colors.getInstance()
                        .getColor(context.getResources(), R.color.C62));
                holder.checkImageView.setVisibility(View.VISIBLE);
            }
            else
            {
                // Unselected rows use C2 on tablets and C1 otherwise.
                holder.languageTextView.setTextColor(Colors.getInstance().getColor(context.getResources(),
                        DeviceInfo.isPad() ? R.color.C2 : R.color.C1));
                holder.checkImageView.setVisibility(View.GONE);
            }
        }

        return convertView;
    }
    
    /**
     * Linear search that returns the name of the first ISO entry whose code equals the language's
     * name. For example, a language named "es" with an entry ("es", "Spanish") gives "Spanish".
     * With no match it returns an empty string.
     */
    public String getLanguageName(Language language)
    {
        String languageName = "";
        for (ISOCode isoCode : isoCodeList)
        {
            if (isoCode.getCode().equals(language.getName()))
            {
                languageName = isoCode.getName();
                break;
            }
        }
        return languageName;
    }
}
