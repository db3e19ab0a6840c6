/*
 * Stand-in for the Umeng analytics SDK (an outside service that can't be had here): page
 * sessions are only counted, nothing is sent.
 */
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
    static int resumed;

    public static void onResume(Context context) {
        resumed++;
    }

    public static void onPause(Context context) {
        resumed--;
    }

    /**
     * Does nothing, not even counting; Umeng's onPageStart begins timing the page's view.
     */
    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
