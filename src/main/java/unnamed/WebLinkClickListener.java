/*
 * Opens the web route on click with a fixed web address under url in the extras, whatever the
 * server response or user input.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.jaldavia.shz.activity.PassphraseInputActivity;

public class WebLinkClickListener implements View.OnClickListener {
    final PassphraseInputActivity activity;

    public WebLinkClickListener(PassphraseInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("url", "http://m.weibo.cn/d/exampleaccount?jumpfrom=wapv4&tip=1");
        Navigator.getInstance().openWithExtras("web", bundle);
    }
}
