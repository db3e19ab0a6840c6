/*
 * Plain holder read by TabAdapter: the name and count make a cell's text, and the selected flag
 * picks its colour.
 */
package unnamed;

/**
 * One tab of the service detail: id, name, count and whether it is selected.
 */
public class TabItem {
    private String tabId;
    private String tabName;
    /**
     * Shown after the name, and 0 until set.
     */
    private int count;
    /**
     * False by default, so no tab is highlighted until one is set.
     */
    private boolean selected;

    public String getTabId() { return tabId; }
    public void setTabId(String tabId) { this.tabId = tabId; }
    public String getTabName() { return tabName; }
    public void setTabName(String tabName) { this.tabName = tabName; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
