/*
 * Lets the user set an avatar for their personal info and save it. The info is loaded on create
 * and shown through showPersonInfo. Tapping the avatar or the change button picks a photo (request
 * 30) and sends it to the crop screen (request 31), then the cropped or original image is shown
 * and uploaded. setAvatarPath records the path that saveUserInfo will send and refreshes the save
 * button; save posts that path with the default-avatar flag.
 */
package com.kg.service.publish.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.kg.framework.BaseLoadActivity;

import java.io.File;
import java.util.ArrayList;

import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.DensityUtils;
import unnamed.HtmlUtils;
import unnamed.ImageUrlUtil;
import unnamed.Navigator;
import unnamed.PersonAvatarUploadCallback;
import unnamed.PersonInfo;
import unnamed.PersonInfoLoadCallback;
import unnamed.PersonInfoSaveCallback;
import unnamed.R;

/**
 * 完善个人信息
 */
public class CertifyUserActivity extends BaseLoadActivity implements View.OnClickListener {
    private SimpleDraweeView avatarImage;
    private TextView tipsText;
    private TextView changeAvatarButton;
    private TextView saveButton;

    /**
     * Null until the load answer arrives; while it is null the save button stays disabled.
     */
    private PersonInfo userInfo;
    /**
     * Path of the picked photo, used for the avatar when no cropped file exists.
     */
    private String pickedImagePath;
    /**
     * Sent as "avatar" on save. Only setAvatarPath sets it, and the save button is enabled only
     * once it is non-null.
     */
    private String avatarPath;
    /**
     * Output file handed to the crop screen; each pick gets a new timestamped name.
     */
    private File croppedFile;

    /**
     * These static accessors let the separate callback classes reach this screen's private
     * members. Each one only forwards to the instance.
     */
    public static void showPersonInfo(CertifyUserActivity activity, PersonInfo info) {
        activity.userInfo = info;
        activity.refreshUserInfo();
    }

    public static void setAvatarPath(CertifyUserActivity activity, String path) {
        activity.avatarPath = path;
        activity.updateSaveButton();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_certify);
        initActionBar(R.id.kg_action_bar, "完善个人信息", true, false);

        avatarImage = (SimpleDraweeView) findViewById(R.id.image_user_avatar);
        tipsText = (TextView) findViewById(R.id.tv_tips);
        changeAvatarButton = (TextView) findViewById(R.id.tv_change_avatar);
        saveButton = (TextView) findViewById(R.id.tv_save_change);

        avatarImage.setOnClickListener(this);
        changeAvatarButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        // Stays disabled until updateSaveButton finds both loaded info and an avatar path.
        saveButton.setEnabled(false);
        loadPersonInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 30 && resultCode == RESULT_OK) {
            // Only the first returned path is used; an empty or missing list leaves the screen as
            // it is.
            ArrayList<String> picturePaths = data.getExtras().getStringArrayList("images");
            if (picturePaths != null && picturePaths.size() > 0) {
                pickedImagePath = picturePaths.get(0);
                Bundle bundle = new Bundle();
                bundle.putString("image_path", pickedImagePath);
                bundle.putBoolean("return-data", false);

                croppedFile = new File(ImageUrlUtil.getImageDirPath(this) + File.separator + "cropped_avatar_" + System.currentTimeMillis() + ".jpg");
                // The crop screen is told to write its result into croppedFile through
                // EXTRA_OUTPUT, with return-data off.
                bundle.putParcelable(MediaStore.EXTRA_OUTPUT, Uri.fromFile(croppedFile));
                Navigator.getInstance().openForResult("cropImage", bundle, 31, this);
            }
        } else if (requestCode == 31 && resultCode == RESULT_OK) {
            // 没有裁剪结果时使用原图
            if (croppedFile != null && croppedFile.exists()) {
                // Shown locally at once, then uploaded behind a progress view.
                showAvatar(croppedFile.getAbsolutePath());
                uploadAvatar(croppedFile.getAbsolutePath());
            } else {
                showAvatar(pickedImagePath);
                uploadAvatar(pickedImagePath);
            }
        }
    }

    private void loadPersonInfo() {
        JSONObject parameter = new JSONObject();
        ApiClient.getInstance().post("1.0/item/completePersonInfo", parameter,
                null, new PersonInfoLoadCallback(this));
    }

    private void refreshUserInfo() {
        if (userInfo == null) {
            return;
        }
        // A null avatar falls back in showAvatar to the picUrl from the app config.
        showAvatar(userInfo.getAvatar());
        tipsText.setText(HtmlUtils.fromHtml("<b>*</b>" + userInfo.getTip(), -41403, DensityUtils.dp2px(18.0F)));
    }

    private void uploadAvatar(String path) {
        pageLoader.showProgress("进行中", false);
        ApiClient.getInstance().uploadImage(path, false, new PersonAvatarUploadCallback(this));
    }

    private void showAvatar(String path) {
        if (path == null) {
            avatarImage.setImageURI(Uri.parse(AppConfig.getInstance().getUserInfo("picUrl")));
        } else {
            Uri avatarUri;
            // Only http and https paths are treated as remote; anything else, such as a picker or
            // crop path, loads as a local file.
            if (path.startsWith("http://") || path.startsWith("https://")) {
                avatarUri = Uri.parse(path);
            } else {
                avatarUri = Uri.fromFile(new File(path));
            }
            avatarImage.setImageURI(avatarUri);
        }
        // Each shown avatar rechecks the save button, but showing an avatar never sets avatarPath.
        updateSaveButton();
    }

    private void updateSaveButton() {
        // Both invalid cases need avatarPath to be null, so once it is set, valid stays true: the
        // button is enabled exactly when userInfo is loaded and avatarPath is non-null. Example: a
        // default avatar with no path gives disabled; after setAvatarPath with any path it is
        // enabled.
        boolean enabled = false;
        boolean valid = true;
        if (userInfo != null) {
            if (userInfo.isDefaultAvatar() && avatarPath == null) {
                valid = false;
            }
            if (userInfo.getAvatar() == null && avatarPath == null) {
                valid = false;
            }
            if (avatarPath != null) {
                enabled = valid;
            }
        }
        saveButton.setEnabled(enabled);
    }

    @Override
    public void onClick(View v) {
        if (v == changeAvatarButton || v == avatarImage) {
            pickAvatar();
        } else if (v == saveButton) {
            saveUserInfo();
        }
    }

    private void pickAvatar() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCheckbox", false);
        // The picker's answer comes back as request 30 in onActivityResult.
        Navigator.getInstance().openForResult("pick/photo", bundle, 30, getActivity());

    }

    private void saveUserInfo() {
        pageLoader.showProgress("进行中", false);
        JSONObject parameter = new JSONObject();
        // The avatar is sent only when one was set, which is the only case in which the button is
        // enabled.
        if (avatarPath != null) {
            parameter.put("avatar", avatarPath);
        }
        // userInfo is non-null here, because the save button is enabled only after the info has
        // loaded.
        parameter.put("isDefaultAvatar", Boolean.valueOf(userInfo.isDefaultAvatar()));
        ApiClient.getInstance().post("1.0/item/savePersonInfo", parameter, null, new PersonInfoSaveCallback(this));
    }

}
