/*
 * Binds a list of Product offers to rows that let the user pick exactly one package and expand one
 * description at a time. The constructor stores the list and builds two position-keyed maps,
 * checkbox state and note-expanded state. getView reads these maps on every bind, and the click
 * handlers rewrite them before calling notifyDataSetChanged to redraw all rows.
 * selectedProductIndex mirrors the checked position for getSelectedProductIndex, while the times
 * helper stands apart and formats a millisecond timestamp for display.
 */
package com.huawei.ott.module.right.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.sdk.ottutil.java.DateCalendarUtils;
import com.huawei.ott.vpe.vpenode.Product;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class SubscribePackageListAdapter extends BaseAdapter {
    private static final String TAG = SubscribePackageListAdapter.class.getSimpleName();

    private Context context;

    private List<Product> dataList;

    /**
     * Position to checked flag; initStatus sets entry 0 true and the rest false, and the click
     * handlers keep exactly one entry true.
     */
    private Map<Integer, Boolean> checkboxStatus;

    /**
     * Position to expanded flag for the description; updateNoteTextViewStatus keeps at most one
     * entry true.
     */
    private Map<Integer, Boolean> noteTextViewStatus;

    /**
     * Starts at 0 to agree with initStatus checking the first row, and is changed only together
     * with checkboxStatus in the click handlers.
     */
    private int selectedProductIndex = 0;

    /**
     * Caches a row's child views in the row's tag so a recycled row skips the findViewById
     * lookups.
     */
    class PackageListHolder {

        TextViewExt packageNameTxt;

        TextViewExt priceTxt;

        TextViewExt untilTxt;

        TextViewExt noteTxt;

        ImageViewExt moreImg, lineImg;

        CheckBox selectCheckBox;

        LinearLayout mLinearLayout;

    }

    public SubscribePackageListAdapter(Context context, List<Product> list) {
        this.context = context;
        dataList = list;
        // Must run after dataList is set because it sizes both maps from it; with a null or empty
        // list it returns early and leaves the maps null, and getView is then never asked for a
        // row since getCount reports zero.
        initStatus();
    }

    @Override
    public int getCount() {
        return null == dataList ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PackageListHolder holder;
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // children looked up once; otherwise the holder stored in the tag is reused.
        if (null == convertView) {
            holder = new PackageListHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_right_subscribe, parent, false);
            holder.packageNameTxt = (TextViewExt) convertView.findViewById(R.id.textview_suscribe_packagename);
            holder.priceTxt = (TextViewExt) convertView.findViewById(R.id.textview_subscribe_price);
            holder.untilTxt = (TextViewExt) convertView.findViewById(R.id.textview_subscribe_until);
            holder.noteTxt = (TextViewExt) convertView.findViewById(R.id.textview_subscribe_note);
            holder.moreImg = (ImageViewExt) convertView.findViewById(R.id.imageview_subscribe_more);
            holder.lineImg = (ImageViewExt) convertView.findViewById(R.id.imageview_liner);
            holder.mLinearLayout = (LinearLayout) convertView.findViewById(R.id.checkbox_layout);
            holder.selectCheckBox = (CheckBox) convertView.findViewById(R.id.checkbox_choose);
            Drawables.getInstance().setSelectorDrawable(holder.selectCheckBox, context.getResources(),
                    R.drawable.common_checkbox_normal, R.drawable.common_checkbox_checked, false);

            convertView.setTag(holder);
        } else {
            holder = (PackageListHolder) convertView.getTag();
        }

        Product product = dataList.get(position);
        // product name
        holder.packageNameTxt.setText(product.getName());

        // product price
        String productPrice = Strings.getInstance().getString(R.string.product_price, product.getPrice());
        holder.priceTxt.setText(productPrice);

        // product rent time
        if (product.getType() == 0) {
            // monthly subscribe
            holder.untilTxt.setText(R.string.monthly);
        } else {
            // Non-monthly offers show the rent period followed by the localized hour word, so a
            // period of 48 reads as 48 plus that word.
            holder.untilTxt.setText(product.getRentPeriod() + " " + context.getResources().getString(R.string.hour));
        }

        // product detail information
        final TextView noteTextView = holder.noteTxt;
        holder.noteTxt.setText(product.getIntroduce());

        // show or hide more button
        final int letterNumber = 24;
        String tempStr = product.getIntroduce();
        // Descriptions shorter than 24 characters hide the arrow and longer ones show it, so a
        // 30-character description gets an arrow while a 10-character one does not.
        if (tempStr.length() < letterNumber) {
            holder.moreImg.setVisibility(View.GONE);
        } else {
            holder.moreImg.setVisibility(View.VISIBLE);
        }
        // display and hide textview
        if (noteTextViewStatus.get(position)) {
            // An expanded row lifts the single-line limit and shows the up arrow.
            noteTextView.setSingleLine(false);
            holder.moreImg.setSelected(true);
            holder.moreImg.setImageDrawable(Drawables.getInstance().getDrawable(context.getResources(),
                    R.drawable.vod_btn_morearrow_up));
        } else {
            // A collapsed row is cut to one line with the down arrow; both branches set every
            // property because the view may be recycled from a row in the other state.
            noteTextView.setSingleLine(true);
            holder.moreImg.setSelected(false);
            holder.moreImg.setImageDrawable(Drawables.getInstance().getDrawable(context.getResources(),
                    R.drawable.vod_btn_morearrow_down));
        }

        // restore check state and bind click handlers
        holder.selectCheckBox.setChecked(checkboxStatus.get(position));
        // Listeners are set on every bind, not only at inflation, so a recycled row captures its
        // current position rather than the one it was created for.
        holder.moreImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                updateNoteTextViewStatus(position);
            }
        });
        holder.mLinearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only an unchecked row acts: clear every flag, mark this one, record it as
                // selected and redraw all rows; clicking the already-selected row does nothing.
                if (!checkboxStatus.get(position)) {
                    for (Integer p : checkboxStatus.keySet()) {
                        checkboxStatus.put(p, false);
                    }
                    checkboxStatus.put(position, true);
                    selectedProductIndex = position;
                    notifyDataSetChanged();
                }

            }
        });

        // select check box
        holder.selectCheckBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same rule as the row click, so tapping the box or the surrounding layout selects
                // in the same way.
                if (!checkboxStatus.get(position)) {
                    for (Integer p : checkboxStatus.keySet()) {
                        checkboxStatus.put(p, false);
                    }
                    checkboxStatus.put(position, true);
                    selectedProductIndex = position;
                    notifyDataSetChanged();
                }
            }
        });

        // hide the divider line on the last item
        if (position == dataList.size() - 1) {
            // The last row, at position size minus 1, drops its divider while every other row
            // shows it; this is reset on each bind since rows are recycled.
            holder.lineImg.setVisibility(View.GONE);
        } else {
            holder.lineImg.setVisibility(View.VISIBLE);
        }

        // the selected item's check box cannot be clicked again
        if (selectedProductIndex == position) {
            // A tap on an enabled CheckBox toggles its own checked state before the listener runs,
            // and the listener ignores already-checked rows, so disabling the selected box keeps
            // it from showing unchecked while checkboxStatus still marks it.
            holder.selectCheckBox.setEnabled(false);
        } else {
            holder.selectCheckBox.setEnabled(true);
        }
        return convertView;
    }

    /**
     * get selected product index
     * 
     * @return index of the selected product
     */
    public int getSelectedProductIndex() {
        return selectedProductIndex;
    }

    /**
     * time formatting
     * 
     * @param minitime time in milliseconds
     * @return formatted time, e.g. " 01 Jan, 2020 12:00"
     */
    public String times(Long minitime) {

        // The pattern puts a slash between every field so the split below yields exactly five
        // parts: day, month, year, hour, minute.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy/HH/mm");

        String str = DateCalendarUtils.getTimeZone();
        // Falls back to the Asia/Shanghai zone when no zone is configured, so formatting always
        // uses a named zone.
        if (TextUtils.isEmpty(str)) {
            str = "Asia/Shanghai";
        }
        TimeZone timezone = TimeZone.getTimeZone(str);
        sdf.setTimeZone(timezone);
        String time = sdf.format(minitime);

        String[] times = time.split("/");

        String[] num = {
                "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"
        };
        String[] month = {
                "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
        };
        HashMap<String, String> hs = new HashMap<String, String>();

        // Pairs each two-digit month number with its abbreviation by index, so the MM field 03
        // looks up Mar.
        for (int i = 0; i < num.length; i++) {
            hs.put(num[i], month[i]);

        }
        String m = (String) hs.get(times[1]).toString();
        // Reassembles the parts with a leading space, so day 07, month 03, hour 09 and minute 05
        // give " 07 Mar, " followed by the year and " 09:05".
        String untilTime = " " + times[0] + " " + m + ", " + times[2] + " " + times[3] + ":" + times[4];
        return untilTime;
    }

    private void initStatus() {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        checkboxStatus = new HashMap<Integer, Boolean>();
        for (int i = 0; i < dataList.size(); i++) {
            if (i == 0) {
                checkboxStatus.put(i, true);
            } else {
                checkboxStatus.put(i, false);
            }
        }

        noteTextViewStatus = new HashMap<Integer, Boolean>();
        for (int i = 0; i < dataList.size(); i++) {
            noteTextViewStatus.put(i, false);
        }
    }

    public void updateNoteTextViewStatus(int position) {
        // The toggled value is computed before every entry is cleared, since clearing would
        // overwrite this position's state; tapping an open note closes it, and tapping a closed
        // one opens it while closing any other.
        Boolean b = !noteTextViewStatus.get(position);
        for (Integer p : noteTextViewStatus.keySet()) {
            noteTextViewStatus.put(p, false);
        }
        noteTextViewStatus.put(position, b);
        notifyDataSetChanged();
    }

}
