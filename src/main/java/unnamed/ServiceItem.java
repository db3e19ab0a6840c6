/*
 * A plain bean with no logic: all state sits in private fields with getter and setter pairs, and
 * Serializable lets it travel between screens. ServiceLoadCallback fills one by parsing JSON into
 * it, so the property names must match the keys in the server's answer.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A service as item/get gives it, handed between screens (the detail page's description, the
 * picture share card, the share after a rating): its id, seller, title (tag), text, price, photos,
 * scope rows, SKU flag, voice clip and the user it is shared as. In a user's list of services
 * (ServiceListShowAdapter) also its counts, grade, point and red paper support and promotion
 * price; a row whose type is above zero is a status row with only its desc.
 */
public class ServiceItem implements Serializable {
    /**
     * Kept fixed so that instances written before compatible field additions still read back;
     * changing it makes older serialized data unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String itemId;
    private String userId;
    /**
     * Serves as the title: ShareHelper.shareService posts it as the share title, with content as
     * the text.
     */
    private String tag;
    private String content;
    /**
     * Kept as text as received, like promotionPrice; nothing here parses or compares prices.
     */
    private String price;
    /**
     * Declared as an ArrayList of String, and both types are Serializable, so this field can
     * always be written out.
     */
    private ArrayList<String> images;
    /**
     * Unlike images, this is only a List, so serializing the item also needs the list object and
     * each ScopeItem to be serializable.
     */
    private List<ScopeItem> itemScope;
    /**
     * An int flag whose values are only stored here.
     */
    private int multiSku;
    private String audioUrl;
    private int audioLength;
    /**
     * ShareUser is Serializable, so the whole item can still be written out with its user.
     */
    private ShareUser user;
    private int type;
    private String desc;
    private int pointSupport;
    private boolean redpackSupport;
    private String promotionPrice;
    /**
     * sellCount, likeCount and viewCount are strings as received, while messageCount is an int and
     * grade is a double.
     */
    private String sellCount;
    private double grade;
    private String likeCount;
    private String viewCount;
    private int messageCount;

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
    public ArrayList<String> getImages() { return images; }
    public void setImages(ArrayList<String> images) { this.images = images; }
    public List<ScopeItem> getItemScope() { return itemScope; }
    public void setItemScope(List<ScopeItem> itemScope) { this.itemScope = itemScope; }
    public int getMultiSku() { return multiSku; }
    public void setMultiSku(int multiSku) { this.multiSku = multiSku; }
    public String getAudioUrl() { return audioUrl; }
    public void setAudioUrl(String audioUrl) { this.audioUrl = audioUrl; }
    public int getAudioLength() { return audioLength; }
    public void setAudioLength(int audioLength) { this.audioLength = audioLength; }
    public ShareUser getUser() { return user; }
    public void setUser(ShareUser user) { this.user = user; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public int getPointSupport() { return pointSupport; }
    public void setPointSupport(int pointSupport) { this.pointSupport = pointSupport; }
    public boolean isRedpackSupport() { return redpackSupport; }
    public void setRedpackSupport(boolean redpackSupport) { this.redpackSupport = redpackSupport; }
    public String getPromotionPrice() { return promotionPrice; }
    public void setPromotionPrice(String promotionPrice) { this.promotionPrice = promotionPrice; }
    public String getSellCount() { return sellCount; }
    public void setSellCount(String sellCount) { this.sellCount = sellCount; }
    public double getGrade() { return grade; }
    public void setGrade(double grade) { this.grade = grade; }
    public String getLikeCount() { return likeCount; }
    public void setLikeCount(String likeCount) { this.likeCount = likeCount; }
    public String getViewCount() { return viewCount; }
    public void setViewCount(String viewCount) { this.viewCount = viewCount; }
    public int getMessageCount() { return messageCount; }
    public void setMessageCount(int messageCount) { this.messageCount = messageCount; }
}
