/*
 * Result handler for the seller's red paper request on GetRedPapersActivity.
 */
package unnamed;

import com.jaldavia.shz.activity.GetRedPapersActivity;

import java.util.List;

/**
 * Hands a seller's red papers, or the error, to GetRedPapersActivity.
 */
public class RedPapersCallback implements ApiClient.ResponseCallback<List<RedPaperItem>> {
    final GetRedPapersActivity activity;

    public RedPapersCallback(GetRedPapersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<RedPaperItem> redPapers) {
        // The loading view is hidden before the list is handed over.
        GetRedPapersActivity.getLoadingViewHelper(activity).hideLoading();
        GetRedPapersActivity.onRedPapersLoaded(activity, redPapers);
    }

    @Override
    public void onError(ApiException e) {
        // The error's code and message are repacked into ErrorInfo, the type onRequestFailed
        // takes.
        GetRedPapersActivity.onRequestFailed(activity, ErrorInfo.create(e.getCode(), e.getMessage()));
    }
}
