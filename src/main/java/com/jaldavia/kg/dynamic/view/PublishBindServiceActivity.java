/*
 * Hosts two list fragments in one container. Both are added at start with the published one
 * hidden, and the screen switches between them by hiding and showing, so each keeps its list and
 * choice while the other is shown. current tracks the fragment on screen. The action bar's right
 * button calls confirm, which returns only that fragment's chosen item as the activity result.
 */
package com.jaldavia.kg.dynamic.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavia.kg.dynamic.view.fragment.PublishBindMyPaidServiceFragment;
import com.jaldavia.kg.dynamic.view.fragment.PublishBindMyPubServiceFragment;
import com.jaldavia.shz.R;
import com.kg.framework.BaseActivity;

import unnamed.BindServiceItem;
import unnamed.ToastUtil;

/**
 * Picks the service a post is linked to (route "bind/service"): the services the user bought and
 * those they published, in two tabs. 确定 hands back the chosen one's itemId and title.
 */
public class PublishBindServiceActivity extends BaseActivity {

    public TextView tabPaid;
    public TextView tabPub;

    private PublishBindMyPaidServiceFragment paidFragment;
    private PublishBindMyPubServiceFragment pubFragment;
    private PublishBindMyPaidServiceFragment current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_bind_service);
        ButterKnife.bind(this);
        initActionBarWithResId(R.id.kg_action_bar, R.string.dynamic_bind_service_title, true, true);
        kgActionBar.setRightBtn(R.string.confirm, new BindServiceConfirmListener());

        // Both fragments get the same Bundle, which holds the itemId this screen was opened with.
        Bundle args = new Bundle();
        args.putString("itemId", getIntent().getStringExtra("itemId"));
        paidFragment = PublishBindMyPaidServiceFragment.newInstance(args);
        pubFragment = PublishBindMyPubServiceFragment.newInstance(args);
        // commitNow runs the transaction at once, so both fragments are attached before current is
        // set.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.bindServiceContent, paidFragment)
                .add(R.id.bindServiceContent, pubFragment)
                .hide(pubFragment)
                .commitNow();
        current = paidFragment;
        tabPaid.setSelected(true);
    }

    /** Shows the bought (0) or the published (1) services. */
    public void selectTab(int index) {
        // Any index other than 0 shows the published list. Index 2 also shows it, yet selects
        // neither tab, because tabPub is selected only for 1.
        PublishBindMyPaidServiceFragment next = index == 0 ? paidFragment : pubFragment;
        Fragment other = index == 0 ? pubFragment : paidFragment;
        getSupportFragmentManager().beginTransaction().hide(other).show(next).commitNow();
        current = next;
        tabPaid.setSelected(index == 0);
        tabPub.setSelected(index == 1);
    }

    /** Hands the chosen service back, or asks for one. */
    public void confirm() {
        // Only the shown tab's choice counts; a choice left in the hidden tab is ignored.
        BindServiceItem item = current.getCurrentItem();
        if (item == null) {
            ToastUtil.show(getString(R.string.dynamic_bind_service_none));
            return;
        }
        Intent data = new Intent();
        data.putExtra("itemId", item.getItemId());
        data.putExtra("title", item.getTitle());
        // The opener reads the chosen service from the extras "itemId" and "title", under
        // RESULT_OK.
        setResult(RESULT_OK, data);
        finish();
    }

    class BindServiceConfirmListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            confirm();
        }
    }
}
