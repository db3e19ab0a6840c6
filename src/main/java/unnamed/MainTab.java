/*
 * Main tabs keyed by numeric index 1 to 3; fromIndex scans the values in order and returns null
 * for any unmatched index, e.g. 0 or 4.
 */
package unnamed;

public enum MainTab {
    COIN_TAB_INDEX(1),
    PUBLISH_TAB_INDEX(2),
    MESSAGE_TAB_INDEX(3);

    public int index;

    MainTab(int index) {
        this.index = index;
    }

    public static MainTab fromIndex(int index) {
        for (MainTab tab : MainTab.values()) {
            if (tab.index == index) {
                return tab;
            }
        }
        return null;
    }
}
