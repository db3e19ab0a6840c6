/*
 * Base activity that hides the support action bar and fills params from the intent's "map" bundle,
 * copying "_g_"-prefixed keys into ApiClient's global parameters. It registers a login broadcast
 * receiver in onCreate and unregisters the same instance in onDestroy. Resume and pause are
 * reported to MobclickAgent and Logger, and to Bugtags in debug builds. Touches outside a focused
 * EditText hide the keyboard. Result code 300 ends the activity through overridable hooks.
 */
package com.kg.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bugtags.library.Bugtags;
import com.kg.core.view.KgActionBar;
import com.umeng.analytics.MobclickAgent;

import unnamed.ApiClient;
import unnamed.BackButtonClickListener;
import unnamed.BuildConfig;
import unnamed.LocalBroadcastHelper;
import unnamed.Logger;
import unnamed.LoginBroadcastReceiver;
import unnamed.StatusBarUtils;

/**
 * 类描述：Activity基础类
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Created with the activity so that the same instance is registered in onCreate and
     * unregistered in onDestroy.
     */
    LocalBroadcastReceiver broadcastReceiver = new LoginBroadcastReceiver(this);
    /**
     * Filled from the intent only if it is still null when onCreate runs; logResume and logPause
     * pass it to Logger.
     */
    public Bundle params;
    private ActionBar actionBar;
    public KgActionBar kgActionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar is styled before super.onCreate, and only on Android M and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setLightStatusBar(this, true);
        }

        super.onCreate(savedInstanceState);

        // The support action bar is looked up after super.onCreate and hidden; the screens use
        // KgActionBar views instead.
        actionBar = getSupportActionBar();
        hideSupportActionBar();

        if (params == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                params = extras.getBundle("map");
                if (params != null) {
                    // "_g_" 前缀的参数作为全局参数保存
                    for (String key : params.keySet()) {
                        if (key.startsWith("_g_")) {
                            // The prefix is stripped before storing; for example "_g_city" is
                            // stored as "city". Bundle.getString gives null for a value that is
                            // not a String.
                            ApiClient.putParam(key.substring(3), params.getString(key));
                        }
                    }
                }
            }
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.kg.action.ACTION_LOCAL_NOT_LOGIN");
        intentFilter.addAction("com.kg.action.ACTION_LOCAL_LOGIN_OK");
        intentFilter.addAction("com.kg.action.ACTION_LOCAL_LOGIN_CANCEL");

        // Registers for the three login actions that LocalBroadcastReceiver handles; onDestroy
        // removes it.
        LocalBroadcastHelper.getInstance(this).register(broadcastReceiver,
                intentFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        logResume();
        if (BuildConfig.DEBUG) {
            Bugtags.onResume(this);
        }
    }

    /**
     * 返回当前Activity
     */
    public Activity getActivity() {
        return this;
    }

    /**
     * If no view has this id, kgActionBar stays null and nothing is set up.
     */
    public void initActionBar(int kgActionBarId, String title, boolean showBackBtn, boolean showRightBtn) {
        kgActionBar = (KgActionBar) findViewById(kgActionBarId);
        if (kgActionBar != null) {
            kgActionBar.setTitleAndButtons(title, showBackBtn, showRightBtn);
            kgActionBar.setBackBtnClick(new BackButtonClickListener(this));
        }
    }

    public void initActionBarWithResId(int kgActionBarId, int title, boolean showBackBtn, boolean showRightBtn) {
        initActionBar(kgActionBarId, getString(title), showBackBtn, showRightBtn);
    }

    public void logResume() {
        // Sends code 4 on resume and code 5 in logPause, each with the class name and params;
        // subclasses can override either method.
        Logger.log(4, getClass().getName(), params);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        logPause();
        if (BuildConfig.DEBUG) {
            Bugtags.onPause(this);
        }
    }

    public void logPause() {
        Logger.log(5, getClass().getName(), params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastHelper.getInstance(this).unregister(broadcastReceiver);
    }

    public void hideSupportActionBar() {
        if (null != actionBar) {
            actionBar.hide();
        }
    }

    public void handleBack(View view) {
        onBackPressed();
    }

    /**
     * 初始化完成
     */
    public void onInitComplete() {

    }

    public void setSoftInputAdjustPan() {
        // Sets only the always-hidden soft input state flag; it sets no adjust mode.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 300 is handled: cancel calls onCancelResult, OK calls onOkResult, and
        // other result codes are ignored. Both hooks finish by default.
        if (requestCode == 300) {
            if (resultCode == RESULT_CANCELED) {
                onCancelResult();
            } else {
                if (resultCode == RESULT_OK) {
                    onOkResult();
                }
            }
        }
    }

    public void onCancelResult() {
        finish();
    }

    public void onOkResult() {
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (BuildConfig.DEBUG) {
            Bugtags.onDispatchTouchEvent(this, ev);
        }
        // When shouldHandleTouch is true, ACTION_DOWN may hide the keyboard and call
        // onTouchOutside before the normal dispatch. Other actions go to the window first and fall
        // back to onTouchEvent when not consumed, giving the same result as the superclass.
        boolean shouldIntercept = true;
        if (shouldHandleTouch()) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                // 点击输入框以外区域时收起软键盘
                if (isTouchOutsideEditText(v, ev)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        // v is non-null here, because isTouchOutsideEditText returns true only for
                        // a non-null EditText.
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    onTouchOutside();
                }
                shouldIntercept = super.dispatchTouchEvent(ev);
            } else {
                boolean isShow = getWindow().superDispatchTouchEvent(ev);
                if (isShow) {
                    shouldIntercept = true;
                } else {
                    shouldIntercept = onTouchEvent(ev);
                }
            }
        } else {
            shouldIntercept = super.dispatchTouchEvent(ev);
        }
        return shouldIntercept;
    }

    public void onTouchOutside() {

    }

    public boolean shouldHandleTouch() {
        return true;
    }

    /**
     * Returns false unless the focused view is an EditText. The bounds are strict, so a touch
     * exactly on an edge counts as outside; for example, with left 100 and width 200, x=100 is
     * outside and x=150 is inside.
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        boolean isOutside = false;
        if (v != null && v instanceof EditText) {
            int[] edittextLocation = {0, 0};
            v.getLocationInWindow(edittextLocation);
            int left = edittextLocation[0];
            int top = edittextLocation[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                isOutside = false;
            } else {
                isOutside = true;
            }
        }
        return isOutside;
    }
}
