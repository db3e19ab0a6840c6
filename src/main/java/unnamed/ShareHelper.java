package unnamed;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

/**
 * Shares a link with a title, text and picture on one platform through Umeng, and tells how it
 * ended.
 */
public class ShareHelper implements SocializeListeners.SnsPostListener {

    private final Activity activity;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    /** The web page of a post. */
    public static String buildFeedUrl(String feedId) {
        return "http://www.company.example/events/feed.html?feedId=" + feedId;
    }

    /** The web page of a user's profile. */
    public static String getProfileShareUrl(String userId) {
        return "http://www.company.example/events/profile.html?userId=" + userId;
    }

    /** The web page of a service. */
    public static String getServiceShareUrl(ServiceItem item) {
        return "http://www.company.example/events/item.html?itemId=" + item.getItemId();
    }

    public void shareToWeChat(String title, String content, String url, UMImage image) {
        share(SHARE_MEDIA.WEIXIN, title, content, url, image);
    }

    public void shareToWeChatMoments(String title, String content, String url, UMImage image) {
        share(SHARE_MEDIA.WEIXIN_CIRCLE, title, content, url, image);
    }

    public void shareToQq(String title, String content, String url, UMImage image) {
        share(SHARE_MEDIA.QQ, title, content, url, image);
    }

    public void shareToQzone(String title, String content, String url, UMImage image) {
        share(SHARE_MEDIA.QZONE, title, content, url, image);
    }

    public void shareToWeibo(String title, String content, String url, UMImage image) {
        share(SHARE_MEDIA.SINA, title, content, url, image);
    }

    /** A web page as its params say: its link, title, text and picture, to WeChat friends. */
    public void shareWebParams(WebShareParams params) {
        shareToWeChat(params.getTitle(), params.getDesc(), params.getUrl(), params.getImage());
    }

    /** A share choice by its id: 1 WeChat friends, 2 QQ, 3 WeChat moments, 4 Weibo. */
    public void share(SharePanel.ShareItem item, UMImage image) {
        switch (item.getId()) {
            case 1: shareToWeChat(item.getTitle(), item.getContent(), item.getUrl(), image); break;
            case 2: shareToQq(item.getTitle(), item.getContent(), item.getUrl(), image); break;
            case 3: shareToWeChatMoments(item.getTitle(), item.getContent(), item.getUrl(), image); break;
            case 4: shareToWeibo(item.getTitle(), item.getContent(), item.getUrl(), image); break;
        }
    }

    /** A service, as the "published" screen shares it. */
    public void shareService(ServiceItem item, SHARE_MEDIA platform) {
        new UMSocialService().postShare(activity, platform, item.getTag(), item.getContent(), this);
    }

    /** A person, as the "commented" screen shares them. */
    public void shareUser(ShareUser user, SHARE_MEDIA platform) {
        new UMSocialService().postShare(activity, platform, user.getUserName(), user.getUserName(), this);
    }

    private void share(SHARE_MEDIA platform, String title, String content, String url, UMImage image) {
        UMSocialService service = new UMSocialService();
        service.setShareMedia(image);
        service.postShare(activity, platform, title, content + " " + url, this);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int status) {
        ToastUtil.show(status == 200 ? "分享成功" : "分享失败");
    }
}
