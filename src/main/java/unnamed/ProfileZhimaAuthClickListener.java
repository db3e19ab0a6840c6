/*
 * On click, logs event 30003 with the current user id, then opens the "web" route with a fixed
 * page URL placed under the "url" key.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.jaldavia.shz.activity.ProfileActivity;

import java.util.HashMap;
import java.util.Map;

public class ProfileZhimaAuthClickListener
    implements android.view.View.OnClickListener
{
    final ProfileActivity activity;

    public ProfileZhimaAuthClickListener(ProfileActivity profileactivity)
    {
        activity = profileactivity;
    }

    @Override
    public void onClick(View view)
    {
        // Tracking runs before navigation, so the event is logged whether or not the page opens.
        Map<String, String> hashmap = new HashMap<>();
        hashmap.put("uid", AppConfig.getInstance().getUserId());
        EventTracker.track(30003, hashmap);
        Bundle bundle = new Bundle();
        bundle.putString("url", "https://xy.alipay.com/auth/whatszhima.htm?view=mobile");
        Navigator.getInstance().open("web", bundle);
    }
}
