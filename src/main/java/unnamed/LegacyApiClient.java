/*
 * Keeps an older org.json calling style working on top of ApiClient. Each call prefixes the path
 * with a version string ("1.0/" by default), converts the org.json request object to fastjson, and
 * passes a null responseType so the reply's data arrives unparsed. LegacyCallbackAdapter then
 * wraps that data in an org.json object holding "data" and "success": true before calling the old
 * callback; errors pass through unchanged.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;

import java.io.File;

import org.json.JSONObject;

@Deprecated
public class LegacyApiClient {

    /**
     * Each version ends in a slash because versionedPath joins it straight onto the path.
     */
    public static final String VERSION_1_0 = "1.0/";
    public static final String VERSION_1_1 = "1.1/";
    public static final String VERSION_1_2 = "1.2/";
    public static final String VERSION_2_0 = "2.0/";

    private static String versionedPath(final String path, final String version) {
        // For example, ("order/list", null) gives "1.0/order/list" and ("order/list", VERSION_2_0)
        // gives "2.0/order/list".
        return (version == null ? VERSION_1_0 : version) + path;
    }

    /**
     * @deprecated 使用{@link ApiClient#get(String, com.alibaba.fastjson.JSONObject, Class, ApiClient.ResponseCallback)}
     */
    @Deprecated
    public static void get(final String api,
                           final LegacyCallback legacyCallback) {
        get(api, null, legacyCallback);
    }

    /**
     * @deprecated 使用{@link ApiClient#get(String, com.alibaba.fastjson.JSONObject, Class, ApiClient.ResponseCallback)}
     */
    @Deprecated
    public static void get(final String api,
                           final JSONObject data,
                           final LegacyCallback legacyCallback) {
        get(api, data, legacyCallback, null);
    }

    /**
     * @deprecated 使用{@link ApiClient#get(String, com.alibaba.fastjson.JSONObject, Class, ApiClient.ResponseCallback)}
     */
    @Deprecated
    public static void get(final String api,
                           final JSONObject data,
                           final LegacyCallback legacyCallback,
                           final String version) {
        ApiClient.get(versionedPath(api, version), toFastjsonObject(data), null, new LegacyCallbackAdapter(legacyCallback));
    }

    /**
     * @deprecated 使用{@link ApiClient#post(String, com.alibaba.fastjson.JSONObject, Class, ApiClient.ResponseCallback)}
     */
    @Deprecated
    public static void post(final String api,
                            final JSONObject data,
                            final LegacyCallback legacyCallback) {
        post(api, data, legacyCallback, null);
    }

    /**
     * @deprecated 使用{@link ApiClient#post(String, com.alibaba.fastjson.JSONObject, Class, ApiClient.ResponseCallback)}
     */
    @Deprecated
    public static void post(final String api,
                            final JSONObject data,
                            final LegacyCallback legacyCallback,
                            final String version) {
        ApiClient.post(versionedPath(api, version), toFastjsonObject(data), null, new LegacyCallbackAdapter(legacyCallback));
    }

    /**
     * @deprecated 使用{@link ApiClient#uploadFile(String, File, Class, ApiClient.ResponseCallback)}
     */
    @Deprecated
    public static void upload(final String api,
                              final File file,
                              final LegacyCallback legacyCallback) {
        // Uploads take no version parameter, so they always use the 1.0 prefix.
        ApiClient.uploadFile(versionedPath(api, null), file, null, new LegacyCallbackAdapter(legacyCallback));
    }

    private static com.alibaba.fastjson.JSONObject toFastjsonObject(JSONObject legacyData) {
        // Converts by printing the org.json object and reparsing the text with fastjson. Null
        // stays null, so ApiClient then sends only the global params, if any.
        return legacyData == null ? null : com.alibaba.fastjson.JSONObject.parseObject(legacyData.toString());
    }

    public interface LegacyCallback {
        void onSuccess(Object legacyData);

        void onError(ApiException exception);
    }

    /**
     * Bridges ApiClient's callback to LegacyCallback, running on the main thread where ApiClient
     * delivers results.
     */
    static class LegacyCallbackAdapter implements ApiClient.ResponseCallback<Object> {

        private LegacyCallback callback;

        public LegacyCallbackAdapter(LegacyCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(Object data) {
            try {
                JSONObject legacyObject = new JSONObject();
                // fastjson objects and arrays are rebuilt as their org.json counterparts from
                // their text; the JSONArray tested here is the imported fastjson one. Any other
                // value, such as a string or number, is stored as its toString text.
                if (data instanceof com.alibaba.fastjson.JSONObject) {
                    legacyObject.put("data", new JSONObject(data.toString()));
                } else if (data instanceof JSONArray) {
                    legacyObject.put("data", new org.json.JSONArray(data.toString()));
                } else {
                    legacyObject.put("data", data.toString());
                }
                legacyObject.put("success", true);
                callback.onSuccess(legacyObject);
            } catch (Exception e) {
                // org.json's constructors and put declare the checked JSONException, so a
                // conversion failure is rethrown unchecked instead of reaching onError.
                throw new RuntimeException(e);
            }
        }

        @Override
        public void onError(ApiException exception) {
            callback.onError(exception);
        }
    }

}
