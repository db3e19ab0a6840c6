/*
 * Wraps a whole string in a ClickableSpan that opens a route through Navigator and draws the text
 * in a fixed colour without an underline.
 */
package unnamed;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Text that opens a route when tapped, drawn in the given colour without an underline.
 */
public class LinkSpanUtil {

    public static Spannable createLinkSpan(String text, String route, int color) {
        SpannableString spannable = new SpannableString(text);
        // The span covers the whole text, so a tap anywhere on it opens the route. The TextView
        // needs LinkMovementMethod for taps to reach a ClickableSpan.
        spannable.setSpan(new RouteSpan(route, color), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /** Opens its route. */
    public static class RouteSpan extends ClickableSpan {
        private final String route;
        private final int color;

        RouteSpan(String route, int color) {
            this.route = route;
            this.color = color;
        }

        @Override
        public void onClick(View widget) {
            // The route opens with the tapped view's context and a null second argument, as
            // ItemClickListener does.
            Navigator.getInstance().open(route, null, widget.getContext());
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setColor(color);
            // Replaces ClickableSpan's default drawing, which underlines the text and uses the
            // theme's link colour.
            paint.setUnderlineText(false);
        }
    }
}
