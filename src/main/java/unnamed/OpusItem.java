/*
 * Holder for one work as the list requests return it, filled through setters. Only getCreateTime
 * converts anything, turning the stored seconds into milliseconds. month and day are kept as the
 * strings given and are not derived from createTime here.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A work (opus) as opus/listByUserId and opus/listByItemId give it.
 */
public class OpusItem {

    private int id;
    /**
     * Seconds, stored as an int.
     */
    private int createTime;
    private ArrayList<String> images;
    private int itemId;
    private String itemTitle;
    private String description;
    /**
     * Stays false until setCanDelete is called.
     */
    private boolean canDelete;
    private String month;
    private String day;

    public int getId() {
        return id;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public String getDescription() {
        return description;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** The server sends seconds; callers make a Date of this, so milliseconds. */
    public long getCreateTime() {
        // Multiplying by 1000L makes the product a long. With int arithmetic, 1,500,000,000
        // seconds times 1000 would overflow; as a long it gives 1,500,000,000,000 ms.
        return createTime * 1000L;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
