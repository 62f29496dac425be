/*
 * Fetches the channel category list from VPEService on a BaseAsyncTask and hands it to the
 * ChannelCategoryCallbackInterface given at construction. The first result that is non-null with a
 * non-null list is stored in an in-memory map under one fixed key. Every later query on the same
 * controller then returns that stored list without a server request. Exceptions reach the
 * callback's onException with CHANNEL_CATEGORY_EXCEPTION, and each query returns the id that
 * registeTask gives its task.
 */
package com.huawei.ott.module.tv.control;

import android.content.Context;

import com.huawei.ott.module.base.control.BaseController;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.http.BaseAsyncTask;
import com.huawei.ott.vpe.http.VPEService;
import com.huawei.ott.vpe.request.QueryChannelCategoryRequest;
import com.huawei.ott.vpe.response.QueryChannelCategoryResponse;
import com.huawei.ott.vpe.vpenode.Category;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 
 * @title  ChannelCategoryController
 */
public class ChannelCategoryController extends BaseController
                                implements ChannelCategoryControllerInterface
{
    /**
     * TAG string
     */
    private static final String TAG = "ChannelCategoryController";

    /**
     * context
     */
    private Context context = null;
    
    /**
     * {@link ChannelCategoryCallbackInterface}
     */
    private ChannelCategoryCallbackInterface channelCategoryCallbackInterface = null;
    
    /**
     * vpe service
     */
    private VPEService vpeService = null;

    /**
     * channel categories map
     */
    private ConcurrentHashMap<String, List<Category>> channelCategoryMap = 
                                                      new ConcurrentHashMap<String, List<Category>>();

    /**
     * construcotr
     * @param context context
     * @param channelCategoryCallbackInterface {@link ChannelCategoryCallbackInterface}
     */
    public ChannelCategoryController(Context context,
            ChannelCategoryCallbackInterface channelCategoryCallbackInterface)
    {
        this.context = context;
        this.channelCategoryCallbackInterface = channelCategoryCallbackInterface;
        // The service reference is taken once from VPEService.getInstance(), and every later
        // query's call() reuses it.
        this.vpeService = VPEService.getInstance();
    }

    /**
     * {@inheritDoc}
     */
    public int queryChannelCategory(final String pictureSize)
    {
        DebugLog.debug(TAG, "queryChannelCategory: pictureSize=" + pictureSize);
        BaseAsyncTask<List<Category>> task = new BaseAsyncTask<List<Category>>(context)
        {
            /**
             * {@inheritDoc}
             */
            public List<Category> call()
            {
                List<Category> categoryList = null;
                
                // if have created the channel categories map before, get the channel categories in the map ,
                // or create a channel categories map
                if(channelCategoryMap.containsKey("CHANNEL_CATEGORY_MAP_KEY"))
                {
                    categoryList = channelCategoryMap.get("CHANNEL_CATEGORY_MAP_KEY");
                }
                else
                {
                    QueryChannelCategoryRequest request = new QueryChannelCategoryRequest();
                    request.setPictureSize(pictureSize);
                    QueryChannelCategoryResponse response = vpeService
                            .queryChannelCategory(request);
                    // A null response or null list is not stored, so the next query goes to the
                    // server again; this call then returns null.
                    if (response != null && response.getList() != null)
                    {
                        categoryList = response.getList();
                        channelCategoryMap.put("CHANNEL_CATEGORY_MAP_KEY", categoryList);
                    }
                }
                
                return categoryList;
            }

            @Override
            protected void onSuccess(List<Category> categoryList)
            {
                DebugLog.debug(TAG,
                        "queryChannelCategory success. categoryListSize="
                                + (categoryList == null ? 0 : categoryList.size()));
                // categoryList may be null here, as when the response had no list; the callback
                // receives it unchanged and must handle null.
                channelCategoryCallbackInterface.queryChannelCategory(categoryList);
            }

            @Override
            protected void handleOnException(Exception e)
            {
                DebugLog.error(TAG, e);
                // Any exception, whatever its kind, is reported as the single code -1, with no
                // retry and no call to sendNetworkException.
                channelCategoryCallbackInterface
                        .onException(ChannelCategoryCallbackInterface.CHANNEL_CATEGORY_EXCEPTION);
            }
        };
        task.execute();
        // registeTask is given the task after execute has been called on it; its return value is
        // the id handed back to the caller.
        return registeTask(task);
    }

}
