/*
 * Creates one shared instance on first use and forwards each span request to TextFormatter.
 * TextFormatter is fetched with the application context on every call, so this class holds no
 * context of its own.
 */
package unnamed;

import android.text.style.ImageSpan;

import com.jaldavia.shz.SHZApplication;

/**
 * The expressions of a post's text ("[微笑]" and the like): the chat's faces, which TextFormatter
 * holds, each with its own picture.
 */
public class EmojiManager {

    private static EmojiManager instance;

    private EmojiManager() {
    }

    /**
     * synchronized, so two threads calling it first at the same moment still get one instance.
     */
    public static synchronized EmojiManager getInstance() {
        if (instance == null) {
            instance = new EmojiManager();
        }
        return instance;
    }

    /** The picture of an expression at size dp, or null for text that is none. */
    public ImageSpan createSpan(String code, int size) {
        return TextFormatter.getInstance(SHZApplication.getInstance()).getEmojiSpan(code, size);
    }
}
