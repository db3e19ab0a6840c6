package unnamed;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A post's text with each expression code in it ("[微笑]") shown as its picture.
 */
public class ContentFormatter {

    private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]{1,4}\\]");
    private static ContentFormatter instance;

    public static synchronized ContentFormatter getInstance() {
        if (instance == null) {
            instance = new ContentFormatter();
        }
        return instance;
    }

    /** The text with its expressions at size dp; null reads as empty. */
    public Spannable format(String text, int size) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        Matcher matcher = CODE.matcher(spannable);
        while (matcher.find()) {
            ImageSpan span = EmojiManager.getInstance().createSpan(matcher.group(), size);
            if (span != null) {
                spannable.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
