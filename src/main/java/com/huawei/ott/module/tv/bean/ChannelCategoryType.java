/*
 * Enumerates the kinds of channel list, each carrying an int typeValue, and makes them Parcelable.
 * Parceling writes and reads the ordinal, not typeValue. As a result, ALL and CATEGORY_ID, which
 * share typeValue 0, still come back as distinct constants.
 */
package com.huawei.ott.module.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * 枚举所支持的频道列表类别类型.
 */
public enum ChannelCategoryType implements Parcelable {

    /**
     * 所有频道.
     */
    ALL(0),
    /**
     * 所有收藏频道.
     */
    FAVORITES(3),
    /**
     * 所有已订阅频道.
     */
    SUBSCRIBED(4),
    /**
     * 按照频道目录加载.
     */
    CATEGORY_ID(0);

    public static final Parcelable.Creator<ChannelCategoryType> CREATOR = new Parcelable.Creator<ChannelCategoryType>() {
        @Override
        public ChannelCategoryType[] newArray(int size) {
            return new ChannelCategoryType[size];
        }

        @Override
        public ChannelCategoryType createFromParcel(Parcel source) {
            // Indexes values() by the stored ordinal, so reordering or inserting constants changes
            // which constant an already written parcel decodes to.
            return ChannelCategoryType.values()[source.readInt()];
        }
    };
    private int typeValue;

    ChannelCategoryType(int type) {
        this.typeValue = type;
    }

    /**
     * 获取频道列表类别类型的int值.
     * 
     * @return 对应频道列表类别类型的int值
     */
    public int getTypeValue() {
        return typeValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }
}
