/*
 * Receives the shop list for StarFragment and fills the fragment's shops field and header. Both
 * outcomes chain into the first star page load with refresh set to true.
 */
package unnamed;

import com.jaldavia.shz.activity.fragment.StarFragment;

import java.util.List;

/**
 * Shows the square's shops in the header, then loads the first page of its stars (nothing else
 * in the star page starts that load).
 */
public class ShopListCallback implements ApiClient.ResponseCallback<List<Shop>> {
    final StarFragment fragment;

    public ShopListCallback(StarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<Shop> data) {
        if (!fragment.isAdded()) {
            return; // the square's other tab is shown; this page loads again when it comes back
        }
        fragment.shops = data;
        fragment.showShops();
        // The count comes from the received list, e.g. three shops read "3 家店铺", and an empty list
        // reads 0.
        fragment.storeCountView.setText(String.format("%s 家店铺", data.size()));
        StarFragment.accessLoadStars(fragment, true);
    }

    @Override
    public void onError(ApiException exception) {
        // A failed shop load still loads the stars, so the page does not stay without its list.
        StarFragment.accessLoadStars(fragment, true);
    }
}
