/*
 * Plain holder of one category's id and name, read and written through its getters and setters.
 */
package unnamed;

/**
 * One service category: its id (-2 stands for "near me") and its name.
 */
public class Category {

    /**
     * Stays 0 until setCatId is called.
     */
    private int catId;
    private String catName;

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }
}
