/*
 * Hosts the three steps of a service editor (main, SKU and method), each as a fragment in its own
 * FrameLayout. onCreate inflates the layout, finds the three containers and commits one
 * transaction that places all three fragments. The SKU fragment is kept in a field so onPause can
 * ask it to save.
 */
package com.kg.service.publish.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.jaldavia.shz.activity.fragment.PublishServiceSkuFragment;
import com.kg.framework.BaseLoadActivity;
import com.kg.service.publish.fragment.PublishServiceMainFragment;
import com.kg.service.publish.fragment.PublishServiceMethodFragment;

import com.jaldavia.shz.R;

public class PublishServiceContentActivity extends BaseLoadActivity {
    private FrameLayout mainLayout;
    private FrameLayout skuLayout;
    private FrameLayout methodLayout;
    /**
     * Set by commitTransition. onPause relies on it, so onCreate must place the fragments before
     * any pause can happen.
     */
    private PublishServiceSkuFragment skuFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_publish_content);

        mainLayout = (FrameLayout) findViewById(R.id.layout_public_service_main);
        skuLayout = (FrameLayout) findViewById(R.id.layout_public_service_sku);
        methodLayout = (FrameLayout) findViewById(R.id.layout_public_service_method);

        commitTransition();


    }

    /**
     * What the SKU step shows goes into the draft whenever the editor is left, so it is shown
     * again when the editor reopens.
     */
    @Override
    public void onPause() {
        super.onPause();
        skuFragment.saveSkus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void commitTransition() {
        // One empty Bundle is shared as the arguments of all three fragments.
        Bundle bundle = new Bundle();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        PublishServiceMainFragment mainFragment = new PublishServiceMainFragment();
        mainFragment.setArguments(bundle);
        skuFragment = PublishServiceSkuFragment.newInstance(bundle);
        PublishServiceMethodFragment methodFragment = new PublishServiceMethodFragment();
        methodFragment.setArguments(bundle);
        ft.replace(mainLayout.getId(), mainFragment);
        ft.replace(skuLayout.getId(), skuFragment);
        ft.replace(methodLayout.getId(), methodFragment);
        // All three replaces land in a single transaction. commitAllowingStateLoss lets it commit
        // even after the activity state has been saved, though such a commit is not kept if that
        // saved state is restored.
        ft.commitAllowingStateLoss();

    }
}
