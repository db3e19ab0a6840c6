/*
 * Builds org.json params for each fund endpoint and hands them, with a wrapping callback, to
 * LegacyApiClient; initWithdraw sends none. Each try also covers the client call, so an exception
 * thrown there synchronously is also logged and turned into code 100010. The caller's onError then
 * runs directly on the calling thread.
 */
package unnamed;

import android.util.Log;

import org.json.JSONObject;

import unnamed.LegacyApiClient.LegacyCallback;

/**
 * Fund endpoints. If building the params throws, the failure is logged and reported as 100010 at
 * once, and nothing is sent.
 */
public class WithdrawApi {

    public static void initWithdraw(LegacyCallback callback) {
        // No params are built, so this call has no local error path.
        LegacyApiClient.get("fund/initWithdraw", new InitWithdrawCallback(callback));
    }

    public static void addAccount(String name, String id, String account, LegacyCallback callback) {
        JSONObject params = new JSONObject();
        try {
            // The values go out as given, untrimmed, under realName, idCard and account; trimming
            // is up to the caller.
            params.put("realName", name);
            params.put("idCard", id);
            params.put("account", account);
            // addAccount and updateAccount use POST, while the other fund calls use GET.
            LegacyApiClient.post("fund/addAccount", params, new AddAccountCallback(callback));
        } catch (Exception e) {
            Log.e(WithdrawApi.class.getName(), "add account fail", e);
            callback.onError(new ApiException(100010, "数据解析失败"));
        }
    }

    public static void updateAccount(String id, String account, LegacyCallback callback) {
        JSONObject params = new JSONObject();
        try {
            // An update sends only id and account; name and ID card are not part of it.
            params.put("id", id);
            params.put("account", account);
            LegacyApiClient.post("fund/updateAccount", params, new UpdateAccountCallback(callback));
        } catch (Exception e) {
            Log.e(WithdrawApi.class.getName(), "update account fail", e);
            callback.onError(new ApiException(100010, "数据解析失败"));
        }
    }

    public static void getAccount(String id, LegacyCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("id", id);
            // The params object is handed to AccountCallback so that a parse failure can log the
            // request that caused it.
            LegacyApiClient.get("fund/getAccount", params, new AccountCallback(callback, params));
        } catch (Exception e) {
            // The log line includes params, so the id of the failing request can be seen.
            Log.e(WithdrawApi.class.getName(), "get account fail, params : " + params.toString(), e);
            callback.onError(new ApiException(100010, "数据解析失败"));
        }
    }

    public static void withdraw(Integer amount, Long id, LegacyCallback callback) {
        JSONObject params = new JSONObject();
        try {
            // A null amount or id is not sent, because JSONObject.put with a null value removes
            // the key.
            params.put("fundNum", amount);
            // The amount goes out under fundNum, the same key WithdrawLog uses for a row's amount.
            params.put("id", id);
            LegacyApiClient.get("fund/withdraw", params, new WithdrawCallback(callback));
        } catch (Exception e) {
            Log.e(WithdrawApi.class.getName(), "withdraw account fail, params : " + params.toString(), e);
            callback.onError(new ApiException(100010, "数据解析失败"));
        }
    }

    public static void getWithdrawList(int offset, LegacyCallback callback) {
        JSONObject params = new JSONObject();
        try {
            // offset is a page index scaled by the page size of 20, so page 3 is sent as offset
            // 60.
            params.put("offset", offset * 20);
            // pageSize must equal the factor used for offset, both 20, or pages would overlap or
            // skip rows.
            params.put("pageSize", 20);
            // params goes to WithdrawLogParseCallback so that a parse failure log names the page
            // asked for.
            LegacyApiClient.get("fund/getWithdrawList", params, new WithdrawLogParseCallback(callback, params));
        } catch (Exception e) {
            Log.e(WithdrawApi.class.getName(), "withdraw log get fail, params : " + params.toString(), e);
            callback.onError(new ApiException(100010, "数据解析失败"));
        }
    }
}
