/*
 * Handles sign-in and profile traffic: SMS and voice token requests, login, profile fetch and
 * update, user image add, update and delete, and photo upload. Most methods send the caller's JSON
 * to a fixed endpoint and hand back the raw response. upload prepares an orientation-corrected
 * JPEG and sends it as multipart through postNoSign. getMainPage parses the profile page into a
 * ProfileDO with its item and image lists.
 */
package com.jaldavia.shz.rest.request;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.jaldavia.shz.rest.MeidaRestClient;
import com.jaldavia.shz.rest.model.ProfileDO;
import com.jaldavia.shz.rest.model.ProfileImageDO;
import com.jaldavia.shz.rest.model.ProfileItemDO;
import com.jaldavia.shz.util.ImgUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestSign {

    /**
     * getSmsCode and getVoiceToken pass the caller's params through unchanged and return the raw
     * response.
     */
    public static void getSmsCode(JSONObject params, MeidaRestClient.RestCallback callback) {
        MeidaRestClient.get("sendSmsToken", params, callback);
    }

    public static void getVoiceToken(JSONObject params, MeidaRestClient.RestCallback callback) {
        MeidaRestClient.get("sendVoiceToken", params, callback);
    }

    public static void signIn(JSONObject params, MeidaRestClient.RestCallback callback) {
        MeidaRestClient.get("login", params, callback);
    }

    /**
     * Uses the same "user/update" endpoint as updateProfile, with the caller's params.
     */
    public static void signUp(JSONObject params, MeidaRestClient.RestCallback callback) {
        MeidaRestClient.get("user/update", params, callback);
    }

    /**
     * Uses the get overload that takes no params.
     */
    public static void getProfile(MeidaRestClient.RestCallback callback) {
        MeidaRestClient.get("user/getUserFull", callback);
    }

    /**
     * The user id is sent as a string under "userId"; the response is returned raw.
     */
    public static void getUserInfo(String userId, MeidaRestClient.RestCallback callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("userId", userId);
            MeidaRestClient.get("user/getUser", params, callback);
        } catch (JSONException e) {
            callback.onFailure(new Error(e.getMessage()));
        }
    }

    /**
     * Reads the image at a local file path and rotates it to match its EXIF orientation. It then
     * compresses it to JPEG at quality 85 and uploads it as the multipart part "file" named
     * "image.jpg". The callback receives the raw upload response.
     */
    public static void upload(String path, MeidaRestClient.RestCallback callback) {
        RequestParams params = new RequestParams();

        Bitmap bitmap = ImgUtil.getImage(path, 800, 480);

        try {
            int od = 0;
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three rotation tags set od. Normal, mirrored and flipped orientations leave
            // od at 0, and the bitmap is not rotated.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    od = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    od = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    od = 270;
                    break;
            }

            // The old bitmap is recycled only when createBitmap returned a new one, so the
            // variable never ends up pointing at a recycled bitmap.
            if (od > 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(od);
                Bitmap other = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                        matrix, true);
                if (null != other) {
                    bitmap.recycle();
                    bitmap = other;
                }
            }

        } catch (Exception e) {
            // A failure to read EXIF data or to rotate is only logged, and the upload continues
            // with the unrotated bitmap.
            Log.e(RequestSign.class.getName(), "rotate pic fail", e);
        }

        // If no bitmap could be loaded, the caller gets onFailure with a fixed message and nothing
        // is sent.
        if (null == bitmap) {
            callback.onFailure(new Error("没有找到图片文件"));
            return;
        }

        // The bitmap's raw byte count only sets the stream's starting capacity. The bitmap is
        // recycled right after compression, so it must not be used after that point.
        ByteArrayOutputStream stream = new ByteArrayOutputStream(bitmap.getByteCount());
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
        bitmap.recycle();

        byte[] myByteArray = stream.toByteArray();
        // The compressed bytes are wrapped in an input stream for the multipart part.
        params.put("file", new ByteArrayInputStream(myByteArray), "image.jpg");

        MeidaRestClient.postNoSign("image/upload", params, callback);
    }

    public static void updateProfile(JSONObject params, MeidaRestClient.RestCallback callback) {
        MeidaRestClient.get("user/update", params, callback);
    }




    /**
     * Top-level profile fields are optional and stay unset when absent. Each "itemList" entry
     * needs title, price, itemUrl and itemId. Each "userImgList" entry needs uri and position, and
     * its id is optional. A missing required field fails the whole call through onFailure.
     */
    public static void getMainPage(String userId, final MeidaRestClient.RestCallback callback) {
        JSONObject params = new JSONObject();

        try {
            params.put("userId", userId);

            MeidaRestClient.get("user/getMainPage", params, new MeidaRestClient.RestCallback() {
                @Override
                public void onSuccess(Object object) {
                    JSONObject object1 = (JSONObject) object;

                    try {
                        JSONObject data = object1.getJSONObject("data");
                        ProfileDO profileDO = new ProfileDO();
                        if (data.has("cityName"))
                            profileDO.setCityName(data.getString("cityName"));

                        if (data.has("gender"))
                            profileDO.setGender(data.getString("gender"));

                        if (data.has("nick"))
                            profileDO.setNick(data.getString("nick"));

                        if (data.has("userId")) {
                            profileDO.setUserId(data.getInt("userId"));
                        }
                        if (data.has("constellation")) {
                            profileDO.setConstellation(data.getInt("constellation"));
                        }
                        if (data.has("sellCount")) {
                            profileDO.setSellCount(data.getInt("sellCount"));
                        }

                        if (data.has("instruction")) {
                            profileDO.setInstruction(data.getString("instruction"));
                        }
                        if (data.has("weiboAccount")) {
                            profileDO.setWeiboAccount(data.getString("weiboAccount"));
                        }
                        if (data.has("opusCount")) {
                            profileDO.setOpusCount(data.getInt("opusCount"));
                        }
                        if (data.has("zmScore")) {
                            // zmScore is read as an int here, while
                            // RequestService.jsonToServiceItem reads the same key as a string.
                            profileDO.setZmScore(data.getInt("zmScore"));
                        }

                        if (data.has("itemList")) {
                            JSONArray itemListJson = data.getJSONArray("itemList");
                            ArrayList<ProfileItemDO> itemList = new ArrayList<>();
                            for (int i = 0; i < itemListJson.length(); i++) {
                                JSONObject itemJson = itemListJson.getJSONObject(i);
                                ProfileItemDO item = new ProfileItemDO();
                                item.setTitle(itemJson.getString("title"));
                                item.setPrice(itemJson.getString("price"));
                                item.setItemUrl(itemJson.getString("itemUrl"));
                                item.setItemId(itemJson.getInt("itemId"));
                                itemList.add(item);
                            }
                            profileDO.setItemList(itemList);
                        }

                        if (data.has("userImgList")) {
                            JSONArray itemListJson = data.getJSONArray("userImgList");
                            ArrayList<ProfileImageDO> itemList = new ArrayList<>();
                            for (int i = 0; i < itemListJson.length(); i++) {
                                JSONObject itemJson = itemListJson.getJSONObject(i);
                                ProfileImageDO item = new ProfileImageDO();
                                if (itemJson.has("id"))
                                    item.setId(itemJson.getInt("id"));
                                item.setUri(itemJson.getString("uri"));
                                item.setPosition(itemJson.getInt("position"));
                                itemList.add(item);
                            }
                            profileDO.setUserImgList(itemList);
                        }
                        callback.onSuccess(profileDO);

                    } catch (JSONException e) {
                        callback.onFailure(new Error(e.getMessage()));
                    }
                }

                @Override
                public void onFailure(Error error) {
                    callback.onFailure(error);
                }
            });
        } catch (JSONException e) {
        }


    }

    /**
     * The image id is sent as "id", and the raw response goes to the caller.
     */
    public static void deleteUserImage(int id, final MeidaRestClient.RestCallback callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("id", id);
            MeidaRestClient.get("user/delUserImg", params, callback);
        } catch (JSONException e) {
        }
    }

    /**
     * The caller's params are sent unchanged, and the raw response goes to the caller.
     */
    public static void addAndUpdateUserImage(JSONObject params, final MeidaRestClient.RestCallback callback) {
        MeidaRestClient.get("user/addOrUpdateUserImg", params, callback);
    }


}
