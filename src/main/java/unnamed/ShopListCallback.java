package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.jaldavia.shz.activity.fragment.StarFragment;

/**
 * Shows the square's shops in the header, then loads the first page of its stars (nothing else
 * in the star page starts that load).
 */
public class ShopListCallback implements ApiClient.ResponseCallback<JSONArray> {
    final StarFragment fragment;

    public ShopListCallback(StarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONArray data) {
        fragment.shops = data.toJavaList(Shop.class);
        fragment.showShops();
        fragment.storeCountView.setText(String.format("%s 家店铺", data.size()));
        StarFragment.accessLoadStars(fragment, true);
    }

    @Override
    public void onError(ApiException exception) {
        StarFragment.accessLoadStars(fragment, true);
    }
}
