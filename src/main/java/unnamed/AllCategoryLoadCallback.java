/*
 * Receives the result of the category list request for the category screen. On success it hides
 * the loading state over the content and applies the data. On failure it shows an error over the
 * root view, and a retry from there reloads the categories.
 */
package unnamed;

import java.util.List;

import com.jaldavia.shz.activity.AllCategoryActivity;

/**
 * The scenes and their categories from the server, or the error view whose tap loads again.
 */
public class AllCategoryLoadCallback implements ApiClient.ResponseCallback<List<ServiceCategory>> {
    final AllCategoryActivity activity;

    public AllCategoryLoadCallback(AllCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<ServiceCategory> data) {
        AllCategoryActivity.getLoadingHelper(activity).hideLoading(activity.mContentView);
        AllCategoryActivity.applyCategories(activity, data);
    }

    @Override
    public void onError(ApiException exception) {
        // The retry action keeps the same activity, so every failure can start a fresh load.
        AllCategoryActivity.loadingHelperOf(activity).showError(exception, activity.mRootView, new RetryDialogs.RetryAction() {
            @Override
            public void onRetry() {
                AllCategoryActivity.reloadCategories(activity);
            }
        });
    }
}
