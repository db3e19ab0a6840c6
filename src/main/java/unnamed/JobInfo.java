/*
 * A Serializable bean pairing an icon URL with a title, so it can be stored wherever Java
 * serialization is used.
 */
package unnamed;

/**
 * A job tag of an expert: icon and title.
 */
public class JobInfo implements java.io.Serializable {
    /**
     * Both fields stay null until set; nothing is checked on the way in.
     */
    private String iconUrl;
    private String title;

    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
