/*
 * A full-width popup whose content is one horizontal row built in setShareItems, with an equally
 * wide text button per item. Each button closes the popup and shares its item through the
 * ShareHelper, using the item's own image.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The share sheet of a post: one button per platform (icon and name); a tap shares the item's
 * link, title, text and picture there through the share helper and closes the sheet.
 */
public class SharePopupWindow extends android.widget.PopupWindow {

    /** A platform of the sheet; the ids are SharePanel's. */
    public static class ShareItem extends SharePanel.ShareItem {
        public ShareItem(int id, String name, int icon, int background) {
            // Items in this sheet are always enabled.
            super(id, name, icon, background, true);
        }
    }

    private final Context context;
    private final ShareHelper shareHelper;
    /** What is shared: 0 a post, as PictureSocialShareActivity numbers it. */
    private final int type;

    public SharePopupWindow(Context context, ShareHelper shareHelper, int type) {
        // A width of -1 is MATCH_PARENT and a height of -2 is WRAP_CONTENT; true makes the popup
        // focusable.
        super(new LinearLayout(context), -1, -2, true);
        this.context = context;
        this.shareHelper = shareHelper;
        this.type = type;
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }

    public void setShareItems(List<ShareItem> items) {
        LinearLayout row = (LinearLayout) getContentView();
        // The old buttons are removed first, so calling this again replaces the row instead of
        // adding to it.
        row.removeAllViews();
        for (final ShareItem item : items) {
            TextView button = new TextView(context);
            // The icon id is read as a string resource and shown as a first line of text above the
            // name.
            button.setText(context.getString(item.getIcon()) + "\n" + item.getName());
            button.setGravity(android.view.Gravity.CENTER);
            button.setPadding(16, 32, 16, 32);
            button.setBackgroundResource(item.getBackground());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    shareHelper.share(item, item.getImage());
                }
            });
            // A width of 0 with weight 1 splits the row evenly, so four items each get a quarter
            // of it.
            row.addView(button, new LinearLayout.LayoutParams(0, -2, 1));
        }
    }
}
