/*
 * Keeps one lazily made instance whose update check makes no network call; startUpdate only shows
 * a toast saying the installed version is already the latest.
 */
package unnamed;

import android.content.Context;

/**
 * The settings screen's "check update". The app's update channel is an outside service that is
 * not here, so every check finds the installed version the latest.
 */
public class AppUpdater {
    private static AppUpdater instance;

    private AppUpdater() {
    }

    public static synchronized AppUpdater getInstance(Context context) {
        if (instance == null) {
            instance = new AppUpdater();
        }
        return instance;
    }

    public void startUpdate() {
        ToastUtil.show("已是最新版本");
    }
}
