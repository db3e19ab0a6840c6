/*
 * Static entry points for user endpoints. Most of them pass a path and params to
 * LegacyApiClient.get, which reports back through a LegacyCallback. login uses ApiClient with
 * fastjson params instead. getMainPage wraps the caller's callback in UserPageCallback so the
 * caller receives a parsed profile. rotateAndUploadImage prepares a local image before uploading
 * it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import com.jaldavia.shz.SHZApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiClient.ResponseCallback;
import unnamed.LegacyApiClient.LegacyCallback;

public class UserApi {

    /**
     * This is the only call here that goes through ApiClient with a ResponseCallback instead of
     * LegacyApiClient.
     */
    public static void login(com.alibaba.fastjson.JSONObject params, ResponseCallback callback) {
        ApiClient.get("1.0/login", params, com.alibaba.fastjson.JSONObject.class, callback);
    }

    public static void sendSms(JSONObject params, LegacyCallback callback) {
        LegacyApiClient.get("sendSmsToken", params, callback);
    }

    /**
     * 发送语音验证码
     */
    public static void sendVoice(JSONObject params,
                                 LegacyCallback callback) {
        LegacyApiClient.get("sendVoiceToken", params, callback);
    }

    public static void updateUser(JSONObject params, LegacyCallback callback) {
        LegacyApiClient.get("user/update", params, callback);
    }

    public static void getUserFull(LegacyCallback callback) {
        LegacyApiClient.get("user/getUserFull", callback);
    }

    public static void getUser(String thirdToken, LegacyCallback callback) {
        try {
            JSONObject params = new JSONObject();
            // The thirdToken argument is sent under the "userId" key.
            params.put("userId", thirdToken);

            LegacyApiClient.get("user/getUser", params, callback);
        } catch (JSONException e) {
            callback.onError(new ApiException(100010, "数据解析失败"));
        }
    }

    /**
     * Decodes the image, rotates it upright using its EXIF orientation, and re-encodes it as JPEG
     * at quality 85. It then writes the result to a timestamped file in the app cache directory
     * and uploads that file to "image/upload".
     */
    public static void rotateAndUploadImage(String imgPath, LegacyCallback callback) {
        try {
            Bitmap bitmap = ImageUtils.decodeSampledBitmap(imgPath, 800, 480);
            ExifInterface exifInterface = new ExifInterface(imgPath);
            int rotate = 0;
            // Only the 90, 180 and 270 tags set a rotation. Any other value, including a missing
            // tag, leaves rotate at 0, so the bitmap is used as decoded.
            switch (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                default:
                    break;
            }
            if (rotate > 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotate);
                Bitmap b = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                // The decoded bitmap is recycled only once the rotated copy exists. If
                // createBitmap returns null, the unrotated image is kept.
                if (b != null) {
                    bitmap.recycle();
                    bitmap = b;
                }
            }
            if (bitmap != null) {
                // The bitmap's byte count is used only as the stream's starting capacity. After
                // compress, the JPEG bytes live in the stream, so the bitmap can be recycled.
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(bitmap.getByteCount());
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, byteArrayOutputStream);
                bitmap.recycle();
                byte[] buf = byteArrayOutputStream.toByteArray();
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(buf);

                // The millisecond timestamp keeps successive uploads from overwriting each other's
                // cache file.
                String destImgPath = SHZApplication.getInstance().getCacheDir() + "/item_image" + System.currentTimeMillis() + ".jpg";
                File destImg = new File(destImgPath);
                OutputStream outputStream = new FileOutputStream(destImg);
                int len = -1;
               // buf is reused as a 4096-byte copy buffer once the JPEG bytes are wrapped in the
               // input stream.
               buf = new byte[4096];
                while ((len = byteArrayInputStream.read(buf)) != -1) {
                    outputStream.write(buf, 0, len);
                }
                outputStream.flush();
                outputStream.close();

                LegacyApiClient.upload("image/upload", destImg, callback);
            } else {
                callback.onError(new ApiException(-1, "没有找到图片"));
            }
        } catch (Exception e) {
            // Every failure in decoding, EXIF reading, writing or starting the upload is reported
            // as error 100010 and then logged.
            callback.onError(new ApiException(100010, "数据解析失败"));
            Log.e(UserApi.class.getName(), "rotate pic fail", e);
        }
    }

    /**
     * This posts to the same "user/update" path as updateUser.
     */
    public static void updateUserInfo(JSONObject params, LegacyCallback callback) {
        LegacyApiClient.get("user/update", params, callback);
    }

    public static void getMainPage(String userId, LegacyCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", userId);
            // UserPageCallback parses the response into a UserPageProfile before the caller's
            // callback sees it.
            LegacyApiClient.get("user/getMainPage", params, new UserPageCallback(callback));
        } catch (JSONException e) {
        }
    }

    public static void deleteUserImage(int id, LegacyCallback callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("id", id);
            LegacyApiClient.get("user/delUserImg", params, callback);
        } catch (JSONException e) {
        }
    }

    public static void addOrUpdateUserImage(JSONObject params, LegacyCallback callback) {
        LegacyApiClient.get("user/addOrUpdateUserImg", params, callback);
    }

}
