/*
 * Both methods parse HTML into a span builder, then decorate the range of every StyleSpan the
 * parse produced. The StyleSpans themselves stay, so those parts keep their bold style.
 */
package unnamed;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * HTML text where the bold parts take a given colour and size.
 */
public class HtmlUtils {
    public static CharSequence fromHtml(String html, int color, int textSizePx) {
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(html));
        // Html.fromHtml makes a StyleSpan for bold tags and also for italic ones, so italic runs
        // get the colour and size as well.
        for (StyleSpan bold : text.getSpans(0, text.length(), StyleSpan.class)) {
            int start = text.getSpanStart(bold);
            int end = text.getSpanEnd(bold);
            text.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new AbsoluteSizeSpan(textSizePx), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /**
     * HTML text where the bold parts take the given style; null reads as empty.
     */
    public static CharSequence applySpan(String html, CharacterStyle style) {
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(html == null ? "" : html));
        for (StyleSpan bold : text.getSpans(0, text.length(), StyleSpan.class)) {
            // wrap gives each range its own span object. Setting one instance again would move it
            // off the earlier range.
            text.setSpan(CharacterStyle.wrap(style), text.getSpanStart(bold), text.getSpanEnd(bold), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
