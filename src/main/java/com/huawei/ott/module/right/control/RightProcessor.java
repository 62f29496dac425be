/*
 * Decides whether one content item may be played by checking the flags held in a shared RightBean,
 * then warns, asks for a password, offers products to buy, or reports success. rightProcess is the
 * hub: onCheckPassword and onSubscribeAndPlay clear a flag in the bean on success and run
 * rightProcess again, so each pass moves one step further through the checks. The authorize and
 * subscribe requests run as BaseAsyncTask jobs and retry on network exceptions while their attempt
 * counter is below 3. Results go to rightCallBack.callbackResult, which is skipped once
 * setCancelRight has been called.
 */
package com.huawei.ott.module.right.control;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.toast.ToastUtil;
import com.huawei.ott.module.right.activity.RightUI;
import com.huawei.ott.module.right.bean.RightBean;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.errorcode.ErrorCode;
import com.huawei.ott.vpe.http.BaseAsyncTask;
import com.huawei.ott.vpe.http.VPEService;
import com.huawei.ott.vpe.request.AuthorizeAndPlayRequest;
import com.huawei.ott.vpe.request.CheckPasswordRequest;
import com.huawei.ott.vpe.request.SubscribeAndPlayRequest;
import com.huawei.ott.vpe.response.AuthorizeAndPlayResponse;
import com.huawei.ott.vpe.response.CheckPasswordResponse;
import com.huawei.ott.vpe.response.SubscribeAndPlayResponse;
import com.huawei.ott.vpe.vpenode.Condition;
import com.huawei.ott.vpe.vpenode.Product;

import java.util.ArrayList;
import java.util.List;

public class RightProcessor
{
    private static final String TAG = "RightProcessor";
    
    /**
     * Used for the dialogs, toasts, the async tasks and the connectivity lookup.
     */
    private Context context;
    
    /**
     * Shared mutable state for the whole flow. The methods here read its flags and overwrite some
     * of them, such as isSubscribed, isControled, pwdType, playURL and startTime, so the next
     * rightProcess pass sees the new values.
     */
    private RightBean rightBean;
    
    /**
     * Product picked in the subscribe dialog. It is only set by setSubscribeProduct and must be
     * set before onSubscribeAndPlay runs, because that method reads product.getId().
     */
    private Product product;
    
    private RightCallBackInterface rightCallBack;
    
    /**
     * Once true, onRightOK and onRightFail no longer call back. Nothing in this class sets it back
     * to false.
     */
    private boolean isCancelRight = false;
    
    /**
     * Keeps the given references; the bean is not copied, so changes made here are visible to the
     * caller.
     */
    public RightProcessor(Context context,RightCallBackInterface rightCallBack,RightBean rightBean)
    {
        this.context = context;
        this.rightCallBack = rightCallBack;
        this.rightBean = rightBean;
    }
    
