/*
 * A mutable bean for one picture with an int id, a string uri and an int position, all 0 or null
 * until set; nothing checks position against other images.
 */
package unnamed;

/**
 * A picture on a user's page, at its place in the row.
 */
public class UserImage {
    private int id;
    private String uri;
    private int position;

    public void setId(int id) {
        this.id = id;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getId() {
        return id;
    }

    public String getUri() {
        return uri;
    }

    public int getPosition() {
        return position;
    }
}
