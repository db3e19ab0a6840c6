/*
 * Set as a touch listener on a post's text view, it looks only at the finger lifting. It maps that
 * point to a character of the text and fires the first ClickableSpan found there; returning false
 * everywhere else lets the view's own handling and the row's click run as usual.
 */
package unnamed;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jaldavia.shz.adapter.ProfileDynamicListAdapter;

/**
 * A tap on a link inside a post's text (the linked service) opens it; a tap elsewhere goes on to
 * the row, which opens the post.
 */
public class ContentTouchListener implements View.OnTouchListener {

    final ProfileDynamicListAdapter adapter;

    public ContentTouchListener(ProfileDynamicListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TextView text = (TextView) v;
        Layout layout = text.getLayout();
        if (event.getAction() != MotionEvent.ACTION_UP || layout == null || !(text.getText() instanceof Spanned)) {
            return false;
        }
        // Touch coordinates are relative to the view, so the padding is taken off and the scroll
        // added to reach the layout's own coordinates; e.g. y = 60 with top padding 12 and no
        // scroll looks up the line at 48.
        int line = layout.getLineForVertical((int) event.getY() - text.getTotalPaddingTop() + text.getScrollY());
        int offset = layout.getOffsetForHorizontal(line, event.getX() - text.getTotalPaddingLeft() + text.getScrollX());
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(offset, offset, ClickableSpan.class);
        if (links.length > 0) {
            links[0].onClick(text);
            // Returning true consumes the lift, so the row does not also open the post.
            return true;
        }
        return false;
    }
}
