/*
 * Shows one category row, made of a title, a "more" link and a non-scrolling grid of VOD items,
 * and forwards taps to a CategoryItemCallback. All three constructors inflate the same layout and
 * look up the views. init must then be called with the data, and setCallback before any tap, since
 * both click handlers call the callback without a null check. Both handlers drop rapid repeat taps
 * through DealSecondClickUtil.
 */
package com.huawei.ott.composite.categoryInfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.huawei.megacable.R;
import com.huawei.ott.composite.movielist.VODGridViewAdapter;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.gridview.NoScrollGridView;
import com.huawei.ott.sdk.ottutil.android.DealSecondClickUtil;
import com.huawei.ott.vpe.vpenode.VOD;

import java.util.List;

public class CategoryInfo extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextViewExt name;

    private Context context;

    private TextViewExt more;

    private NoScrollGridView gridview;

    private String categoryId;

    private List<VOD> vodList;

    private CategoryItemCallback callback;

    public void setCallback(CategoryItemCallback callback) {
        this.callback = callback;
    }

    public CategoryInfo(Context context) {
        super(context);
        initView(context);
    }

    public CategoryInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CategoryInfo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_categoryitem_layout, this);
        name = (TextViewExt) findViewById(R.id.category_name);
        more = (TextViewExt) findViewById(R.id.category_more);
        gridview = (NoScrollGridView) findViewById(R.id.category_gridview);

    }

    /**
     * Builds a new adapter on each call; the list reference is kept so onItemClick can map a grid
     * position back to the same list handed to the adapter.
     */
    public void init(String categoryId, String categoryname, List<VOD> vodlist) {

        this.categoryId = categoryId;
        this.vodList = vodlist;
        name.setText(categoryname);
        more.setOnClickListener(this);

        VODGridViewAdapter adapter = new VODGridViewAdapter(context);
        adapter.setData(vodlist);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (DealSecondClickUtil.isFastDoubleClick()) {
            return;
        }

        // Reports the categoryId stored by the last init call.
        callback.onClickMore(categoryId);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (DealSecondClickUtil.isFastDoubleClick()) {
            return;
        }

        // A null entry leaves vodid empty, and an empty id is not forwarded, so such taps do
        // nothing.
        VOD vod = vodList.get(position);
        String vodid = "";
        if (vod != null) {
            vodid = vod.getId();
        }
        if (vodid.isEmpty() == false) {
            callback.onClickContent(vodid);
        }
    }

    public interface CategoryItemCallback {
        void onClickMore(String categoryid);

        void onClickContent(String vodid);
    }
}
