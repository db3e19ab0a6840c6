/*
 * Dismisses the profile guide when it is tapped. It posts Visibility.GONE through EventPoster,
 * hides the guide overlay and its tip, and stores a "guide_profile" entry in AppConfig.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.fragment.ProfileFragment;

public class ProfileGuideDismissListener implements View.OnClickListener {

    final ProfileFragment fragment;
    final View guideView;
    final View guideTip;

    public ProfileGuideDismissListener(ProfileFragment fragment, View guideView, View guideTip) {
        this.fragment = fragment;
        this.guideView = guideView;
        this.guideTip = guideTip;
    }

    @Override
    public void onClick(View v) {
        EventPoster.postMessage(Visibility.GONE);
        guideView.setVisibility(View.GONE);
        guideTip.setVisibility(View.GONE);
        // The key is stored with itself as its value.
        AppConfig.getInstance().putString(
                "guide_profile", "guide_profile");
    }
}
