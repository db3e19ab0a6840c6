/*
 * Starts ACTION_DIAL with a tel: URI built from fragment.email; this opens the dialer with the
 * number filled in but places no call, so no call permission is needed.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jaldavia.shz.activity.fragment.ProfileFragment;

/**
 * Opens the dialer with the customer service number, which ProfileDataCallback keeps in
 * fragment.email.
 */
public class ProfileCallKefuClickListener implements View.OnClickListener {
    final ProfileFragment fragment;

    public ProfileCallKefuClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + fragment.email)));
    }
}
