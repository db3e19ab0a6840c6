/*
 * Sets up the SDK. The app context is set on every init call, and the one-time setup runs only on
 * the first call. The one-time steps are a library check, the socket channel keyed by appKey,
 * network setup and an icon resource refresh. getVersion returns a fixed version string.
 */
package unnamed;

import android.content.Context;

import junit.framework.Assert;

public class SdkInitializer {
    protected static boolean initialized = false;

    public static String getVersion() {
        return "2.0.0";
    }

    public static void init(Context context, String appKey) {
        // This runs before the guard, so each call updates the stored context, even on repeat
        // calls.
        AppContext.init(context);

        if (!initialized) {
            // The flag is set before the check, so if verifyCuidLibrary throws, later init calls
            // still skip the setup.
            initialized = true;
            verifyCuidLibrary();

            SocketChannel2.init(appKey);
            AdNetworkUtils.initNetwork();
            IconResourceManager.getInstance().refreshResources();
        }
    }

    private static void verifyCuidLibrary() {
        try {
            // The class is loaded by name, and if it is missing, Assert.fail throws, which stops
            // init before the socket and network setup.
            Class.forName("ag");
        } catch (ClassNotFoundException e) {
            Assert.fail("lib cuid not found, please add cuid.jar to project");
        }
    }
}
