/*
 * Timeout for one location attempt. It sleeps in one-second steps on a background thread. If it
 * was not cancelled and the helper is still locating, it stops the proxy and either retries or
 * ends the request as failed.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;

class TimeKillerTask extends AsyncTask<Void, Void, Void> {
    final LocationHelper locator;
    final int seconds;

    TimeKillerTask(LocationHelper locator, int seconds) {
        this.locator = locator;
        this.seconds = seconds;
    }

    @Override
    protected Void doInBackground(Void... params) {
        int i = 0;
        // isCancelled is checked every second so that a cancel ends the wait within about a
        // second, since SystemClock.sleep does not return early on interrupt.
        while (i < seconds && !isCancelled()) {
            SystemClock.sleep(1000);
            i++;
        }
        return null;
    }

    @Override
    protected void onCancelled() {

    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (!isCancelled() && locator.locating.get()) {
            Log.d("LocationManager", "LocationManager >> time out!");
            locator.stopLocation();
            // With retryCount below 2, a new attempt starts with its own timer. Otherwise the
            // count is reset and listeners are told of the failure directly, without going through
            // the handler.
            if (locator.retryCount < 2) {
                locator.startLocation();
            } else {
                locator.retryCount = 0;
                locator.notifyListeners(false);
            }
        }
    }
}
