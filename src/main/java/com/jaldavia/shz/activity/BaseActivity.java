/*
 * Provides a shared base for screens. It hides the support action bar and drives a custom header
 * that it finds by view id. It reports resume and pause to the analytics agent, the lifecycle
 * tracker and the logger, and manages one reusable progress dialog. Loading, network-error and
 * server-error panels are inflated lazily, cached in fields and attached to whatever parent a
 * caller passes. The usual load cycle is showLoadingFor, then either loadSuccess or
 * handleLoadResult. Touches outside a focused EditText hide the soft keyboard unless a subclass
 * turns that off.
 */
package com.jaldavia.shz.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.SHZApplication;
import com.umeng.analytics.MobclickAgent;

import unnamed.Logger;
import unnamed.ActivityLifecycleTracker;
import unnamed.ApiException;
import unnamed.AppConfig;
import unnamed.BaseActionClickListener;
import unnamed.BaseDialogClickListener;
import unnamed.BaseMenuClickListener;
import unnamed.DialogUtils;
import unnamed.LocationHelper;

/**
 * Base Activity
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Null until initManager runs; subclasses that use it must call initManager first.
     */
    protected LocationHelper manager;

    private ActionBar actionBar;
	public Button backButton;
    public Button rightButton;
    public TextView titleView;
	public LinearLayout loadingView;
    public LinearLayout errorNetworkView;
    public TextView errorServerText;
    public LinearLayout errorServerView;
    /**
     * Created on the first showProgressDialog call and reused afterwards, so every later call only
     * updates its message and cancelable flag.
     */
    private ProgressDialog loadingDialog;
    /**
     * Only hideLoadingView reads this; showLoadingView starts its animation through a local
     * variable.
     */
    private AnimationDrawable loadingAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar is cached here so hideActionBar and showActionBarTitle can null-check it,
        // since the activity theme may give no support action bar.
        actionBar = getSupportActionBar();
        hideActionBar();
    }

    /**
     * The location helper is shared through the application object. The static locationStarted
     * flag makes the first caller in the process start locating, and later activities only pick up
     * the reference.
     */
    void initManager(){
        manager = SHZApplication.getInstance().getLocationHelper();
        if(!SHZApplication.locationStarted) {
            manager.locate(null);
            SHZApplication.locationStarted = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        ActivityLifecycleTracker.getInstance().onResume(this);
        Logger.log(4, this.getClass().getName(), null);
    }

    @Override
    public void onPause() {
        // Dismissing before super.onPause means a visible progress dialog is not left showing on
        // an activity that has gone to the background; onDestroy repeats this for the same reason.
        dismissProgressDialog();
        super.onPause();
        MobclickAgent.onPause(this);
        ActivityLifecycleTracker.getInstance().onPause(this);
        Logger.log(5, this.getClass().getName(), null);
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }

    public void configureHeader(int titleRes){
        configureHeader(titleRes, false, false);
    }

    public void configureHeader(int titleRes, Boolean hasBackButton){
        configureHeader(titleRes, hasBackButton, false);
    }

    /**
     * The header buttons are looked up before visibility is set, because showBackButton and the
     * related methods silently do nothing while their fields are still null.
     */
    public void configureHeader(int titleRes, Boolean hasBackButton, Boolean hasRightButton){
        initBackButton();
        initRightButton();
        setTitleRes(titleRes);
        if(hasBackButton){
            showBackButton();
        } else {
            hideBackButton();
        }
        if(hasRightButton){
            showRightButton();
        } else {
            hideRightButton();
        }
    }

    /**
     * The header with a title text, as configureHeader gives it with a title resource.
     */
    public void initActionBar(String title, boolean hasBackButton, boolean hasRightButton) {
        initBackButton();
        initRightButton();
        setTitleText(title);
        if (hasBackButton) {
            showBackButton();
        } else {
            hideBackButton();
        }
        if (hasRightButton) {
            showRightButton();
        } else {
            hideRightButton();
        }
    }

    /**
     * Only sets the title text; it does not change button visibility the way configureHeader does.
     */
    public void setActionBarTitle(int titleRes) {
        setTitleRes(titleRes);
    }

    public void showActionBarTitle(String title) {
        if(actionBar != null) {
            actionBar.show();
            actionBar.setTitle(title);
        }
    }

    public void hideActionBar() {
        if(actionBar != null) {
            actionBar.hide();
        }
    }

	public void handleBack(View v){
        onBackPressed();
    }

	public void setTitleRes(int titleRes){
		setTitleText(getString(titleRes));
	}

    /**
     * The title view is looked up lazily by id and cached; in a layout without that id the call
     * does nothing.
     */
    public void setTitleText(String s){
        if(titleView == null){
            titleView = (TextView)findViewById(R.id.action_bar_title);
        }
        if(titleView != null){
            titleView.setText(s);
        }
    }

    public void showBackButton(){
        if(backButton != null){
            backButton.setVisibility(View.VISIBLE);
        }
    }

    public void hideBackButton() {
        if(backButton != null){
            backButton.setVisibility(View.GONE);
        }
    }

    public void showRightButton(){
        if(rightButton != null){
            rightButton.setVisibility(View.VISIBLE);
        }
    }

    public void hideRightButton() {
        if(rightButton != null){
            rightButton.setVisibility(View.GONE);
        }
    }

    public void setSoftInputHidden() {
    	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public synchronized void showLoading(String message) {
        showProgressDialog(message, true);
    }

    /**
     * Synchronized on the activity, so concurrent callers cannot both see a null dialog and create
     * two. The message given to the factory only matters on the first call; setMessage below
     * covers later ones.
     */
    public synchronized void showProgressDialog(String message, boolean cancelable){
        if(loadingDialog == null) {
            loadingDialog = DialogUtils.createProgressDialog(this, message);
        }
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    /**
     * Has an effect only after a dialog exists, so call it after showProgressDialog or
     * showLoading.
     */
    public void setProgressCancelListener(DialogInterface.OnCancelListener listener){
        if (loadingDialog != null) {
            loadingDialog.setOnCancelListener(listener);
        }
    }

    public synchronized void dismissProgressDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The panel is inflated without a parent, so it copies the width and height from parentView's
     * own layout params; parentView must already have them. The size is fixed at first creation
     * and later calls with other parents keep it.
     */
    public void ensureErrorNetworkView(ViewGroup parentView) {
        if (errorNetworkView == null) {
            errorNetworkView = (LinearLayout) getLayoutInflater().inflate(R.layout.status_error_network, null);
            LayoutParams layoutParams = new LayoutParams(parentView.getLayoutParams().width, parentView.getLayoutParams().height);
            errorNetworkView.setLayoutParams(layoutParams);
        }
    }

    public void showErrorNetworkView(ViewGroup parentView) {
        ensureErrorNetworkView(parentView);
        // A view can have only one parent and addView throws if it is still attached, so the
        // cached panel is detached from its previous container before it is moved.
        ViewGroup g = (ViewGroup) errorNetworkView.getParent();
        if (g != null) {
            g.removeView(errorNetworkView);
        }
        parentView.addView(errorNetworkView);
        errorNetworkView.setVisibility(View.VISIBLE);
    }

    public void showErrorNetworkView(ViewGroup parentView, OnClickListener onClickListener) {
        ensureErrorNetworkView(parentView);
        ViewGroup g = (ViewGroup) errorNetworkView.getParent();
        if (g != null) {
            g.removeView(errorNetworkView);
        }
        parentView.addView(errorNetworkView);
        errorNetworkView.setVisibility(View.VISIBLE);
        // A null listener keeps whatever listener the panel already had, instead of clearing it.
        if (onClickListener != null) {
            errorNetworkView.setOnClickListener(onClickListener);
        }
    }

    public void hideErrorNetworkView() {
        if (errorNetworkView != null) {
            errorNetworkView.setVisibility(View.GONE);
        }
    }

    public void ensureErrorServerView(ViewGroup parentView) {
        if (errorServerView == null) {
            errorServerView = (LinearLayout) getLayoutInflater().inflate(R.layout.status_error_server, null);
            LayoutParams layoutParams = new LayoutParams(parentView.getLayoutParams().width, parentView.getLayoutParams().height);
            layoutParams.height = parentView.getLayoutParams().height;
            errorServerView.setLayoutParams(layoutParams);
        }
    }

    public void showErrorServerView(ViewGroup parentView) {
        ensureErrorServerView(parentView);
        ViewGroup g = (ViewGroup) errorServerView.getParent();
        if (g != null) {
            g.removeView(errorServerView);
        }
        parentView.addView(errorServerView);
        errorServerView.setVisibility(View.VISIBLE);
    }

    public void showErrorServerView(ViewGroup parentView, OnClickListener onClickListener) {
        ensureErrorServerView(parentView);
        ViewGroup g = (ViewGroup) errorServerView.getParent();
        if (g != null) {
            g.removeView(errorServerView);
        }
        parentView.addView(errorServerView);
        errorServerView.setVisibility(View.VISIBLE);
        if (onClickListener != null) {
            errorServerView.setOnClickListener(onClickListener);
        }
    }

    public void hideErrorServerView() {
        if (errorServerView != null) {
            errorServerView.setVisibility(View.GONE);
        }
    }

	/**
	 * Attaches the cached loading panel the same way as the error panels. The view is added and
	 * made visible before the animation is set up, so a failure inside the try block still leaves
	 * the panel on screen.
	 */
	public void showLoadingView(ViewGroup parentView) {
		if (loadingView == null) {
            loadingView = (LinearLayout) getLayoutInflater().inflate(R.layout.status_loading, null);
            LayoutParams layoutParams = new LayoutParams(parentView.getLayoutParams().width, parentView.getLayoutParams().height);
            layoutParams.height = parentView.getLayoutParams().height;
            loadingView.setLayoutParams(layoutParams);
        }
        ViewGroup g = (ViewGroup) loadingView.getParent();
        if (g != null) {
            g.removeView(loadingView);
        }
        parentView.addView(loadingView);
		loadingView.setVisibility(View.VISIBLE);

		try {
            AnimationDrawable anim = null;
            // Context.getDrawable only exists from Lollipop on; older releases go through
            // Resources.getDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                anim = (AnimationDrawable) SHZApplication.getInstance().getDrawable(R.drawable.loading_animation);
            } else {
                anim = (AnimationDrawable) SHZApplication.getInstance().getResources().getDrawable(R.drawable.loading_animation);
            }
			ImageView img = (ImageView) loadingView.findViewById(R.id.loadingImageAnimation);
			// setBackground needs Jelly Bean; setBackgroundDrawable is its older equivalent.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
	            img.setBackground(anim);
	        else
	        	img.setBackgroundDrawable(anim);
	        if (anim != null)
	        	anim.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void hideLoadingView() {
		try {
            if (loadingView != null) {
                loadingView.setVisibility((View.GONE));
                if (loadingAnimation != null) {
                    loadingAnimation.stop();
                    loadingAnimation = null;
                }
            }
		} catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Does nothing until the server-error panel has been created by ensureErrorServerView or
     * showErrorServerView. The text view inside it is looked up once and then cached.
     */
    public void setErrorServerText(String errorText) {
        if (errorServerView != null) {
            if (errorServerText == null) {
                errorServerText = (TextView) errorServerView.findViewById(R.id.textStatusErrorServer);
            }
            errorServerText.setText(errorText);
        }
    }

    public void setErrorNetworkClickListener(OnClickListener clickListener) {
        if (errorNetworkView != null) {
            errorNetworkView.setOnClickListener(clickListener);
        }
    }

    public void setErrorServerClickListener(OnClickListener clickListener) {
        if (errorServerView != null) {
            errorServerView.setOnClickListener(clickListener);
        }
    }

    /**
     * The back button gets the icon typeface from the app config, so its label is drawn as an icon
     * glyph.
     */
    private void initBackButton(){
        if(backButton == null){
            backButton = (Button)findViewById(R.id.action_bar_button_back);
        }
        if(backButton != null){
            backButton.setTypeface(AppConfig.getInstance().getIconTypeface());
        }
    }

    private void initRightButton(){
        if(rightButton == null){
            rightButton = (Button)findViewById(R.id.action_bar_button_right);
        }
    }

    /**
     * Hides the content view, shows the loading panel and clears any error panel left from an
     * earlier attempt; loadSuccess reverses the first two steps.
     */
    public void showLoadingFor(ViewGroup parentView, View OnView) {
        OnView.setVisibility(View.GONE);
        showLoadingView(parentView);
        hideErrorNetworkView();
        hideErrorServerView();
    }

    public void loadSuccess(View isgShowView) {
        hideLoadingView();
        isgShowView.setVisibility(View.VISIBLE);
    }

    /**
     * Three outcomes are possible. Code 100001 shows the network panel with a
     * BaseActionClickListener. Any other code, for example 500, shows the server panel with the
     * exception's message and a BaseDialogClickListener. A null exception shows the server panel
     * with a fixed retry prompt and a BaseMenuClickListener. Each listener gets this activity and
     * the callback.
     */
    public void handleLoadResult(ApiException exception, ViewGroup parentView, Activity activity, RetryCallback callback) {
        hideLoadingView();
        if (exception != null) {
            // 100001: network error
            if (exception.getCode() == 100001) {
                showErrorNetworkView(parentView);
                setErrorNetworkClickListener(new BaseActionClickListener(this, callback));
            } else {
                showErrorServerView(parentView);
                setErrorServerText(exception.getMessage());
                setErrorServerClickListener(new BaseDialogClickListener(this, callback));
            }
        } else {
            showErrorServerView(parentView);
            setErrorServerText("获取数据失败，请点击重试");
            setErrorServerClickListener(new BaseMenuClickListener(this, callback));
        }
    }

    /**
     * Passed through handleLoadResult to the click listener of the error panel.
     */
    public interface RetryCallback {
        void onRetry();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret;
        // Only ACTION_DOWN is inspected for hiding the keyboard. Other actions follow the
        // framework's default order: window views first, then onTouchEvent if none consumed the
        // event.
        if (shouldInterceptTouch()) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                // isTouchOutsideEditText returns true only for a non-null EditText, so v is safe
                // to use below.
                if (isTouchOutsideEditText(v, ev)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
                // The down event is still dispatched normally, so the tapped view also receives
                // the touch.
                ret = super.dispatchTouchEvent(ev);
            } else if (getWindow().superDispatchTouchEvent(ev)) {
                ret = true;
            } else {
                ret = onTouchEvent(ev);
            }
        } else {
            ret = super.dispatchTouchEvent(ev);
        }
        return ret;
    }

    /**
     * Subclasses override this to return false, which restores plain dispatch without keyboard
     * hiding.
     */
    public boolean shouldInterceptTouch() {
        return true;
    }

    /**
     * Returns false when nothing is focused or the focused view is not an EditText. For example,
     * an EditText at window position (100, 200) and size 300x50 covers x in (100, 400) and y in
     * (200, 250). A touch at (50, 220) is outside, so the result is true. The bounds are strict,
     * so a touch exactly on an edge also counts as outside.
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        boolean ret = false;
        if (v != null && v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top
                    && ev.getY() < bottom) {
                ret = false;
            } else {
                ret = true;
            }
        }
        return ret;
    }
}
