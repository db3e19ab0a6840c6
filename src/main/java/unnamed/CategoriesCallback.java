/*
 * Serves both as the response callback for the category list and as the error page's retry hook:
 * success passes the list to CateActivity.applyCategories, failure shows the error page, and
 * pressing retry asks the activity to load the categories again.
 */
package unnamed;

import com.kg.service.publish.activity.CateActivity;

import java.util.List;

/**
 * Fills the publish category screen with the scenes of 1.0/category/getAll; on error shows the
 * error page, whose retry loads again.
 */
public class CategoriesCallback implements ApiClient.ResponseCallback<List<ServiceCategory>>, ListLoadingHelper.RetryCallback {
    final CateActivity activity;

    public CategoriesCallback(CateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<ServiceCategory> data) {
        CateActivity.applyCategories(activity, data);
    }

    @Override
    public void onError(ApiException exception) {
        // Passing itself as the retry callback is what wires the error page's retry back to
        // onRetry.
        activity.loadingViewHelper.showErrorPage(exception, CateActivity.getRootView(activity), activity, this);
    }

    @Override
    public void onRetry() {
        CateActivity.reloadCategories(activity);
    }
}
