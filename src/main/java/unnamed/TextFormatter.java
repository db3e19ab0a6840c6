/*
 * Keeps one instance tied to the application context. The constructor loads the face table from a
 * raw JSON resource, and getEmojiSpan finds a name in it by a linear scan to build a
 * bottom-aligned ImageSpan. format scans text for bracketed names and places a span over each one
 * that matches; formatDraft reuses it. login fetches a signature and hands it, together with the
 * user id, to WukongLoginCallback.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wukong.auth.AuthService;
import com.jaldavia.shz.R;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The chat helper, one per app: it signs the app's signed-in user in to the IM, with the signature
 * the backend issues for that user (1.0/im/sign); WukongLoginCallback hands it to the IM. It also
 * holds the chat's faces: text carries a face by its name, e.g. "[微笑]", and is shown with the
 * face's picture in its place at a size in dp (a conversation row, a draft, the input box).
 */
public class TextFormatter {

    /**
     * Read and replaced only inside the synchronized getInstance.
     */
    private static TextFormatter instance;

    private final Context context;
    /** Each face's name and picture (res/raw/chat_faces.json); null when they failed to load. */
    private JSONArray faces;

    public static synchronized TextFormatter getInstance(Context context) {
        // Compared by reference with the application context, so any activity passed in maps to
        // the same instance, and a new one is built only if the application context differs.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new TextFormatter(context.getApplicationContext());
        }
        return instance;
    }

    private TextFormatter(Context context) {
        this.context = context;
        // try-with-resources closes the stream even when parsing throws.
        try (InputStream in = context.getResources().openRawResource(R.raw.chat_faces)) {
            faces = JSON.parseArray(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (Exception e) {
            faces = null;
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // For a non-empty buffer read returns at least one byte or -1, so the loop ends exactly at
        // the end of the stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public void login(String userId) {
        // Sent with empty params. The response goes to WukongLoginCallback along with this helper,
        // the user id and the IM's AuthService.
        ApiClient.get("1.0/im/sign", new JSONObject(), JSONObject.class,
                new WukongLoginCallback(this, userId, AuthService.getInstance()));
    }

    /**
     * Returns the shared array itself, or null when loading failed.
     */
    public JSONArray getFaces() {
        return faces;
    }

    /**
     * The face's picture as a span of sizeDp, or null for a name that is no face.
     */
    public ImageSpan getEmojiSpan(String name, int sizeDp) {
        if (faces == null) {
            return null;
        }
        // The first match wins, so a duplicate name uses the earlier entry.
        for (int i = 0; i < faces.size(); i++) {
            JSONObject face = faces.getJSONObject(i);
            if (face.getString("name").equals(name)) {
                // The entry's "image" is a drawable name resolved at runtime in the app's own
                // package.
                int id = context.getResources().getIdentifier(face.getString("image"), "drawable", context.getPackageName());
                Drawable drawable = context.getResources().getDrawable(id);
                // Converted by AppConfig.dpToPx and truncated to int. The bounds are square, with
                // width equal to height.
                int size = (int) AppConfig.dpToPx(sizeDp, context);
                drawable.setBounds(0, 0, size, size);
                // ALIGN_BOTTOM lines the picture's bottom up with the bottom of the text line.
                return new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
            }
        }
        return null;
    }

    /**
     * The text with each face name in it shown as the face.
     */
    public CharSequence format(String text, int sizeDp) {
        if (text == null) {
            // Null text gives an empty string, not a span.
            return "";
        }
        SpannableString formatted = new SpannableString(text);
        // Each '[' is tried in turn. In "[a[微笑]" the first candidate "[a[微笑]" does not match, and
        // the next '[' gives "[微笑]", which does.
        for (int start = text.indexOf('['); start >= 0; start = text.indexOf('[', start + 1)) {
            // Pairs with the first ']' after start. If no ']' is left, no later face can close, so
            // the loop stops.
            int end = text.indexOf(']', start);
            if (end < 0) {
                break;
            }
            // The name includes its brackets, matching table names such as "[微笑]".
            ImageSpan span = getEmojiSpan(text.substring(start, end + 1), sizeDp);
            if (span != null) {
                formatted.setSpan(span, start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return formatted;
    }

    /**
     * A kept draft, as it goes back into the input box.
     */
    public CharSequence formatDraft(String draft, int sizeDp) {
        return format(draft, sizeDp);
    }
}