    /**
     * 对鉴权结果进行处理.
     */
    public void rightProcess()
    {
        // For play type "5" the subscription check is forced to pass, so such content never
        // reaches the product dialog.
        if(rightBean.getPlayType().equals("5"))
        {
            rightBean.setIsSubscribed("0");
        }

        // The checks below are ordered by priority: geo block first, then the control password,
        // then subscription, and only then the network-type check before success.
        String isGEOBlocked = rightBean.getIsGEOBlocked();
        String isControled = rightBean.getIsControled();
        String isSubscribed = rightBean.getIsSubscribed();

        DebugLog.debug(TAG,"isGEOBlocked=" + isGEOBlocked + ", isControled=" + isControled
            + ", isSubscribed=" + isSubscribed);
        if("1".equals(isGEOBlocked))
        {// 地域限制，无法播放
            String msg = Strings.getInstance().getString(R.string.message_geo_failed);
            RightUI.showWarnDialog(RightProcessor.this,context, msg);
        }
        else if(!"0".equals(isControled))
        {
            // Password type "3" is what onCheckPassword sends when the content is controlled. A
            // correct entry clears isControled and runs rightProcess again.
            rightBean.setPwdType("3");
            RightUI.showInputPwdDialog(RightProcessor.this,context, "2");
        }
        else if(!"0".equals(isSubscribed))
        {
            // Password type "1" marks the subscription path. After a correct password,
            // onCheckPassword goes on to onSubscribeAndPlay instead of rerunning the checks.
            rightBean.setPwdType("1");
            // Time-based products come first, then monthly ones. The list holds the same Product
            // objects as the bean, so the Condition edits below change the bean's data too.
            List<Product> productList = new ArrayList<Product>();
            List<Product> displaProductmList = new ArrayList<Product>();

            List<Product> timeProductList = rightBean.getTimeProductList();
            if(null != timeProductList && timeProductList.size() > 0)
            {
                productList.addAll(timeProductList);
            }
            List<Product> monthProductList = rightBean.getMonthProductList();
            if(null != monthProductList && monthProductList.size() > 0)
            {
                productList.addAll(monthProductList);
            }

            String terminalType;

            // The matching string compared against each DeviceModel condition value.
            if(DeviceInfo.isPad())
            {
                terminalType = "androidpad";
            }
            else
            {
                terminalType = "androidphone";
            }

            // Each product is kept or dropped by its DeviceModel and DeviceGroup restrictions. A
            // product with no restriction list, or with neither of those conditions, is always
            // shown.
            for(int i = 0; i < productList.size(); i++)
            {
                Condition deviceaModel = null;
                Condition deviceGroup = null;

                List<Condition> conditionlist = productList.get(i).getRestrictionList();
                // If a list holds several DeviceModel or DeviceGroup entries, only the last one of
                // each name is used.
                if(conditionlist != null)
                {// 判断所有条件，不符合条件的不显示
                    for(int j = 0; j < conditionlist.size(); j++)
                    {

                        // Copies the short-form fields into the full fields, so the checks below
                        // only need to read getName, getType and getValue. The copy stays in the
                        // bean's products.
                        if(conditionlist.get(j).getNameShort() != null)
                        {// 先填充完整的字段，方便统一判断
                            conditionlist.get(j).setName(conditionlist.get(j).getNameShort());
                            conditionlist.get(j).setType(conditionlist.get(j).getTypeShort());
                            conditionlist.get(j).setValue(conditionlist.get(j).getValueShort());
                        }

                        if(conditionlist.get(j).getName().equals("DeviceModel"))
                        {
                            deviceaModel = conditionlist.get(j);
                        }
                        if(conditionlist.get(j).getName().equals("DeviceGroup"))
                        {
                            deviceGroup = conditionlist.get(j);
                        }
                    }

                    if(deviceaModel != null && deviceGroup != null)
                    {
                        // Since && binds tighter than ||, each half reads (value contains X and
                        // type is 1) or (value lacks X and type is 0). So type 1 acts as an
                        // include list and type 0 as an exclude list. Example on a pad with value
                        // "androidphone,androidpad": type 1 keeps the product and type 0 drops it.
                        // Any other type value drops it. Both conditions must hold.
                        if((deviceaModel.getValue().contains(terminalType)
                            && deviceaModel.getType() == 1 || !deviceaModel.getValue().contains(
                            terminalType)
                            && deviceaModel.getType() == 0)
                            && (deviceGroup.getValue().contains("2") && deviceGroup.getType() == 1 || !deviceGroup.getValue()
                                .contains("2")
                                && deviceGroup.getType() == 0))
                        {// 2个条件的时候，和操作
                            displaProductmList.add(productList.get(i));
                        }
                    }
                    else if(deviceaModel != null)
                    {
                        // Only DeviceModel is present: the same include/exclude test against
                        // terminalType.
                        if((deviceaModel.getValue().contains(terminalType)
                            && deviceaModel.getType() == 1 || !deviceaModel.getValue().contains(
                            terminalType)
                            && deviceaModel.getType() == 0))
                        {
                            displaProductmList.add(productList.get(i));
                        }
                    }
                    else if(deviceGroup != null)
                    {
                        // Only DeviceGroup is present: the same include/exclude test, with the
                        // literal "2" as the value being looked for.
                        if((deviceGroup.getValue().contains("2") && deviceGroup.getType() == 1 || !deviceGroup.getValue()
                            .contains("2")
                            && deviceGroup.getType() == 0))
                        {
                            displaProductmList.add(productList.get(i));
                        }
                    }
                    else
                    {
                        displaProductmList.add(productList.get(i));
                    }
                }
                else
                {
                    displaProductmList.add(productList.get(i));
                }
            }

            // The list may be empty if every product was filtered out. The dialog is still shown
            // with it.
            RightUI.showSubscribeDialog(context,RightProcessor.this, displaProductmList);
        }
        else if(is3GNetwork())
        {
            // Any active network that is not WiFi shows this toast, but playback still goes on
            // through onRightOK.
            ToastUtil.showToast(context,
                Strings.getInstance().getString(R.string.message_network_3g));
            DebugLog.debug(TAG, Strings.getInstance().getString(R.string.message_network_3g));
            onRightOK();
        }
        else
        {
            // This branch also covers having no active network at all, since is3GNetwork returns
            // false then.
            onRightOK();
        }
    }

