/*
 * Result of an authorize-and-play request. It holds the inherited code and message plus the play
 * URL, a bookmark, restriction conditions, device and profile id lists, and triggers. It also
 * holds product lists split into monthly, time-based and pre-order groups. Seven fields carry
 * @JsonProperty with a key that differs from the field name. The other seven (isValid,
 * restriction, inCondition, productId, both restriction lists and bookmark) are matched under
 * their own names. The accessors pass values and list references straight through.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.memnode.MEMCondition;
import com.huawei.ott.vpe.memnode.MEMTrigger;
import com.huawei.ott.vpe.memnode.MEMUserBookmark;
import com.huawei.ott.vpe.vpenode.Product;

import java.util.List;

public class AuthorizeAndPlayResponse extends BaseMessageResponse
{
	/**
	 * These decimal strings are compared with getRetCode(). Besides the play-specific codes, this
	 * set repeats every code of AuthenticateResponse.retCode with the same value, so the same
	 * account codes can be checked here.
	 */
	public interface RetCode {
		public static final String SUCCESS = "0";
		public static final String PLAY_SESSION_TIME_OUT = "85983417";
		public static final String CONTENT_UNSUBSCRIBE = "85983487";
		public static final String GET_PLAY_URL_FAIL = "85983518";
		public static final String PLAYING_DEVICE_UP_LIMIT = "85983434";
		public static final String OTT_DEVICE_UP_LIMIT = "85983545";
		public static final String USER_CHANGE_TO_LOCKED = "33620231";
		public static final String ACCOUNT_LOCKED = "33620232";
		public static final String USER_NON_EXISTENT = "67174404";
		public static final String PASSWORD_INCORRECT = "33620481";
		public static final String BIND_DEVICE_UP_LIMIT = "33619984";
		public static final String USER_PAUSED = "33619970";
		public static final String BLACK_IP = "85983373";//在黑名单中的IP地址
		public static final String ARG_WRONG="83886081";
	}
    /**
     * This is an int, unlike the string flags in BaseCheckResponse. A missing key leaves it 0,
     * which cannot be told apart from an explicit 0.
     */
    private int isValid;
    
    private String restriction;
    
    private String inCondition;
    
    private String productId;
    
    /**
     * Holds MEMCondition, a different type from the Condition held by AddPVRResponse's lists of
     * the same names.
     */
    private List<MEMCondition> contentRestriction;
    
    private List<MEMCondition> productRestriction;
    
    private MEMUserBookmark bookmark;
    
    /**
     * The key "playUrl" differs in case from BaseCheckResponse's key "playURL", so each class
     * reads only its own spelling.
     */
    @JsonProperty("playUrl")
    private String playURL;
    
    @JsonProperty("deviceIds")
    private List<String> deviceIdList;
    
    @JsonProperty("profileIds")
    private List<String> profileIdList;
    
    /**
     * The keys "monthlist", "timelist" and "preorderlist" are lower-case, unlike
     * BaseCheckResponse's "monthProductList" and "timeProductList", even though both classes hold
     * Product lists.
     */
    @JsonProperty("monthlist")
    private List<Product> monthProductList;
    
    @JsonProperty("timelist")
    private List<Product> timeProductList;
    
    @JsonProperty("preorderlist")
    private List<Product> preorderProductList;
    
    /**
     * Holds MEMTrigger, while AuthenticateResponse reads its own "triggers" key into Trigger.
     */
    @JsonProperty("triggers")
    private List<MEMTrigger> triggerList;

    public List<Product> getMonthProductList() {
		return monthProductList;
	}

	public void setMonthProductList(List<Product> monthProductList) {
		this.monthProductList = monthProductList;
	}

	public List<Product> getTimeProductList() {
		return timeProductList;
	}

	public void setTimeProductList(List<Product> timeProductList) {
		this.timeProductList = timeProductList;
	}
	
	public List<Product> getPreorderProductList() {
		return preorderProductList;
	}

	public void setPreorderProductList(List<Product> preorderProductList) {
		this.preorderProductList = preorderProductList;
	}

	public String getProductId()
    {
        return productId;
    }

    public void setProductId(String productId)
    {
        this.productId = productId;
    }

    public int getIsValid()
    {
        return isValid;
    }

    public void setIsValid(int isValid)
    {
        this.isValid = isValid;
    }
    
    public String getRestriction()
    {
        return restriction;
    }

    public void setRestriction(String restriction)
    {
        this.restriction = restriction;
    }

    public String getInCondition()
    {
        return inCondition;
    }

    public void setInCondition(String inCondition)
    {
        this.inCondition = inCondition;
    }

    public List<MEMCondition> getContentRestriction()
    {
        return contentRestriction;
    }

    public void setContentRestriction(List<MEMCondition> contentRestriction)
    {
        this.contentRestriction = contentRestriction;
    }

    public List<MEMCondition> getProductRestriction()
    {
        return productRestriction;
    }

    public void setProductRestriction(List<MEMCondition> productRestriction)
    {
        this.productRestriction = productRestriction;
    }

    public String getPlayURL()
    {
        return playURL;
    }

    public void setPlayURL(String playURL)
    {
        this.playURL = playURL;
    }

    public List<String> getProfileIdList()
    {
        return profileIdList;
    }

    public void setProfileIdList(List<String> profileIdList)
    {
        this.profileIdList = profileIdList;
    }

    public List<String> getDeviceIdList()
    {
        return deviceIdList;
    }

    public void setDeviceIdList(List<String> deviceIdList)
    {
        this.deviceIdList = deviceIdList;
    }
    
    public List<MEMTrigger> getTriggerList()
    {
        return triggerList;
    }

    public void setTriggerList(List<MEMTrigger> triggerList)
    {
        this.triggerList = triggerList;
    }

    public MEMUserBookmark getBookmark()
    {
        return bookmark;
    }

    public void setBookmark(MEMUserBookmark bookmark)
    {
        this.bookmark = bookmark;
    }

}
