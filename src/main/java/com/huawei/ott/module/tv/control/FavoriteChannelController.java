/*
 * Fetches the favorite channel list from VPEService on a BaseAsyncTask and passes it to the
 * FavoriteChannelCallbackInterface given at construction. Each call sends a new request; nothing
 * is cached and no retry is made. The method returns the id that registeTask gives the task.
 */
package com.huawei.ott.module.tv.control;

import android.content.Context;

import com.huawei.ott.module.base.control.BaseController;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.http.BaseAsyncTask;
import com.huawei.ott.vpe.http.VPEService;
import com.huawei.ott.vpe.request.QueryFavoriteChannelRequest;
import com.huawei.ott.vpe.response.QueryFavoriteChannelResponse;
import com.huawei.ott.vpe.vpenode.FavoriteChannel;

import java.util.List;

/**
 * 
 * @title  FavoriteChannelController
 */
public class FavoriteChannelController extends BaseController
                    implements FavoriteChannelControllerInterface
{
    /**
     * TAG string
     */
    private static final String TAG = "FavoriteChannelController";
    
    /**
     * vpe service
     */
    private VPEService vpeService = null;
    
    /**
     * context
     */
    private Context context;
    
    /**
     * {@link FavoriteChannelCallbackInterface}
     */
    private FavoriteChannelCallbackInterface favoriteChannelCallbackInterface;
    
    /**
     * constructor
     * @param context context
     * @param favoriteChannelCallbackInterface {@link FavoriteChannelCallbackInterface}
     */
    public FavoriteChannelController(Context context,
            FavoriteChannelCallbackInterface favoriteChannelCallbackInterface)
    {
        this.context = context;
        this.favoriteChannelCallbackInterface = favoriteChannelCallbackInterface;
        this.vpeService = VPEService.getInstance();
    }

    /**
     * {@inheritDoc}
     */
    public int queryFavoriteChannel(final String pictureSize)
    {
        DebugLog.debug(TAG, "queryFavoriteChannel: pictureSize=" + pictureSize);
        BaseAsyncTask<List<FavoriteChannel>> task = new BaseAsyncTask<List<FavoriteChannel>>(context)
        {
            /**
             * {@inheritDoc}
             */
            public List<FavoriteChannel> call()
            {
                QueryFavoriteChannelRequest request = new QueryFavoriteChannelRequest();
                // pictureSize goes into the request as given, with no check.
                request.setPictureSize(pictureSize);
                QueryFavoriteChannelResponse response = vpeService.queryFavoriteChannel(request);    
                List<FavoriteChannel> favoriteChannelList = null;
                // A null response yields a null list; a non-null response passes its list on as
                // is, which may itself be null.
                if(response!=null)
                {
                    favoriteChannelList = response.getList();
                }
                return favoriteChannelList;
            }

            @Override
            protected void onSuccess(List<FavoriteChannel> favoriteChannelList)
            {
                DebugLog.debug(TAG, "queryFavoriteChannel success. favoriteChannelListSize="
                        + (favoriteChannelList == null ? 0 : favoriteChannelList.size()));
                // The success callback runs even when the list is null, so the receiver must
                // handle null as well as an empty list.
                favoriteChannelCallbackInterface.onQueryFavoriteChannelSuccess(favoriteChannelList);
            }

            @Override
            protected void handleOnException(Exception e)
            {
                DebugLog.error(TAG, e);
                // Every exception maps to FAVORITE_CHANNEL_EXCEPTION (-1); the exception itself is
                // only logged, and sendNetworkException is not called.
                favoriteChannelCallbackInterface
                        .onFavoriteChannelException(FavoriteChannelCallbackInterface.FAVORITE_CHANNEL_EXCEPTION);
            }
        };
        task.execute();
        // The returned id comes from registering the task after it has been started.
        return registeTask(task);
    }

}
