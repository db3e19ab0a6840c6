/*
 * Starts the "aboutme" page for a result from ProfileActivity, passing aboutMeParams and tagging
 * the request with REQUEST_ABOUT_ME so the reply can be matched.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.ProfileActivity;

public class ProfileAboutMeClickListener
    implements android.view.View.OnClickListener
{
    final ProfileActivity activity;

    public ProfileAboutMeClickListener(ProfileActivity profileactivity)
    {
        activity = profileactivity;
    }

    @Override
    public void onClick(View view)
    {
        Navigator.getInstance().openForResult("aboutme", activity.aboutMeParams, ProfileActivity.REQUEST_ABOUT_ME, activity);
    }
}
