/*
 * A plain data holder with getters and setters for a service's id, title and picture URL; all
 * three fields start out null.
 */
package unnamed;

/**
 * A service a post can be linked to: its id, title and picture.
 */
public class BindServiceItem {

    private String itemId;
    private String title;
    private String picUrl;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
