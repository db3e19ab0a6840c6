// Stand-in for the WeChat SDK's PayReq (com.tencent.mm.opensdk.modelpay.PayReq): the fields the
// app fills from the server's wxPay block.
package com.tencent.mm.opensdk.modelpay;

/**
 * The SDK's PayReq extends BaseReq and checks these fields in checkArgs; this one is a bare holder
 * with no check.
 */
public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
