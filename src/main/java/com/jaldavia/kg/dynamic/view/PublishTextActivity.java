/*
 * Screen for publishing an image-and-text post tied to a bound service. Images arrive from the
 * launch extras or from a picker result, are appended to selectedImages, and are uploaded through
 * the presenter; the presenter's image map holds the uploaded reference for each local path. The
 * publish tap goes through handlePublish, which either submits at once or starts an upload.
 * initShareList then submits once every image has a map entry. The publishing, uploading and
 * uploadFinished flags coordinate tap and upload, so a post is submitted once per tap and an
 * upload is not started twice.
 */
package com.jaldavia.kg.dynamic.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.doraemon.utils.FileUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;
import com.jaldavia.shz.view.MyGridView;

import java.io.File;
import java.util.ArrayList;

import unnamed.BindTipListener;
import unnamed.CollectionUtils;
import unnamed.DynamicFeed;
import unnamed.ImageAddListener;
import unnamed.ImageGridAdapter;
import unnamed.ImageItemListener;
import unnamed.ImageSettings;
import unnamed.PublishPresenter;
import unnamed.PublishTextPresenter;
import unnamed.PublishTextView;
import unnamed.TextDiscardCancelListener;
import unnamed.TextDiscardConfirmListener;
import unnamed.TextPublishClickListener;
import unnamed.DialogUtils;
import unnamed.ToastUtil;

public class PublishTextActivity extends PublishBaseActivity<PublishTextPresenter> implements View.OnLayoutChangeListener, PublishTextView {

    /**
     * Picked image paths in display order; the grid adapter is built on this same list, so changes
     * show after notifyDataSetChanged.
     */
    private ArrayList<String> selectedImages = new ArrayList<>();

    /**
     * Paths handed in through the "images" extra; each is mapped to itself in the presenter's
     * image map, so it counts as already uploaded.
     */
    private ArrayList<String> initialImages = new ArrayList<>();

    @BindView(R.id.gridViewImages)
    public MyGridView gridViewImages;

    private ImageGridAdapter imageAdapter;

    /**
     * publishing blocks repeat taps until success or error clears it; uploading blocks a second
     * uploadImages call; uploadFinished means every picked image has a map entry.
     */
    boolean uploadFinished = false, publishing = false, uploading = false;

    /**
     * Part of the back-press check and of the rule that enables the publish button in
     * restoreImages.
     */
    private boolean discardable = true;

    String title;

    // Accessors used by the listener classes
    public static ArrayList<String> getSelectedImages(PublishTextActivity activity) {
        return activity.selectedImages;
    }

    public static ImageGridAdapter getImageAdapter(PublishTextActivity activity) {
        return activity.imageAdapter;
    }

    public static boolean isDiscardable(PublishTextActivity activity) {
        return activity.discardable;
    }

    /**
     * Lets the publish click listener reach the private handlePublish.
     */
    public static void startPublish(PublishTextActivity activity) {
        activity.handlePublish();
    }

    @Override
    protected PublishPresenter createPresenter() {
        return createTextPresenter();
    }

