package unnamed;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.alibaba.fastjson.JSONArray;
import com.jaldavia.shz.R;
import com.jaldavia.shz.SHZApplication;

/**
 * The expressions ("[微笑]" and the like, from the expression_faces array) and the picture each
 * one shows as inside text.
 */
public class EmojiManager {

    private static EmojiManager instance;
    private final JSONArray faces = new JSONArray();

    private EmojiManager() {
        for (String face : SHZApplication.getInstance().getResources().getStringArray(R.array.expression_faces)) {
            faces.add(face);
        }
    }

    public static synchronized EmojiManager getInstance() {
        if (instance == null) {
            instance = new EmojiManager();
        }
        return instance;
    }

    public JSONArray getFaces() {
        return faces;
    }

    /** The picture of an expression at size dp, or null for text that is none. */
    public ImageSpan createSpan(String code, int size) {
        if (!faces.contains(code)) {
            return null;
        }
        Drawable drawable = SHZApplication.getInstance().getResources().getDrawable(R.drawable.expression_face);
        int px = (int) AppConfig.dpToPx(size, SHZApplication.getInstance());
        drawable.setBounds(0, 0, px, px);
        return new ImageSpan(drawable);
    }
}
