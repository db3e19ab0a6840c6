/*
 * Static helpers that read connectivity through ConnectivityManager and the screen width from the
 * application's resources. getNetworkType builds on isNetworkAvailable, so both agree on what
 * counts as connected.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jaldavia.shz.SHZApplication;

/**
 * Network state checks. Session calls under this name go to AppConfig.
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and the absence of an active network both give false rather than
        // throwing.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The screen's width in pixels. */
    public static int getScreenWidth() {
        return SHZApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    /** 0 without a connection, 2 on Wi-Fi, 1 on any other (mobile) connection. */
    public static int getNetworkType(Context context) {
        if (!isNetworkAvailable(context)) {
            return 0;
        }
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Any non-Wi-Fi type, Ethernet included, is reported as 1.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
    }
}
