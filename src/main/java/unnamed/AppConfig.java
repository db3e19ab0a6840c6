/*
 * Wraps one SharedPreferences file as a process-wide singleton for settings and the signed-in
 * account, and adds static helpers for phone-number text, dp conversion and location settings.
 * getInstance builds a new wrapper whenever the application object differs from the one it was
 * built with. Reads use fixed defaults: an empty string for most keys but null for the token, and
 * isLoggedIn depends on that token. All writes use apply, so they are queued rather than written
 * to disk synchronously.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.jaldavia.shz.SHZApplication;

/**
 * The app's settings and session store: the signed-in account (token, user id, mobile, nick) and
 * other values, kept in the "shz_config" preferences. AccountManager, AccountManager2, AppSession
 * and Helper name the same store.
 */
public class AppConfig {

    private static AppConfig instance;

    /**
     * getInstance compares this field with the current application object to decide whether to
     * build a new store.
     */
    private final Context context;
    private final SharedPreferences preferences;

    private AppConfig(Context context) {
        this.context = context;
        // MODE_PRIVATE limits the file to this app.
        preferences = context.getSharedPreferences("shz_config", Context.MODE_PRIVATE);
    }

    /**
     * One store per application instance.
     */
    private final CertifyHelper certifyHelper = new CertifyHelper();

    public static synchronized AppConfig getInstance() {
        // The comparison is by identity, so a different application object gets a new store.
        // synchronized keeps two threads from building two stores at once.
        if (instance == null || instance.context != SHZApplication.getInstance()) {
            instance = new AppConfig(SHZApplication.getInstance());
        }
        return instance;
    }

    /**
     * Groups a mobile number's digits as 3-4-4, e.g. "138 0013 8000".
     */
    public static String formatPhone(String input) {
        // Spaces are removed first, so "13800138000" and "138 00138000" both give "138 0013 8000".
        // Digits after the eleventh are appended after the second space with no further grouping.
        String digits = input.replace(" ", "");
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                formatted.append(' ');
            }
            formatted.append(digits.charAt(i));
        }
        return formatted.toString();
    }

    /**
     * A phone field's text with everything but digits and spaces taken out.
     */
    public static String filterInput(String input) {
        // For example, "+86 138-0013" becomes "86 1380013".
        return input.replaceAll("[^0-9 ]", "");
    }

    /**
     * The typeface of the icon glyphs on buttons and labels.
     */
    public CertifyHelper getCertifyHelper() {
        return certifyHelper;
    }

    public Typeface getIconTypeface() {
        return Typeface.DEFAULT;
    }

    /**
     * Delegates to getIconTypeface, so both methods return the same face.
     */
    public Typeface getTypeface() {
        return getIconTypeface();
    }

    /**
     * The app's version name from its package info; throws when the package can't be read.
     */
    public String getVersionName() throws PackageManager.NameNotFoundException {
        Context context = SHZApplication.getInstance();
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    public SharedPreferences getSharedPreferences() {
        return preferences;
    }

    /**
     * A missing value reads as an empty string, never null.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * apply writes to disk in the background, and a read straight after it already sees the new
     * value in memory.
     */
    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public String getUserInfo(String key) {
        return getString(key);
    }

    public String getToken() {
        // Unlike getString, a missing token reads as null; isLoggedIn treats null and empty alike.
        return preferences.getString("token", null);
    }

    /**
     * A missing user id reads as an empty string, not as null the way the token does.
     */
    public String getUserId() {
        return getString("userid");
    }

    /**
     * Keeps the token and user id that the server gave at sign-in.
     */
    public void login(String token, String userId) {
        // Both keys go in one edit and are applied together, while the nick and the other account
        // values are left untouched.
        preferences.edit().putString("token", token).putString("userid", userId).apply();
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * Signs out: the token and the account's own values go, the rest of the settings stay.
     */
    public void logout() {
        // Only these five keys are removed, in a single edit, and a new login is needed to restore
        // the token and user id.
        preferences.edit().remove("token").remove("userid").remove("nick").remove("picUrl")
                .remove("gender").apply();
    }

    public static float dpToPx(float dp, Context context) {
        // For example, 16 dp at density 2.0 gives 32.0 px, and the result is not rounded.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * True when the device may locate by GPS or by network.
     */
    public static boolean isLocationEnabled(Context context) {
        // Either provider being on is enough; for example, GPS off with network location on still
        // gives true.
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static void openLocationSettings(Context context) {
        // The intent has no FLAG_ACTIVITY_NEW_TASK, so the context passed in must be an Activity
        // for startActivity to succeed.
        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
