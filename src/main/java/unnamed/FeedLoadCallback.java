package unnamed;

import com.jaldavia.shz.activity.PictureSocialShareActivity;

/**
 * The post for the share card: the card and the share texts show it.
 */
public class FeedLoadCallback implements ApiClient.ResponseCallback<DynamicFeed> {
    final PictureSocialShareActivity activity;

    public FeedLoadCallback(PictureSocialShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(DynamicFeed feed) {
        PictureSocialShareActivity.showDynamic(activity, feed);
        PictureSocialShareActivity.setDynamicShareTexts(activity, feed);
    }

    @Override
    public void onError(ApiException e) {
        ToastUtil.show(e.getMessage());
    }
}
