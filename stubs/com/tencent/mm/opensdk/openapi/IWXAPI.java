// Stand-in for the WeChat SDK's IWXAPI (com.tencent.mm.opensdk.openapi.IWXAPI): no WeChat app can
// be had here. sendReq only records the request; nothing is paid, and no answer comes back unless
// a test's own call sends the app's pay-result broadcast. The app asks its server in any case.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class IWXAPI {

    private static volatile PayReq lastReq;

    public boolean registerApp(String appId) {
        return true;
    }

    /**
     * Always true; the SDK's sendReq returns false when the request fails its checks.
     */
    public boolean sendReq(PayReq req) {
        lastReq = req;
        return true;
    }

    /** Test-only: the request the app last sent, or null. */
    public static PayReq lastReq() {
        return lastReq;
    }
}
