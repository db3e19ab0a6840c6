/*
 * Checks, under Robolectric, that a location request on the application's shared LocationHelper
 * ends in onLocationFailed when the test supplies no position, and that the helper is then no
 * longer locating, so another request may begin.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jaldavia.shz.SHZApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {

    @Test
    public void withoutAFixTheRequestFailsAndAnotherCanStart() {
        LocationHelper helper = SHZApplication.getInstance().getLocationHelper();
        // A one-element array lets the anonymous callback record the outcome, because a local
        // captured by it must be effectively final.
        final boolean[] failed = new boolean[1];
        LocationHelper.LocationCallback callback = new LocationHelper.LocationCallback() {
            @Override
            public void onLocationFailed() {
                failed[0] = true;
            }

            @Override
            public void onLocationSuccess(GeoPoint geoPoint) {
            }
        };
        helper.locate(callback);
        // Runs everything queued on the main looper, so callbacks or timeouts posted there run
        // before the assertions read the result.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(failed[0]);
        assertFalse(helper.isLocating());
    }
}
