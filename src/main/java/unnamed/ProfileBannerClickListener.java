/*
 * Opens a banner link in the "web" route, passing it as the "url" argument. ProfileDataCallback
 * creates one of these for each banner it shows.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

class ProfileBannerClickListener implements View.OnClickListener {
    final ProfileDataCallback callback;
    /**
     * The banner object's "url" value from the profile reply.
     */
    final String url;

    ProfileBannerClickListener(ProfileDataCallback callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        args.putString("url", url);
        Navigator.getInstance().navigate("web", args);
    }
}
