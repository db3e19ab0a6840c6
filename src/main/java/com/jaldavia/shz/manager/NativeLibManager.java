/*
 * Loads the shz_core native library when the class is first initialized and exposes its two native
 * signature methods through a lazily created singleton.
 */
package com.jaldavia.shz.manager;

import android.util.Log;

/**
 * so包管理
 */
public final class NativeLibManager {

    private static final String TAG = "NativeLibManager";

    static {
        try {
            System.loadLibrary("shz_core");
            Log.d(TAG, "Load shz core lib success.");
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "Load shz core lib failed.");
            e.printStackTrace();
        }
    }

    /**
     * 单例
     */
    static class SingletonHolder {
        static NativeLibManager INSTANCE = new NativeLibManager();

        private SingletonHolder() {
        }
    }

    public static NativeLibManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public native String getTestSignature();

    public native byte[] getSignature(String path, String str);

}
