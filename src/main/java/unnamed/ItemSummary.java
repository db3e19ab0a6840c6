/*
 * A mutable bean for one list entry. LegacyItemApi.parseItem fills a service from a reply object,
 * and parseAdList builds a holder whose only set field is adList. Every field has a setter, but
 * only some have getters, so some stored values are never read through this class.
 * getUpdateDateStr is the only method that derives a value; the rest store or return fields as
 * given.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One service as the home and list endpoints give it; an ad holder carries only the ad list.
 */
public class ItemSummary {

    /**
     * A user who viewed the service.
     */
    public static class ItemViewUser {

        private String userAvatar;
        private String userName;
        /**
         * A String, whereas ItemSummary.userId is a Long; parseItem stores each viewer's id as
         * text.
         */
        private String userId;
        private String gender;

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserId() {
            return userId;
        }

        public String getGender() {
            return gender;
        }
    }

    /**
     * Never null on items from parseItem, which returns null instead when images is missing, but
     * the list may be empty.
     */
    private ArrayList<String> images;
    private String cityName;
    /**
     * Boxed, so it stays null when the reply has no pointSupport; unboxing what getPointSupport
     * returns into an int then throws NullPointerException.
     */
    private Integer pointSupport;
    private int status;
    private String userName;
    private String userTag;
    private String content;
    private String price;
    private String itemId;
    /**
     * Milliseconds since the epoch, read from updateTime; it is 0 on an ad holder.
     */
    private long updateDate;
    private int commentCount;
    private int likeCount;
    private int isLike;
    /**
     * Boxed; parseItem always sets it, but an ad holder from parseAdList keeps null, and getUserId
     * returns that null.
     */
    private Long userId;
    private int editable;
    private int serviceType;
    private String userGender;
    private int viewCount;
    private String link;
    private String userAvatar;
    /**
     * Each map has the keys userName and content; the list stays null unless the reply has
     * comments and commentCount is above zero.
     */
    private ArrayList<HashMap<String, String>> comments;
    private ArrayList<ItemViewUser> viewUsers;
    private String zmScore;
    /**
     * 0.0 when the reply has no distance, which cannot be told apart from a real distance of zero.
     */
    private double distance;
    private String zmLevel;
    private JSONArray adList;

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in the item.
     */
    public ArrayList<String> getImages() {
        return images;
    }

    public String getCityName() {
        return cityName;
    }

    public Integer getPointSupport() {
        return pointSupport;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setPointSupport(Integer pointSupport) {
        this.pointSupport = pointSupport;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserTag() {
        return userTag;
    }

    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setEditable(int editable) {
        this.editable = editable;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setComments(ArrayList<HashMap<String, String>> comments) {
        this.comments = comments;
    }

    public ArrayList<ItemViewUser> getViewUsers() {
        return viewUsers;
    }

    public void setViewUsers(ArrayList<ItemViewUser> viewUsers) {
        this.viewUsers = viewUsers;
    }

    public void setZmScore(String zmScore) {
        this.zmScore = zmScore;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setZmLevel(String zmLevel) {
        this.zmLevel = zmLevel;
    }

    /** The ads of an ad item (each {image, url}); null for a service. */
    public JSONArray getAdList() {
        return adList;
    }

    public void setAdList(JSONArray adList) {
        this.adList = adList;
    }

    /**
     * These three are boxed and stay null until their setters run; parseItem sets none of them.
     */
    private Integer count;
    private String addressName;
    private Integer isSpot;

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public void setIsSpot(Integer isSpot) {
        this.isSpot = isSpot;
    }

    public Long getUserId() {
        return userId;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserGender() {
        return userGender;
    }

    public String getZmLevel() {
        return zmLevel;
    }

    public String getLink() {
        return link;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getIsLike() {
        return isLike;
    }

    /** The last update (ms) as "yyyy-MM-dd". */
    public String getUpdateDateStr() {
        // A new SimpleDateFormat is made on each call, because that class is not thread-safe. It
        // uses the device's default time zone, so one instant can give different dates in
        // different zones; 86400000 gives 1970-01-02 in UTC.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(updateDate));
    }
}
