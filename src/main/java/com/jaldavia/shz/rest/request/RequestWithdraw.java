/*
 * Wraps the fund endpoints used for withdrawals: loading withdrawal setup, adding or updating a
 * payout account, reading one account, requesting a withdrawal and paging through withdrawal
 * records. Each static method builds a JSONObject of parameters and hands it to MeidaRestClient
 * with an anonymous callback that relays the outcome to the caller's callback. getAccount and
 * getWithdrawList unwrap the response's "data" member into model objects, while the others pass
 * the raw result through unchanged. The methods share no state, and any exception raised while
 * building or parsing is reported as an Error through onFailure instead of being thrown.
 */
package com.jaldavia.shz.rest.request;

import android.util.Log;

import com.jaldavia.shz.rest.MeidaRestClient;
import com.jaldavia.shz.rest.model.WithdrawAccountDO;
import com.jaldavia.shz.rest.model.WithdrawLogDO;
import com.jaldavia.shz.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestWithdraw {

    /**
     * Sends a GET with no parameters and forwards the result object untouched.
     */
    public static void init(final MeidaRestClient.RestCallback callback) {
        MeidaRestClient.get("fund/initWithdraw", new MeidaRestClient.RestCallback() {

            @Override
            public void onSuccess(Object result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(Error error) {
                callback.onFailure(error);
            }
        });
    }

    /**
     * Posts realName, idCard and account unchanged, with no local validation.
     */
    public static void addAccount(
            String realName, String idCard, String account,
            final MeidaRestClient.RestCallback callback) {
        JSONObject params = new JSONObject();

        try {
            params.put("realName", realName);
            params.put("idCard", idCard);
            params.put("account", account);

            MeidaRestClient.post("fund/addAccount", params, new MeidaRestClient.RestCallback() {

                @Override
                public void onSuccess(Object result) {
                    callback.onSuccess(result);
                }

                @Override
                public void onFailure(Error error) {
                    callback.onFailure(error);
                }
            });
        } catch (Exception e) {
            // params hold the real name and ID card number, so they are not logged
            Log.e(RequestWithdraw.class.getName(), "add account fail", e);
            // Wraps the exception message in an Error so callers handle local and network failures
            // through the same onFailure path.
            callback.onFailure(new Error(e.getMessage()));
        }
    }

    /**
     * The userId argument is sent under the key "id", alongside the new account value.
     */
    public static void updateAccount(String userId, String account,
                                     final MeidaRestClient.RestCallback callback) {
        JSONObject params = new JSONObject();

        try {
            params.put("id", userId);
            params.put("account", account);

            MeidaRestClient.post("fund/updateAccount", params, new MeidaRestClient.RestCallback() {

                @Override
                public void onSuccess(Object result) {
                    callback.onSuccess(result);
                }

                @Override
                public void onFailure(Error error) {
                    callback.onFailure(error);
                }
            });
        } catch (Exception e) {
            Log.e(RequestWithdraw.class.getName(), "update account fail, params : " +
                                                   params.toString(), e);
            callback.onFailure(new Error(e.getMessage()));
        }
    }

    /**
     * Unlike the pass-through methods, this one delivers a parsed WithdrawAccountDO rather than
     * the raw response.
     */
    public static void getAccount(String accountId, final MeidaRestClient.RestCallback callback) {
        JSONObject params = new JSONObject();

        try {
            params.put("id", accountId);

            MeidaRestClient.get("fund/getAccount", params, new MeidaRestClient.RestCallback() {

                @Override
                public void onSuccess(Object result) {
                    // Assumes the success result is a JSONObject; any other type throws
                    // ClassCastException, which the catch below turns into onFailure.
                    JSONObject response = (JSONObject) result;

                    try {
                        // A missing or non-object "data" member throws here and is reported as a
                        // failure rather than delivering a null account.
                        JSONObject json = response.getJSONObject("data");
                        WithdrawAccountDO account = JsonUtil.parse(json, WithdrawAccountDO.class);

                        callback.onSuccess(account);
                    } catch (Exception e) {
                        Log.e(RequestWithdraw.class.getName(), "get account fail, params : " +
                                                               params.toString(), e);
                        callback.onFailure(new Error(e.getMessage()));
                    }
                }

                @Override
                public void onFailure(Error error) {
                    callback.onFailure(error);
                }
            });
        } catch (Exception e) {
            // Catches errors raised while building or issuing the request; errors parsing the
            // response are handled by the inner catch above.
            Log.e(RequestWithdraw.class.getName(), "get account fail, params : " +
                                                   params.toString(), e);
            callback.onFailure(new Error(e.getMessage()));
        }
    }

    /**
     * value is sent as fundNum and accountId as id; the request goes out as a GET and the raw
     * result is passed on.
     */
    public static void withdraw(Integer value, Long accountId, final MeidaRestClient.RestCallback callback) {
        JSONObject params = new JSONObject();

        try {
            params.put("fundNum", value);
            params.put("id", accountId);

            MeidaRestClient.get("fund/withdraw", params, new MeidaRestClient.RestCallback() {

                @Override
                public void onSuccess(Object result) {
                    callback.onSuccess(result);
                }

                @Override
                public void onFailure(Error error) {
                    callback.onFailure(error);
                }
            });
        } catch (Exception e) {
            Log.e(RequestWithdraw.class.getName(), "withdraw account fail, params : " +
                                                   params.toString(), e);
            callback.onFailure(new Error(e.getMessage()));
        }
    }

    /**
     * page is zero-based: offset is page times the fixed page size of 20, so page 0 asks for rows
     * 0–19 and page 2 for rows 40–59.
     */
    public static void getWithdrawList(int page, final MeidaRestClient.RestCallback callback) {
        JSONObject params = new JSONObject();

        try {
            params.put("offset", page * 20);
            params.put("pageSize", 20);

            MeidaRestClient.get("fund/getWithdrawList", params, new MeidaRestClient.RestCallback() {

                @Override
                public void onSuccess(Object result) {
                    try {
                        // An empty "data" array yields an empty list, which is still delivered
                        // through onSuccess.
                        List<WithdrawLogDO> withdrawLogList = new ArrayList<WithdrawLogDO>();
                        JSONObject json = (JSONObject) result;
                        JSONArray array = json.getJSONArray("data");

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            // Entries are parsed in array order, so the list keeps the server's
                            // ordering; one bad entry fails the whole page.
                            WithdrawLogDO log = JsonUtil.parse(obj, WithdrawLogDO.class);

                            withdrawLogList.add(log);
                        }

                        callback.onSuccess(withdrawLogList);
                    } catch (Exception e) {
                        Log.e(RequestWithdraw.class.getName(), "withdraw log get fail, params : " +
                                                               params.toString(), e);
                        callback.onFailure(new Error(e.getMessage()));
                    }
                }

                @Override
                public void onFailure(Error error) {
                    callback.onFailure(error);
                }
            });
        } catch (Exception e) {
            Log.e(RequestWithdraw.class.getName(), "withdraw log get fail, params : " +
                                                   params.toString(), e);
            callback.onFailure(new Error(e.getMessage()));
        }
    }

}
