/*
 * A mutable bean for one service on a user page: title, price as text, a link and an int id, each
 * 0 or null until set, with no checks.
 */
package unnamed;

/**
 * A service shown on a user's page.
 */
public class UserItem {
    private String title;
    /**
     * Text, so whatever format arrives is kept as is.
     */
    private String price;
    private String itemUrl;
    private int itemId;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public int getItemId() {
        return itemId;
    }
}
