package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.memnode.MEMPromoCode;
import com.huawei.ott.vpe.memnode.MEMTrigger;
import com.huawei.ott.vpe.vpenode.NamedParameter;

import java.util.List;

public class SubscribeAndPlayResponse extends BaseMessageResponse
{
	/**
	 * Codes are matched as strings. USER_PAUSE has the same value as
	 * SwitchProfileResponse.PROFILE_PAUSED.
	 */
	public interface retCode
	{
		/**
		 * success
		 */
		public final static String SUCCESS = "0";

		/**
		 * repeat subscribe
		 */
		public final static String REPEAT_SUBSCRIBE = "117637888";

		/**
		 * Subscriber's balance is insufficient
		 */
		public final static String INSUFFICIENT_BALANCE = "117637892";

		/**
		 * Subscriber suspended
		 */
		public final static String USER_PAUSE = "33619970";

		/**
		 * Subscriber's credit is lack
		 */
		public final static String LACK_OF_CREDIT = "85983264";

		/**
		 * Subscriber don't support subscribe online
		 */
		public final static String SUBSCRIBER_UNSUPPORT_SUBSCRIBE_ONLINE = "85983299";

		/**
		 * Product don't support subscribe online
		 */
		public final static String PRODUCT_UNSUPPORT_SUBSCRIBE_ONLINE = "85983451";
	}

	/**
	 * 订购开始时间
	 */
	@JsonProperty( "begintime" )
	private String beginTime;

	/**
	 * The keys "begintime" and "expiretime" are all lowercase while the fields are camel case; the
	 * annotation values must match the reply exactly.
	 */
	@JsonProperty( "expiretime" )
	private String expireTime;

	/**
	 * Credits and durations stay raw strings; callers parse them and get null when a key is
	 * absent.
	 */
	@JsonProperty( "remanentCredit" )
	private String remanentCredit;

	@JsonProperty( "remanentCreditDuration" )
	private String remanentCreditDuration;

	@JsonProperty( "totalCredit" )
	private String totalCredit;

	@JsonProperty( "totalCreditDuration" )
	private String totalCreditDuration;

	/**
	 * 依赖关系产品ID列表，元素之间用逗号分开 Eg.609,610,611
	 */
	@JsonProperty( "reliantProductIDList" )
	private String reliantProductIDList;

	/**
	 * 依赖关系产品名称列表，元素之间用逗号分开 Eg.product609,product610,product611
	 */
	@JsonProperty( "reliantProductNameList" )
	private String reliantProductNameList;

	/**
	 * The key is "transactionID", differing from the field only in case.
	 */
	@JsonProperty( "transactionID" )
	private String transactionId;

	/**
	 * The list keys ("triggers", "promoCodes", "profileIds", "deviceIds") differ from the field
	 * names, so a field can be renamed freely but its annotation cannot.
	 */
	@JsonProperty( "triggers" )
	private List< MEMTrigger > triggerList;

	@JsonProperty( "promoCodes" )
	private List< MEMPromoCode > promoCodeList;

	@JsonProperty( "profileIds" )
	private List< String > profileIdList;

	/**
	 * The key is "playUrl", cased differently from the field.
	 */
	@JsonProperty( "playUrl" )
	private String playURL;

	@JsonProperty( "originInfo" )
	private List< NamedParameter > originInfo;

	@JsonProperty( "deviceIds" )
	private List< String > deviceIdList;

	public String getBeginTime()
	{
		return beginTime;
	}

	public void setBeginTime( String beginTime )
	{
		this.beginTime = beginTime;
	}

	public String getExpireTime()
	{
		return expireTime;
	}

	public void setExpireTime( String expireTime )
	{
		this.expireTime = expireTime;
	}

	/**
	 * @return the reliantProductIDList
	 */
	public String getReliantProductIDList()
	{
		// The string is not split here; splitting on commas gives one ID per element, and a
		// missing key gives null.
		return reliantProductIDList;
	}

	/**
	 * @param reliantProductIDList
	 *            the reliantProductIDList to set
	 */
	public void setReliantProductIDList( String reliantProductIDList )
	{
		this.reliantProductIDList = reliantProductIDList;
	}

