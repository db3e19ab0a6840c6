/*
 * Process-wide singleton holding the application context, the executor that IM tasks run on, and
 * the account id that names the signed-in user's local data. init must be called first. It stores
 * the context and calls resetSession, which reads the open id from AuthService and derives the
 * account id from it. Sign-in state itself lives in AuthService, and this class only mirrors it
 * each time resetSession runs.
 */
package com.alibaba.wukong.im;

import android.content.Context;

import com.alibaba.wukong.auth.AuthService;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The IM's context: the app, the serial executor the IM's work runs on, and the signed-in user
 * whose local data are in use.
 */
public class AppContext {

    private static final AppContext instance = new AppContext();

    /**
     * Null until init runs. resetSession passes it to DatabaseHelper, so init has to come before
     * any session reset.
     */
    private Context context;
    /**
     * Volatile so the double-checked creation in getExecutor, and any setExecutor call, are seen
     * by other threads.
     */
    private volatile Executor executor;
    private volatile String accountId;

    private AppContext() {
    }

    public static AppContext getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context rather than the one passed in, so an Activity handed to
        // init is not held for the process's lifetime.
        this.context = context.getApplicationContext();
        resetSession();
    }

    public Context getContext() {
        return context;
    }

    /**
     * One thread, so the IM's tasks run one after another in the order they were started.
     */
    public Executor getExecutor() {
        // Double-checked locking: the common path skips the lock, and the second check under the
        // lock stops two threads from each creating an executor.
        if (executor == null) {
            synchronized (this) {
                if (executor == null) {
                    executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable runnable) {
                            Thread thread = new Thread(runnable, "im-serial");
                            // Daemon, so this thread never keeps the JVM alive on its own.
                            thread.setDaemon(true);
                            return thread;
                        }
                    });
                }
            }
        }
        return executor;
    }

    /**
     * Replaces the executor for later getExecutor calls. Ordering only holds within one executor,
     * so tasks still queued on the old one are not ordered with new ones.
     */
    public void setExecutor(Executor executor) {
        this.executor = executor;
    }

    /**
     * The signed-in user's open id, 0 when no one is signed in.
     */
    public long getUid() {
        return AuthService.getInstance().getOpenId();
    }

    public String getDomain() {
        return AuthService.getInstance().getDomain();
    }

    /**
     * The account whose local data (databases) are in use: the user signed in when the session
     * was last reset.
     */
    public String getAccountId() {
        return accountId;
    }

    public boolean isAccountMissing() {
        return accountId == null;
    }

    /**
     * What converting a message for the server needs: the sender, who is the signed-in user.
     */
    public long getConvertContext() {
        return getUid();
    }

    /**
     * Takes the signed-in user's account as the one in use, its database checked (one that is no
     * database is dropped); called on every sign-in and sign-out.
     */
    public void resetSession() {
        long uid = getUid();
        // For example, uid 12345 gives "wk_12345". Uid 0 gives null, which makes isAccountMissing
        // return true.
        accountId = uid == 0 ? null : "wk_" + uid;
        if (accountId != null) {
            // Runs only when someone is signed in, and needs the context set by init.
            DatabaseHelper.checkDatabase(context, accountId);
        }
    }
}