    /**
     * 当鉴权OK时候的回调处理.
     */
    public void onRightOK()
    {
        DebugLog.debug(TAG,"Right is ok.");
        if(!isCancelRight)
        {
            final String startTime = rightBean.getStartTime();
            // A missing start time is stored as "0", so the callback never receives null here.
            if(startTime == null)
            {
                rightBean.setStartTime("0");
            }
            // "0" means success and comes with the play URL set by onAuthorizeAndPlay or
            // onSubscribeAndPlay, or whatever URL the bean already held.
            rightCallBack.callbackResult("0", rightBean.getPlayURL(),rightBean.getStartTime());
        }

    }

    /**
     * 当鉴权Fail时候的回调处理.
     */
    public void onRightFail()
    {
        DebugLog.debug(TAG,"Right is Fail.");
        if(!isCancelRight)
        {
            // "1" means failure; no URL or start time is passed.
            rightCallBack.callbackResult("1",null,null);
        }
    }

    /**
     * 选择订购产品后，弹出密码输入框.
     */
    public void setSubscribeProduct(Product product)
    {
        this.product = product;

        // Mode "1" opens the subscription-password dialog. Its entry is then checked with pwdType
        // "1", which was set in rightProcess.
        RightUI.showInputPwdDialog(RightProcessor.this,context, "1");
    }

    /**
     * 调用AuthorizeAndPlay接口，网络异常时自动再次调用.
     */
    public void onAuthorizeAndPlay(final int sum)
    {

        // Retry chain: each network exception starts a fresh task with sum + 1. Starting from 1
        // gives attempts 1, 2 and 3. The third failure reports the exception and calls
        // onRightFail.
        BaseAsyncTask<AuthorizeAndPlayResponse> task = new BaseAsyncTask<AuthorizeAndPlayResponse>(context)
        {
            @Override
            public AuthorizeAndPlayResponse call()
                throws Exception
            {

                AuthorizeAndPlayRequest authorizeAndPlayRequest = new AuthorizeAndPlayRequest();
                authorizeAndPlayRequest.setContentId(rightBean.getContentId());
                authorizeAndPlayRequest.setMediaId(rightBean.getMediaId());

                // The play type picks the content and business type sent to the server. Separate
                // ifs are used, so a play type outside "1" to "5" sends neither.
                if(rightBean.getPlayType().equals("2"))
                {// 直播
                    authorizeAndPlayRequest.setContentType("VIDEO_CHANNEL");
                    authorizeAndPlayRequest.setBusinessType("2");
                }
                if(rightBean.getPlayType().equals("1"))
                {// 点播VOD
                    authorizeAndPlayRequest.setContentType("VIDEO_VOD");
                    authorizeAndPlayRequest.setBusinessType("1");
                    authorizeAndPlayRequest.setFatherVODId(rightBean.getFatherVODId());
                }
                // Same content type as VOD but business type "12", and no father VOD id is sent.
                if(rightBean.getPlayType().equals("5"))
                {
                    authorizeAndPlayRequest.setContentType("VIDEO_VOD");
                    authorizeAndPlayRequest.setBusinessType("12");
                }

                if(rightBean.getPlayType().equals("3"))
                {// Catchup
                    authorizeAndPlayRequest.setContentType("PROGRAM");
                    authorizeAndPlayRequest.setBusinessType("5");
                }
                if(rightBean.getPlayType().equals("4"))
                {// NPVR
                    authorizeAndPlayRequest.setContentType("VIDEO_CHANNEL");
                    authorizeAndPlayRequest.setBusinessType("8");
                    authorizeAndPlayRequest.setBeginTime(rightBean.getBeginTime());
                    authorizeAndPlayRequest.setEndTime(rightBean.getEndTime());
                    authorizeAndPlayRequest.setPVRId(rightBean.getPVRId());
                }

                return VPEService.getInstance().authorizeAndPlay(authorizeAndPlayRequest);
            }

            @Override
            protected void onSuccess(AuthorizeAndPlayResponse authorizeAndPlayResponse)
            {

                String retCode = authorizeAndPlayResponse.getRetCode();
                // On success the URL is stored in the bean before onRightOK, because onRightOK
                // reads it back from there.
                if("0".equals(retCode))
                {
                    rightBean.setPlayURL(authorizeAndPlayResponse.getPlayURL());
                    onRightOK();
                }
                else
                {
                    // A server-side refusal shows a warning with the mapped message. Neither
                    // onRightOK nor onRightFail is called here.
                    String msg = ErrorCode.findError(authorizeAndPlayResponse.getMemType(), retCode).getMessage();
                    RightUI.showWarnDialog(RightProcessor.this,context, msg);
                }

            }

            @Override
            protected void handleOnException(Exception e)
            {
                // Only network exceptions are retried. Any other exception, or the third network
                // failure, ends the flow with onRightFail.
                if(sum < 3 && isNetWorkException(e))
                {
                    onAuthorizeAndPlay(sum + 1);
                }
                else
                {
                    sendNetworkException(e);
                    onRightFail();
                }

                DebugLog.error(TAG, e);
            }
        };
        task.setPopupNetWorkHint(false);
        task.execute();
    }

