/*
 * A two-string bean holding an icon link and a title, both null until set; UserInfo's job list
 * holds these.
 */
package unnamed;

/**
 * One job of a seller, with its icon.
 */
public class UserJob {
    private String iconUrl;
    private String title;

    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
