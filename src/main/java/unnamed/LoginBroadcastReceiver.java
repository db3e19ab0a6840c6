/*
 * A LocalBroadcastReceiver subclass that holds the screen it was built for; the code here only
 * stores that activity.
 */
package unnamed;

import com.kg.framework.BaseActivity;
import com.kg.framework.LocalBroadcastReceiver;

/**
 * The sign-in broadcasts of one screen: a sign-in given up closes the screen that asked for it.
 */
public class LoginBroadcastReceiver extends LocalBroadcastReceiver {

    final BaseActivity activity;

    public LoginBroadcastReceiver(BaseActivity activity) {
        this.activity = activity;
    }
}