    /**
     * 调用SubscribeAndPlay接口，网络异常时自动再次调用.
     */
    public void onSubscribeAndPlay(final int sum)
    {

        BaseAsyncTask<SubscribeAndPlayResponse> task = new BaseAsyncTask<SubscribeAndPlayResponse>(context)
        {
            @Override
            public SubscribeAndPlayResponse call()
                throws Exception
            {

                SubscribeAndPlayRequest subscribeAndPlayRequest = new SubscribeAndPlayRequest();
                // Relies on setSubscribeProduct having stored the chosen product first.
                subscribeAndPlayRequest.setProductId(product.getId());
                subscribeAndPlayRequest.setContentId(rightBean.getContentId());
                subscribeAndPlayRequest.setMediaId(rightBean.getMediaId());
                // Only live, VOD, catchup and NPVR play types set a content and business type
                // below.
                subscribeAndPlayRequest.setContinueType("0");

                if(rightBean.getPlayType().equals("2"))
                {// 直播
                    subscribeAndPlayRequest.setContentType("VIDEO_CHANNEL");
                    subscribeAndPlayRequest.setBusinessType("2");
                }
                if(rightBean.getPlayType().equals("1"))
                {// 点播VOD
                    subscribeAndPlayRequest.setContentType("VIDEO_VOD");
                    subscribeAndPlayRequest.setBusinessType("1");
                }

                if(rightBean.getPlayType().equals("3"))
                {// Catchup
                    subscribeAndPlayRequest.setContentType("PROGRAM");
                    subscribeAndPlayRequest.setBusinessType("5");
                }
                if(rightBean.getPlayType().equals("4"))
                {// NPVR
                    subscribeAndPlayRequest.setContentType("VIDEO_CHANNEL");
                    subscribeAndPlayRequest.setBusinessType("8");
                    subscribeAndPlayRequest.setBeginTime(rightBean.getBeginTime());
                    subscribeAndPlayRequest.setEndTime(rightBean.getEndTime());
                }

                return VPEService.getInstance().subscribeAndPlay(subscribeAndPlayRequest);
            }

            @Override
            protected void onSuccess(SubscribeAndPlayResponse subscribeAndPlayResponse)
            {

                String retCode = subscribeAndPlayResponse.getRetCode();
                if("0".equals(retCode))
                {
                    // Marking the bean subscribed and rerunning rightProcess means the geo and
                    // control checks run again, and then the network check leads to onRightOK with
                    // this URL.
                    rightBean.setIsSubscribed("0");
                    rightBean.setPlayURL(subscribeAndPlayResponse.getPlayURL());
                    rightProcess();
                }
                else
                {
                    String msg = ErrorCode.findError(subscribeAndPlayResponse.getMemType(), retCode).getMessage();
                    RightUI.showWarnDialog(RightProcessor.this,context, msg);
                }
            }

            @Override
            protected void handleOnException(Exception e)
            {
                // Same retry rule as onAuthorizeAndPlay, with the counter carried in sum.
                if(sum < 3 && isNetWorkException(e))
                {
                    onSubscribeAndPlay(sum + 1);
                }
                else
                {
                    sendNetworkException(e);
                    onRightFail();
                }

                DebugLog.error(TAG, e);
            }
        };
        task.setPopupNetWorkHint(false);
        task.execute();
    }

