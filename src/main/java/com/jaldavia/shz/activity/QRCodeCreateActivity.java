/*
 * Shows the signed-in user's QR code with the avatar and nick. The code is drawn at once from
 * PROFILE_PAGE_URL followed by the user id, and the getUser request only fills the avatar and
 * nick.
 */
package com.jaldavia.shz.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;

import unnamed.ApiClient;
import unnamed.ApiException;
import unnamed.AppConfig;
import unnamed.DialogUtils;
import unnamed.QrCodeUtil;

/**
 * My QR code: the user's avatar and nick from user/getUser, and a code of the address of the user's
 * page on the app's web host (the host shared web pages get), which the scanner opens.
 */
public class QRCodeCreateActivity extends BaseActivity {

    /**
     * Base of the page address; the user id is appended to it to make the code's text.
     */
    public static final String PROFILE_PAGE_URL = "http://app.example/profile/";

    public SimpleDraweeView avatar;
    public TextView nick;
    public ImageView qrImage;

    public Bitmap qrCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_create);
        ButterKnife.bind(this);
        configureHeader(R.string.title_activity_qrcode, true);
        String userId = AppConfig.getInstance().getUserId();
        // The code is drawn square, with both sides equal to the width the layout gives the image
        // view.
        int size = qrImage.getLayoutParams().width;
        // Example: for user id 42 the code holds this base followed by 42.
        qrCode = QrCodeUtil.createQrCode(PROFILE_PAGE_URL + userId, size, size, null);
        qrImage.setImageBitmap(qrCode);
        JSONObject params = new JSONObject();
        // The code is already shown before this request, so a failure leaves the code on screen
        // and only the avatar and nick stay empty.
        params.put("userId", userId);
        ApiClient.request("1.0/user/getUser", params, null, new ApiClient.ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                nick.setText(data.getString("nick"));
                if (!TextUtils.isEmpty(data.getString("picUrl"))) {
                    avatar.setImageURI(Uri.parse(data.getString("picUrl")));
                }
            }

            @Override
            public void onError(ApiException exception) {
                DialogUtils.showCenteredToast(exception.getMessage());
            }
        });
    }
}
