package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.ServiceDetailActivity;

public class LikeUserProfileClickListener implements View.OnClickListener {
    final ServiceDetailActivity activity;
    final ItemDetail2.ItemViewUser user;

    public LikeUserProfileClickListener(ServiceDetailActivity activity, ItemDetail2.ItemViewUser user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        Navigator.getInstance().open("profile/" + user.getUserId());
    }
}
