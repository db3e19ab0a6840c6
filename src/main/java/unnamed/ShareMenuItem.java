/*
 * Immutable row data set once in the constructor; ShareMenuPopup.setItems reads only the text of
 * each row to build its list labels.
 */
package unnamed;

/**
 * One row of the title bar's drop-down menu: icon glyph, label and kind.
 */
public class ShareMenuItem {
    private final int iconRes;
    private final String text;
    private final int type;

    public ShareMenuItem(int iconRes, String text, int type) {
        this.iconRes = iconRes;
        this.text = text;
        this.type = type;
    }

    public int getIconRes() { return iconRes; }
    public String getText() { return text; }
    public int getType() { return type; }
}
