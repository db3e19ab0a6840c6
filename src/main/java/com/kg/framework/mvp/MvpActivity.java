/*
 * Subclasses supply a presenter and override any of seven empty startup hooks. The base keeps the
 * presenter and a progress dialog in public fields and tears both down in onDestroy.
 */
package com.kg.framework.mvp;

import android.os.Bundle;

import com.kg.framework.BaseActivity;

import unnamed.BasePresenter;
import unnamed.LoadingDialog;

/**
 * Base activity that creates its presenter before anything else runs and detaches it when the
 * activity is destroyed. onCreate runs the subclass hooks in order; it sets no content view,
 * because subclasses may set theirs before calling super.onCreate.
 */
public abstract class MvpActivity<P extends BasePresenter> extends BaseActivity {

    /**
     * Set from createPresenter and may be null, which onDestroy allows for.
     */
    public P presenter;

    /** The page's progress dialog. */
    public LoadingDialog loadingDialog;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // createPresenter runs before super.onCreate, so BaseActivity's own onCreate can already
        // reach presenter. The cast is unchecked, so a presenter of the wrong type only fails
        // where it is used as P.
        presenter = (P) createPresenter();
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialog(this);
        // The hooks run in a fixed order: extras, data, views, view setup, listeners, afterCreate,
        // then a first onRefresh. Each hook may rely on the ones before it.
        readIntentExtras();
        initData();
        initViews(savedInstanceState);
        setupViews(savedInstanceState);
        bindListeners();
        afterCreate();
        onRefresh();
    }

    protected abstract BasePresenter createPresenter();

    protected void readIntentExtras() {
    }

    protected void initData() {
    }

    protected void initViews(Bundle savedInstanceState) {
    }

    protected void setupViews(Bundle savedInstanceState) {
    }

    protected void bindListeners() {
    }

    protected void afterCreate() {
    }

    protected void onRefresh() {
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when its activity goes away leaks its window, so it is dismissed
        // first.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
        // The presenter is detached after super.onDestroy; the null check covers a createPresenter
        // that returned null.
        if (presenter != null) {
            presenter.detach();
        }
    }
}
