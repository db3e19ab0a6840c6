/*
 * Bean for one scene of the category list: its id, its name and the service categories under it.
 */
package unnamed;

import com.kg.http.model.ServiceCateDo;

import java.util.ArrayList;
import java.util.List;

/**
 * A scene of 1.0/category/getAll with the service categories under it.
 */
public class ServiceCategory {
    private String catId;
    private String catName;
    /**
     * Starts as an empty list, not null. getChildren returns this live list, so additions made by
     * a caller stay in it.
     */
    private List<ServiceCateDo> children = new ArrayList<>();

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public List<ServiceCateDo> getChildren() {
        return children;
    }

    public void setChildren(List<ServiceCateDo> children) {
        this.children = children;
    }
}
