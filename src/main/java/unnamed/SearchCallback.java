/*
 * Callback for the category search request. Results go to CateSearchActivity.showResults.
 */
package unnamed;

import com.kg.http.model.ServiceCateDo;
import com.kg.service.publish.activity.CateSearchActivity;

import java.util.List;

/**
 * The categories 1.0/category/search found for the typed word.
 */
public class SearchCallback implements ApiClient.ResponseCallback<List<ServiceCateDo>> {
    final CateSearchActivity activity;

    public SearchCallback(CateSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<ServiceCateDo> data) {
        CateSearchActivity.showResults(activity, data);
    }

    @Override
    public void onError(ApiException exception) {
        // On failure, endSearch runs before the server's message is shown as a toast, and no
        // results are shown.
        CateSearchActivity.endSearch(activity);
        ToastUtil.show(exception.getMessage());
    }
}
