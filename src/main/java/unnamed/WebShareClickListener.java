/*
 * Fills in the activity's share data and hands it to a new ShareHelper. A blank link falls back to
 * the default URL; any other link is made absolute and tagged with the current user id. A blank
 * title and a blank description both take the default title, and a blank image URL uses the
 * launcher icon.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.WebActivity;
import com.umeng.socialize.media.UMImage;

public class WebShareClickListener implements View.OnClickListener {
    final WebActivity activity;

    public WebShareClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final ShareHelper shareHelper = new ShareHelper(activity);
        if (StringUtils2.isBlank(WebActivity.shareData(activity).getUrl())) {
            WebActivity.shareData(activity).loadUrl(WebActivity.defaultUrl(activity));
        } else {
            String url = WebActivity.shareData(activity).getUrl();
            // A relative link gets the fixed site prefix: "item/5" with user id 7 becomes the
            // prefix plus "item/5?&suid=7".
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://app.example/" + url;
            }
            // The "?" is added only when missing, so a link that already has a query, such as
            // "a?b=1", just gains "&suid=7".
            if (url.indexOf("?") == -1) {
                url += "?";
            }
            url += "&suid=" + AppConfig.getInstance().getUserId();
            WebActivity.shareData(activity).loadUrl(url);
        }
        if (StringUtils2.isBlank(WebActivity.shareData(activity).getTitle())) {
            WebActivity.shareData(activity).setTitle(WebActivity.defaultTitle(activity));
        }
        if (StringUtils2.isBlank(WebActivity.shareData(activity).getDesc())) {
            WebActivity.shareData(activity).setDesc(WebActivity.defaultTitle(activity));
        }

        UMImage image;
        if (StringUtils2.isBlank(WebActivity.shareData(activity).getImageUrl())) {
            image = new UMImage(activity, R.drawable.ic_launcher);
        } else {
            image = new UMImage(activity, WebActivity.shareData(activity).getImageUrl());
        }
        WebActivity.shareData(activity).setImage(image);
        shareHelper.shareWebParams(WebActivity.shareData(activity));
    }
}
