/*
 * Parses a user main-page response into a UserPageProfile with nested UserItem and UserImage lists
 * and passes it to the wrapped callback. UserApi.getMainPage is the caller that wraps a request's
 * callback in this class. Errors from the request are passed on unchanged.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LegacyApiClient.LegacyCallback;

/**
 * Builds a UserPageProfile from "data". Top-level fields are optional and stay unset when absent, but
 * a present field of the wrong type fails the whole profile with 100010.
 */
final class UserPageCallback implements LegacyCallback {

    final LegacyCallback callback;

    UserPageCallback(LegacyCallback callback) {
        this.callback = callback;

    }

    @Override
    public void onSuccess(Object result) {
        JSONObject jsonObject = (JSONObject) result;
        try {
            // A missing "data" object fails right away with error 100010, before any field is
            // read.
            JSONObject dataObject = jsonObject.getJSONObject("data");


            // The profile is filled field by field. Any JSONException part-way through discards
            // it, so the callback never receives a partly built profile.
            UserPageProfile userProfile = new UserPageProfile();
            if (dataObject.has("cityName")) {
                userProfile.setCityName(dataObject.getString("cityName"));
            }

            if (dataObject.has("gender")) {
                userProfile.setGender(dataObject.getString("gender"));
            }

            if (dataObject.has("nick")) {
                userProfile.setNick(dataObject.getString("nick"));
            }

            if (dataObject.has("userId")) {
                // userId and zmScore are read as int here, while LegacyItemApi.parseItem reads userId
                // as long and zmScore as a string.
                userProfile.setUserId(dataObject.getInt("userId"));
            }

            if (dataObject.has("constellation")) {
                userProfile.setConstellation(dataObject.getInt("constellation"));
            }
            if (dataObject.has("sellCount")) {
                userProfile.setSellCount(dataObject.getInt("sellCount"));
            }
            if (dataObject.has("instruction")) {
                userProfile.setInstruction(dataObject.getString("instruction"));
            }
            if (dataObject.has("weiboAccount")) {
                userProfile.setWeiboAccount(dataObject.getString("weiboAccount"));
            }
            if (dataObject.has("opusCount")) {
                userProfile.setOpusCount(dataObject.getInt("opusCount"));
            }
            if (dataObject.has("zmScore")) {
                userProfile.setZmScore(dataObject.getInt("zmScore"));
            }
            if (dataObject.has("zmLevel")) {
                userProfile.setZmLevel(dataObject.getString("zmLevel"));
            }
            // itemList is optional, but each entry needs title, price, itemUrl and an int itemId.
            // For example, one entry without itemUrl makes the whole page fail with 100010.
            if (dataObject.has("itemList")) {
                JSONArray itemArray = dataObject.getJSONArray("itemList");
                ArrayList<UserItem> itemList = new ArrayList<>();
                for (int index = 0; index < itemArray.length(); ++index) {
                    JSONObject itemObject = itemArray.getJSONObject(index);
                    UserItem userItem = new UserItem();
                    userItem.setTitle(itemObject.getString("title"));
                    userItem.setPrice(itemObject.getString("price"));
                    userItem.setItemUrl(itemObject.getString("itemUrl"));
                    userItem.setItemId(itemObject.getInt("itemId"));
                    itemList.add(userItem);
                }
                // When itemList is absent, setItemList is never called, so the profile keeps
                // whatever UserPageProfile starts with.
                userProfile.setItemList(itemList);
            }
            // userImgList is optional. Within each image, id and uri are optional but position is
            // required.
            if (dataObject.has("userImgList")) {
                JSONArray imgArray = dataObject.getJSONArray("userImgList");
                ArrayList<UserImage> imgList = new ArrayList<>();
                for (int index = 0; index < imgArray.length(); ++index) {
                    JSONObject imgObject = imgArray.getJSONObject(index);
                    UserImage userImage = new UserImage();
                    if (imgObject.has("id")) {
                        userImage.setId(imgObject.getInt("id"));
                    }
                    if (imgObject.has("uri")) {
                        userImage.setUri(imgObject.getString("uri"));
                    }
                    // An image entry like {"id":3,"uri":"u"} has no position, so getInt throws and
                    // the whole profile fails with 100010.
                    userImage.setPosition(imgObject.getInt("position"));
                    imgList.add(userImage);
                }
                userProfile.setUserImgList(imgList);
            }
            callback.onSuccess(userProfile);
        } catch (JSONException e) {
            callback.onError(new ApiException(100010, "数据解析失败"));
        }
    }

    @Override
    public void onError(ApiException e) {
        callback.onError(e);
    }
}
