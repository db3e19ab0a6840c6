/*
 * Holds one activity reference so it can be handed to a callback and used there later.
 */
package unnamed;

import android.app.Activity;

/**
 * The screen that asked for Zhima credit's authorisation, which AuthorizationCallback closes with
 * the answer.
 */
class AuthorizationActivityHolder {
    final Activity activity;

    AuthorizationActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
