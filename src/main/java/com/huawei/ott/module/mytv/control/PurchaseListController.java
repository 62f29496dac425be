/*
 * Runs two paged purchase queries against the VPE service on background tasks and passes the
 * results to a PurchaseListCallback. queryPurchasedContent forwards the purchased content page as
 * it arrives. QueryOrder, still on the background thread, fills each order's picture, definition
 * and tbVod fields from one content detail request covering all the orders' content ids. Both
 * success handlers turn a missing response or list into an empty list, so the callback always
 * receives a non-null list. Both methods return the id that registeTask assigns.
 */
package com.huawei.ott.module.mytv.control;

import android.content.Context;

import com.huawei.ott.module.base.control.BaseController;
import com.huawei.ott.module.search.network.ContentDetailRequest;
import com.huawei.ott.module.search.network.ContentDetailResponse;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.http.BaseAsyncTask;
import com.huawei.ott.vpe.http.VPEService;
import com.huawei.ott.vpe.request.QueryOrderRequest;
import com.huawei.ott.vpe.request.QueryPurchasedContentRequest;
import com.huawei.ott.vpe.response.QueryOrderResponse;
import com.huawei.ott.vpe.response.QueryPurchasedContentResponse;
import com.huawei.ott.vpe.vpenode.PurchasedContent;
import com.huawei.ott.vpe.vpenode.SubscriptionInfo;

import java.util.ArrayList;
import java.util.List;

public class PurchaseListController extends BaseController implements PurchaseListControllerInterface {
	private static final String TAG = "PurchaseListController";

	private static final int taskId = 0; // fixed value.
	private Context context = null;
	private PurchaseListCallback callback;
	private VPEService service;


	public PurchaseListController(Context context, PurchaseListCallback callback) {
		this.context = context;
		this.callback = callback;
		service = VPEService.getInstance();
	}
	
	/**
	 * Query Purchased Content from VPE
	 */
	public int queryPurchasedContent(final String count, final String offset, final String pictureSize) {
		BaseAsyncTask<QueryPurchasedContentResponse> queryPurchasedContentListTask = new BaseAsyncTask<QueryPurchasedContentResponse>(context) {

			@Override
			public QueryPurchasedContentResponse call() throws Exception {
				DebugLog.info(TAG, "queryPurchasedTask.call()");
				QueryPurchasedContentRequest request = new QueryPurchasedContentRequest();
				request.setCount(count);
				request.setOffset(offset);
				request.setPictureSize(pictureSize);
				QueryPurchasedContentResponse response = service.queryPurchasedContent(request);
				if (response == null) {
					DebugLog.info(TAG, "Response of getPurchasedList is null.");
				}
				return response;
			}

			@Override
			protected void onSuccess(QueryPurchasedContentResponse response) {
				DebugLog.info(TAG, "queryPurchasedTask.onSuccess");
				List<PurchasedContent> purchasedContentList = new ArrayList<PurchasedContent>();
				// A null response shows as total 0 with an empty list; a response without a list
				// keeps its total but still shows an empty list.
				if (response == null) {
					DebugLog.info(TAG, "queryPurchasedTask.onSuccess: Response of getPurchasedList is null.");
					callback.showPurchaseList(0, purchasedContentList);
					return;
				}
				if (response.getList() == null) {
					callback.showPurchaseList(response.getTotal(), purchasedContentList);
					return;
				}
				purchasedContentList = response.getList();
				callback.showPurchaseList(response.getTotal(), purchasedContentList);
				return;
			}

			@Override
			protected void handleOnException(Exception e) {
				DebugLog.debug(TAG, "queryPurchasedTask.handleOnException, errorMessage = " + e.getMessage());
				// The exception message goes in the first argument, followed by 0 and false, since
				// this query has no isclear flag.
				callback.onQueryPurchaseListException(e.getMessage(), 0, false);
				DebugLog.error(TAG, e);
			}
		};
		// The id comes from registeTask, so each call gets its own id to return.
		int taskId = registeTask(queryPurchasedContentListTask);
		queryPurchasedContentListTask.execute();
		return taskId;
	}

