/*
 * Carries in one object the data a chat screen needs: who is on each side, the service being
 * discussed with its picture, price and title, and the state of an order on it. All strings start
 * null and receiveVersion starts at 0 until the setters run. Nothing checks or links the fields,
 * so each keeps whatever its setter last received.
 */
package unnamed;

/**
 * The two sides of a chat (push: the signed-in user; receive: the other) and the service it is
 * about, as the server gives them when the chat opens.
 */
public class UserProfile {

    /** The other side's app version without dots, e.g. 273 for 2.7.3; 0 when unknown. */
    private int receiveVersion;

    /**
     * The three push fields and the three receive fields are set separately; nothing keeps a
     * side's id, name and avatar consistent with each other.
     */
    private String pushUserId;

    private String pushUserName;

    private String pushAvatar;

    private String receiveUserId;

    private String receiveUserName;

    private String receiveAvatar;

    /**
     * itemId is a String here, whereas UserItem keeps its id as an int.
     */
    private String itemId;

    /**
     * Stored apart from both user ids; nothing here says which side owns the service.
     */
    private String itemOwnerId;

    private String itemPic;

    /**
     * Price and order status are kept as the strings received, with no parsing or checks.
     */
    private String itemPrice;

    private String itemTitle;

    private String orderStatus;

    /** The order on the service between the two, if any. */
    private String orderNo;

    public int getReceiveVersion() {
        return receiveVersion;
    }

    /**
     * Accepts any int; 0 keeps the unknown meaning, and a negative number is stored unchanged.
     */
    public void setReceiveVersion(int receiveVersion) {
        this.receiveVersion = receiveVersion;
    }

    public String getPushUserId() {
        return pushUserId;
    }

    public void setPushUserId(String pushUserId) {
        this.pushUserId = pushUserId;
    }

    public String getPushUserName() {
        return pushUserName;
    }

    public void setPushUserName(String pushUserName) {
        this.pushUserName = pushUserName;
    }

    public String getPushAvatar() {
        return pushAvatar;
    }

    public void setPushAvatar(String pushAvatar) {
        this.pushAvatar = pushAvatar;
    }

    public String getReceiveUserId() {
        return receiveUserId;
    }

    public void setReceiveUserId(String receiveUserId) {
        this.receiveUserId = receiveUserId;
    }

    public String getReceiveUserName() {
        return receiveUserName;
    }

    public void setReceiveUserName(String receiveUserName) {
        this.receiveUserName = receiveUserName;
    }

    public String getReceiveAvatar() {
        return receiveAvatar;
    }

    public void setReceiveAvatar(String receiveAvatar) {
        this.receiveAvatar = receiveAvatar;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemOwnerId() {
        return itemOwnerId;
    }

    public void setItemOwnerId(String itemOwnerId) {
        this.itemOwnerId = itemOwnerId;
    }

    public String getItemPic() {
        return itemPic;
    }

    public void setItemPic(String itemPic) {
        this.itemPic = itemPic;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
