/*
 * Starts a payment with Alipay or WeChat. payByAlipay runs AlipayPayRunnable on a new thread and
 * gets its outcome back through a Handler on the main looper, so the listener is called on the
 * main thread. payByWeixin builds a PayReq from the server-supplied JSON block and sends it; its
 * outcome arrives later and is not returned here.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * Starts the pay SDKs: Alipay answers through the listener, WeChat through the pay-result
 * broadcast (extra "payway" 2). Neither answer is trusted: the callers ask the server.
 */
public class PayManager {

    /** The local broadcast that carries a pay SDK's return, with the int extra "payway". */
    public static final String ACTION_PAY_RESULT = "com.jaldavia.shz.action.PAY_RESULT";

    public interface PayResultListener {
        void onPaySuccess();

        void onPayError(Error error);
    }

    /** Runs Alipay's PayTask off the main thread; resultStatus 9000 is success, anything else an error. */
    public static void payByAlipay(Activity activity, String signPayStr, final PayResultListener listener) {
        // Messages posted from the worker thread are handled on the main thread, so listener code
        // may touch views.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only messages with what equal to 1 count. Any other message is dropped, and the
                // listener is not called for it.
                if (msg.what != 1) {
                    return;
                }
                // String.valueOf turns a null obj into "null", which fails the check below and is
                // reported as an error.
                String result = String.valueOf(msg.obj);
                // A plain substring match on the whole result text; any other status text,
                // including cancel, becomes an Error carrying that text.
                if (result.contains("resultStatus={9000}")) {
                    listener.onPaySuccess();
                } else {
                    listener.onPayError(new Error(result));
                }
            }
        };
        // A new thread is started for each call, keeping the payment work off the main thread.
        new Thread(new AlipayPayRunnable(activity, signPayStr, handler)).start();
    }

    /** Hands the server's wxPay block to WeChat; its return comes as the pay-result broadcast. */
    public static void payByWeixin(Activity activity, JSONObject wxPay) {
        // A null block returns silently: nothing is sent and no result follows.
        if (wxPay == null) {
            return;
        }
        // optString gives "" for a missing key, so absent fields are sent as empty strings. The
        // appid is used for creating the API, for registering, and in the request.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, wxPay.optString("appid"));
        api.registerApp(wxPay.optString("appid"));
        PayReq req = new PayReq();
        req.appId = wxPay.optString("appid");
        req.partnerId = wxPay.optString("partnerid");
        req.prepayId = wxPay.optString("prepayid");
        req.nonceStr = wxPay.optString("noncestr");
        req.timeStamp = wxPay.optString("timestamp");
        req.packageValue = wxPay.optString("package");
        req.sign = wxPay.optString("sign");
        api.sendReq(req);
    }
}
