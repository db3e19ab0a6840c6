package unnamed;

import com.jaldavia.shz.SHZApplication;

/**
 * dp and px conversions on the application's display metrics.
 */
public class DensityUtils {

    public static int dp2px(float dp) {
        return (int) (dp * SHZApplication.getInstance().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }
}
