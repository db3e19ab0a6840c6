/*
 * Shows the user's M-coin balance. onCreate finds the views, wires the records entry to a
 * CoinDetailClickListener and the earn entry to the mcoin/earn route, then calls load. load puts
 * rootView into its loading state over contentView and asks UserApi.getUserFull. Success ends the
 * loading and writes data.pointSum into textCoins; failure goes to handleLoadResult with a retry
 * that calls load again, so every retry repeats the whole request.
 */
package com.jaldavia.shz.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldavia.shz.R;

import org.json.JSONObject;

import unnamed.ApiException;
import unnamed.CoinDetailClickListener;
import unnamed.LegacyApiClient;
import unnamed.Navigator;
import unnamed.UserApi;

/**
 * The M-coin overview (route mcoin, the "mcoin" push links): the user's M-coins as the server has
 * them (user/getUserFull), the records (route money_coin_detail/m) and the ways to earn more.
 */
public class CoinWholeActivity extends BaseActivity {

    public TextView textCoins;
    private ViewGroup rootView;
    private View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_whole);
        configureHeader(R.string.coin_whole_title, true);
        rootView = (ViewGroup) findViewById(R.id.coin_whole_root);
        contentView = findViewById(R.id.coin_whole_content);
        textCoins = (TextView) findViewById(R.id.coin_whole_num);
        findViewById(R.id.coin_whole_detail).setOnClickListener(new CoinDetailClickListener(this));
        findViewById(R.id.coin_whole_earn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.getInstance().navigate("mcoin/earn", CoinWholeActivity.this);
            }
        });
        load();
    }

    void load() {
        showLoadingFor(rootView, contentView);
        UserApi.getUserFull(new LegacyApiClient.LegacyCallback() {
            @Override
            public void onSuccess(Object result) {
                // Ends the loading state before the number is written, so the content appears as
                // soon as an answer arrives.
                loadSuccess(contentView);
                JSONObject data = ((JSONObject) result).optJSONObject("data");
                // pointSum is shown as text just as the server sends it; a missing key shows "0".
                textCoins.setText(data.optString("pointSum", "0"));
            }

            @Override
            public void onError(ApiException e) {
                // The retry only calls load again, which shows the loading state and sends a fresh
                // request; nothing limits how often this can happen.
                handleLoadResult(e, rootView, CoinWholeActivity.this, new RetryCallback() {
                    @Override
                    public void onRetry() {
                        load();
                    }
                });
            }
        });
    }
}
