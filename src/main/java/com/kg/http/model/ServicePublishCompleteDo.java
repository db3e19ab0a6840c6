/*
 * Holds the result shown after a service is published: the new item id, whether the user is
 * real-name verified, recommended standard categories, a success title, a guidance tip with its
 * link, and a list of further tips. RecommendStdCat and Tip are small nested Parcelable records.
 * The outer writeToParcel writes them as typed lists, and the Parcel constructor rebuilds them
 * with their own CREATOR fields.
 */
package com.kg.http.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import unnamed.ServicePublishCompleteDoCreator;
import unnamed.RecommendStdCatCreator;
import unnamed.TipCreator;

/**
 * 发布完成
 */
public class ServicePublishCompleteDo implements Parcelable {

    private String itemId;
    /**
     * 是否实名认证
     */
    private boolean realUser;
    /**
     * 推荐原子类目
     */
    private List<RecommendStdCat> recommendStdCats;
    //标题
    private String successTip;
    /**
     * 成功指导提示
     */
    private String tipTitle;
    /**
     * 跳转链接
     */
    private String tipLink;
    /**
     * 列表提示
     */
    private List<Tip> tips;

    public ServicePublishCompleteDo() {
    }

    /**
     * Reads in the order writeToParcel writes; the realUser int means true only when it is exactly
     * 1.
     */
    public ServicePublishCompleteDo(Parcel in) {
        this.itemId = in.readString();
        this.realUser = in.readInt() == 1;
        // A list written as null comes back null from createTypedArrayList, and an empty list
        // comes back empty.
        this.recommendStdCats = in.createTypedArrayList(ServicePublishCompleteDo.RecommendStdCat.CREATOR);
        this.successTip = in.readString();
        this.tipTitle = in.readString();
        this.tipLink = in.readString();
        this.tips = in.createTypedArrayList(ServicePublishCompleteDo.Tip.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.itemId);
        dest.writeInt(this.realUser ? 1 : 0);
        dest.writeTypedList(recommendStdCats);
        dest.writeString(this.successTip);
        dest.writeString(this.tipTitle);
        dest.writeString(this.tipLink);
        dest.writeTypedList(tips);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setRealUser(boolean realUser) {
        this.realUser = realUser;
    }

    public boolean isRealUser() {
        return realUser;
    }

    /**
     * The two lists get no default value, so they stay null until they are set or read from a
     * Parcel.
     */
    public void setRecommendStdCats(List<RecommendStdCat> recommendStdCats) {
        this.recommendStdCats = recommendStdCats;
    }

    public List<RecommendStdCat> getRecommendStdCats() {
        return recommendStdCats;
    }

    public void setSuccessTip(String successTip) {
        this.successTip = successTip;
    }

    public String getSuccessTip() {
        return successTip;
    }

    public void setTipTitle(String tipTitle) {
        this.tipTitle = tipTitle;
    }

    public String getTipTitle() {
        return tipTitle;
    }

    public void setTipLink(String tipLink) {
        this.tipLink = tipLink;
    }

    public String getTipLink() {
        return tipLink;
    }

    public void setTips(List<Tip> tips) {
        this.tips = tips;
    }

    public List<Tip> getTips() {
        return tips;
    }

    /**
     * 原子类目
     */
    public static class RecommendStdCat implements Parcelable {

        private String stdCatId;
        private String stdCatName;

        public RecommendStdCat() {
        }

        /**
         * Reads stdCatId and then stdCatName, the order writeToParcel uses.
         */
        public RecommendStdCat(Parcel in) {
            this.stdCatId = in.readString();
            this.stdCatName = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.stdCatId);
            dest.writeString(this.stdCatName);
        }

        public void setStdCatId(String stdCatId) {
            this.stdCatId = stdCatId;
        }

        public String getStdCatId() {
            return stdCatId;
        }

        public void setStdCatName(String stdCatName) {
            this.stdCatName = stdCatName;
        }

        public String getStdCatName() {
            return stdCatName;
        }

        /**
         * Used by the outer Parcel constructor to rebuild each recommended category.
         */
        public static final Creator<RecommendStdCat> CREATOR = new RecommendStdCatCreator();
    }

    /**
     * 提示项
     */
    public static class Tip implements Parcelable {

        private String tip;
        private String link;

        public Tip() {
        }

        /**
         * Reads tip and then link, matching writeToParcel.
         */
        public Tip(Parcel in) {
            this.tip = in.readString();
            this.link = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(tip);
            dest.writeString(link);
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public String getTip() {
            return tip;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        /**
         * Used by the outer Parcel constructor to rebuild each entry of tips.
         */
        public static final Creator<Tip> CREATOR = new TipCreator();
    }

    /**
     * Used by Parcel readers to rebuild a whole result, its nested lists included.
     */
    public static final Creator<ServicePublishCompleteDo> CREATOR = new ServicePublishCompleteDoCreator();
}