    /**
     * 调用CheckPassword接口校验密码.
     */
    public void onCheckPassword(final String pinCode)
    {
        DebugLog.debug(TAG,"onCheckPassword has called.");
        BaseAsyncTask<CheckPasswordResponse> task = new BaseAsyncTask<CheckPasswordResponse>(
            context)
        {
            @Override
            public CheckPasswordResponse call()
                throws Exception
            {

                CheckPasswordRequest request = new CheckPasswordRequest();
                request.setPassword(pinCode);
                // The password type set earlier in rightProcess tells the server which password to
                // check.
                request.setType(rightBean.getPwdType());
                return VPEService.getInstance().checkPassword(request);
            }

            @Override
            protected void onSuccess(CheckPasswordResponse checkPasswordResponse)
            {
                String retCode = checkPasswordResponse.getRetCode();
                if ("0".equals(retCode))
                {
                    // A subscription password leads into the subscribe request, with its attempt
                    // counter starting at 1.
                    if (rightBean.getPwdType().equals("1"))
                    {// 密码检验成功后，产品授权
                        onSubscribeAndPlay(1);
                    }
                    else
                    {// 密码检验成功后，进行鉴权
                        // Clearing isControled lets the next rightProcess pass move on to the
                        // subscription check. The controller is also told that a password was
                        // entered.
                        rightBean.setIsControled("0");
                        RightController.getInstance().setInputPwd(true);
                        rightProcess();
                    }
                }
                else
                {
                    // The message is looked up with getErrorCode, not with the retCode tested
                    // above.
                    String msg = ErrorCode.findError(checkPasswordResponse.getMemType(),
                        checkPasswordResponse.getErrorCode()).getMessage();
                    RightUI.showToast(context, msg);

                    // On a wrong password the same kind of dialog opens again: "1" for
                    // subscription, "2" for the control password. This keeps the user in the loop
                    // until a correct entry or a cancel.
                    if (rightBean.getPwdType().equals("1"))
                    {// 密码检验失败后，重新输入订购密码
                        RightUI.showInputPwdDialog(RightProcessor.this,context, "1");
                    }
                    else
                    {// 密码检验失败后，重新输入鉴权密码
                        RightUI.showInputPwdDialog(RightProcessor.this,context, "2");
                    }
                }
            }

            @Override
            protected void handleOnException(Exception e)
            {
                // Password checks are not retried; any exception fails the whole flow at once.
                onRightFail();
                DebugLog.error(TAG, e);
            }
        };
        task.execute();
    }
    
    /**
     * 判断当前网络是否为非WIFI网络.
     * @return boolean
     */
    private boolean is3GNetwork()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

        // Only WiFi or no active network count as false; mobile or any other transport returns
        // true.
        if(activeNetInfo == null || (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI))
        {
            return false;
        }
        return true;
    }
    
    /**
     * 设置取消鉴权.
     */
    public void setCancelRight()
    {
        // Affects only the final callbacks. Requests and dialogs that are already running still
        // finish.
        this.isCancelRight = true;
    }
    
    /**
     * 获取到是否取消鉴权.
     * @return boolean
     */
    public boolean isCancelRight()
    {
        return this.isCancelRight;
    }

}
