/*
 * Opens the "aboutme" page for a result with the activity's aboutMeParams. REQUEST_ABOUT_ME is the
 * request code, so the outcome returns to ProfileActivity under that code.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.ProfileActivity;

public class ProfileAboutClickListener
    implements android.view.View.OnClickListener
{
    final ProfileActivity activity;

    public ProfileAboutClickListener(ProfileActivity profileactivity)
    {
        activity = profileactivity;
    }

    @Override
    public void onClick(View view)
    {
        Navigator.getInstance().openForResult("aboutme", activity.aboutMeParams, ProfileActivity.REQUEST_ABOUT_ME, activity);
    }
}
