package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A service as item/get gives it, handed between screens (the detail page's description, the
 * picture share card): its id, seller, title (tag), text, price, photos, scope rows, SKU flag and
 * voice clip.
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
    private User user;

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
    public User getUser() { return user; }
    public void setUser(User user) { this.user = user; }

    /** The seller: id, nick, avatar, gender and job tags. */
    public static class User implements Serializable {
        private static final long serialVersionUID = 1L;

        private String userId;
        private String userName;
        private String userAvatar;
        private String userGender;
        private List<JobInfo> jobs;

        public String getUserId() { return userId; }
        public void setUserId(String userId) { this.userId = userId; }
        public String getUserName() { return userName; }
        public void setUserName(String userName) { this.userName = userName; }
        public String getUserAvatar() { return userAvatar; }
        public void setUserAvatar(String userAvatar) { this.userAvatar = userAvatar; }
        public String getUserGender() { return userGender; }
        public void setUserGender(String userGender) { this.userGender = userGender; }
        public List<JobInfo> getJobs() { return jobs; }
        public void setJobs(List<JobInfo> jobs) { this.jobs = jobs; }
    }
}
