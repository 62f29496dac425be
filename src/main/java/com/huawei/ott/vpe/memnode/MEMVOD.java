/*
 * Holds one VOD record as Jackson maps it from JSON, with each private field bound to a JSON key
 * by its annotation and exposed through getters and setters. Several int fields act as 1/0 flags
 * and are read as booleans by comparing against the constants in the nested interfaces. A few
 * helpers derive values: names by language from the names list, a produce-zone match against a
 * given string, a content-type enum from the type string, and a length from the first media file.
 * Identity, hashing and ordering rest on the id alone, so the id must be set before instances go
 * into sets or maps or are sorted. The four listable-content methods hand back their fields
 * unchanged.
 */
package com.huawei.ott.vpe.memnode;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class MEMVOD extends MEMMetadata implements
        Comparable<MEMVOD>,
        MEMListableContent {

    /**
     * Constant holder for the subscribed flag: isSubscribed and isVODsubscribed treat only 1 as
     * true, and setVODsubscribed writes 1 or 0. Interface members are implicitly public static
     * final, so these are compile-time constants.
     */
    private interface IsSubscribed {

        int SUBSCRIBED = 1;
        int UNSUBSCRIBE = 0;
    }

    /**
     * Values written by setRefresh and tested by isVODRefresh; only 1 reads as true.
     */
    private interface IsRefrash {

        int REFRASHED = 1;
        int UNREFRASH = 0;
    }

    /**
     * Values for vodIsFavorited, under the same 1/0 rule as the other flag holders.
     */
    private interface IsFavoriated {

        int FAVORIATED = 1;
        int UNFAVORIATE = 0;

    }

    /**
     * Sole key for equals, hashCode and compareTo; those methods call methods on it, so a null id
     * makes them throw NullPointerException.
     */
    @JsonProperty("id")
    private String vodId;
    @JsonProperty("name")
    private String vodName;
    /**
     * Key/value entries searched by getLocalName and getEnName; the first entry whose key matches
     * wins.
     */
    @JsonProperty("names")
    private List<MEMNamedParameter> vodNames;
    @JsonProperty("type")
    private String vodContentType;
    @JsonProperty("introduce")
    private String vodIntroduce;
    @JsonProperty("picture")
    private MEMPicture vodPicture;
    @JsonProperty("cast")
    private MEMCast vodCast;
    @JsonProperty("vodtype")
    private int vodType;
    @JsonProperty("sitcomnum")
    private int vodSitcomNumber;
    @JsonProperty("episodeTotalCount")
    private int vodEpisodeTotalCount;
    @JsonProperty("price")
    private String vodPrice;
    @JsonProperty("tags")
    private String vodTags;
    @JsonProperty("genres")
    private String vodGenres;
    /**
     * Genre ids are kept as strings, so isInGenre converts the genre's numeric id with
     * String.valueOf before searching this list.
     */
    @JsonProperty("genreIds")
    private List<String> vodGenreIds;
    @JsonProperty("mediafiles")
    private List<MEMVODMediaFile> vodMediaFiles;
    @JsonProperty("clipfiles")
    private List<MEMVODMediaFile> vodClipFiles;
    @JsonProperty("chapters")
    private List<MEMChapter> vodChapters;
    @JsonProperty("rentperiod")
    private Long vodRentPeriod;
    @JsonProperty("ratingid")
    private int vodRatingId;
    @JsonProperty("starttime")
    private String vodStartTime;
    @JsonProperty("endtime")
    private String vodEndTime;
    /**
     * Kept as an int so the JSON number maps directly; any value other than 1, for example 2,
     * reads as false from isVODFavorited.
     */
    @JsonProperty("isfavorited")
    private int vodIsFavorited;
    /**
     * Read by both isSubscribed and isVODsubscribed, so the two always agree.
     */
    @JsonProperty("issubscribed")
    private int vodSubscribed;
    @JsonProperty("subscriptionType")
    private int vodSubscriptionType;
    @JsonProperty("isRefresh")
    private int vodIsRefresh;
    @JsonProperty("restriction")
    private String vodRestriction;
    @JsonProperty("isPlayable")
    private int vodIsPlayable;

    @JsonProperty("producedate")
    private String vodProduceDate;
    @JsonProperty("foreignsn")
    private String vodForeignSn;
    @JsonProperty("fathervodlist")
    private List<MEMSitcom> vodFatherVODList;
    @JsonProperty("statictimes")
    private int vodStaticTimes;
    @JsonProperty("averagescore")
    private int vodAverageScore;
    @JsonProperty("scoresum")
    private int vodScoreSum;
    @JsonProperty("loyaltyCount")
    private int vodLoyaltyCount;
    @JsonProperty("languages")
    private String vodLanguages;
    /**
     * Comma-separated zone list such as "CN,US", split without trimming by isNational.
     */
    @JsonProperty("produceZone")
    private String vodProduceZone;
    @JsonProperty("creditVodSendLoyalty")
    private int vodCreditVODSendLoyalty;
    @JsonProperty("visittimes")
    private String vodVisitTimes;
    @JsonProperty("country")
    private String vodCountry;
    @JsonProperty("subtitles")
    private String vodSubtitles;
    @JsonProperty("awards")
    private String vodAwards;
    @JsonProperty("deviceGroups")
    private List<MEMDeviceGroup> vodDeviceGroups;
    @JsonProperty("keyword")
    private String vodkeyword;
    @JsonProperty("inCondition")
    private String vodInCondition;
    @JsonProperty("advisory")
    private List<String> vodAdvisory;
    /**
     * May stay null after parsing; getCasts substitutes an empty list, while castInfo returns the
     * field as is.
     */
    @JsonProperty("casts")
    private List<MEMCastInfo> vodCasts;

    @JsonProperty("tbVodCPLogoURL")
    private String tbVodCPLogoURL;  // CP logo url
    @JsonProperty("tbVodFlag")
    private String tbVodFlag;

    /**
     * @param tbVodCPLogoURL the tbVodCPLogoURL to set
     */
    public void setTbVodCPLogoURL(String tbVodCPLogoURL) {
        this.tbVodCPLogoURL = tbVodCPLogoURL;
    }

    /**
     * @return the tbVodFlag
     */
    public String getTbVodFlag() {
        return tbVodFlag;
    }

    /**
     * @param tbVodFlag the tbVodFlag to set
     */
    public void setTbVodFlag(String tbVodFlag) {
        this.tbVodFlag = tbVodFlag;
    }

    /**
     * @return the tbVodCPLogoURL
     */
    public String getTbVodCPLogoURL() {
        return tbVodCPLogoURL;
    }

    public List<String> getCategoryIds() {
        return categoryIds;
    }

    public void setCategoryIds(List<String> categoryIds) {
        this.categoryIds = categoryIds;
    }

    /**
     * Declared after its accessors but still mapped through field visibility like the other
     * fields.
     */
    @JsonProperty("categoryIds")
    private List<String> categoryIds;

    public int getIsPlayable() {
        return vodIsPlayable;
    }

    public void setIsPlayable(int isPlayable) {
        this.vodIsPlayable = isPlayable;
    }

    @Override
    public boolean isSubscribed() {
        return this.vodSubscribed == IsSubscribed.SUBSCRIBED;
    }

    /**
     * Splits the produce zone on commas and does a case-insensitive whole-token match, stopping at
     * the first hit. With zone "CN,US", localStr "us" gives true, but zone "CN, US" gives false
     * because the second token is " US". A null zone gives false; a null localStr with a non-null
     * zone throws NullPointerException.
     */
    public boolean isNational(String localStr) {
        boolean retBool = false;
        if (vodProduceZone != null) {
            String[] produceZones = vodProduceZone.split(",");
            for (String temp : produceZones) {
                if (localStr.equalsIgnoreCase(temp)) {
                    retBool = true;
                    break;
                }
            }
        }
        return retBool;
    }

    /**
     * Plain negation, so a null produce zone counts as international.
     */
    public boolean isInternational(String localStr) {
        return !isNational(localStr);
    }

    public String getId() {
        return vodId;
    }

    public void setId(String id) {
        vodId = id;
    }

    public String getName() {
        return vodName;
    }

    public void setName(String name) {
        vodName = name;
    }

    /**
     * Returns the value of the first names entry whose key equals localStr ignoring case, or an
     * empty string when the list is null, empty or has no match; an entry with a null key never
     * matches because equalsIgnoreCase returns false for null.
     */
    public String getLocalName(String localStr) {
        String retName = "";
        if (vodNames != null && !vodNames.isEmpty()) {
            for (MEMNamedParameter namedParameter : vodNames) {
                String key = namedParameter.getKey();
                if (localStr.equalsIgnoreCase(key)) {
                    retName = namedParameter.getValue();
                    break;
                }
            }
        }
        return retName;
    }

    /**
     * Same search as getLocalName with the key fixed to "en", so getLocalName("en") gives the same
     * result.
     */
    public String getEnName() {
        String enName = "";
        if (vodNames != null && !vodNames.isEmpty()) {
            for (MEMNamedParameter namedParameter : vodNames) {
                String key = namedParameter.getKey();
                if ("en".equalsIgnoreCase(key)) {
                    enName = namedParameter.getValue();
                    break;
                }
            }
        }
        return enName;
    }

    public List<MEMNamedParameter> getNames() {
        return vodNames;
    }

    public void setNames(List<MEMNamedParameter> names) {
        this.vodNames = names;
    }

    public String getType() {
        return vodContentType;
    }

    /**
     * Case-sensitive exact comparison against four literal strings; anything else, including null
     * or "video_vod", maps to UNKOWN. Calling equals on the literal keeps a null field from
     * throwing.
     */
    public MEMContentType getTypeAsContentType() {
        if ("AUDIO_VOD".equals(vodContentType)) {
            return MEMContentType.AUDIO_VOD;
        } else if ("VIDEO_VOD".equals(vodContentType)) {
            return MEMContentType.VIDEO_VOD;
        } else if ("TELEPLAY_VOD".equals(vodContentType)) {
            return MEMContentType.TELEPLAY_VOD;
        } else if ("CREDIT_VOD".equals(vodContentType)) {
            return MEMContentType.CREDIT_VOD;
        } else {
            return MEMContentType.UNKOWN;
        }
    }

    public void setType(String type) {
        this.vodContentType = type;
    }

    public String getIntroduce() {
        return vodIntroduce;
    }

    public void setIntroduce(String introduce) {
        this.vodIntroduce = introduce;
    }

    public MEMPicture getPicture() {
        return vodPicture;
    }

    public void setPicture(MEMPicture picture) {
        this.vodPicture = picture;
    }

    public MEMCast getCast() {
        return vodCast;
    }

    public void setCast(MEMCast cast) {
        this.vodCast = cast;
    }

    /**
     * Never returns null: a null field yields a fresh empty list that is not stored, so adding to
     * that result leaves this object unchanged.
     */
    public List<MEMCastInfo> getCasts() {
        return vodCasts == null ? new ArrayList<MEMCastInfo>(0) : vodCasts;
    }

    public void setCasts(List<MEMCastInfo> casts) {
        this.vodCasts = casts;
    }

    public int getVODType() {
        return vodType;
    }

    public void setVODType(int vodType) {
        this.vodType = vodType;
    }

    public int getSitcomNumber() {
        return vodSitcomNumber;
    }

    public void setSitcomNumber(int sitcomNumber) {
        this.vodSitcomNumber = sitcomNumber;
    }

    public int getEpisodeTotalCount() {
        return vodEpisodeTotalCount;
    }

    public void setEpisodeTotalCount(int episodeTotalCount) {
        this.vodEpisodeTotalCount = episodeTotalCount;
    }

    public String getPrice() {
        return vodPrice;
    }

    public void setPrice(String price) {
        this.vodPrice = price;
    }

    public String getTags() {
        return vodTags;
    }

    public void setTags(String tags) {
        this.vodTags = tags;
    }

    public String getGenres() {
        return vodGenres;
    }

    public void setGenres(String genres) {
        this.vodGenres = genres;
    }

    public List<String> getGenreIds() {
        return vodGenreIds;
    }

    public void setGenreIds(List<String> genreIds) {
        this.vodGenreIds = genreIds;
    }

    public List<MEMVODMediaFile> getMediaFiles() {
        return vodMediaFiles;
    }

    public void setMediaFiles(List<MEMVODMediaFile> mediaFiles) {
        this.vodMediaFiles = mediaFiles;
    }

    public List<MEMVODMediaFile> getClipFiles() {
        return vodClipFiles;
    }

    public void setClipFiles(List<MEMVODMediaFile> clipFiles) {
        this.vodClipFiles = clipFiles;
    }

    public List<MEMChapter> getChapters() {
        return vodChapters;
    }

    public void setChapters(List<MEMChapter> chapters) {
        this.vodChapters = chapters;
    }

    public Long getRentPeriod() {
        return vodRentPeriod;
    }

    public void setRentPeriod(Long rentPeriod) {
        this.vodRentPeriod = rentPeriod;
    }

    public int getRatingId() {
        return vodRatingId;
    }

    /**
     * Takes an Integer but stores into an int field, so a null argument throws
     * NullPointerException on unboxing.
     */
    public void setRatingId(Integer ratingId) {
        this.vodRatingId = ratingId;
    }

    public String getStartTime() {
        return vodStartTime;
    }

    public void setStartTime(String startTime) {
        this.vodStartTime = startTime;
    }

    public String getEndTime() {
        return vodEndTime;
    }

    public void setEndTime(String endTime) {
        this.vodEndTime = endTime;
    }

    public boolean isVODFavorited() {
        return this.vodIsFavorited == IsFavoriated.FAVORIATED;
    }

    /**
     * Writes exactly 1 or 0, so isVODFavorited afterwards returns the value passed here.
     */
    public void setFavorited(boolean favorited) {
        this.vodIsFavorited = favorited ? IsFavoriated.FAVORIATED : IsFavoriated.UNFAVORIATE;
    }

    public boolean isVODsubscribed() {
        return this.vodSubscribed == IsSubscribed.SUBSCRIBED;
    }

    public void setVODsubscribed(boolean issubscribed) {
        this.vodSubscribed = issubscribed ? IsSubscribed.SUBSCRIBED : IsSubscribed.UNSUBSCRIBE;
    }

    public int getSubscriptionType() {
        return vodSubscriptionType;
    }

    public void setSubscriptionType(int subscriptionType) {
        this.vodSubscriptionType = subscriptionType;
    }

    public boolean isVODRefresh() {
        return this.vodIsRefresh == IsRefrash.REFRASHED;
    }

    public void setRefresh(boolean refresh) {
        this.vodIsRefresh = refresh ? IsRefrash.REFRASHED : IsRefrash.UNREFRASH;
    }

    public String getRestriction() {
        return vodRestriction;
    }

    public void setRestriction(String restriction) {
        this.vodRestriction = restriction;
    }

    public String getProduceDate() {
        return vodProduceDate;
    }

    public void setProduceDate(String produceDate) {
        this.vodProduceDate = produceDate;
    }

    public String getForeignSn() {
        return vodForeignSn;
    }

    public void setForeignSn(String foreignSn) {
        this.vodForeignSn = foreignSn;
    }

    public List<MEMSitcom> getFatherVODList() {
        return vodFatherVODList;
    }

    public void setFatherVODList(List<MEMSitcom> fatherVODList) {
        this.vodFatherVODList = fatherVODList;
    }

    public int getStaticTimes() {
        return vodStaticTimes;
    }

    public void setStaticTimes(int staticTimes) {
        this.vodStaticTimes = staticTimes;
    }

    public int getAverageScore() {
        return vodAverageScore;
    }

    public void setAverageScore(int averageScore) {
        this.vodAverageScore = averageScore;
    }

    public int getScoreSum() {
        return vodScoreSum;
    }

    public void setScoreSum(int scoreSum) {
        this.vodScoreSum = scoreSum;
    }

    public int getLoyaltyCount() {
        return vodLoyaltyCount;
    }

    public void setLoyaltyCount(int loyaltyCount) {
        this.vodLoyaltyCount = loyaltyCount;
    }

    public String getLanguages() {
        return vodLanguages;
    }

    public void setLanguages(String languages) {
        this.vodLanguages = languages;
    }

    public String getProduceZone() {
        return vodProduceZone;
    }

    public void setProduceZone(String produceZone) {
        this.vodProduceZone = produceZone;
    }

    public int getCreditVODSendLoyalty() {
        return vodCreditVODSendLoyalty;
    }

    public void setCreditVODSendLoyalty(int creditVODSendLoyalty) {
        this.vodCreditVODSendLoyalty = creditVODSendLoyalty;
    }

    public String getVisitTimes() {
        return vodVisitTimes;
    }

    public void setVisitTimes(String visitTimes) {
        this.vodVisitTimes = visitTimes;
    }

    public String getCountry() {
        return vodCountry;
    }

    public void setCountry(String country) {
        this.vodCountry = country;
    }

    public String getSubtitles() {
        return vodSubtitles;
    }

    public void setSubtitles(String subtitles) {
        this.vodSubtitles = subtitles;
    }

    public String getAwards() {
        return vodAwards;
    }

    public void setAwards(String awards) {
        this.vodAwards = awards;
    }

    public List<MEMDeviceGroup> getDeviceGroups() {
        return vodDeviceGroups;
    }

    public void setDeviceGroups(List<MEMDeviceGroup> deviceGroups) {
        this.vodDeviceGroups = deviceGroups;
    }

    public String getKeyword() {
        return vodkeyword;
    }

    public void setKeyword(String keyword) {
        this.vodkeyword = keyword;
    }

    public String getInCondition() {
        return vodInCondition;
    }

    public void setInCondition(String inCondition) {
        this.vodInCondition = inCondition;
    }

    public List<String> getAdvisory() {
        return vodAdvisory;
    }

    public void setAdvisory(List<String> advisory) {
        this.vodAdvisory = advisory;
    }

    /**
     * Matches by string equality against the stored id strings, so genre id 12 matches entry "12"
     * but not "012"; throws NullPointerException when the genre-id list was never set.
     */
    public boolean isInGenre(MEMGenre genre) {
        return vodGenreIds.contains(String.valueOf(genre.getGenreId()));
    }

    /**
     * Returns -1 when there are no media files, otherwise the elapse time of the first file only;
     * a first file whose JSON lacked the key yields 0, not -1.
     */
    public int getElpseSeconds() {
        if (vodMediaFiles == null || vodMediaFiles.isEmpty()) {
            return -1;
        }
        return vodMediaFiles.get(0).getElapseTime();
    }

    /**
     * Equality depends only on the id, so two records with the same id but different names are
     * equal, and instanceof lets a subclass instance equal a MEMVOD.
     */
    @Override
    public boolean equals(Object obj) {
        boolean retBool = false;
        if (obj instanceof MEMVOD) {
            MEMVOD tmpVOD = (MEMVOD) obj;
            retBool = vodId.equals(tmpVOD.getId());
        }
        return retBool;
    }

    @Override
    public int hashCode() {
        // Derived from the id alone so that equal objects share a hash code.
        return vodId.hashCode();
    }

    /**
     * Lexicographic string order of ids, returning 0 exactly when the ids are equal strings, which
     * keeps sorting consistent with equals; "10" sorts before "9".
     */
    @Override
    public int compareTo(MEMVOD another) {
        return vodId.compareTo(another.getId());
    }

    // make as listable content
    @Override
    public String title() {
        // The listable-content methods return their backing fields with no null substitution, so
        // title, castInfo, genreIds and picture can each return null.
        return vodName;
    }

    @Override
    public List<MEMCastInfo> castInfo() {
        return vodCasts;
    }

    @Override
    public List<String> genreIds() {
        return vodGenreIds;
    }

    @Override
    public MEMPicture picture() {
        return vodPicture;
    }
}
