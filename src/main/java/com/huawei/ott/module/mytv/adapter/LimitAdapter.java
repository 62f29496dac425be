/*
 * Shows an array of credit-limit quota strings as a list with at most one highlighted row. An
 * entry of "-1" reads as Unlimited, or Ilimitado for Spanish. An entry that parses as a number is
 * divided by 100 and formatted as a price, and any other entry is shown as raw text. setData
 * replaces the array and refreshes at once. setSelectItem only stores the index, so the highlight
 * moves on the next bind.
 */
package com.huawei.ott.module.mytv.adapter;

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
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.cache.SettingLanguageUtil;

import java.util.Locale;

/**
 * Adapter to show the credit limit quotas.
 *
 */
public class LimitAdapter extends BaseAdapter {

    /**
     * May be null, in which case getCount reports zero.
     */
    private String[] quotas;
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * No position equals -1, so no row is highlighted until setSelectItem is called.
     */
    private int selectItem = -1;

    /**
     * LimitAdapter's constructor
     *
     * @param context
     */
    public LimitAdapter(Context context, String[] quotasTmp) {
        mContext = context;
        quotas = quotasTmp;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * setData method
     *
     * @param quotasTmp
     */
    public void setData(String[] quotasTmp) {
        quotas = quotasTmp;
        // Refreshes immediately, so a new array is redrawn without further calls.
        notifyDataSetChanged();
    }

    /**
     * setSelectItem method
     *
     * @param selectItem
     */
    public void setSelectItem(int selectItem) {
        // Nothing is redrawn here; the new highlight appears only when rows are bound again.
        this.selectItem = selectItem;
    }

    /**
     * overriding method getCount
     *
     * @return
     */
    @Override
    public int getCount() {
        if (null == quotas) {
            return 0;
        }
        return quotas.length;
    }

    /**
     * overriding method getItem
     *
     * @param position
     * @return
     */
    @Override
    public Object getItem(int position) {
        // Indexes the array directly, so it needs a non-null array and a position below getCount.
        return quotas[position];
    }

    /**
     * overriding method getItemId
     *
     * @param position
     * @return
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * overriding method getView
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // use cache to show list, in order to optimize
        ViewHolder holder = null;
        // Views are looked up once per inflated row; recycled rows read the holder back from their
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.profile_credit_limit_item, parent,
                    false);

            holder.itemLayout = (RelativeLayoutExt)
                    convertView.findViewById(R.id.item_layout);
            holder.limitText = (TextViewExt) convertView.findViewById(R.id.limit_item_text);
            holder.rightBtn = (ImageView) convertView.findViewById(R.id.right_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // set view
        if (quotas != null) {
            String currentLimit = quotas[position];
            // The sentinel is tested before number parsing because "-1" also parses as a number
            // and would otherwise show as a negative price.
            if (currentLimit.equals("-1")) {
                // Only the exact language code "es" gets the Spanish word; every other language
                // gets the English one.
                if (SettingLanguageUtil.getLanguage().equals("es")) {
                    holder.limitText.setText("Ilimitado");
                } else {
                    holder.limitText.setText("Unlimited");
                }
            } else if (isDouble(currentLimit)) {
                double value = Double.parseDouble(currentLimit);
                // Locale.ENGLISH keeps the decimal point whatever the device language. For
                // example, "2500" becomes 25.0 before it goes into the price format string.
                holder.limitText.setText(Strings.getInstance().getString(Locale.ENGLISH, R.string.limmt_price, new Object[]{value / 100.0}));
            } else {
                holder.limitText.setText(currentLimit);
            }
            // Both branches set the text colour and the check mark, so a recycled row never keeps
            // an old highlight.
            if (position == selectItem) {
                holder.limitText.setTextColor(
                        Colors.getInstance().getColor(mContext.getResources(), R.color.C62));
                holder.rightBtn.setVisibility(View.VISIBLE);
            } else {
                // Unselected rows use one colour on pads and a different one on phones.
                if (DeviceInfo.isPad()) {
                    holder.limitText.setTextColor(
                            Colors.getInstance().getColor(mContext.getResources(), R.color.C2));
                } else {
                    holder.limitText.setTextColor(
                            Colors.getInstance().getColor(mContext.getResources(), R.color.C1));
                }

                holder.rightBtn.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * check if str is double
     *
     * @param str
     * @return
     */
    public boolean isDouble(String str) {
        // Accepts anything Double.parseDouble accepts, including surrounding whitespace and
        // exponent forms like "1e3". A null argument throws inside the try, is caught, and yields
        // false.
        try {
            Double.parseDouble(str);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private class ViewHolder {
        TextViewExt limitText;
        RelativeLayoutExt itemLayout;
        ImageView rightBtn;
    }
}
