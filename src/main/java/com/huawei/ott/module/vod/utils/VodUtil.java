/*
 * Opens the right VOD screen for a content id. startVodActivity asks a VODDetailController for the
 * detail and shows a blocking progress dialog. The anonymous callback dismisses that dialog and
 * picks a target activity from the detail's type, its subset type and whether the device is a pad.
 * startVodDetailActivity skips the fetch and goes straight to the detail screen. transferBitrate
 * separately formats a bit rate using 1024-based units.
 */
package com.huawei.ott.module.vod.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.ott.gadget.dialog.BlockedProgressDialog;
import com.huawei.ott.gadget.toast.ToastUtil;
import com.huawei.ott.module.vod.activity.PadVODDetailActivity;
import com.huawei.ott.module.vod.activity.VODDetailActivity;
import com.huawei.ott.module.vod.activity.VODListActivity;
import com.huawei.ott.module.vod.control.voddetail.VODDetailCallback;
import com.huawei.ott.module.vod.control.voddetail.VODDetailController;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.customnode.NewCategory;
import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.json.JsonParse;
import com.huawei.ott.vpe.vpenode.Bookmark;
import com.huawei.ott.vpe.vpenode.VODDetail;

public class VodUtil {
    private static final String TAG = "VodUtil";
    private String vodId;
    private Activity activity;
    private VODDetailController vodDetailController;
    /**
     * Unit suffixes indexed by how many times transferBitrate divided by 1024, from 0 to 3.
     */
    private static String[] formate = { " Bps", " Kbps", " Mbps", " Gbps" };
    
    /**
     * Every result here except onGetVODRemaining dismisses the progress dialog that
     * startVodActivity showed.
     */
    private VODDetailCallback vODDetailCallback = new VODDetailCallback() {

        @Override
        public void showVODDetail(VODDetail vod) {
            BlockedProgressDialog.dismissProgress();

            if (vod != null) {
                DebugLog.info(TAG, "showVODDetail:" + vod.getName());
                // Only the season path sends this whole category as JSON; every other path passes
                // just its id.
                NewCategory category = new NewCategory();
                category.setId(vod.getId());
                category.setName(vod.getName());
                category.setmEpisodeList(vod.getEpisodeList());

                // The poster URL is set only for a non-empty picture, so the category keeps its
                // own default otherwise.
                String picture = vod.getPicture();
                if (!TextUtils.isEmpty(picture)) {
                    category.setPosterURL(picture);
                }
                Intent intent = null;
                // Type 0 and type 2 both open the detail screen, using the pad variant on pads;
                // the extra key "VODDetailActivity" carries the id.
                if (vod.getType() == 0) {
                   
                    if(DeviceInfo.isPad()){
                    	 intent = new Intent(activity, PadVODDetailActivity.class);
                         intent.putExtra("VODDetailActivity",category.getId());
                    }else{
                    	intent = new Intent(activity, VODDetailActivity.class);
                        intent.putExtra("VODDetailActivity",category.getId());
                    }
                } else if (vod.getType() == 1) {
                	
                    // Subset type 0 opens the list screen flagged as a season; subset type 1 opens
                    // the detail screen like the other types.
                    if (vod.getSubsetType() == 0) {//seasons
                    	
                        intent = new Intent(activity, VODListActivity.class);
                        intent.putExtra("is_season", true);
                        intent.putExtra("VODListActivity",
                                JsonParse.toJsonString(category));
                        DebugLog.info(TAG, "startActivity to VODListActivity");
                    } else if (vod.getSubsetType() == 1) {//episode
                    	
                    	if(DeviceInfo.isPad()){
                    		intent = new Intent(activity, PadVODDetailActivity.class);
                    		 intent.putExtra("VODDetailActivity",
                                     category.getId());
           	         	}else{
           	         		 intent = new Intent(activity,VODDetailActivity.class);
           	                 intent.putExtra("VODDetailActivity",
           	                                 category.getId());
           	         	}
                       
                    }
                } else if (vod.getType() == 2) {

                	if(DeviceInfo.isPad()){
                		intent = new Intent(activity, PadVODDetailActivity.class);
                		 intent.putExtra("VODDetailActivity",category.getId());
       	         	}else{
       	         		 intent = new Intent(activity,VODDetailActivity.class);
       	                 intent.putExtra("VODDetailActivity",category.getId());
       	         	}
                   
                }
                // For any other combination of type and subset type the intent stays null and
                // nothing is started.
                if (intent != null) {
                	 activity.startActivity(intent);
                }
               
            }
        }

        @Override
        public void setVODBookmark(Bookmark bookmark) {
        	DebugLog.error(TAG, "setVODBookmark");
            BlockedProgressDialog.dismissProgress();
        }

        @Override
        public void onGetVODDetailFailed(ErrorMessage errorMessage) {

            BlockedProgressDialog.dismissProgress();
            ToastUtil.showToast(activity, errorMessage.getMessage());
        }

        @Override
        public void onGetVODRemaining(String filmTime, int feeType) {
        	
        	
        }
        
		@Override
		public void onGetVODDetailException(String Msg) {
			

			BlockedProgressDialog.dismissProgress();
			ToastUtil.showToast(activity, Msg);
		}
    };

    public VodUtil(Activity activity, String vodId) {
        this.activity = activity;
        this.vodId = vodId;
    }

    public void startVodActivity() {
        // Does nothing at all, not even show the dialog, when the id is empty or there is no
        // activity.
        if (!TextUtils.isEmpty(vodId) && activity != null) {
            // The controller is created on the first call and reused by later calls on this
            // instance.
            if (vodDetailController == null) {
                vodDetailController = new VODDetailController(activity, vODDetailCallback);
            }
            vodDetailController.getVODDetail(vodId);
            // The dialog is shown after the request starts; the callback methods above close it.
            BlockedProgressDialog.showProgress(activity);
        }
    }

    /**
     * Opens the detail screen for an id directly, without a fetch or a progress dialog; the
     * activity must not be null.
     */
    public static void startVodDetailActivity(Activity activity, String vodId) {
        Intent intent = null;
        
        Class<?> mclass;
    	if(DeviceInfo.isPad()){
    		mclass = PadVODDetailActivity.class;
    	}else{
    		mclass = VODDetailActivity.class;
    	}
    	 
    	intent = new Intent(activity,mclass);
        intent.putExtra("VODDetailActivity",vodId);
        activity.startActivity(intent);
    }

    /**
     * Divides by 1024 while the magnitude is at least 1024, with tmp counting the steps. For
     * example, 1536 becomes 1.5 with tmp 1 and rounds to "2 Kbps", and 3145728 becomes 3.0 with
     * tmp 2, giving "3.0 Mbps". Negative rates scale the same way because of Math.abs.
     */
    public static String transferBitrate(int bitrate) {
        int tmp = 0;
        double f = bitrate;
        while (Math.abs(f) >= 1024) {
            f /= 1024;
            // The loop stops after three divisions so tmp stays within formate; rates at or above
            // 1024 Gbps stay in Gbps.
            if (++tmp == 3) {
                break;
            }
        }
        String result = "";
        // Mbps and Gbps keep one decimal place, while Bps and Kbps are rounded to whole numbers.
        if (tmp > 1) {
            result = (Math.round(f * 10.0) / 10.0) + formate[tmp];
        } else {
            result = Math.round(f) + formate[tmp];
        }
        return result;
    }

}
