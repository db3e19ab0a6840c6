/*
 * One callback type serves two screens. Whichever constructor ran sets one activity field and
 * leaves the other null, and both onSuccess and onError branch on whether shareActivity is
 * non-null. For the check-result screen, the loading and error views are hidden before the post is
 * rendered. On error, that screen shows an error view with a reload listener and the message.
 */
package unnamed;

import com.jaldavia.shz.activity.PictureSocialShareActivity;
import com.jaldavia.shz.activity.TimelineCheckResultActivity;

/**
 * A loaded post for the screen that asked: a check result shows it, or the server's message with a
 * tap to ask again; the share card and its share texts show it (a failure is told).
 */
public class FeedLoadCallback implements ApiClient.ResponseCallback<DynamicItem> {

    final TimelineCheckResultActivity activity;
    final PictureSocialShareActivity shareActivity;

    public FeedLoadCallback(TimelineCheckResultActivity activity) {
        this.activity = activity;
        this.shareActivity = null;
    }

    public FeedLoadCallback(PictureSocialShareActivity activity) {
        this.activity = null;
        this.shareActivity = activity;
    }

    @Override
    public void onSuccess(DynamicItem feed) {
        if (shareActivity != null) {
            PictureSocialShareActivity.showDynamic(shareActivity, feed);
            PictureSocialShareActivity.setDynamicShareTexts(shareActivity, feed);
            return;
        }
        activity.hideLoadingView();
        activity.hideErrorServerView();
        activity.renderFeed(feed);
    }

    @Override
    public void onError(ApiException exception) {
        if (shareActivity != null) {
            ToastUtil.show(exception.getMessage());
            return;
        }
        activity.hideLoadingView();
        // The reload listener captures this activity, so a tap hides the error and loads the post
        // again.
        activity.showErrorServerView(TimelineCheckResultActivity.getRootView(activity), new FeedReloadClickListener(activity));
        activity.setErrorServerText(exception.getMessage());
    }
}
