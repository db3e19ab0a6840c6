/*
 * Opens the chat route for the profile's "kefuId" value if the user is logged in. Otherwise it
 * goes to sign-in.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.jaldavia.shz.activity.fragment.ProfileFragment;

public class ProfileChatClickListener implements View.OnClickListener {

    final ProfileFragment fragment;

    public ProfileChatClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        // fragment.token is set by ProfileDataCallback from the reply's "kefuId".
        String targetPath = "chat/" + fragment.token;
        if (AppConfig.getInstance().isLoggedIn()) {
            Navigator.getInstance().navigate(targetPath);
        } else {
            Bundle args = new Bundle();
            // The chat path goes to the sign-in route under the "action" argument.
            args.putString("action", targetPath);
            Navigator.getInstance().navigate("signin", args);
        }
    }
}
