/*
 * When the banner is clicked, opens the web route with the banner's url in the extras under url.
 * The url is fixed when the callback builds this listener.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

class TipUrlClickListener implements View.OnClickListener {
    final TipBannerCallback parent;
    final String url;

    TipUrlClickListener(TipBannerCallback parent, String url) {
        this.parent = parent;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        Navigator.getInstance().openWithExtras("web", bundle);
    }
}
