/*
 * Ends the refreshing state of the search result screen's freashOne view, then gives the screen
 * the sellers that SearchSellerAdapter.sellersOf draws from the found services, so a list of
 * services becomes a list of sellers.
 */
package unnamed;

import com.jaldavia.shz.activity.SearchCategoryResActivity;

import java.util.List;

/**
 * Told the services a scene search found: the activity shows their sellers, the first of them as
 * the featured person.
 */
public class ServiceFragmentCallback {
    final SearchCategoryResActivity activity;

    public ServiceFragmentCallback(SearchCategoryResActivity activity) {
        this.activity = activity;
    }

    public void onServicesFound(List<ItemSummary> items) {
        activity.freashOne.setRefreshing(false);
        SearchCategoryResActivity.showSellers(activity, SearchSellerAdapter.sellersOf(items));
    }
}
