/*
 * Shows a tip banner on the passphrase input screen. On success the text view gets the message
 * followed by " >", becomes visible and opens the given url when clicked. On error nothing
 * happens, so the banner keeps whatever visibility it already had.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.activity.PassphraseInputActivity;

public class TipBannerCallback implements ApiClient.ResponseCallback<JSONObject> {
    final PassphraseInputActivity activity;
    final TextView textView;

    public TipBannerCallback(PassphraseInputActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onSuccess(JSONObject object) {
        textView.setText(object.getString("message") + " >");
        final String url = object.getString("url");
        textView.setVisibility(View.VISIBLE);
        textView.setOnClickListener(new TipUrlClickListener(this, url));
    }

    @Override
    public void onError(ApiException error) {
        // nothing
    }
}
