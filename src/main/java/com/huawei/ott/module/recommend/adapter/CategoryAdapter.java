/*
 * Binds each recommendation category to a row holding a title, a "more" label and a non-scrolling
 * grid of that category's VOD items, and routes taps on those rows to other screens. A tap on a
 * grid item asks the shared VODDetailController for that VOD's details and shows a blocking
 * progress dialog. The controller reports back through vODDetailCallback, which dismisses the
 * dialog and then either opens a detail or list screen chosen by the VOD's type and subset type,
 * or shows a toast on failure. A tap on "more" opens PhoneRecmMoreActivity with the category as
 * JSON and a tab index derived from the category id.
 */
package com.huawei.ott.module.recommend.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.dialog.BlockedProgressDialog;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.gridview.NoScrollGridView;
import com.huawei.ott.gadget.toast.ToastUtil;
import com.huawei.ott.module.recommend.activity.PhoneRecmMoreActivity;
import com.huawei.ott.module.vod.activity.PadVODDetailActivity;
import com.huawei.ott.module.vod.activity.VODDetailActivity;
import com.huawei.ott.module.vod.activity.VODListActivity;
import com.huawei.ott.module.vod.adapter.VODMainVODListAdapter;
import com.huawei.ott.module.vod.control.voddetail.VODDetailCallback;
import com.huawei.ott.module.vod.control.voddetail.VODDetailController;
import com.huawei.ott.sdk.ottutil.android.DealSecondClickUtil;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.customnode.NewCategory;
import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.json.JsonParse;
import com.huawei.ott.vpe.vpenode.Bookmark;
import com.huawei.ott.vpe.vpenode.CategoryDetail;
import com.huawei.ott.vpe.vpenode.VODDetail;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends BaseAdapter
{
    private static final String TAG = "CategoryAdapter";

    /**
     * Holds the caller's list itself, not a copy, so later changes the caller makes to that list
     * are what getCount and getView see.
     */
    private List<CategoryDetail> categorys = new ArrayList<CategoryDetail>();

    private LayoutInflater mInflater;

    /**
     * One controller serves every row, so all grid taps report through the single
     * vODDetailCallback below.
     */
    private VODDetailController vodDetailController;

    private Context context;

    /**
     * Holds the category of the row most recently bound by getView; the listeners use the final
     * parameter captured for their own row, not this field.
     */
    CategoryDetail detail;

    public CategoryAdapter(Context context, List<CategoryDetail> categorys)
    {
        this.context = context;
        this.categorys = categorys;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // vODDetailCallback is declared further down, but instance field initializers run before
        // the constructor body, so the controller receives a non-null callback here.
        vodDetailController = new VODDetailController(context, vODDetailCallback);
    }

    @Override
    public int getCount()
    {
        return categorys.size();
    }

    @Override
    public Object getItem(int position)
    {
        return categorys.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder = null;
        detail = categorys.get(position);
        // The three child views are inflated and looked up only for a new row. A recycled row
        // carries its ViewHolder in its tag, so the cast in the else branch relies on every row
        // having been built here.
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_vodmain_vod_item, null);
            viewHolder.title = (TextViewExt) convertView.findViewById(R.id.vod_list_title);
            viewHolder.more = (TextViewExt) convertView.findViewById(R.id.vod_list_more);
            viewHolder.gridview = (NoScrollGridView) convertView.findViewById(R.id.vod_list_gridview);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.more.setText(R.string.more);
        setDataToSeriesViewHolder(detail, viewHolder, position);
        return convertView;
    }

    /**
     * Binds one category to a row and attaches fresh listeners. A new VODMainVODListAdapter is
     * created on every call, so a recycled row never keeps the grid data of the category it showed
     * before. The listeners capture categoryDetail and position as finals, which is why each
     * rebind must replace them.
     */
    public void setDataToSeriesViewHolder(final CategoryDetail categoryDetail, ViewHolder viewHolder, final int position)
    {
        final VODMainVODListAdapter vodSeriesAdapter = new VODMainVODListAdapter(context);
        viewHolder.gridview.setAdapter(vodSeriesAdapter);
        if (categoryDetail != null)
        {
            viewHolder.title.setText(categoryDetail.getName());
            viewHolder.more.setContentDescription(categoryDetail.getName() + "_more");
            vodSeriesAdapter.setData(categoryDetail.getVODList());
        }
        else
        {
            // With no category, the title is cleared and the grid keeps its new adapter with no
            // data set, while the "more" content description keeps whatever value it had.
            viewHolder.title.setText("");
        }
        viewHolder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // A tap that DealSecondClickUtil reports as a fast double click does nothing.
                if (DealSecondClickUtil.isFastDoubleClick())
                {
                    return;
                }

               // Details are requested only when the list has items. The dialog is shown after the
               // request is issued and is dismissed by each result method of vODDetailCallback
               // except onGetVODRemaining.
               if(categoryDetail != null && categoryDetail.getVODList() != null && !categoryDetail.getVODList().isEmpty())
               {
                   if (vodDetailController == null)
                   {
                       vodDetailController = new VODDetailController(context, vODDetailCallback);
                   }
                   vodDetailController.getVODDetail(categoryDetail.getVODList().get(position).getId());
                   BlockedProgressDialog.showProgress(context);
               }
            }
        });
        viewHolder.more.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                DebugLog.info(TAG, "onClick， v.getId() = " + v.toString() + "Click more position=" + position);
                if (DealSecondClickUtil.isFastDoubleClick())
                {
                    return;
                }
                if (categoryDetail != null)
                {
                    NewCategory newCategory = new NewCategory();
                    newCategory.setId(categoryDetail.getId());
                    newCategory.setName(categoryDetail.getName());

                    // The tab index sent as "position" is matched case-insensitively on the
                    // category id: "youMayLike" gives 0, "everyoneIsWatching" gives 1 and any
                    // other id gives 2, so an id of "EVERYONEISWATCHING" also gives 1.
                    int pos = 0;
                    if (categoryDetail.getId().equalsIgnoreCase("youMayLike"))
                    {
                        pos = 0;
                    }
                    else if (categoryDetail.getId().equalsIgnoreCase("everyoneIsWatching"))
                    {
                        pos = 1;
                    }
                    else
                    {
                        pos = 2;
                    }
                    Intent intent = new Intent(context, PhoneRecmMoreActivity.class);
                    // The receiving screen gets only the id and name, serialized by JsonParse
                    // under the key "RecmMoreActivity".
                    intent.putExtra("RecmMoreActivity", JsonParse.toJsonString(newCategory));
                    intent.putExtra("position", pos);
                    context.startActivity(intent);
                    DebugLog.info(TAG, "startActivity to PhoneRecmMoreActivity");
                }
            }
        });
    }

    class ViewHolder
    {
        private TextViewExt title;

        private TextViewExt more;

        private NoScrollGridView gridview;
    }

    /**
     * Receives the controller's results for a grid tap. Every method that ends a request dismisses
     * the progress dialog first, so the dialog opened in onItemClick closes on success, bookmark,
     * failure and exception alike.
     */
    private VODDetailCallback vODDetailCallback = new VODDetailCallback()
    {
        @Override
        public void showVODDetail(VODDetail vod)
        {
            BlockedProgressDialog.dismissProgress();
            if (vod != null)
            {
                DebugLog.info(TAG, "showVODDetail:" + vod.getName());

                NewCategory category = new NewCategory();
                category.setId(vod.getId());
                category.setName(vod.getName());
                category.setmEpisodeList(vod.getEpisodeList());
                // The poster URL is copied only when the picture is non-empty; otherwise it stays
                // unset.
                if (!TextUtils.isEmpty(vod.getPicture()))
                {
                    category.setPosterURL(vod.getPicture());
                }

                // Type 0, type 2, and type 1 with subset type 1 open the pad or phone detail
                // screen with just the id. Type 1 with subset type 0 opens VODListActivity with
                // the whole category as JSON and is_season set to true. Any other combination
                // leaves intent null, so no screen is started.
                Intent intent = null;
                if (vod.getType() == 0)
                {
                    // single
                    if (DeviceInfo.isPad())
                    {
                        intent = new Intent(context, PadVODDetailActivity.class);
                        intent.putExtra("VODDetailActivity", category.getId());
                    }
                    else
                    {
                        intent = new Intent(context, VODDetailActivity.class);
                        intent.putExtra("VODDetailActivity", category.getId());
                    }
                }
                else if (vod.getType() == 1)
                {
                    // multi
                    if (vod.getSubsetType() == 0)
                    { // tvSeries
                        intent = new Intent(context, VODListActivity.class);
                        intent.putExtra("is_season", true);
                        // Only this branch sends the whole category, including the episode list
                        // set above.
                        intent.putExtra("VODListActivity", JsonParse.toJsonString(category));

                        DebugLog.info(TAG, "startActivity to VODListActivity");
                    }
                    else if (vod.getSubsetType() == 1)
                    { // season
                        if (DeviceInfo.isPad())
                        {
                            intent = new Intent(context, PadVODDetailActivity.class);
                            intent.putExtra("VODDetailActivity", category.getId());
                        }
                        else
                        {
                            intent = new Intent(context, VODDetailActivity.class);
                            intent.putExtra("VODDetailActivity", category.getId());
                        }
                    }
                }
                else if (vod.getType() == 2)
                {
                    // episode
                    if (DeviceInfo.isPad())
                    {
                        intent = new Intent(context, PadVODDetailActivity.class);
                        intent.putExtra("VODDetailActivity", category.getId());
                    }
                    else
                    {
                        intent = new Intent(context, VODDetailActivity.class);
                        intent.putExtra("VODDetailActivity", category.getId());
                    }

                }
                if (intent != null)
                {
                    context.startActivity(intent);
                }
            }
        }

        @Override
        public void setVODBookmark(Bookmark bookmark)
        {
            DebugLog.error(TAG, "setVODBookmark");
            BlockedProgressDialog.dismissProgress();
        }

        @Override
        public void onGetVODDetailFailed(ErrorMessage errorMessage)
        {
            BlockedProgressDialog.dismissProgress();
            ToastUtil.showToast(context, errorMessage.getMessage());
        }

        @Override
        public void onGetVODDetailException(String result)
        {
            BlockedProgressDialog.dismissProgress();
            ToastUtil.showToast(context, result);
        }
        
        @Override
        public void onGetVODRemaining(String remaining, int subscriptionType){}
    };

}
