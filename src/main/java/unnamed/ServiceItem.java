package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A service as item/get gives it, handed between screens (the detail page's description, the
 * picture share card, the share after a rating): its id, seller, title (tag), text, price, photos,
 * scope rows, SKU flag, voice clip and the user it is shared as.
 */
public class ServiceItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String itemId;
    private String userId;
    private String tag;
    private String content;
    private String price;
    private ArrayList<String> images;
    private List<ScopeItem> itemScope;
    private int multiSku;
    private String audioUrl;
    private int audioLength;
    private ShareUser user;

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
}
