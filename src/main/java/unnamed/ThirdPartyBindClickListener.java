/*
 * When its view is tapped, starts binding the platform given at construction by calling
 * AboutMeActivity.bindThirdParty with that platform and the tapped view.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.AboutMeActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ThirdPartyBindClickListener implements View.OnClickListener {

    final AboutMeActivity activity;
    final SHARE_MEDIA media;

    /**
     * constructor.
     * @param platform 绑定方式
     * @param activity about me页面.
     */
    public ThirdPartyBindClickListener(final AboutMeActivity activity, final SHARE_MEDIA platform) {
        this.activity = activity;
        this.media = platform;
    }

    @Override
    public void onClick(final View view) {
        activity.bindThirdParty(media, view);
    }

}
