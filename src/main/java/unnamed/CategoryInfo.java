/*
 * Holds a category's id and name for the category bar: the adapter reads the name for the tab text
 * and CategoryAdapterCallback reads the id as the filter.
 */
package unnamed;

/**
 * A category of a square's services, as the category bar shows it.
 */
public class CategoryInfo {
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
