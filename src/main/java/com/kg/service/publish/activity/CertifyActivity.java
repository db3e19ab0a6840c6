/*
 * Shows the user's status for filling in personal info and for real-name certification, and lets
 * them start whichever step is not done. Every resume sends the item check request;
 * CertifyCheckCallback hands the answer to showCertifyInfo, which stores it and redraws the
 * badges, images and buttons. Taps on the three images start a certification flow or open the
 * personal info screen, depending on the stored status. Skip and next step both close the screen
 * with RESULT_OK.
 */
package com.kg.service.publish.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.kg.framework.BaseLoadActivity;

import unnamed.AppConfig;
import unnamed.ApiClient;
import unnamed.CertifyCheckCallback;
import unnamed.CertifyStatus;
import unnamed.DensityUtils;
import unnamed.HtmlUtils;
import unnamed.Navigator;
import unnamed.R;

/**
 * 实名认证页
 */
public class CertifyActivity extends BaseLoadActivity implements View.OnClickListener {

    private SimpleDraweeView zmAuthImage, personImage, userImage;
    private TextView userCertState, realCertState;
    private TextView userInfoTitle, realUserTitle;
    /**
     * Null until the first check answers; each later answer replaces it.
     */
    private CertifyStatus certifyInfo;
    private LinearLayout skipLayout;
    private TextView skipButton, skipTips, nextStepButton;

    /**
     * Lets CertifyCheckCallback store the check's answer and draw it.
     */
    public static void showCertifyInfo(CertifyActivity activity, CertifyStatus status) {
        activity.certifyInfo = status;
        activity.refreshViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_publish_certify);
        initActionBar(R.id.kg_action_bar, "成为服务者", true, false);

        zmAuthImage = (SimpleDraweeView) findViewById(R.id.image_cert_zm_auth);
        personImage = (SimpleDraweeView) findViewById(R.id.image_cert_person);
        userImage = (SimpleDraweeView) findViewById(R.id.image_cert_user);
        userCertState = (TextView) findViewById(R.id.tv_cert_user_state);
        realCertState = (TextView) findViewById(R.id.tv_real_user_cert_state);
        userInfoTitle = (TextView) findViewById(R.id.tv_user_info_title);
        realUserTitle = (TextView) findViewById(R.id.tv_real_user_title);
        userInfoTitle.setText(HtmlUtils.fromHtml("<b>*</b>完善个人信息", -41403, DensityUtils.dp2px(18.0F)));
        realUserTitle.setText(HtmlUtils.fromHtml("<b>*</b>实名认证", -41403, DensityUtils.dp2px(18.0F)));
        skipLayout = (LinearLayout) findViewById(R.id.layout_skip);
        skipButton = (TextView) findViewById(R.id.tv_skip);
        skipTips = (TextView) findViewById(R.id.tv_skip_tips);
        nextStepButton = (TextView) findViewById(R.id.tv_next_step);

        zmAuthImage.setOnClickListener(this);
        personImage.setOnClickListener(this);
        userImage.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        nextStepButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from a certification or personal info flow shows
        // the current status.
        loadCertifyInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // These taps read certifyInfo, so they are ignored until the check request has
        // answered. Certification starts only when the status is neither passed (2) nor in
        // review (1). Status 3 and any other value allow a new attempt.
        if (certifyInfo == null && (v == zmAuthImage || v == personImage || v == userImage)) {
            return;
        }
        if (v == zmAuthImage) {
            // 2: 已通过, 1: 审核中
            if (certifyInfo.getUser().getRealCertStatus() != 2 &&
                    certifyInfo.getUser().getRealCertStatus() != 1) {
                AppConfig.getInstance().getCertifyHelper().startZmCertify(false);
            }
        } else if (v == personImage) {
            if (certifyInfo.getUser().getRealCertStatus() != 2 &&
                    certifyInfo.getUser().getRealCertStatus() != 1) {
                AppConfig.getInstance().getCertifyHelper().startRealUserCertify(certifyInfo.getUser().getRealUserTemplateId(),
                        certifyInfo.getUser().getRealUserCertId(), 2, "");
            }
        } else if (v == userImage) {
            // Opens the personal info screen only while it is unfinished; once it is done the tap
            // does nothing.
            if (!certifyInfo.getUser().isFinishPersonInfo()) {
                Navigator.getInstance().openPersonInfo();
            }
        } else if (v == skipButton) {
            // Skip and next step end the same way, handing RESULT_OK to the caller.
            setResult(RESULT_OK);
            finish();
        } else if (v == nextStepButton) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void loadCertifyInfo() {
        JSONObject parameter = new JSONObject();
        // Same endpoint and empty body as the check on the category screen, but answered here by
        // CertifyCheckCallback.
        ApiClient.getInstance().post("1.0/item/check", parameter, CertifyStatus.class,
                new CertifyCheckCallback(this));
    }

    private void refreshViews() {
        // Nothing is drawn while no answer is stored.
        if (certifyInfo == null) {
            return;
        }
        // The three image URLs come from the user part of the answer and are shown as given.
        zmAuthImage.setImageURI(Uri.parse(certifyInfo.getUser().getZmImg()));
        personImage.setImageURI(Uri.parse(certifyInfo.getUser().getIdentityImg()));
        userImage.setImageURI(Uri.parse(certifyInfo.getUser().getPersonInfoImg()));
        if (certifyInfo.getUser().isFinishPersonInfo()) {
            userCertState.setBackgroundResource(R.drawable.bg_cert_state_pass);
            userCertState.setText("已完成");
        } else {
            userCertState.setBackgroundResource(R.drawable.bg_cert_state_not_pass);
            userCertState.setText("未完成");
        }
        int status = certifyInfo.getUser().getRealCertStatus();
        // Status 2 shows done and 1 shows in review; 3 and any other value show not done with the
        // not-passed background.
        if (status == 2) {
            realCertState.setBackgroundResource(R.drawable.bg_cert_state_pass);
            realCertState.setText("已完成");
        } else if (status == 1) {
            realCertState.setBackgroundResource(R.drawable.bg_cert_state_verifying);
            realCertState.setText("审核中");
        } else if (status == 3) {
            realCertState.setBackgroundResource(R.drawable.bg_cert_state_not_pass);
            realCertState.setText("未完成");
        } else {
            realCertState.setBackgroundResource(R.drawable.bg_cert_state_not_pass);
            realCertState.setText("未完成");
        }
        // When isShow is false, next step shows and the skip row is always hidden. When it is
        // true, next step hides and the skip row shows only if isSkip is true. The second isShow
        // check runs after the isSkip check, so it wins.
        if (certifyInfo.isShow() != true) {
            nextStepButton.setVisibility(View.VISIBLE);
        } else {
            nextStepButton.setVisibility(View.GONE);
        }
        if (certifyInfo.isSkip()) {
            skipLayout.setVisibility(View.VISIBLE);
        } else {
            skipLayout.setVisibility(View.GONE);
        }
        if (certifyInfo.isShow() != true) {
            skipLayout.setVisibility(View.GONE);
        }
        // The tip gets the same bold asterisk prefix as the two titles, but in its own color.
        skipTips.setText(HtmlUtils.fromHtml("<b>*</b>" + certifyInfo.getTip(), 0xFFBDBDBD, DensityUtils.dp2px(18.0F)));
    }
}
