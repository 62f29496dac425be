/*
 * Shared base of CheckChannelResponse, CheckPVRResponse, CheckTVODResponse and CheckVODResponse.
 * It adds three status flags, a play URL and monthly and time-based product lists to the inherited
 * code and message. Each flag has its own set of string constants in a nested interface, and every
 * set uses "-1" for UNCHECK.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.vpenode.Product;

import java.util.List;

public class BaseCheckResponse extends BaseMessageResponse
{
    /**
     * The names change between sets: in IsControled and IsGEOBlocked "0" is PASS, while in
     * IsSubscribed "0" is SUBSCRIBED and "1" is UNSUBSCRIBE. In all three sets "0" is the passing
     * value.
     */
    public interface IsControled
    {
        public static final String PASS = "0";

        public static final String CONTROLED = "1";

        public static final String UNCHECK = "-1";
    }

    public interface IsGEOBlocked
    {
        public static final String PASS = "0";

        public static final String GEO_BLOCKED = "1";

        public static final String UNCHECK = "-1";
    }

    public interface IsSubscribed
    {
        public static final String SUBSCRIBED = "0";

        public static final String UNSUBSCRIBE = "1";

        public static final String UNCHECK = "-1";
    }

    /**
     * The flags are kept as strings, not booleans or ints, so compare them with equals against the
     * constants above. A missing key leaves null, which matches none of them, not even UNCHECK.
     */
    @JsonProperty("isControled")
    private String isControled;

    @JsonProperty("isGEOBlocked")
    private String isGEOBlocked;

    @JsonProperty("isSubscribed")
    private String isSubscribed;

    /**
     * The key "playURL" uses upper-case URL, whereas AuthorizeAndPlayResponse reads "playUrl".
     */
    @JsonProperty("playURL")
    private String playURL;

    @JsonProperty("monthProductList")
    private List<Product> monthProductList;

    @JsonProperty("timeProductList")
    private List<Product> timeProductList;

    public String getIsControled()
    {
        return isControled;
    }

    public void setIsControled(String isControled)
    {
        this.isControled = isControled;
    }

    public String getIsGEOBlocked()
    {
        return isGEOBlocked;
    }

    public void setIsGEOBlocked(String isGEOBlocked)
    {
        this.isGEOBlocked = isGEOBlocked;
    }

    public String getIsSubscribed()
    {
        return isSubscribed;
    }

    public void setIsSubscribed(String isSubscribed)
    {
        this.isSubscribed = isSubscribed;
    }

    public String getPlayURL()
    {
        return playURL;
    }

    public void setPlayURL(String playURL)
    {
        this.playURL = playURL;
    }

    public List<Product> getMonthProductList()
    {
        return monthProductList;
    }

    public void setMonthProductList(List<Product> monthProductList)
    {
        this.monthProductList = monthProductList;
    }

    public List<Product> getTimeProductList()
    {
        return timeProductList;
    }

    public void setTimeProductList(List<Product> timeProductList)
    {
        this.timeProductList = timeProductList;
    }
}
