/*
 * On a click, opens the route "opusList/" plus the profile activity's userId, and also passes that
 * id in the extras under "userId".
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.jaldavia.shz.activity.ProfileActivity;

/**
 * The user page's 作品 cell opens the user's works.
 */
public class ProfileOpusClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    public ProfileOpusClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle extras = new Bundle();
        // The id is read at click time, not when the listener is built; a null userId gives the
        // route "opusList/null" and a null extra.
        extras.putString("userId", activity.userId);
        Navigator.getInstance().open("opusList/" + activity.userId, extras, activity);
    }
}
