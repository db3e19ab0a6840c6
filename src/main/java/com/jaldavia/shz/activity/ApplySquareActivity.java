/*
 * Lets the user put one of their services into a square: loadInfo fetches gezi/apply/info for the
 * intent's serviceId, showInfo fills the square name, the owner's tips and the qualification
 * grids, and submit posts gezi/apply. The square field is the shared state. Each load merges the
 * response's gezi into it. A pick from selectSquareAddress overwrites its id and name and reloads,
 * so the next info request carries that geziId. cityCode is set only by a successful load, so the
 * picker gets whatever the last load returned, which is null before the first one.
 */
package com.jaldavia.shz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;
import com.jaldavia.shz.adapter.SquareApplyQualificationAdapter;
import com.jaldavia.shz.adapter.SquareGezhuTipAdapter;
import com.jaldavia.shz.view.MyGridView;
import com.kg.http.model.ServiceSquareDo;
import com.kg.http.model.SquareItem;

import unnamed.ApiClient;
import unnamed.ApiException;
import unnamed.Navigator;
import unnamed.ToastUtil;

/**
 * Joining a square ("格子") with one of my services, route serviceJoinSquare {serviceId}: the
 * square the server suggests for the service (or one picked through selectSquareAddress), the owner's
 * tips and the conditions the service meets there, then the application (gezi/apply), which the
 * server grants or refuses.
 */
public class ApplySquareActivity extends BaseActivity {

    /**
     * Request code that ties the picker's result back to onActivityResult; results with any other
     * code are ignored there.
     */
    public static final int REQUEST_PICK_SQUARE = 1;

    public ViewGroup rootView;
    public View contentView;
    public View pickSquareView;
    public TextView squareNameView;
    public MyGridView tipsView;
    public MyGridView qualificationsView;
    public Button submitButton;

    public String serviceId;
    /**
     * Taken from each info response and passed to the square picker.
     */
    public String cityCode;
    /** The square applied to: the one picked, else the server's suggestion (merge keeps a pick). */
    public final ServiceSquareDo square = new ServiceSquareDo();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_square);
        ButterKnife.bind(this);
        configureHeader(R.string.apply_square_title, true);
        // Read once here and sent with both the info request and the apply request.
        serviceId = getIntent().getStringExtra("serviceId");
        pickSquareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle extras = new Bundle();
                extras.putString("cityCode", cityCode);
                Navigator.getInstance().openForResult("selectSquareAddress", extras, REQUEST_PICK_SQUARE, ApplySquareActivity.this);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        loadInfo();
    }

    /** The tips and conditions of the square for this service (gezi/apply/info). */
    void loadInfo() {
        // Hides any earlier error page and the content, so a retry or a reload after a pick shows
        // only the loading view.
        hideErrorServerView();
        contentView.setVisibility(View.GONE);
        showLoadingView(rootView);
        JSONObject params = new JSONObject();
        params.put("serviceId", serviceId);
        // The request carries a geziId only when a square is already known. Without one it names
        // just the service, and the response's gezi, if any, supplies the square.
        if (!TextUtils.isEmpty(square.getGeziId())) {
            params.put("geziId", square.getGeziId());
        }
        ApiClient.request("1.0/gezi/apply/info", params, null, new ApiClient.ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject info) {
                hideLoadingView();
                contentView.setVisibility(View.VISIBLE);
                showInfo(info);
            }

            @Override
            public void onError(ApiException exception) {
                hideLoadingView();
                // The error page's retry repeats the whole load with the current square.
                showErrorServerView(rootView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadInfo();
                    }
                });
                setErrorServerText(exception.getMessage());
            }
        });
    }

    void showInfo(JSONObject info) {
        cityCode = info.getString("cityCode");
        // A response without gezi leaves the square as it was.
        if (info.getJSONObject("gezi") != null) {
            square.merge(info.getJSONObject("gezi").toJavaObject(ServiceSquareDo.class));
        }
        // With no square name yet, the row shows the pick prompt, the same text submit toasts when
        // no square id is set.
        squareNameView.setText(TextUtils.isEmpty(square.getGeziName()) ? getString(R.string.apply_square_pick) : square.getGeziName());
        tipsView.setAdapter(new SquareGezhuTipAdapter(this, info.getJSONArray("tips").toJavaList(String.class)));
        qualificationsView.setAdapter(new SquareApplyQualificationAdapter(this, info.getJSONArray("qualifications")));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that returns data counts; backing out of the picker leaves the
        // square unchanged.
        if (requestCode == REQUEST_PICK_SQUARE && resultCode == RESULT_OK && data != null) {
            SquareItem picked = data.getParcelableExtra("square");
            // Id and name are replaced together, then the info is reloaded, because the tips and
            // conditions shown belong to the newly picked square.
            square.setGeziId(picked.getGeziId());
            square.setGeziName(picked.getGeziName());
            loadInfo();
        }
    }

    void submit() {
        // Stops an application before any square is known; no request is sent.
        if (TextUtils.isEmpty(square.getGeziId())) {
            ToastUtil.show(getString(R.string.apply_square_pick));
            return;
        }
        // The non-cancelable progress dialog blocks a second tap while the application is in
        // flight.
        showProgressDialog(null, false);
        JSONObject params = new JSONObject();
        params.put("serviceId", serviceId);
        params.put("geziId", square.getGeziId());
        ApiClient.post("1.0/gezi/apply", params, null, new ApiClient.ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                dismissProgressDialog();
                ToastUtil.show(getString(R.string.apply_square_done));
                // RESULT_OK tells the caller the application went through. On error the screen
                // stays open so the user can try again.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(ApiException exception) {
                dismissProgressDialog();
                ToastUtil.show(exception.getMessage());
            }
        });
    }
}
