/*
 * Stand-in for the Umeng social SDK's sign-in and sharing with WeChat, QQ and Weibo (outside sign-in services
 * that can't be had here): every authorisation and share ends as failed, as on a device without the
 * platform's app, so the screens' error paths run.
 */
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {

    public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(new SocializeException(platform + " sign-in is not available"), platform);
    }

    public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
        listener.onStart();
        listener.onComplete(-1, null);
    }

    /** The picture that goes with the next share; no platform is here to take it. */
    public void setShareMedia(UMImage image) {
    }

    /** Sharing ends as failed (status 40000), as on a device without the platform's app. */
    public void postShare(Context context, SHARE_MEDIA platform, String title, String text, SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        listener.onComplete(platform, 40000);
    }
}
