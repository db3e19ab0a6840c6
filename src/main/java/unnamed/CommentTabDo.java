/*
 * A plain holder that fastjson fills from each element of the "tabs" array (rows.toJavaList in
 * CommentTabsCallback) by matching JSON keys to setter names, so renaming a setter stops that key
 * from being read.
 */
package unnamed;

/**
 * One rating tab of a service: its id (the filter the list sends as tabId), title and count.
 */
public class CommentTabDo {
    private String tabId;
    private String title;
    private int count;

    public String getTabId() { return tabId; }
    public void setTabId(String tabId) { this.tabId = tabId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
}
