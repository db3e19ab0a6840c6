package com.jaldavia.shz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;
import com.jaldavia.shz.adapter.PublishGridAdapter;
import com.kg.core.view.ImageUploadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.ApiException;
import unnamed.Navigator;
import unnamed.ToastUtil;

/**
 * The certificate of one of the user's careers (route "certification/detail", extras careerId and
 * careerName): its type, picked on route "certification/type" (request 1, 身份证 at first), and up
 * to three photos picked on route "pick/photo" (request 2), each uploaded as it is picked.
 * "提交" sends them for review (1.0/career/certify) and closes with RESULT_OK.
 */
public class CertificationDetailActivity extends BaseActivity {
    private static final int MAX_PHOTOS = 3;

    public View typeLayout;
    public TextView typeNameText;
    public ImageUploadView photoGrid;
    public TextView submitButton;

    private String careerId;
    private String typeName = "身份证";
    private final ArrayList<String> photos = new ArrayList<>();
    private final Map<String, String> uploaded = new HashMap<>();
    private PublishGridAdapter photoAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_detail);
        ButterKnife.bind(this);
        careerId = getIntent().getStringExtra("careerId");
        configureHeader(R.string.certification_detail_title, true);
        setTitleText(getIntent().getStringExtra("careerName"));
        typeNameText.setText(typeName);
        typeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle extras = new Bundle();
                extras.putString("typeName", typeName);
                Navigator.getInstance().openForResult("certification/type", extras, 1, CertificationDetailActivity.this);
            }
        });
        photoAdapter = new PublishGridAdapter(this, photos, MAX_PHOTOS);
        photoAdapter.setOnClickPlusListener(new PublishGridAdapter.OnClickListener() {
            @Override
            public void onClick(View view, int position) {
                Bundle extras = new Bundle();
                extras.putBoolean("isCheckbox", true);
                extras.putInt("maxLength", MAX_PHOTOS - photos.size());
                Navigator.getInstance().openForResult("pick/photo", extras, 2, CertificationDetailActivity.this);
            }
        });
        photoAdapter.setOnClickRemoveListener(new PublishGridAdapter.OnClickListener() {
            @Override
            public void onClick(View view, int position) {
                uploaded.remove(photos.remove(position));
                photoAdapter.notifyDataSetChanged();
            }
        });
        photoGrid.setAdapter(photoAdapter);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 1) {
            typeName = data.getStringExtra("typeName");
            typeNameText.setText(typeName);
        } else if (requestCode == 2) {
            for (String path : data.getStringArrayListExtra("images")) {
                if (photos.size() < MAX_PHOTOS && !photos.contains(path)) {
                    photos.add(path);
                    upload(path);
                }
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    private void upload(final String path) {
        ApiClient.getInstance().uploadImage(path, false, new ApiClient.ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object url) {
                if (photos.contains(path)) {
                    uploaded.put(path, String.valueOf(url));
                }
            }

            @Override
            public void onError(ApiException exception) {
                photos.remove(path);
                photoAdapter.notifyDataSetChanged();
                ToastUtil.show(exception.getMessage());
            }
        });
    }

    private void submit() {
        if (uploaded.size() < photos.size()) {
            ToastUtil.show(getString(R.string.certification_uploading));
            return;
        }
        JSONArray images = new JSONArray();
        for (String path : photos) {
            images.add(uploaded.get(path));
        }
        JSONObject params = new JSONObject();
        params.put("careerId", careerId);
        params.put("typeName", typeName);
        params.put("images", images);
        ApiClient.post("1.0/career/certify", params, null, new ApiClient.ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(ApiException exception) {
                ToastUtil.show(exception.getMessage());
            }
        });
    }
}
