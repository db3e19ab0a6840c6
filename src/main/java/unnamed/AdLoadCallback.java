/*
 * Handles the HTTP response of an ad request for an AdLoader. A JSON body is parsed into an AdInfo
 * and stored under KEY_AD_ITEM in the bundle that access$3400 returns for that request's url, and
 * the bundle is then handed back through AdLoader's other access methods. A missing body reports
 * the url to onAdLoadFailed.
 */
package unnamed;

import java.util.HashMap;

import org.json.JSONObject;

class AdLoadCallback extends ConnectionListener2 {
    final AdLoader outer;

    AdLoadCallback(AdLoader outer) {
        this.outer = outer;
    }

    @Override
    public void onResponse(HttpConnection connection, ErrorInfo error, JSONObject json) {
        // The request url travels as the connection tag, and a response without it is ignored
        // because it cannot be matched to a bundle.
        String url = (String) connection.tag;
        if (url != null) {
            if (json != null) {
                final AdInfo adInfo = AdInfo.fromJson(json);
                HashMap<String, Object> bundle = AdLoader.access$3400(outer, url);
                if (bundle != null) {
                    bundle.put("KEY_AD_ITEM", adInfo);
                    AdLoader.access$3600(outer, url, bundle);

                    AdLoader.access$3800(outer, adInfo, bundle);
                    if (AdLoader.access$3700(outer, bundle) == 0) {
                        bundle.put("KEY_IMAGE_TO_LOAD", -1);
                        AdLoader.access$3900(outer, bundle);
                    }
                }
            } else {
                outer.onAdLoadFailed(url);
            }
        }
    }
}
