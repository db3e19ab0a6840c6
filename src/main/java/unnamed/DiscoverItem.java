/*
 * A plain card model that fastjson fills through its setters by name, so a renamed setter leaves
 * its field at null or 0 without any error.
 */
package unnamed;

/**
 * A work's card in the discover feed: its picture and size, the author, views and the colour of
 * the card's bottom bar.
 */
public class DiscoverItem {

    private String opusId;
    private String image;
    /**
     * width and height stay 0 when the server omits them, so any code that divides by them to size
     * the card must check for zero first.
     */
    private int width;
    private int height;
    private String nick;
    private int viewCount;
    private String gender;
    private String avatar;
    /**
     * userId is a long while opusId is a String, so the two ids are compared and passed on in
     * different forms.
     */
    private long userId;
    /**
     * The colour is kept as the server's string; nothing here parses it.
     */
    private String bottomColor;

    public String getOpusId() {
        return opusId;
    }

    public void setOpusId(String opusId) {
        this.opusId = opusId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getBottomColor() {
        return bottomColor;
    }

    public void setBottomColor(String bottomColor) {
        this.bottomColor = bottomColor;
    }
}
