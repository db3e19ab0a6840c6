/*
 * Handles the contact-invitation and activation endpoints, each method sending one request through
 * MeidaRestClient and reporting to the caller's RestCallback. get uploads contacts converted by
 * toArray into name/number objects and turns the reply into ContactDO objects via JsonUtil.parse,
 * filling blank fields. invite and activate send a single value and return one parsed or raw data
 * object. Exceptions thrown while building a request or parsing a reply are reported through
 * onFailure, never thrown.
 */
package com.jaldavia.shz.rest.request;

import android.util.Log;

import com.jaldavia.shz.rest.MeidaRestClient;
import com.jaldavia.shz.rest.model.ContactDO;
import com.jaldavia.shz.util.JsonUtil;
import com.jaldavia.shz.util.StrUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestContacts {

    /**
     * The map is keyed by phone number with the contact name as value, as toArray reads it.
     */
    public static void get(Map<String, String> contacts, final MeidaRestClient.RestCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("contacts", toArray(contacts));
            MeidaRestClient.post("invitation/contact/upload", params, new MeidaRestClient.RestCallback() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        List<ContactDO> contactList = new ArrayList<ContactDO>();
                        JSONObject res = (JSONObject) result;
                        JSONArray dataList = res.getJSONArray("data");
                        for (int i = 0; i < dataList.length(); i++) {
                            ContactDO contact = JsonUtil.parse(dataList.getJSONObject(i), ContactDO.class);
                            // 检查数据合法性
                            if (StrUtil.isEmpty(contact.getSpell())) {
                                contact.setSpell(contact.getNumber());
                            }
                            if (StrUtil.isEmpty(contact.getName())) {
                                contact.setName(contact.getNumber());
                            }
                            contactList.add(contact);
                        }
                        callback.onSuccess(contactList);
                    } catch (Exception e) {
                        Log.e(RequestContacts.class.getName(), "request contacts fail", e);
                        callback.onFailure(new Error(e.getMessage()));
                    }
                }

                @Override
                public void onFailure(Error error) {
                    callback.onFailure(error);
                }
            });
        } catch (Exception e) {
            Log.e(RequestContacts.class.getName(), "upload contacts exception, params : " + params.toString(), e);
            callback.onFailure(new Error(e.getMessage()));
        }
    }

    /**
     * Returns an empty array for a null or empty map; otherwise one object per entry, with 'name'
     * taken from the value and 'number' from the key, in the map's iteration order.
     */
    public static JSONArray toArray(Map<String, String> contacts) throws Exception {
        JSONArray array = new JSONArray();
        if (contacts == null || contacts.size() == 0)
            return array;
        Iterator it = contacts.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry e = (Map.Entry) it.next();
            JSONObject obj = new JSONObject();
            obj.put("name", e.getValue());
            obj.put("number", e.getKey());
            array.put(obj);
        }
        return array;
    }

    public static void invite(String phoneNum, final MeidaRestClient.RestCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("number", phoneNum);
            MeidaRestClient.get("invitation/contact/invite", params, new MeidaRestClient.RestCallback() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        JSONObject res = (JSONObject) result;
                        JSONObject data = res.getJSONObject("data");
                        // On failure the Error here keeps the exception as its cause, whereas the
                        // other methods pass only its message.
                        ContactDO contact = JsonUtil.parse(data, ContactDO.class);
                        callback.onSuccess(contact);
                    } catch (Exception e) {
                        callback.onFailure(new Error(e));
                    }
                }

                @Override
                public void onFailure(Error error) {
                    callback.onFailure(error);
                }
            });
        } catch (Exception e) {
            Log.e(RequestContacts.class.getName(), "invite contacts friend exception, params : " + params.toString(), e);
            callback.onFailure(new Error(e.getMessage()));
        }
    }

    public static void activate(String input, final MeidaRestClient.RestCallback callback) {
        JSONObject params = new JSONObject();
        try {
            // The input is sent unchanged as 'code', and the caller receives the reply's 'data'
            // object without conversion.
            params.put("code", input);
            MeidaRestClient.get("point/activate", params, new MeidaRestClient.RestCallback() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        JSONObject res = (JSONObject) result;
                        callback.onSuccess(res.getJSONObject("data"));
                    } catch (Exception e) {
                        callback.onFailure(new Error(e.getMessage()));
                    }
                }

                @Override
                public void onFailure(Error error) {
                    callback.onFailure(error);
                }
            });
        } catch (Exception e) {
            callback.onFailure(new Error(e.getMessage()));
        }
    }

    /**
     * Passes the 'invitation/get' result through unparsed.
     */
    public static void share(final MeidaRestClient.RestCallback callback) {
        try {
            MeidaRestClient.get("invitation/get", new MeidaRestClient.RestCallback() {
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
            callback.onFailure(new Error(e.getMessage()));
        }
    }

}
