/*
 * Wraps the home, item and attention endpoints. The list endpoints share handleServices, which
 * turns each entry of the response's "data" array into a ServiceItem through jsonToServiceItem and
 * drops entries that yield null. categories and getUpdateRender parse their own response shapes,
 * into a CategoryDO list and a HashMap respectively. create, update, addAttention and delAttention
 * hand the raw result to the caller; create and update use POST, and the rest use GET.
 */
package com.jaldavia.shz.rest.request;

import com.jaldavia.shz.rest.MeidaRestClient;
import com.jaldavia.shz.rest.model.CategoryDO;
import com.jaldavia.shz.rest.model.ServiceItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestService {

    /**
     * isRefresh is sent as "showLocal" with the value 1 or 0. On success the caller receives an
     * ArrayList<CategoryDO> built from each entry's "catId" and "catName". A missing field fails
     * the whole call with the JSON exception message.
     */
    public static void categories(boolean isRefresh, final MeidaRestClient.RestCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("showLocal", isRefresh ? 1 : 0);
        } catch (Exception e){

        }
        MeidaRestClient.get("home/categories", params, new MeidaRestClient.RestCallback() {
            @Override
            public void onSuccess(Object object) {

                try {
                    JSONObject json = (JSONObject) object;
                    JSONArray data = json.getJSONArray("data");
                    ArrayList<CategoryDO> list = new ArrayList<CategoryDO>();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        CategoryDO categoryDO = new CategoryDO();
                        categoryDO.setCatId(item.getInt("catId"));
                        categoryDO.setCatName(item.getString("catName"));
                        list.add(categoryDO);
                    }
                    callback.onSuccess(list);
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
     * The params are forwarded unchanged, and handleServices builds the ServiceItem list from the
     * response.
     */
    public static void list(final JSONObject params, final MeidaRestClient.RestCallback callback) {

          MeidaRestClient.get("home", params, handleServices(callback));
    }

    /**
     * This method and the three after it differ only in endpoint. Each yields an
     * ArrayList<ServiceItem> through handleServices.
     */
    public static void getMyPublishList(final JSONObject params, final MeidaRestClient.RestCallback callback) {

        MeidaRestClient.get("user/getItemList", params, handleServices(callback));
    }

    public static void getMyLikeList(final JSONObject params, final MeidaRestClient.RestCallback callback) {

        MeidaRestClient.get("attention/getAttentionList", params, handleServices(callback));
    }

    public static void getOtherPublishList(final JSONObject params, final MeidaRestClient.RestCallback callback) {

        MeidaRestClient.get("user/getOtherItemList", params, handleServices(callback));
    }

    public static void getOtherLikeList(final JSONObject params, final MeidaRestClient.RestCallback callback) {

        MeidaRestClient.get("attention/getOtherAttentionList", params, handleServices(callback));
    }

    /**
     * Sent as POST. The caller receives the raw response, with no parsing here.
     */
    public static void create(final JSONObject params, final MeidaRestClient.RestCallback callback) {
        MeidaRestClient.post("item/add", params, callback);
    }

    /**
     * addAttention and delAttention both pass the raw response straight to the caller.
     */
    public static void addAttention(final JSONObject params, final MeidaRestClient.RestCallback callback) {
        MeidaRestClient.get("attention/addAttention", params, callback);
    }

    public static void delAttention(final JSONObject params, final MeidaRestClient.RestCallback callback) {
        MeidaRestClient.get("attention/delAttention", params, callback);

    }

    /**
     * Loads an item's editable fields into a HashMap keyed by field name. unit, title, desc and
     * price are strings, localOnly is a Boolean and images is a list. The keys cityName and
     * cityCode appear only when the response has them.
     */
    public static void getUpdateRender(final JSONObject params, final MeidaRestClient.RestCallback callback) {
        MeidaRestClient.get("item/update/render", params, new MeidaRestClient.RestCallback() {
            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject json = (JSONObject) object;
                    JSONObject data = json.getJSONObject("data");
                    HashMap<String, Object> item = new HashMap<String, Object>();
                    item.put("unit", data.getString("unit"));
                    item.put("title", data.getString("title"));
                    item.put("desc", data.getString("desc"));
                    item.put("price", data.getString("price"));
                    boolean localOnly = false;
                    // Only the value 1 maps to true; any other int, such as 0 or 2, gives false. A
                    // missing "localOnly" throws and fails the whole call.
                    if (data.getInt("localOnly") == 1) {
                        localOnly = true;
                    }
                    item.put("localOnly", localOnly);

                    if (data.has("cityName")) {
                        item.put("cityName", data.getString("cityName"));
                    }
                    if (data.has("cityCode")) {
                        item.put("cityCode", data.getString("cityCode"));
                    }
                    // Image entries are stored as the raw JSON values returned by get, without
                    // conversion to String.
                    JSONArray images = data.getJSONArray("images");
                    ArrayList<Object> imagesUrl = new ArrayList<Object>();
                    for (int i = 0; i < images.length(); i++) {
                        imagesUrl.add(images.get(i));
                    }
                    item.put("images", imagesUrl);
                    callback.onSuccess(item);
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

    public static void update(final JSONObject params, final MeidaRestClient.RestCallback callback) {
        MeidaRestClient.post("item/update", params, callback);
    }

    /**
     * Wraps a caller callback so that it receives an ArrayList<ServiceItem> instead of raw JSON.
     * Entries for which jsonToServiceItem returns null are skipped, so 5 entries with 2 lacking
     * "images" give 3 items. A JSONException in any entry fails the whole page through onFailure,
     * so no partial list is delivered.
     */
    public  static MeidaRestClient.RestCallback handleServices(final MeidaRestClient.RestCallback callback) {

        return new MeidaRestClient.RestCallback() {
            @Override
            public void onSuccess(Object object) {
                ArrayList<ServiceItem> newData = new ArrayList<ServiceItem>();
                JSONObject object1 = (JSONObject) object;


                try {
                    JSONArray list = object1.getJSONArray("data");

                    for (int j = 0; j < list.length(); j++) {

                        JSONObject item = list.getJSONObject(j);

                        ServiceItem map = jsonToServiceItem(item);
                        if (map != null) {
                            newData.add(map);
                        }
                    }

                    callback.onSuccess(newData);

                } catch (JSONException e) {
                    callback.onFailure(new Error(e.getMessage()));
                }
            }

            @Override
            public void onFailure(Error error) {
                callback.onFailure(error);
            }
        };


    }
    /**
     * Returns null when the object has no "images" key; otherwise it fills a ServiceItem. Fields
     * read without a has() guard are required, and a missing one throws JSONException to the
     * caller. Fields behind a has() check are optional and stay unset when absent.
     */
    public static ServiceItem jsonToServiceItem(final JSONObject item) throws JSONException {
        ServiceItem map = new ServiceItem();

        if (item.has("images")) {
            JSONArray itemImages = item.getJSONArray("images");
            ArrayList<String> images = new ArrayList<String>();

            for (int k = 0; k < itemImages.length(); k++) {
                images.add(itemImages.getString(k));
            }
            map.setImages(images);
            // cityName, status, userName, tag, content, price, itemId, updateTime, commentCount,
            // likeCount, isLike, userId and editable are all required. The "tag" value is stored
            // as the user tag.
            map.setCityName(item.getString("cityName"));

            map.setStatus(item.getInt("status"));
            map.setUserName(item.getString("userName"));

            map.setUserTag(item.getString("tag"));
            map.setContent(item.getString("content"));
            map.setPrice(item.getString("price"));
            map.setItemId(item.getString("itemId"));
            map.setUpdateDate(item.getLong("updateTime"));
            map.setCommentCount(item.getInt("commentCount"));
            map.setLikeCount(item.getInt("likeCount"));
            map.setIsLike(item.getInt("isLike"));
            map.setUserId(item.getLong("userId"));
            map.setEditable(item.getInt("editable"));

            if (item.has("userGender")) {
                map.setUserGender(item.getString("userGender"));
            }
            if (item.has("viewCount")) {
                map.setViewCount(item.getInt("viewCount"));
            }

            if (item.has("link")) {
                map.setLink(item.getString("link"));
            }

            if (item.has("userAvatar")) {
                map.setUserAvatar(item.getString("userAvatar"));
            }


            // Comments are read only when commentCount is positive, so a "comments" array next to
            // a zero count is ignored. Each name gets ":  " appended, for example "abc" becomes
            // "abc:  ", so it can be shown directly before the content.
            if (item.has("comments") && map.getCommentCount() > 0) {
                JSONArray itemComments = item.getJSONArray("comments");
                ArrayList<HashMap<String, String>> comments = new ArrayList<>();

                for (int z = 0; z < itemComments.length(); z++) {
                    JSONObject comment = itemComments.getJSONObject(z);

                    HashMap<String, String> commentHash = new HashMap<>();
                    commentHash.put("userName", comment.getString("userName") + ":  ");
                    commentHash.put("content", comment.getString("content"));

                    comments.add(commentHash);

                }

                map.setComments(comments);
            }

            if (item.has("viewUsers")) {
                JSONArray viewUsers = item.getJSONArray("viewUsers");
                ArrayList<ServiceItem.ViewUser> users = new ArrayList<>();

                for (int i = 0; i < viewUsers.length(); i++) {
                    JSONObject viewUserItem = viewUsers.getJSONObject(i);
                    ServiceItem.ViewUser viewUser = new ServiceItem.ViewUser();
                    viewUser.setUserAvatar(viewUserItem.getString("userAvatar"));
                    viewUser.setUserName(viewUserItem.getString("userName"));
                    // userId is read as a string, and the empty-string concatenation leaves it
                    // unchanged.
                    viewUser.setUserId("" + viewUserItem.getString("userId"));

                    users.add(viewUser);
                }

                map.setViewUsers(users);
            }

            if (item.has("zmScore")) {
                map.setZmScore(item.getString("zmScore"));
            }

            if (item.has("distance"))
            {
                // Distance is optional and read as a double.
                map.setDistance(item.getDouble("distance"));
            }

        } else {
            map = null;
        }

        return map;

    }


}
