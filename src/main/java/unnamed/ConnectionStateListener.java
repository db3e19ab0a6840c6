/*
 * Moves connection state changes onto the main thread by posting a connected or disconnected
 * runnable to a Handler bound to the application context's main looper.
 */
package unnamed;

import android.os.Handler;

import com.alibaba.wukong.ConnectionListener;
import com.jaldavia.shz.SHZApplication;

public class ConnectionStateListener implements ConnectionListener {
    final SHZApplication application;

    public ConnectionStateListener(SHZApplication application) {
        this.application = application;
    }

    @Override
    public void onConnected() {
        Handler handler = new Handler(SHZApplication.getContext().getMainLooper());
        handler.post(new ConnectionStateConnectedRunnable(this));
    }

    @Override
    public void onDisconnected(String s) {
        // The disconnect reason string is not passed on.
        Handler handler = new Handler(SHZApplication.getContext().getMainLooper());
        handler.post(new ConnectionStateDisconnectedRunnable(this));
    }
}
