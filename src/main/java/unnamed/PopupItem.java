/*
 * Immutable pair of an icon resource id and its label text.
 */
package unnamed;

/**
 * An entry of an ItemPopupWindow: icon and text.
 */
public class PopupItem {
    public final int iconRes;
    public final String text;

    public PopupItem(int iconRes, String text) {
        this.iconRes = iconRes;
        this.text = text;
    }
}
