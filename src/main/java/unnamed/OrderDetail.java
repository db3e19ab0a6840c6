/*
 * Holds one order as the server describes it: setters take raw values, and a few getters turn them
 * into display values. Money fields are stored as Long counts of hundredths and read back as
 * two-decimal strings; payway is read back as a name through a fixed table; operate reads as 0
 * when absent. The logistics company and the lists of payways, statuses and steps stay as org.json
 * values for callers to read.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderDetail {

    private Long itemId;           //服务id
    private String title;       //服务标题
    /**
     * Stored in hundredths, but getPrice returns formatted text rather than this Long, so setPrice
     * and getPrice differ in type.
     */
    private Long price;            //服务单价
    private String priceUnit;   //价格单位
    private String orderNo;     //订单号
    /**
     * Times such as bookTime are kept as the server's strings; no parsing or formatting happens
     * here.
     */
    private String bookTime;    //预约时间

    public String getDeliverNo() {
        return deliverNo;
    }

    public void setDeliverNo(String deliverNo) {
        this.deliverNo = deliverNo;
    }

    private String deliverNo;
    private JSONObject logisticsCompany;

    private String contactorName;   //联系人
    private String contactorPhone;  //联系人电话
    private String addressName;     //地址
    private Long addAmount;         //加价
    private Long amount;            //订单总金额
    private Integer payway;         //支付方式 1支付宝
    /**
     * Indexed by payway: 0 maps to null and 1 maps to the single named entry; the table has only
     * these two slots.
     */
    private String[] paywaysName = {null, "支付宝"};
    private Integer status;         //订单状态
    private String statusText;         //订单状态
    /**
     * countdown and countdownText are independent fields; setting one leaves the other as it was.
     */
    private Long countdown;
    private String countdownText;

    private String buyerRemark; //备注 , 买家
    private String sellerRemark;//备注 , 卖家

    private String reason;

    private Integer roleType;

    public Integer getServiceType() {
        return serviceType;
    }

    public void setServiceType(Integer serviceType) {
        this.serviceType = serviceType;
    }

    private Integer serviceType;
    private String serviceTypeText;
    private String serviceTypeTips;

    /**
     * These org.json arrays are stored and returned as the same objects, so a caller's changes
     * show in this order.
     */
    private JSONArray paywayList;
    private JSONArray statusList;
    private JSONArray statusSteps;

    private Long operate;           //操作位
    private String avatar;
    private String itemImage;
    private String comment;

    private Long userId;

    public String getSellerPhone() {
        return sellerPhone;
    }

    public void setSellerPhone(String sellerPhone) {
        this.sellerPhone = sellerPhone;
    }

    private String sellerPhone;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public Integer getRoleType() {
        return roleType;
    }

    public void setRoleType(Integer roleType) {
        this.roleType = roleType;
    }

    private String userNick;

    private String tips;

    /**
     * Each order has its own formatter. "#0.00" always prints two decimals and at least one
     * integer digit, so 5 hundredths become "0.05" and 123456 become "1234.56".
     */
    NumberFormat formatter = new DecimalFormat("#0.00");

    public Long getCountdown() {
        return countdown;
    }

    public void setCountdown(Long countdown) {
        this.countdown = countdown;
    }

    public String getCountdownText() {
        return countdownText;
    }

    public void setCountdownText(String countdownText) {
        this.countdownText = countdownText;
    }

    public JSONObject getLogisticsCompany() {
        return logisticsCompany;
    }

    public void setLogisticsCompany(JSONObject logisticsCompany) {
        this.logisticsCompany = logisticsCompany;
    }

    public JSONArray getPaywayList() {
        return paywayList;
    }

    public void setPaywayList(JSONArray paywayList) {
        this.paywayList = paywayList;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        // Null gives "0.00". Otherwise the hundredths are divided by 100.0 and formatted, e.g.
        // 1999 gives 19.99 and then "19.99".
        return price == null ? "0.00" : formatter.format(price.longValue() / 100.0);
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getBookTime() {
        return bookTime;
    }

    public void setBookTime(String bookTime) {
        this.bookTime = bookTime;
    }

    public String getContactorName() {
        return contactorName;
    }

    public void setContactorName(String contactorName) {
        this.contactorName = contactorName;
    }

    public String getContactorPhone() {
        return contactorPhone;
    }

    public void setContactorPhone(String contactorPhone) {
        this.contactorPhone = contactorPhone;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getAddAmount() {
        // Same conversion as getPrice: an addAmount of 50 reads as "0.50", and null reads as
        // "0.00".
        return addAmount == null ? "0.00" : formatter.format(addAmount.longValue() / 100.0);
    }

    public void setAddAmount(Long addAmount) {
        this.addAmount = addAmount;
    }

    public String getAmount() {
        // Same conversion again: 120000 reads as "1200.00", and null reads as "0.00".
        return amount == null ? "0.00" : formatter.format(amount.longValue() / 100.0);
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public Integer getPayway() {
        return payway;
    }

    public String getPaywayName() {
        // Looks payway up in paywaysName: payway 1 returns the named entry, while 0 and a null
        // payway both return null.
        return payway == null ? null : paywaysName[payway];
    }

    public void setPayway(Integer payway) {
        this.payway = payway;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getStatusText() {
        return statusText;
    }

    /**
     * statusText is set on its own, and setStatus does not update it.
     */
    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getBuyerRemark() {
        return buyerRemark;
    }

    public void setBuyerRemark(String buyerRemark) {
        this.buyerRemark = buyerRemark;
    }

    public String getSellerRemark() {
        return sellerRemark;
    }

    public void setSellerRemark(String sellerRemark) {
        this.sellerRemark = sellerRemark;
    }

    public String getReason() {
        return reason;

    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Long getOperate() {
        // Null reads as 0, so callers can compare or test the result without a null check.
        return operate == null ? 0l : operate;
    }

    public void setOperate(Long operate) {
        this.operate = operate;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getItemImage() {
        return itemImage;
    }

    public void setItemImage(String itemImage) {
        this.itemImage = itemImage;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public JSONArray getStatusList() {
        return statusList;
    }

    public String getServiceTypeText() {
        return serviceTypeText;
    }

    public void setServiceTypeText(String serviceTypeText) {
        this.serviceTypeText = serviceTypeText;
    }

    public String getServiceTypeTips() {
        return serviceTypeTips;
    }

    public void setServiceTypeTips(String serviceTypeTips) {
        this.serviceTypeTips = serviceTypeTips;
    }

    public JSONArray getStatusSteps() {
        return statusSteps;
    }

    /**
     * statusSteps and statusList are separate arrays with their own setters, and neither is
     * derived from status.
     */
    public void setStatusSteps(JSONArray statusSteps) {
        this.statusSteps = statusSteps;
    }

    public void setStatusList(JSONArray statusList) {
        this.statusList = statusList;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setSnapshotItemId(Long snapshotItemId) {
        this.snapshotItemId = snapshotItemId;
    }

    /**
     * Returns null when no snapshot item id was set; unlike getOperate, there is no default.
     */
    public Long getSnapshotItemId() {
        return snapshotItemId;
    }

    private Long snapshotItemId;

}
