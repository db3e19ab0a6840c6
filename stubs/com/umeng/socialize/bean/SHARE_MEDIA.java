/* Stand-in for the Umeng social SDK's platforms (see controller/UMSocialService). */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only five of the SDK's platforms are here.
     */
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
