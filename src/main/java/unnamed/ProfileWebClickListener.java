/*
 * Opens the promotion page in the "web" route for logged-in users and sends other users to
 * sign-in.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.jaldavia.shz.activity.fragment.ProfileFragment;

public class ProfileWebClickListener implements View.OnClickListener {

    final ProfileFragment fragment;

    public ProfileWebClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {

        if (!AppConfig.getInstance().isLoggedIn()) {
            Navigator.getInstance().navigate("signin");
        } else {
            Bundle args = new Bundle();
            // fragment.city holds the "url" of the reply's "activeBanner", as set by
            // ProfileDataCallback.
            args.putString("url", fragment.city);
            Navigator.getInstance().navigate("web", args);
        }
    }
}
