/*
 * Plain bean for the detail of one service: a private field per value with a public getter and
 * setter, and no logic. ServiceApi.getServiceDetail passes ServiceDetail.class to ApiClient.get,
 * so replies of 1.0/item/get are delivered as this type. The nested Gezi carries the id and name
 * of the nearest square.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A service as the detail call gives it: text, prices, seller, counts and the viewer's like.
 */
public class ServiceDetail {
    private String itemId;
    private String userId;
    private String tag;
    private String content;
    /**
     * Prices, earnest and final payment stay as the strings received; nothing here parses them or
     * does arithmetic with them.
     */
    private String price;
    private String promotionPrice;
    private String bigPromotionIcon;
    /**
     * List and object fields stay null when a value is never set, unlike ServiceCategory.children,
     * which starts empty.
     */
    private List<String> promotionTips;
    private String earnest;
    private String finalPay;
    private String finalPayTime;
    /**
     * Primitive fields default to 0, 0.0 or false, so an absent count reads the same as a zero
     * count.
     */
    private double grade;
    private int sellCount;
    private boolean serviceCapacity;
    private int quantitySum;
    private double distance;
    /**
     * pointSupport, isSpot, isLike and editable are ints, not booleans, and nothing here limits
     * them to 0 and 1.
     */
    private int pointSupport;
    private boolean redpackSupport;
    private List<ScopeItem> itemScope;
    private AddressInfo addressInfo;
    /**
     * A plain int code; this class defines no constants or checks for it.
     */
    private int serviceType;
    private String cityName;
    private int isSpot;
    private Gezi nearestGezi;
    private List<SkuItem> sku;
    private String skuTitle;
    /**
     * The three counts are independent fields; nothing here derives one from another or from the
     * lists.
     */
    private int evaluationCount;
    private int timeLineCount;
    private int messageCount;
    private long latestOrderTime;
    private String latestOrderUserAvatar;
    /**
     * Declared as ArrayList rather than List, so the value can go straight into
     * Bundle.putStringArrayList or Intent.putStringArrayListExtra without a copy.
     */
    private ArrayList<String> images;
    /**
     * UserInfo is also the type SellerInfoClickListener reads getUserId from to open a profile.
     */
    private UserInfo user;
    private int isLike;
    private int editable;
    private String pvid;

    public String getItemId() { return itemId; }
    public void setItemId(String itemId) { this.itemId = itemId; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getPromotionPrice() { return promotionPrice; }
    public void setPromotionPrice(String promotionPrice) { this.promotionPrice = promotionPrice; }
    public String getBigPromotionIcon() { return bigPromotionIcon; }
    public void setBigPromotionIcon(String bigPromotionIcon) { this.bigPromotionIcon = bigPromotionIcon; }
    /**
     * The list getters return the stored list itself, so changes a caller makes show up in this
     * object.
     */
    public List<String> getPromotionTips() { return promotionTips; }
    public void setPromotionTips(List<String> promotionTips) { this.promotionTips = promotionTips; }
    public String getEarnest() { return earnest; }
    public void setEarnest(String earnest) { this.earnest = earnest; }
    public String getFinalPay() { return finalPay; }
    public void setFinalPay(String finalPay) { this.finalPay = finalPay; }
    public String getFinalPayTime() { return finalPayTime; }
    public void setFinalPayTime(String finalPayTime) { this.finalPayTime = finalPayTime; }
    public double getGrade() { return grade; }
    public void setGrade(double grade) { this.grade = grade; }
    public int getSellCount() { return sellCount; }
    public void setSellCount(int sellCount) { this.sellCount = sellCount; }
    /**
     * serviceCapacity has an is-getter while redpackSupport has a get-getter. Under JavaBeans
     * naming, both still map to properties with those field names.
     */
    public boolean isServiceCapacity() { return serviceCapacity; }
    public void setServiceCapacity(boolean serviceCapacity) { this.serviceCapacity = serviceCapacity; }
    public int getQuantitySum() { return quantitySum; }
    public void setQuantitySum(int quantitySum) { this.quantitySum = quantitySum; }
    public double getDistance() { return distance; }
    public void setDistance(double distance) { this.distance = distance; }
    public int getPointSupport() { return pointSupport; }
    public void setPointSupport(int pointSupport) { this.pointSupport = pointSupport; }
    public boolean getRedpackSupport() { return redpackSupport; }
    public void setRedpackSupport(boolean redpackSupport) { this.redpackSupport = redpackSupport; }
    public List<ScopeItem> getItemScope() { return itemScope; }
    public void setItemScope(List<ScopeItem> itemScope) { this.itemScope = itemScope; }
    public AddressInfo getAddressInfo() { return addressInfo; }
    public void setAddressInfo(AddressInfo addressInfo) { this.addressInfo = addressInfo; }
    public int getServiceType() { return serviceType; }
    public void setServiceType(int serviceType) { this.serviceType = serviceType; }
    public String getCityName() { return cityName; }
    public void setCityName(String cityName) { this.cityName = cityName; }
    public int getIsSpot() { return isSpot; }
    public void setIsSpot(int isSpot) { this.isSpot = isSpot; }
    public Gezi getNearestGezi() { return nearestGezi; }
    public void setNearestGezi(Gezi nearestGezi) { this.nearestGezi = nearestGezi; }
    public List<SkuItem> getSku() { return sku; }
    public void setSku(List<SkuItem> sku) { this.sku = sku; }
    public String getSkuTitle() { return skuTitle; }
    public void setSkuTitle(String skuTitle) { this.skuTitle = skuTitle; }
    public int getEvaluationCount() { return evaluationCount; }
    public void setEvaluationCount(int evaluationCount) { this.evaluationCount = evaluationCount; }
    public int getTimeLineCount() { return timeLineCount; }
    public void setTimeLineCount(int timeLineCount) { this.timeLineCount = timeLineCount; }
    public int getMessageCount() { return messageCount; }
    public void setMessageCount(int messageCount) { this.messageCount = messageCount; }
    public long getLatestOrderTime() { return latestOrderTime; }
    public void setLatestOrderTime(long latestOrderTime) { this.latestOrderTime = latestOrderTime; }
    public String getLatestOrderUserAvatar() { return latestOrderUserAvatar; }
    public void setLatestOrderUserAvatar(String latestOrderUserAvatar) { this.latestOrderUserAvatar = latestOrderUserAvatar; }
    public ArrayList<String> getImages() { return images; }
    public void setImages(ArrayList<String> images) { this.images = images; }
    public UserInfo getUser() { return user; }
    public void setUser(UserInfo user) { this.user = user; }
    public int getIsLike() { return isLike; }
    public void setIsLike(int isLike) { this.isLike = isLike; }
    public int getEditable() { return editable; }
    public void setEditable(int editable) { this.editable = editable; }
    public String getPvid() { return pvid; }
    public void setPvid(String pvid) { this.pvid = pvid; }

    /**
     * The square ("格子") a service belongs to.
     */
    public static class Gezi {
        private String geziId;
        private String geziName;

        public String getGeziId() { return geziId; }
        public void setGeziId(String geziId) { this.geziId = geziId; }
        public String getGeziName() { return geziName; }
        public void setGeziName(String geziName) { this.geziName = geziName; }
    }
}
