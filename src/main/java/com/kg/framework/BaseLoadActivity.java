/*
 * Adds a list loading helper and a loading dialog, created after the base onCreate. Both are
 * released in onDestroy after the base teardown unregisters the receiver.
 */
package com.kg.framework;

import android.os.Bundle;

import unnamed.ListLoadingHelper;
import unnamed.LoadingDialog;

public class BaseLoadActivity extends BaseActivity {

    public ListLoadingHelper loadingViewHelper;
    public LoadingDialog pageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingViewHelper = new ListLoadingHelper(getLayoutInflater());
        pageLoader = new LoadingDialog(getActivity());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pageLoader.dismiss();
        loadingViewHelper.release();
    }
}
