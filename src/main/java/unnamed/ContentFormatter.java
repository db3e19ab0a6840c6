/*
 * Gives posts one shared formatter. It passes the text and size to TextFormatter, built on the
 * application context, and wraps the result as a Spannable that callers can set straight on a
 * TextView.
 */
package unnamed;

import android.text.Spannable;
import android.text.SpannableString;

import com.jaldavia.shz.SHZApplication;

/**
 * A post's text with each expression code in it ("[微笑]") shown as its picture, as the chat
 * shows it (TextFormatter).
 */
public class ContentFormatter {

    private static ContentFormatter instance;

    /**
     * synchronized makes the lazy first creation happen once, even if two threads ask at the same
     * moment.
     */
    public static synchronized ContentFormatter getInstance() {
        if (instance == null) {
            instance = new ContentFormatter();
        }
        return instance;
    }

    /** The text with its expressions at size dp; null reads as empty. */
    public Spannable format(String text, int size) {
        return new SpannableString(TextFormatter.getInstance(SHZApplication.getInstance()).format(text, size));
    }
}
