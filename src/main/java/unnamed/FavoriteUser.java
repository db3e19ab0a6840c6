/*
 * Data holder for one followed person, read by FavoritePersonAdapter. Fields start as null or 0
 * and change only through their setters.
 */
package unnamed;

/**
 * A person the user follows, as attention/getAttentionUserListByPage lists them.
 */
public class FavoriteUser {
    private String nick;
    private String gender;
    /**
     * The id is an int; the adapter turns it into a string with String.valueOf, both for the
     * default avatar and for the cancel callback.
     */
    private int userId;
    private String avatarUrl;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
