package unnamed;

import java.util.ArrayList;

/**
 * A service as it is shared: its id, tag (title), content, pictures and the user it is shared as.
 */
public class ServiceItem {
    private String itemId;
    private String tag;
    private String content;
    private ArrayList<String> images;
    private ShareUser user;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public ShareUser getUser() {
        return user;
    }

    public void setUser(ShareUser user) {
        this.user = user;
    }
}
