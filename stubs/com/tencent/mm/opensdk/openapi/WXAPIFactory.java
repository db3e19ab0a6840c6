// Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.opensdk.openapi.WXAPIFactory): see IWXAPI.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    /**
     * Both arguments are ignored; the SDK's factory binds the API it gives to appId.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI();
    }
}
