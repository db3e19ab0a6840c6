/*
 * Opens the in-app "web" route for a banner item, passing the item's "url" string in a Bundle
 * under the key "url".
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.adapter.ServicesAdapter;

public class ServiceWebClickListener implements View.OnClickListener {
    final ServicesAdapter.BannerHolder holder;
    final JSONObject item;

    public ServiceWebClickListener(ServicesAdapter.BannerHolder holder, JSONObject item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // fastjson's getString returns null when the key is missing, and that null then goes into
        // the bundle.
        bundle.putString("url", item.getString("url"));
        Navigator.getInstance().open("web", bundle);
    }
}