    protected PublishTextPresenter createTextPresenter() {
        return new PublishTextPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_publish_text_dynamic);
        initActionBar(R.id.kg_action_bar, "发布图片/文字", true, true);
        kgActionBar.setRightBtnStyle(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // The extras carry both the preset images and the bound-service data that
        // handleServiceResult reads.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            initialImages = bundle.getStringArrayList("images");
            handleServiceResult(bundle);
        }
        if (CollectionUtils.isNotEmpty(initialImages)) {
            selectedImages.addAll(initialImages);
            for (String image: initialImages) {
                // Mapping a path to itself puts it into the images array as-is and keeps
                // uploadImages from sending it again.
                presenter.getImageMap().put(image, image);
            }
        }
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        // The adapter receives selectedImages itself rather than a copy of it.
        imageAdapter = new ImageGridAdapter(this, selectedImages, ImageSettings.defaultSettings, ImageGridAdapter.DEFAULT_TYPE);
        gridViewImages.setAdapter(imageAdapter);
    }

    @Override
    protected void bindListeners() {
        imageAdapter.setItemListener(new ImageItemListener(this));
        imageAdapter.setAddListener(new ImageAddListener(this));
        // Grid item clicks are routed through the adapter, which also receives the item and add
        // listeners.
        gridViewImages.setOnItemClickListener(imageAdapter);
        kgActionBar.setRightBtn("发布", new TextPublishClickListener(this));
    }

    @Override
    protected void afterCreate() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved under the same "images" key that initData reads from the launch extras, along with
        // the title and the bound service id.
        outState.putStringArrayList("images", selectedImages);
        outState.putString("title", title);
        outState.putString("itemId", bindServiceId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 30 is the image picker result; its extras hold the picked paths under
            // "images".
            case 30:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    restoreImages(bundle);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves without asking only when nothing has been entered: no bound service, discardable
        // set, and no images; otherwise a discard confirmation is shown.
        if (TextUtils.isEmpty(bindServiceId) && discardable && CollectionUtils.isEmpty(selectedImages)) {
            super.onBackPressed();
        } else {
            DialogUtils.showConfirmDialog(this, "真的要放弃编辑吗？", "", new TextDiscardConfirmListener(this), new TextDiscardCancelListener(this));
        }
    }

    @Override
    public void initShareList() {
        // An upload is done. Once every picked image has a map entry, and if publish was tapped
        // meanwhile, submit now rather than waiting for another tap.
        for (String image: selectedImages) {
            if (!presenter.getImageMap().containsKey(image)) {
                return;
            }
        }
        // With no images picked the loop does nothing, so uploadFinished becomes true straight
        // away.
        uploadFinished = true;
        if (publishing) {
            submitPublish();
        }
    }

    @Override
    public void onUploadError(String message) {
        // Clearing all three flags lets the next publish tap start over, and because uploading is
        // false, uploadImages runs again for the unmapped images.
        this.publishing = false;
        this.uploading = false;
        this.uploadFinished = false;
    }

    @Override
    public void onPublishSuccess(DynamicFeed feed) {
        this.publishing = false;
        // The new feed is shared before the screen closes.
        shareDynamic(feed);
        finish();
    }

    @Override
    public void onPublishError(String errorMessage) {
        this.publishing = false;
    }

    @Override
    public void showPublishing() {
        loadingDialog.showProgress("正在发布", false);
    }

    @Override
    public void hidePublishing() {
        loadingDialog.dismiss();
    }

    private void handlePublish() {
        // Without a bound service the user gets a bind prompt and nothing is submitted.
        if (TextUtils.isEmpty(bindServiceId)) {
            DialogUtils.showConfirmDialog(this, "", "你还没有绑定服务哦~", new BindTipListener(this), true);
        } else {
            if (!publishing) {
                publishing = true;
                loadingDialog.showProgress("正在发布", false);
                // Submits at once when no images are picked or the upload already finished.
                // Otherwise it starts the upload, and initShareList submits once it completes,
                // because publishing is now true.
                if (!CollectionUtils.isNotEmpty(selectedImages) || uploadFinished) {
                    submitPublish();
                } else {
                    uploadImages();
                }
            }
        }
    }

    private void restoreImages(Bundle bundle) {
        // Example: selected [b.jpg], picked [a.GIF of 4 MB, b.jpg, c.jpg]. a.GIF matches after
        // lowercasing and is at least 3,145,728 bytes, so it only shows a toast. b.jpg is already
        // present and c.jpg is appended, which gives [b.jpg, c.jpg].
        ArrayList<String> images = bundle.getStringArrayList("images");
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).toLowerCase().endsWith(".gif") && FileUtils.getFileSize(new File(images.get(i))) >= 3 * 1024 * 1024) {
                ToastUtil.show(getResources().getString(R.string.tips_publish_gif_maxsize));
            } else if (selectedImages.indexOf(images.get(i)) == -1) {
                selectedImages.add(images.get(i));
            }
        }
        imageAdapter.notifyDataSetChanged();
        // Both flags are reset, so an upload starts for the new images even if an earlier one was
        // marked as running, and publishing has to wait for it.
        uploading = false;
        uploadFinished = false;
        uploadImages();

        // The publish button stays enabled while any image is selected, or whenever discardable is
        // false.
        setPublishEnabled(!this.discardable || !CollectionUtils.isEmpty(selectedImages));
    }

    private void submitPublish() {
        // Checked again because initShareList can reach this method without going through
        // handlePublish.
        if (TextUtils.isEmpty(bindServiceId)) {
            ToastUtil.show("没有关联服务哦～");
            loadingDialog.dismiss();
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                if (bindServiceId != null) {
                    jsonObject.put("itemId", bindServiceId);
                }
                if (inputEditView.getText() != null) {
                    jsonObject.put("description", inputEditView.getText().toString());
                }
                // The post carries type 0, with an images array built from the image map.
                jsonObject.put("images", buildImagesArray());
                jsonObject.put("type", 0);
                presenter.publish(jsonObject);
            } catch (JSONException e) {
                // A JSON failure closes the progress dialog, so the screen does not stay blocked.
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Keeps selectedImages order and adds only images that have a map entry; it writes the mapped
     * value, not the local path.
     */
    private JSONArray buildImagesArray() {
        JSONArray images = new JSONArray();
        if (!CollectionUtils.isEmpty(selectedImages)) {
            for (String image: selectedImages) {
                if (presenter.getImageMap().containsKey(image)) {
                    images.add(presenter.getImageMap().get(image));
                }
            }
        }
        return images;
    }

    private void uploadImages() {
        if (!uploading) {
            uploading = true;
            // Only paths with no map entry are sent, so images that are already uploaded or preset
            // are skipped.
            ArrayList<String> images = new ArrayList<>();
            for (int i = 0; i < selectedImages.size(); i++) {
                if (!presenter.getImageMap().containsKey(selectedImages.get(i))) {
                    images.add(selectedImages.get(i));
                }
            }
            presenter.upload(images, 0);
        }
    }
}
