/*
 * Plain holder for one row of the user's comment-and-like list. DynamicNewsRequestCallback builds
 * these from a server page with fastjson, matching fields by name. DynamicNewsItemClickListener
 * opens targetUrl when it is not empty.
 */
package unnamed;

/**
 * A comment or like someone left on one of the user's posts (user/message).
 */
public class DynamicNewsItem {

    /** Who left it. */
    private long userId;

    /**
     * Display name of whoever left it.
     */
    private String nick;

    /**
     * That person's picture, as text.
     */
    private String avatar;

    /** The comment, or the like's text. */
    private String content;

    /** When, in milliseconds. */
    private long time;

    /** The text of the post it was left on. */
    private String dynamicContent;

    /** The route the row opens. */
    private String targetUrl;

    /**
     * A long here, while DynamicFeed.User keeps its id as a String.
     */
    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getDynamicContent() {
        return dynamicContent;
    }

    public void setDynamicContent(String dynamicContent) {
        this.dynamicContent = dynamicContent;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
