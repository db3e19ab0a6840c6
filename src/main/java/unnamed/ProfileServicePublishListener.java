/*
 * Click handler that passes the "serviceListPublish" action to the profile fragment's
 * handleAction.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.fragment.ProfileFragment;

public class ProfileServicePublishListener implements View.OnClickListener {
    final ProfileFragment f;

    public ProfileServicePublishListener(ProfileFragment f) {
	this.f = f;
    }

    @Override
    public void onClick(View v) {
	f.handleAction("serviceListPublish");
    }

}
