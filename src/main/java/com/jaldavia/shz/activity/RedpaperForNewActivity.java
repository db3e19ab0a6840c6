/*
 * Loads the new-user red paper from the server, shows its amount and title, and offers a one-time
 * claim. load runs at creation and again from the retry callback, and both load and claim pass the
 * server's red paper object to show. The claim button is disabled from the start of each request,
 * and show alone decides whether it comes back on, from the object's received flag.
 */
package com.jaldavia.shz.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;

import butterknife.ButterKnife;
import unnamed.ApiClient;
import unnamed.ApiException;
import unnamed.DialogUtils;

/**
 * The new user's red paper (route redpaperForNew, from the red paper list's header): what it is
 * worth, and a claim the server grants once to a user who has bought nothing yet
 * (redpack/newUser and redpack/newUser/receive, paths the code does not name).
 */
public class RedpaperForNewActivity extends BaseActivity {

    public ViewGroup rootView;
    public TextView textAmount;
    public TextView textTitle;
    public Button buttonClaim;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redpaper_for_new);
        ButterKnife.bind(this);
        configureHeader(R.string.red_paper_for_new_title, true);
        buttonClaim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                claim();
            }
        });
        // load runs last, after setContentView and bind, because it touches rootView and
        // buttonClaim.
        load();
    }

    void load() {
        // Disabled until show has read the received flag, so a tap cannot claim before the state
        // is known.
        buttonClaim.setEnabled(false);
        showLoadingView(rootView);
        ApiClient.get("1.3/h5/redpack/newUser", null, null, new ApiClient.ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                hideLoadingView();
                show(data);
            }

            @Override
            public void onError(ApiException e) {
                // The error view's retry calls load again, which disables the button and shows the
                // loading view once more.
                handleLoadResult(e, rootView, RedpaperForNewActivity.this, new RetryCallback() {
                    @Override
                    public void onRetry() {
                        load();
                    }
                });
            }
        });
    }

    void show(JSONObject redPaper) {
        // The amount string is shown with 元 appended as it stands, so "8.88" shows as 8.88元.
        textAmount.setText(redPaper.getString("amount") + "元");
        textTitle.setText(redPaper.getString("title"));
        // Only a received value of 1 counts as claimed; fastjson's getIntValue gives 0 for a
        // missing key, so the claim stays open then.
        boolean received = redPaper.getIntValue("received") == 1;
        buttonClaim.setText(received ? R.string.red_paper_received : R.string.red_paper_for_new_claim);
        buttonClaim.setEnabled(!received);
    }

    void claim() {
        // Disabled while the claim is in flight so a second tap sends nothing; show sets it again
        // from the server's answer.
        buttonClaim.setEnabled(false);
        ApiClient.post("1.3/h5/redpack/newUser/receive", new JSONObject(), null, new ApiClient.ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // The claim's answer has the same shape as the load's, so show redraws amount,
                // title and button from it.
                show(data);
                DialogUtils.showCenteredToast(getString(R.string.red_paper_claimed));
            }

            @Override
            public void onError(ApiException e) {
                DialogUtils.showCenteredToast(e.getMessage());
            }
        });
    }
}
