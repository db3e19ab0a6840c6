/*
 * Persists a GeoPoint as a JSON string in the app's shared preferences through a singleton created
 * on first use. saveLocation serializes the point with fastjson under one key and passes the
 * editor to BaseStore.commit. loadLocation parses the string back into a GeoPoint.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

public class LocationStore extends BaseStore {

    private static LocationStore instance;

    private SharedPreferences preferences = AppConfig.getInstance().getSharedPreferences();

    private static final String LOCATION_INFO_KEY = "SHZ_LOCATION_INFO";

    private LocationStore() {
        // disable instantiation
    }

    /**
     * Synchronized so that two threads calling at the same time get the same instance.
     */
    public static synchronized LocationStore getInstance() {
        if (instance == null) {
            instance = new LocationStore();
        }
        return instance;
    }

    public void saveLocation(GeoPoint point) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(LOCATION_INFO_KEY, JSON.toJSONString(point));
        commit(editor);
    }

    public GeoPoint loadLocation() {
        try {
            String locationStr = preferences.getString(LOCATION_INFO_KEY, "");
            // Returns null when nothing has been saved, and the catch below also turns stored text
            // that cannot be parsed into null.
            return TextUtils.isEmpty(locationStr) ? null : JSON.parseObject(locationStr, GeoPoint.class);
        } catch (Exception e) {

        }
        return null;
    }

}
