/*
 * Opens one of two web pages when the credit entry is tapped. Which page opens depends on the flag
 * that ProfileDataCallback set from the last profile reply.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.jaldavia.shz.activity.fragment.ProfileFragment;

public class ProfileCreditClickListener implements View.OnClickListener {

    final ProfileFragment fragment;

    public ProfileCreditClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {

        String baseUrl;

        // 已授权,跳入芝麻信用
        if (ProfileFragment.isGuideShown(fragment)) {
            baseUrl = "https://xy.alipay.com/auth/whatszhima.htm?view=mobile";
        } else {
            baseUrl = "http://events.example/events/app_zmxy.html";
        }
        Bundle args = new Bundle();
        args.putString("url", baseUrl);
        Navigator.getInstance().navigate("web", args);
    }
}
