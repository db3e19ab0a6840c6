/*
 * Handles a tap on the footer's like button. AppConfig's sign-in state is checked at each tap, not
 * once, and the listener branches to the activity's static openLoginRoute or toggleLike.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.jaldavia.shz.activity.ServiceDetailWithFragmentActivity;

/**
 * The footer's like button: signed out it opens sign-in with the way back to this service,
 * signed in it toggles the like.
 */
public class LikeClickListener implements View.OnClickListener {
    final ServiceDetailWithFragmentActivity activity;
    final ServiceDetail detail;
    final TextView likeIcon;
    final TextView likeText;

    public LikeClickListener(ServiceDetailWithFragmentActivity activity, ServiceDetail detail, TextView likeIcon, TextView likeText) {
        this.activity = activity;
        this.detail = detail;
        this.likeIcon = likeIcon;
        this.likeText = likeText;
    }

    @Override
    public void onClick(View v) {
        if (!AppConfig.getInstance().isLoggedIn()) {
            // The route back is "services/" plus the activity's item id, so id 7 passes
            // "services/7" to openLoginRoute.
            ServiceDetailWithFragmentActivity.openLoginRoute(activity, "services/" + ServiceDetailWithFragmentActivity.getItemId(activity));
        } else {
            // The detail and the two views this listener was built with are passed on unchanged.
            ServiceDetailWithFragmentActivity.toggleLike(activity, detail, likeIcon, likeText);
        }
    }
}