	public int QueryOrder(final int count, final int offset, final String fromDate, final String toDate, final boolean isclear) {
      BaseAsyncTask<QueryOrderResponse> queryOrderTask = new BaseAsyncTask<QueryOrderResponse>(context) {

          @Override
          public QueryOrderResponse call() throws Exception {
              DebugLog.info(TAG, "queryPurchasedTask.call()");
              QueryOrderRequest request = new QueryOrderRequest();
              request.setCount(count);
              request.setOffset(offset);
              request.setFromDate(fromDate);
              request.setToDate(toDate);
              QueryOrderResponse response = service.QueryOrder(request);
              if (response == null) {
                  DebugLog.info(TAG, "Response of queryOrder is null.");
              }
              
              // Filling in order details happens only when the response holds at least one order.
              if (response.getSubscriptionInfoList()!= null  &&  response.getSubscriptionInfoList().size()>0) {
                  DebugLog.info(TAG, "queryOrder SubscriptionInfoList size:"+response.getSubscriptionInfoList().size());
                  List<String> idList=new ArrayList<String>();
                  for (int i=0;i<response.getSubscriptionInfoList().size();i++) {    /*  get the content id from the query order result, then use it
                                                                                          to get the vod in order to get vod picture */
                    if (response.getSubscriptionInfoList().get(i).getContentid()  != null  
                        &&  !response.getSubscriptionInfoList().get(i).getContentid().isEmpty()) {
                        idList.add(response.getSubscriptionInfoList().get(i).getContentid());
                    }
                 }
                 // All ids go in one request as a comma-joined string; for example, ids A1 and B2
                 // become "A1,B2".
                 ContentDetailRequest contentRequest = new ContentDetailRequest();
                 contentRequest.setVod(listToString(idList));
                 ContentDetailResponse  contentResponse = service.getContentDetail(contentRequest);
                 if (contentResponse.getVodlist()!=null  &&  contentResponse.getVodlist().size()>0) { 
                     // Each order is matched by content id against the returned VOD list. The
                     // first matching VOD supplies the four copied fields and ends the inner loop,
                     // and orders with no match keep their values.
                     for (int j=0;j<response.getSubscriptionInfoList().size();j++) {
                         for (int m=0;m<contentResponse.getVodlist().size();m++) {
                             if (response.getSubscriptionInfoList().get(j).getContentid()!=null
                                 &&  response.getSubscriptionInfoList().get(j).getContentid().equals(contentResponse.getVodlist().get(m).getId())) {
                                 response.getSubscriptionInfoList().get(j).setPicture(contentResponse.getVodlist().get(m).getPicture());
                                 response.getSubscriptionInfoList().get(j).setDefinition(contentResponse.getVodlist().get(m).getDefinition());
                                 response.getSubscriptionInfoList().get(j).setTbVodFlag(contentResponse.getVodlist().get(m).getTbVodFlag());
                                 response.getSubscriptionInfoList().get(j).setTbVodCPLogoURL(contentResponse.getVodlist().get(m).getTbVodCPLogoURL());
                                 break;
                             }
                         }
                     }
                  }
              }
              return response;
          }

          @Override
          protected void onSuccess(QueryOrderResponse response) {
              DebugLog.info(TAG, "queryOrderTask.onSuccess");
              List<SubscriptionInfo> orderList = new ArrayList<SubscriptionInfo>();
              // A null response gives total 0, and a missing list keeps the total with an empty
              // list; isclear from the caller is passed through in every outcome.
              if (response == null) {
                  DebugLog.info(TAG, "queryPurchasedTask.onSuccess: Response of getPurchasedList is null.");
                  callback.showOrderList(0, orderList, isclear);
                  return;
              }
              if (response.getSubscriptionInfoList() == null) {
                  callback.showOrderList(response.getCounttotal(), orderList, isclear);
                  return;
             }
              orderList = response.getSubscriptionInfoList();
              callback.showOrderList(response.getCounttotal(), orderList, isclear);
              return;
          }

          @Override
          protected void handleOnException(Exception e) {
              DebugLog.debug(TAG, "queryOrderTask.handleOnException, errorMessage = " + e.getMessage());
              // Unlike the purchased-content handler, this forwards the caller's isclear flag with
              // the failure.
              callback.onQueryPurchaseListException(e.getMessage(), 0, isclear);
              DebugLog.error(TAG, e);
          }
      };
      int taskId = registeTask(queryOrderTask);
      queryOrderTask.execute();
      return taskId;
  }
	
	/**
	 * Joins the elements' toString values with commas and no spaces, and returns null for null or
	 * empty input. For [A1, B2] the builder holds ",A1,B2", and dropping the first character gives
	 * "A1,B2".
	 */
	public <T> String listToString(List<T> list){
        String ret = null;
        if(list == null || list.isEmpty()){
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for(T temp:list){
            builder.append(',');
            builder.append(temp.toString());
        }
        ret = builder.substring(1);   //use substring to delete ',' mark
        return ret;
    }
}
