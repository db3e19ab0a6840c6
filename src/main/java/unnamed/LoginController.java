package unnamed;

import android.app.Activity;

/**
 * Drives the loading of one interstitial ad through InterstitialDialog and reports progress to a
 * single StateListener. start begins a load unless one is running and allows up to
 * getMaxRefreshTimes reloads when a fetched ad fails validation. A valid ad is kept as the session
 * and reported as ready; otherwise no-fill is reported. logout hands a held ad to the dialog
 * controller, and the controller's fields are refreshed at init and after each ad failure.
 */
public class LoginController {
    private Activity activity;
    private String appKey;
    private StateListener listener = null;
    private AdInfo session = null;
    private boolean connecting = false;
    private int retryCount = 0;
    private AdViewController.DialogController sessionConfig = new AdViewController.DialogController();
    /**
     * One internal listener serves both the loader and the dialog controller and forwards their
     * events to the public listener.
     */
    private InternalListener internalListener = new InternalListener();

    public interface StateListener {
        void onAdReady();
        void onAdNoFill();
        void onAdShow();
        void onAdFailed();
        void onDownloadFinish();
        void onAdClick();
    }

    class InternalListener implements AdLoader.AdLoadListener, AdViewController.AdStateListener {
        @Override
        public void onAdReady(int type) {
            listener.onAdReady();
        }

        @Override
        public void onAdNoFill(int errorCode) {
            listener.onAdNoFill();
        }

        @Override
        public void onAdShow(int type) {
            listener.onAdShow();
        }

        /**
         * A failure re-applies the controller fields, notifies the listener, then calls start,
         * which does nothing while a load is still marked as connecting.
         */
        @Override
        public void onAdFailed(int type) {
            applyConfig();
            listener.onAdFailed();
            start();
        }

        @Override
        public void onAdClick(int type) {
            listener.onAdClick();
        }

        @Override
        public void onDownloadFinish(int type) {
            listener.onDownloadFinish();
        }

        @Override
        public void onAdFetched(AdInfo data) {
            boolean ok = AdViewController.isAdValid(data, InterstitialDialog.getAdType());
            // retry while attempts remain
            if (!ok && retryCount-- > 0) {
                reconnect();
                return;
            }
            // Clearing the flag here is what lets a later start begin a new load cycle.
            connecting = false;
            if (ok) {
                session = data;
                if (listener != null) {
                    listener.onAdReady();
                }
            } else {
                if (listener != null) {
                    listener.onAdNoFill();
                }
            }
        }
    }

    public LoginController(Activity activity, String appKey, String appSecret) {
        init(activity, appKey, appSecret);
    }

    public void setStateListener(StateListener listener) {
        this.listener = listener;
        // Dialog-controller events reach the internal listener only while an outside listener is
        // set.
        sessionConfig.listener = listener != null ? internalListener : null;
    }

    protected void init(Activity activity, String appKey, String appSecret) {
        this.activity = activity;
        this.appKey = appSecret;
        SdkInitializer.init(activity.getApplicationContext(), appKey);
        applyConfig();
    }

    private void applyConfig() {
        sessionConfig.activity = activity;
        sessionConfig.adId = appKey;
        sessionConfig.listener = listener != null ? internalListener : null;
    }

    private void reconnect() {
        // The session is dropped before each load, so isLoggedIn reports false until a valid ad
        // arrives.
        session = null;
        InterstitialDialog.loadAd(sessionConfig.adId, sessionConfig.activity.getApplicationContext(), internalListener);
    }

    public boolean isLoggedIn() {
        return session != null;
    }

    public void start() {
        // Calls made while a load is in flight are ignored; each new cycle resets the retry
        // budget.
        if (!connecting) {
            connecting = true;
            retryCount = AdViewController.getMaxRefreshTimes();
            reconnect();
        }
    }

    /**
     * Returns false and does nothing when no ad is held; a held session is passed on but not
     * cleared here.
     */
    public boolean logout() {
        boolean loggedIn = isLoggedIn();
        if (loggedIn) {
            sessionConfig.setAdData(session);
        }
        return loggedIn;
    }
}
