/*
 * A mutable bean for one notification row: its sender, text, time, unread count, sub type and the
 * address it opens. Every field is zero or null until set.
 */
package unnamed;

/**
 * One notification of a category (notification/<subType>), with the page it points at.
 */
public class MessageItem {

    private int id;

    private String userName;

    private String avatar;

    private String title;

    private String subTitle;

    /** When it came, in milliseconds. */
    private long time;

    /** The route or web address it opens. */
    private String targetUrl;

    /**
     * Stored as an int with no range check here.
     */
    private int unread;

    /**
     * A plain int with no check here; zero when never set.
     */
    private int subType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }
}
