/*
 * Fetches one item from the item/get endpoint and turns its JSON into a ServiceDO, and sends a
 * touch request for an item. Both methods are static and asynchronous. Each builds a JSONObject of
 * query parameters, hands it to MeidaRestClient.get, and answers the caller's RestCallback from
 * inside an anonymous callback. get copies the response into the model field by field before
 * calling onSuccess, while touch passes the raw result through unchanged.
 */
package com.jaldavia.shz.rest.request;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.jaldavia.shz.rest.MeidaRestClient;
import com.jaldavia.shz.rest.model.ServiceDO;
import com.jaldavia.shz.rest.model.ServiceItem;
import com.jaldavia.shz.util.StrUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class RequestItem {

    /**
     * Asks the server for the item with the given id and delivers a filled ServiceDO to onSuccess.
     * If the response has no usable "data" object, it calls onFailure instead. snapshotId is
     * optional.
     */
    public static void get(final String itemId,String snapshotId, final MeidaRestClient.RestCallback callback) {

        JSONObject params = new JSONObject();

        try {

            params.put("id", itemId);
            // The snapshotId key is added only for a non-empty value, so a null or empty
            // snapshotId sends just the id.
            if(!StrUtil.isEmpty(snapshotId)){
                params.put("snapshotId", snapshotId);
            }
        } catch (Exception e) {
        }

        String path = "item/get";

        // The anonymous callback runs once the request finishes; params is captured so failures
        // can log what was asked for.
        MeidaRestClient.get(path, params, new MeidaRestClient.RestCallback() {
            public void onSuccess(Object result) {

                try {
                    // The client is expected to deliver a JSONObject here; any other type throws a
                    // ClassCastException, which is handled by the catch below.
                    JSONObject res = (JSONObject) result;

                    // isNull is true both when "data" is missing and when it is JSON null, so
                    // either case ends in onFailure with a fixed message.
                    if (res.isNull("data")) {
                        Log.e(RequestItem.class.getName(), "request item data is null, paras : " + params.toString());
                        callback.onFailure(new Error("request item data is null"));
                    } else {
                        JSONObject jsonObj = res.getJSONObject("data");

                        // Each field below is copied only when its key is present and not null, so
                        // any absent field keeps whatever value a new ServiceDO starts with.
                        ServiceDO item = new ServiceDO();
                        if (!jsonObj.isNull("userId")) {
                            item.setUserId(jsonObj.getLong("userId"));
                        }
                        if (!jsonObj.isNull("userName")) {
                            item.setUserName(jsonObj.getString("userName"));
                        }

                        if (!jsonObj.isNull("userAvatar")) {
                            item.setUserAvatar(jsonObj.getString("userAvatar"));
                        }
                        if (!jsonObj.isNull("tag")) {
                            // The server key "tag" is stored as the user tag, and "updateTime"
                            // below is stored as the update date.
                            item.setUserTag(jsonObj.getString("tag"));
                        }
                        if (!jsonObj.isNull("content")) {
                            item.setContent(jsonObj.getString("content"));
                        }
                        if (!jsonObj.isNull("price")) {
                            item.setPrice(jsonObj.getString("price"));

                        }

                        if (!jsonObj.isNull("itemId")) {

                            item.setItemId(jsonObj.getString("itemId"));
                        }

                        if (!jsonObj.isNull("updateTime")) {
                            item.setUpdateDate(jsonObj.getLong("updateTime"));

                        }

                        if (!jsonObj.isNull("commentCount")) {
                            item.setCommentCount(jsonObj.getInt("commentCount"));
                        }
                        if (!jsonObj.isNull("count")) {
                            item.setCount(jsonObj.getInt("count"));

                        }
                        if (!jsonObj.isNull("likeCount")) {
                            item.setLikeCount(jsonObj.getInt("likeCount"));

                        }
                        if (!jsonObj.isNull("isLike")) {
                            item.setIsLike(jsonObj.getInt("isLike"));
                        }
                        if (!jsonObj.isNull("editable")) {
                            item.setEditable(jsonObj.getInt("editable"));
                        }
                        if (!jsonObj.isNull("status")) {
                            item.setStatus(jsonObj.getInt("status"));
                        }

                        if (!jsonObj.isNull("link")) {
                            item.setLink(jsonObj.getString("link"));
                        }

                        if (!jsonObj.isNull("images")) {
                            // The images array is turned back into JSON text and parsed by
                            // fastjson into a list of strings.
                            ArrayList<String> imageList = (ArrayList<String>) JSON.parseArray(jsonObj.getString("images"), String.class);
                            item.setImages(imageList);
                        }
                        if (!jsonObj.isNull("userGender")) {
                            item.setUserGender(jsonObj.getString("userGender"));
                        }
                        if (!jsonObj.isNull("cityName")) {
                            item.setCityName(jsonObj.getString("cityName"));
                        }
                        if (!jsonObj.isNull("messageCount")) {
                            item.setMessageCount(jsonObj.getInt("messageCount"));
                        }
                        if (!jsonObj.isNull("evaluationCount")) {
                            item.setEvaluationCount(jsonObj.getInt("evaluationCount"));
                        }
                        if (!jsonObj.isNull("grade")) {
                            // grade is read as a string and then parsed, so both 4.5 and "4.5"
                            // give 4.5; text that is not a number throws and ends in the catch.
                            item.setGrade(Double.parseDouble(jsonObj.getString("grade")));
                        }

                        if (!jsonObj.isNull("likeUsers")) {
                            // likeUsers is parsed the same way as images, but into
                            // ServiceItem.ViewUser objects.
                            item.setLikeUsers((ArrayList<ServiceItem.ViewUser>) JSON.parseArray(jsonObj.getString("likeUsers"),
                                    ServiceItem.ViewUser.class));
                        }

                        if (!jsonObj.isNull("opusCount")) {
                            item.setOpusCount(jsonObj.getInt("opusCount"));
                        }
                        //zmScore
                        if (jsonObj.has("zmScore")) {
                            item.setZmScore(jsonObj.getString("zmScore"));
                        }

                        callback.onSuccess(item);
                    }
                } catch (Exception e) {
                    // Any cast, missing-type or number-format error from the parsing above ends
                    // here and is logged with its stack trace.
                    Log.e(RequestItem.class.getName(), "req item parse exception", e);
                }
            }

            public void onFailure(Error error) {
                callback.onFailure(error);
            }
        });
    }

    /**
     * Sends the item id to item/update/touch and forwards the server's raw result or error to the
     * caller. If building the parameters throws, onFailure is called with that exception's
     * message.
     */
    public static void touch(String itemid, final MeidaRestClient.RestCallback callback) {

        JSONObject params = new JSONObject();

        try {

            params.put("id", itemid);

            MeidaRestClient.get("item/update/touch", params, new MeidaRestClient.RestCallback() {
                public void onSuccess(Object result) {
                    callback.onSuccess(result);
                }

                public void onFailure(Error error) {
                    callback.onFailure(error);
                }
            });
        } catch (Exception e) {
            callback.onFailure(new Error(e.getMessage()));
        }
    }
}
