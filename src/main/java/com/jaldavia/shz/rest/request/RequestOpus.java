/*
 * Adds, deletes and lists opus records through MeidaRestClient. Adding uses POST with parameters
 * supplied by the caller, and deleting uses GET with an id. The two list methods differ only in
 * their endpoint and parse the response the same way. Each element of "data" becomes an OpusDO
 * whose image list and display month and day are derived from the raw fields. JSON errors during
 * parsing are reported through onFailure.
 */
package com.jaldavia.shz.rest.request;

import com.jaldavia.shz.rest.MeidaRestClient;
import com.jaldavia.shz.rest.model.OpusDO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestOpus {

    /**
     * The caller builds the whole request body, and the callback receives the client's result
     * directly.
     */
    public static void addOpus(JSONObject params , final MeidaRestClient.RestCallback callback) {
        MeidaRestClient.post("opus/add", params, callback);
    }

    /**
     * Sends the id to opus/delete and passes the caller's callback straight to the client.
     */
    public static void deleteOpus(int id , final MeidaRestClient.RestCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            MeidaRestClient.get("opus/delete", jsonObject, callback);
        } catch (JSONException e) {

        }
    }

    /**
     * Lists opus records for the user described by params and delivers an ArrayList of OpusDO.
     */
    public static void listByUserId(JSONObject params ,final MeidaRestClient.RestCallback callback) {
        MeidaRestClient.get("opus/listByUserId", params, new MeidaRestClient.RestCallback() {
            @Override
            public void onSuccess(Object result) {
                JSONObject object = (JSONObject)result;
                JSONArray data = null;
                try {
                    // "data" must be an array, or a JSONException sends the call to onFailure.
                    data = object.getJSONArray("data");
                    ArrayList<OpusDO> opusDOs = new ArrayList<OpusDO>();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        OpusDO opusDO = new OpusDO();
                        opusDO.setId(item.getInt("id"));
                        // createTime is stored here as an int and read again below as a long for
                        // the date fields.
                        opusDO.setCreateTime(item.getInt("createTime"));
                        // images is required in every element and is copied string by string into
                        // a new list.
                        JSONArray itemImages = item.getJSONArray("images");
                        ArrayList<String> images = new ArrayList<String>();
                        for (int j = 0; j < itemImages.length(); j++) {
                            images.add(itemImages.getString(j));
                        }
                        opusDO.setImages(images);
                        // itemId, itemTitle, description and canDelete are optional and are copied
                        // only when the key exists.
                        if(item.has("itemId")){
                            opusDO.setItemId(item.getInt("itemId"));
                        }
                        if(item.has("itemTitle")) {
                            opusDO.setItemTitle(item.getString("itemTitle"));
                        }
                        if(item.has("description")) {
                            opusDO.setDescription(item.getString("description"));
                        }
                        if(item.has("canDelete")){
                            opusDO.setCanDelete(item.getBoolean("canDelete"));
                        }


                        // createTime comes in seconds and is passed to Date as milliseconds, and the
                        // fields are read in the device's default time zone.
                        Date date = new Date(item.getLong("createTime") * 1000L);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        if(date != null) {

                            // Calendar.MONTH counts from 0, so adding 1 gives the usual month
                            // number. Both values are unpadded strings such as "3" and "7".
                            opusDO.setMonth(""+(calendar.get(Calendar.MONTH)+1));
                            opusDO.setDay(""+calendar.get(Calendar.DAY_OF_MONTH));
                        }

                        opusDOs.add(opusDO);
                    }
                    callback.onSuccess(opusDOs);
                } catch (JSONException e) {
                    callback.onFailure(new Error(e.getMessage()));
                }
            }

            @Override
            public void onFailure(Error error) {
                callback.onFailure(error);
            }
        });
    }
    /**
     * Identical to listByUserId except that it calls opus/listByItemId, so a change to the parsing
     * has to be made in both methods.
     */
    public static void listByItemId(JSONObject params, final MeidaRestClient.RestCallback callback) {
        MeidaRestClient.get("opus/listByItemId", params, new MeidaRestClient.RestCallback() {
            @Override
            public void onSuccess(Object result) {
                JSONObject object = (JSONObject)result;
                JSONArray data = null;
                try {
                    data = object.getJSONArray("data");
                    ArrayList<OpusDO> opusDOs = new ArrayList<OpusDO>();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        OpusDO opusDO = new OpusDO();
                        opusDO.setId(item.getInt("id"));
                        opusDO.setCreateTime(item.getInt("createTime"));
                        JSONArray itemImages = item.getJSONArray("images");
                        ArrayList<String> images = new ArrayList<String>();
                        for (int j = 0; j < itemImages.length(); j++) {
                            images.add(itemImages.getString(j));
                        }
                        opusDO.setImages(images);
                        if(item.has("itemId")){
                            opusDO.setItemId(item.getInt("itemId"));
                        }
                        if(item.has("itemTitle")) {
                            opusDO.setItemTitle(item.getString("itemTitle"));
                        }
                        if(item.has("description")) {
                            opusDO.setDescription(item.getString("description"));
                        }
                        if(item.has("canDelete")){
                            opusDO.setCanDelete(item.getBoolean("canDelete"));
                        }

                        // createTime is in seconds, so it is multiplied by 1000 to get
                        // milliseconds. Month and day are then taken in the device's default time
                        // zone.
                        Date date = new Date(item.getLong("createTime") * 1000L);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        if(date != null) {

                            opusDO.setMonth(""+(calendar.get(Calendar.MONTH)+1));
                            opusDO.setDay(""+calendar.get(Calendar.DAY_OF_MONTH));
                        }
                        opusDOs.add(opusDO);
                    }
                    // The list keeps the server's order, and one bad element fails the whole call.
                    callback.onSuccess(opusDOs);
                } catch (JSONException e) {
                    callback.onFailure(new Error(e.getMessage()));
                }
            }

            @Override
            public void onFailure(Error error) {
                callback.onFailure(error);
            }
        });
    }
}
