/*
 * Fetches the language list through the customize-config request and hands it to a
 * LanguageCallback. queryLanguageList builds a BaseAsyncTask whose call sends the request with the
 * given query type. A response goes through onGetLanguageList to the callback, while an exception
 * reports failure and cancels the task. The task ID is fixed at construction, so every query from
 * one controller registers under the same ID.
 */
package com.huawei.ott.module.setting.control;

import android.content.Context;

import com.huawei.ott.module.base.control.BaseController;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.http.BaseAsyncTask;
import com.huawei.ott.vpe.http.VPEService;
import com.huawei.ott.vpe.request.GetCustomizeConfigRequest;
import com.huawei.ott.vpe.response.GetCustomizeConfigResponse;
import com.huawei.ott.vpe.vpenode.Language;

import java.util.List;

public class LanguageController extends BaseController
{
    private Context mContext;
    
    /**
     * LOG TAG
     */
    protected static final String TAG = "LanguageController";
    
    protected VPEService service = null;
    
    /**
     * 回调接口
     */
    protected LanguageCallback languageCallback;
    
    /**
     * task执行ID
     */
    private int taskId;
    
    /**
     * 构造函数
     * 
     * @param context Context
     * @param languageCallback LanguageCallback
     */
    public LanguageController(Context context, LanguageCallback languageCallback)
    {
        super();
        this.mContext = context;
        this.languageCallback = languageCallback;
        // Generated once here; each later query and its cancellation reuse this ID.
        this.taskId = generateTaskId();
        this.service = VPEService.getInstance();
    }
    
    /**
     * 获取语言列表
     * @param queryType String
     */
    public void queryLanguageList(final String queryType)
    {
    	BaseAsyncTask<GetCustomizeConfigResponse> task =
                new BaseAsyncTask<GetCustomizeConfigResponse>(mContext)
                {
                    @Override
                    public GetCustomizeConfigResponse call()
                    {
                        GetCustomizeConfigRequest getCustomizeConfigRequest =
                                new GetCustomizeConfigRequest();
                        // queryType is passed through unchanged, and it is final so the anonymous
                        // task can capture it.
                        getCustomizeConfigRequest.setQueryType(queryType);
                        return service.getCustomizeConfig(getCustomizeConfigRequest);

                    }

                    @Override
                    protected void onSuccess(GetCustomizeConfigResponse response)
                    {
                    	
                    	onGetLanguageList(response);
                    	
                    }

                    @Override
                    protected void handleOnException(Exception e)
                    {
                        // The failure is reported with the fixed string "1" whatever the exception
                        // was, and then the task registered under taskId is cancelled.
                        languageCallback.getLanguageListException("1");
                        cancelTask(taskId);
                    }
                };
        
        // The task is registered before execute, so it is known under taskId before it can fail
        // and be cancelled.
        registeTask(taskId, task);
        task.execute();
    }
    
    /**
     * 获取语言列表完成
     * @param response GetCustomizeConfigResponse
     */
    public void onGetLanguageList(GetCustomizeConfigResponse response)
    {
        DebugLog.info(TAG, "onGetRatingList--->");
        
        List<Language> languageList = response.getLanguageList();
        
        languageCallback.getLanguageListSuccess(languageList);
    }
}
