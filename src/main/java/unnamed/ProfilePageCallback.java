/*
 * Acts as both the page request's callback and its retry handler: success hands the result to the
 * activity to draw, and failure gives the activity the error, the content root and this object,
 * whose retry calls loadProfile again.
 */
package unnamed;

import com.jaldavia.shz.activity.BaseActivity;
import com.jaldavia.shz.activity.ProfileActivity;

/**
 * Shows the user page from user/getMainPage, or the load error with a retry.
 */
public class ProfilePageCallback implements LegacyApiClient.LegacyCallback, BaseActivity.RetryCallback {

    final ProfileActivity activity;

    public ProfilePageCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be a UserPageProfile; any other type throws ClassCastException here.
        activity.bindProfile((UserPageProfile) result);
    }

    @Override
    public void onError(ApiException e) {
        activity.handleLoadResult(e, activity.contentRoot, activity, this);
    }

    @Override
    public void onRetry() {
        activity.loadProfile();
    }
}
