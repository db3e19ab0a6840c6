/*
 * Bean bound by fastjson from the comment answers, as CommentPageCallback does with toJavaList;
 * the binding works through the getters and setters. Boxed fields stay null when the JSON lacks
 * them, while createTime and canDelete fall back to 0.
 */
package unnamed;

import java.util.List;

/**
 * A comment or message-board post on a service, with the post it answers and the seller's reply.
 */
public class CommentItem {
    /**
     * Long rather than long, so an absent id reads as null and callers must check it before
     * unboxing.
     */
    private Long commentId;
    private Long itemId;
    private Integer type;
    private Long userId;
    private String nick;
    private String avatar;
    private Integer level;
    private long createTime;
    private String comment;
    /**
     * Null when the answer has no images list for the post.
     */
    private List<String> images;
    /**
     * Null when the post quotes nothing; reply is likewise null when there is no seller reply.
     */
    private CommentAuthor quote;
    private CommentAuthor reply;
    /**
     * An int flag kept as sent; no value is checked here.
     */
    private int canDelete;

    public Long getCommentId() { return commentId; }
    public void setCommentId(Long commentId) { this.commentId = commentId; }
    public Long getItemId() { return itemId; }
    public void setItemId(Long itemId) { this.itemId = itemId; }
    public Integer getType() { return type; }
    public void setType(Integer type) { this.type = type; }
    public Long getUserId() { return userId; }
    public void setUserId(Long userId) { this.userId = userId; }
    public String getNick() { return nick; }
    public void setNick(String nick) { this.nick = nick; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public Integer getLevel() { return level; }
    public void setLevel(Integer level) { this.level = level; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public String getComment() { return comment; }
    public void setComment(String comment) { this.comment = comment; }
    public List<String> getImages() { return images; }
    public void setImages(List<String> images) { this.images = images; }
    public CommentAuthor getQuote() { return quote; }
    public void setQuote(CommentAuthor quote) { this.quote = quote; }
    public CommentAuthor getReply() { return reply; }
    public void setReply(CommentAuthor reply) { this.reply = reply; }
    public int getCanDelete() { return canDelete; }
    public void setCanDelete(int canDelete) { this.canDelete = canDelete; }

    /**
     * The author and text of a quoted post or of the seller's reply.
     */
    public static class CommentAuthor {
        /**
         * CommentAuthor keeps the author fields without commentId, itemId, type, images or its own
         * quote and reply, so a quoted post carries no further nesting.
         */
        private Long userId;
        private String nick;
        private String avatar;
        private Integer level;
        /**
         * A primitive, so an absent time reads as 0.
         */
        private long createTime;
        private String comment;

        public Long getUserId() { return userId; }
        public void setUserId(Long userId) { this.userId = userId; }
        public String getNick() { return nick; }
        public void setNick(String nick) { this.nick = nick; }
        public String getAvatar() { return avatar; }
        public void setAvatar(String avatar) { this.avatar = avatar; }
        public Integer getLevel() { return level; }
        public void setLevel(Integer level) { this.level = level; }
        public long getCreateTime() { return createTime; }
        public void setCreateTime(long createTime) { this.createTime = createTime; }
        public String getComment() { return comment; }
        public void setComment(String comment) { this.comment = comment; }
    }
}
