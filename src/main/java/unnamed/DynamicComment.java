/*
 * A plain holder for one comment, filled by setters. DynamicCommentAdapter shows its avatar, nick
 * and content, running the content through ContentFormatter so its expression codes become
 * pictures; commentId travels with the comment but is not shown.
 */
package unnamed;

/**
 * A comment on a post, with its author.
 */
public class DynamicComment {

    private String commentId;
    private String nick;
    private String avatar;
    private String content;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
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
}
