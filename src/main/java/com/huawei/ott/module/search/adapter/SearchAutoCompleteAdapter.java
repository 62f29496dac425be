/*
 * Supplies suggestion rows for an AutoCompleteTextView and filters them by prefix. setAutoText
 * sets both the shown list and the source list. The ArrayFilter reads only the source list, and
 * publishResults replaces only the shown list, so each new prefix filters the full list again. A
 * click on a row is passed by position to the registered ItemClickListener.
 */
package com.huawei.ott.module.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 
 *  自动补齐控件适配器
 */
public class SearchAutoCompleteAdapter extends BaseAdapter implements Filterable
{
    private static final String TAG = "AutoCompleteAdapter";

    private Context mContext;

    private AutoCompleteTextView searchTextView = null;

    /**
     * The rows shown: the list from setAutoText, then each filtered result.
     */
    private List<String> autoText;

    /**
     * The list from setAutoText, which every filter runs over.
     */
    private List<String> originalText;

    private ArrayFilter mFilter;

    private ItemClickListener itemClickListener;

    /**
     * Guards the copy of originalText in performFiltering, which Filter runs on a worker thread.
     */
    private final Object mLock = new Object();

    /**
     * Caps how many prefix matches one filter pass keeps; 0 or less means no cap.
     */
    private int maxMatch = 10;

    public SearchAutoCompleteAdapter(Context context, AutoCompleteTextView searchTextView)
    {
        super();
        mContext = context;
        this.searchTextView = searchTextView;
    }

    public interface ItemClickListener
    {
        /**
         * 
         * <用于点击事件>
         * @param position
         */
        void onClick(int position);
    }

    public void setItemClickListener(ItemClickListener itemClickListener)
    {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Both fields point at the same list, so every row is shown until a filter result replaces
     * autoText.
     */
    public void setAutoText(List<String> autoText)
    {
        DebugLog.info(TAG, "setAutoText--->");
        this.autoText = autoText;
        this.originalText = autoText;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return autoText != null ? autoText.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        // Indexes autoText, so a position refers to the current filter result, not to the full
        // list.
        return autoText.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;

        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.search_autocomplete_item, parent, false);
            holder.autoTextView = (TextViewExt) convertView.findViewById(R.id.auto_text);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        /*手机与pad版本区别*/
        if(!DeviceInfo.isPad()){
            // Off a pad the text is set to C1 on every bind; on a pad it keeps the colour from the
            // layout.
            holder.autoTextView.setTextColor(mContext.getResources().getColor(R.color.C1));
        }
        if (holder != null)
        {
            holder.autoTextView.setText(autoText.get(position));
            // A new listener is attached on every bind, so a recycled row reports its current
            // position, not the one it was created for.
            convertView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    DebugLog.info(TAG, "onClick,v.id = " + v.toString());
                    itemClickListener.onClick(position);
                }
            });
        }
        return convertView;
    }

    @Override
    public Filter getFilter()
    {
        // Created on first request and then reused for every prefix.
        if (mFilter == null)
        {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }

    class ViewHolder
    {
        private TextViewExt autoTextView;
    }

    /**
     * 
     * auto complete 过滤器
     *  
     */
    private class ArrayFilter extends Filter
    {
        @Override
        protected FilterResults performFiltering(CharSequence prefix)
        {
            DebugLog.info(TAG, "performFiltering--->prefix=" + prefix);
            FilterResults results = new FilterResults();

            // A null or empty prefix returns a copy of the whole list from setAutoText, not the list
            // itself.
            if (prefix == null || prefix.length() == 0)
            {
                synchronized (mLock)
                {
                    List<String> list = new ArrayList<String>(0);
                    if (originalText != null)
                    {
                        DebugLog.info(TAG, "originalText.size=" + originalText.size());
                        list.addAll(originalText);
                    }
                    results.values = list;
                    results.count = list.size();
                }
            }
            else
            {
                // Matching ignores case: the prefix and each entry are lowercased in the default
                // locale before startsWith.
                String prefixString = prefix.toString().toLowerCase(Locale.getDefault());

                // When originalText is null the result keeps null values and count 0, so
                // publishResults sets autoText to null.
                if (originalText != null)
                {
                    final int count = originalText.size();

                    final List<String> newValues = new ArrayList<String>(count);

                    for (int i = 0; i < count; i++)
                    {
                        final String value = originalText.get(i);
                        final String valueText = value.toLowerCase(Locale.getDefault());

                        if (valueText.startsWith(prefixString))
                        {
                            newValues.add(value);
                        }

                        // With maxMatch 10 the loop stops once newValues holds 10 entries (10 >
                        // 9), and later entries are never examined.
                        if (maxMatch > 0)
                        {
                            if (newValues.size() > (maxMatch - 1))
                            {
                                break;
                            }
                        }
                    }
                    results.values = newValues;
                    results.count = newValues.size();
                }
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results)
        {
            DebugLog.info(TAG, "publishResults--->");
            // Only the shown list is replaced; originalText stays whole for the next filter pass.
            autoText = (List<String>) results.values;
            // An empty or null result invalidates the data set, while a non-empty one only signals
            // a change.
            if (results.count > 0)
            {
                notifyDataSetChanged();
            }
            else
            {
                notifyDataSetInvalidated();
            }
        }
    }
}
