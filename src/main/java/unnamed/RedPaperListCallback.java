/*
 * Forwards the red paper request's result to RedPaperListActivity's static handlers, passing the
 * activity along, so the activity's code decides what the list or the error shows.
 */
package unnamed;

import com.jaldavia.shz.activity.RedPaperListActivity;

import java.util.List;

/**
 * Hands the user's red papers, or the error, to RedPaperListActivity.
 */
public class RedPaperListCallback implements ApiClient.ResponseCallback<List<RedPaperItem>> {

    final RedPaperListActivity activity;

    public RedPaperListCallback(RedPaperListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<RedPaperItem> data) {
        RedPaperListActivity.onRedPapersLoaded(activity, data);
    }

    @Override
    public void onError(ApiException exception) {
        // The ApiException is passed on unchanged.
        RedPaperListActivity.onRequestFailed(activity, exception);
    }
}