	/**
	 * @return the reliantProductNameList
	 */
	public String getReliantProductNameList()
	{
		return reliantProductNameList;
	}

	/**
	 * @param reliantProductNameList
	 *            the reliantProductNameList to set
	 */
	public void setReliantProductNameList( String reliantProductNameList )
	{
		this.reliantProductNameList = reliantProductNameList;
	}

	/**
	 * @return the triggerList
	 */
	public List< MEMTrigger > getTriggerList()
	{
		return triggerList;
	}

	/**
	 * @param triggerList
	 *            the triggerList to set
	 */
	public void setTriggerList( List< MEMTrigger > triggerList )
	{
		this.triggerList = triggerList;
	}

	/**
	 * @return the profileIdList
	 */
	public List< String > getProfileIdList()
	{
		return profileIdList;
	}

	/**
	 * @param profileIdList
	 *            the profileIdList to set
	 */
	public void setProfileIdList( List< String > profileIdList )
	{
		this.profileIdList = profileIdList;
	}

	/**
	 * @return the originInfo
	 */
	public List< NamedParameter > getOriginInfo()
	{
		return originInfo;
	}

	/**
	 * @param originInfo
	 *            the originInfo to set
	 */
	public void setOriginInfo( List< NamedParameter > originInfo )
	{
		this.originInfo = originInfo;
	}

	/**
	 * @return the deviceIdList
	 */
	public List< String > getDeviceIdList()
	{
		return deviceIdList;
	}

	/**
	 * @param deviceIdList
	 *            the deviceIdList to set
	 */
	public void setDeviceIdList( List< String > deviceIdList )
	{
		this.deviceIdList = deviceIdList;
	}

	/**
	 * @return the promoCodeList
	 */
	public List< MEMPromoCode > getPromoCodeList()
	{
		return promoCodeList;
	}

	/**
	 * @param promoCodeList
	 *            the promoCodeList to set
	 */
	public void setPromoCodeList( List< MEMPromoCode > promoCodeList )
	{
		this.promoCodeList = promoCodeList;
	}

	/**
	 * @return the transactionId
	 */
	public String getTransactionId()
	{
		return transactionId;
	}

	/**
	 * @param transactionId
	 *            the transactionId to set
	 */
	public void setTransactionId( String transactionId )
	{
		this.transactionId = transactionId;
	}

	/**
	 * @return the remanentCredit
	 */
	public String getRemanentCredit()
	{
		return remanentCredit;
	}

	/**
	 * @param remanentCredit
	 *            the remanentCredit to set
	 */
	public void setRemanentCredit( String remanentCredit )
	{
		this.remanentCredit = remanentCredit;
	}

	/**
	 * @return the remanentCreditDuration
	 */
	public String getRemanentCreditDuration()
	{
		return remanentCreditDuration;
	}

	/**
	 * @param remanentCreditDuration
	 *            the remanentCreditDuration to set
	 */
	public void setRemanentCreditDuration( String remanentCreditDuration )
	{
		this.remanentCreditDuration = remanentCreditDuration;
	}

	/**
	 * @return the totalCredit
	 */
	public String getTotalCredit()
	{
		return totalCredit;
	}

	/**
	 * @param totalCredit
	 *            the totalCredit to set
	 */
	public void setTotalCredit( String totalCredit )
	{
		this.totalCredit = totalCredit;
	}

	/**
	 * @return the totalCreditDuration
	 */
	public String getTotalCreditDuration()
	{
		return totalCreditDuration;
	}

	/**
	 * @param totalCreditDuration
	 *            the totalCreditDuration to set
	 */
	public void setTotalCreditDuration( String totalCreditDuration )
	{
		this.totalCreditDuration = totalCreditDuration;
	}

	/**
	 * @return the playURL
	 */
	public String getPlayURL()
	{
		return playURL;
	}

	/**
	 * @param playURL
	 *            the playURL to set
	 */
	public void setPlayURL( String playURL )
	{
		this.playURL = playURL;
	}
}
