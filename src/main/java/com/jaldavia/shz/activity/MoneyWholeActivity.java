/*
 * Shows a balance handed over by the caller and, below it, a records fragment chosen by the "type"
 * extra. The balance is not fetched here: the "key" extra is shown as given with 元 appended, and
 * the balance row is hidden when that extra is absent. The type "m" switches the header title and
 * the header's third flag.
 */
package com.jaldavia.shz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.fragment.MoneyCoinDetailFragment;

import butterknife.ButterKnife;

/**
 * The user's money (route profile_money/:key, key = the balance the profile got from the server)
 * with its records, and the M-coin records (route money_coin_detail/:type, type "m"). The records
 * are a MoneyCoinDetailFragment of the matching detail type.
 */
public class MoneyWholeActivity extends BaseActivity {

    public View balanceGroup;
    public TextView textBalance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_whole);
        ButterKnife.bind(this);
        String detailType = getIntent().getStringExtra("type");
        String balance = getIntent().getStringExtra("key");
        configureHeader("m".equals(detailType) ? R.string.money_coin_title : R.string.money_title, true, !"m".equals(detailType));
        // The money (not the M-coins) can be withdrawn.
        rightButton.setText(R.string.money_withdraw);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unnamed.Navigator.getInstance().navigate("money_withdraw", MoneyWholeActivity.this);
            }
        });
        // Without a "key" extra, as on the M-coin route, the whole balance group is hidden instead
        // of showing an empty figure.
        if (balance == null) {
            balanceGroup.setVisibility(View.GONE);
        } else {
            textBalance.setText(balance + "元");
        }
        // Only the first creation adds the fragment; after a recreation the restored one is kept,
        // because adding again would put a second fragment in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.money_detail_container, MoneyCoinDetailFragment.newInstance(detailType))
                    .commit();
        }
    }
}
