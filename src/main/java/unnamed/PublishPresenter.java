/*
 * Sends a post's parameters and reports on it to the attached screen; the publishing indicator
 * shows only if a screen is attached, but the request goes out either way.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * Publishes a post (feed/publish, a path the code does not name) and tells the screen how it
 * ended.
 */
public class PublishPresenter<V extends PublishTextView> extends BasePresenter<V> {

    public PublishPresenter(V view) {
        super(view);
    }

    public void publish(JSONObject params) {
        if (view != null) {
            view.showPublishing();
        }
        FeedApi.publish(params, new PublishFeedCallback(this));
    }
}
