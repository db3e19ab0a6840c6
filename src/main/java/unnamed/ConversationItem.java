/*
 * A plain row model filled through its setters, by fastjson or by hand. type decides which fields
 * matter, so readers must check type before trusting title and subType or the user fields.
 */
package unnamed;

/**
 * One row of the message tab: a notification category (type 1, with its subType) or a conversation
 * with a user (type 2), with its latest text, time and unread count.
 */
public class ConversationItem {

    /** The other user, for a conversation. */
    private String userId;

    private String userName;

    private String avatar;

    /** The category name, for a notification category. */
    private String title;

    /** The latest text. */
    private String subTitle;

    /** When the latest text came, in milliseconds. */
    private long time;

    /**
     * Left at 0 when never set, which reads as nothing unread.
     */
    private int unread;

    /** 1 a notification category, 2 a conversation. */
    private int type;

    /** The notification category, for type 1. */
    private int subType;

    private String conversationId;

    /** The unsent text kept for a conversation. */
    private String draftMessage;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    /**
     * A long because milliseconds since the epoch pass Integer.MAX_VALUE, about 24.8 days' worth,
     * so an int would overflow.
     */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    /**
     * Stays 0 when never set, a value that is neither a category nor a conversation, so a row
     * built by hand needs setType.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    /**
     * null when no draft was ever set for the conversation.
     */
    public String getDraftMessage() {
        return draftMessage;
    }

    public void setDraftMessage(String draftMessage) {
        this.draftMessage = draftMessage;
    }
}
