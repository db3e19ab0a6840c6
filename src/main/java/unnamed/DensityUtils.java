/*
 * Static helpers for sizes and display strings; the conversions read the density of
 * SHZApplication's resources at each call.
 */
package unnamed;

import com.jaldavia.shz.SHZApplication;

/**
 * dp and px conversions on the application's display metrics.
 */
public class DensityUtils {

    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5, and adding 0.5 gives 28 px.
        return (int) (dp * SHZApplication.getInstance().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int px2dp(float px) {
        return (int) (px / SHZApplication.getInstance().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A distance in metres as shown to users: "850m" below 1 km, else "1.2km".
     */
    public static String formatDistance(double meters) {
        if (meters < 1000) {
            return (int) meters + "m";
        }
        // Locale.US keeps the decimal point a dot in every device language. 1234 m gives "1.2km",
        // while 999.9 m still falls below 1000 and the cast shows it as "999m".
        return String.format(java.util.Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * An amount in cents as yuan with two decimals: 1234 gives "12.34".
     */
    public static String formatAmount(long cents) {
        return String.format(java.util.Locale.US, "%.2f", cents / 100f);
    }
}
