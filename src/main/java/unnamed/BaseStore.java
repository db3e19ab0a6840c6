/*
 * commit writes edits with apply, which returns at once and saves to disk asynchronously.
 */
package unnamed;

import android.content.SharedPreferences;

/**
 * A store kept in the app's shared preferences; edits are written in the background.
 */
public class BaseStore {

    protected void commit(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
