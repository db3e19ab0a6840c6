/*
 * Collects picked photos, uploads them, and publishes a work once every photo has an address.
 * photos keeps grid order, and imageUrls maps each path to its uploaded address. uploadImage
 * starts at an index in a batch and hands the path, index and batch to
 * OpusPublishImageUploadCallback. The flags uploading, uploadComplete and publishRequested
 * coordinate the flow. handlePublish sends at once only when no upload is running; otherwise it
 * just marks the publish as requested. publish() itself falls back to uploading any path not yet
 * in imageUrls.
 */
package com.jaldavia.shz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.DialogUtils;
import unnamed.OpusApi;
import unnamed.OpusPublishCallback;
import unnamed.OpusPublishEnterKeyListener;
import unnamed.OpusPublishImageUploadCallback;
import unnamed.OpusPublishPickPhotoListener;
import unnamed.OpusPublishRemoveImageListener;
import unnamed.PhotoGridAdapter;
import unnamed.UserApi;

/**
 * Publishes a work (route "publishOpus"): pictures picked through pick/photo upload as they come
 * in, one after another; publish sends the description and their addresses to opus/add, waiting
 * for the uploads still running.
 */
public class OpusPublishActivity extends BaseActivity {

    /**
     * onActivityResult takes only results carrying this code as picked photos.
     */
    public static final int REQUEST_PICK_PHOTO = 30;

    public final ArrayList<String> photos = new ArrayList<>();
    /** Uploaded address by picture path. */
    public final HashMap<String, String> imageUrls = new HashMap<>();
    public PhotoGridAdapter photoAdapter;
    /**
     * uploadImage sets this and clears uploadComplete each time an upload starts.
     */
    public boolean uploading;
    public boolean uploadComplete;
    /**
     * Once set, further taps on publish return early at the check in handlePublish.
     */
    public boolean publishRequested;

    public EditText descriptionInput;
    public GridView photoGrid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opus_publish);
        ButterKnife.bind(this);
        configureHeader(R.string.title_activity_opus_publish, true, true);
        rightButton.setText(R.string.opus_publish);
        photoAdapter = new PhotoGridAdapter(this, photos, AppConstants.MAX_PHOTO_COUNT,
                new OpusPublishPickPhotoListener(this), new OpusPublishRemoveImageListener(this));
        photoGrid.setAdapter(photoAdapter);
        descriptionInput.setOnKeyListener(new OpusPublishEnterKeyListener(this));
    }

    public void hideProgressDialog() {
        dismissProgressDialog();
    }

    /**
     * Needs pictures and a description. Sends at once when the uploads are done (or none runs, so
     * publish uploads what is missing); else the last upload's callback sends.
     */
    public void handlePublish(View v) {
        // The checks run pictures first, then the description; a repeat tap after both pass is
        // dropped silently by publishRequested.
        if (photos.isEmpty()) {
            DialogUtils.showCenteredToast(getString(R.string.opus_publish_no_photo));
            return;
        }
        if (TextUtils.isEmpty(descriptionInput.getText().toString().trim())) {
            DialogUtils.showCenteredToast(getString(R.string.opus_publish_no_description));
            return;
        }
        if (publishRequested) {
            return;
        }
        publishRequested = true;
        showProgressDialog(getString(R.string.opus_publishing), false);
        // While a picture is still uploading (uploading true, uploadComplete false), nothing is
        // sent here; the dialog stays up with publishRequested set.
        if (uploadComplete || !uploading) {
            publish(this);
        }
    }

    /** Uploads the pictures not uploaded yet, else sends the work with the pictures in grid order. */
    public static void publish(OpusPublishActivity activity) {
        ArrayList<String> missing = new ArrayList<>();
        // Missing paths are gathered in grid order. With photos [a, b, c] and only b uploaded,
        // missing is [a, c], and the upload starts at a.
        for (String photo : activity.photos) {
            if (!activity.imageUrls.containsKey(photo)) {
                missing.add(photo);
            }
        }
        if (!missing.isEmpty()) {
            uploadImage(activity, missing, 0);
            return;
        }
        try {
            JSONArray images = new JSONArray();
            for (String photo : activity.photos) {
                // Addresses are added in photos order, not upload order, so the work's pictures
                // match the grid.
                images.put(activity.imageUrls.get(photo));
            }
            JSONObject params = new JSONObject();
            params.put("description", activity.descriptionInput.getText().toString().trim());
            params.put("images", images);
            OpusApi.addOpus(params, new OpusPublishCallback(activity));
        } catch (JSONException e) {
            // org.json put fails only for a null key or a non-finite number, and neither occurs
            // here, so a failure surfaces as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    public static void uploadImage(OpusPublishActivity activity, ArrayList images, int index) {
        activity.uploading = true;
        activity.uploadComplete = false;
        // index selects the path within this batch; index 0 starts with the batch's first path.
        String path = (String) images.get(index);
        UserApi.rotateAndUploadImage(path, new OpusPublishImageUploadCallback(activity, path, index, images));
    }

    /** Picked pictures join the grid and start uploading; while uploads run, publish takes them up. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra("images");
            // The picker may return null or an empty list; in that case the grid is left
            // unchanged.
            if (images != null && !images.isEmpty()) {
                photos.addAll(images);
                photoAdapter.notifyDataSetChanged();
                // A new batch is uploaded only when no upload is active. While one runs, the new
                // paths just join photos, and publish() later uploads any path still missing from
                // imageUrls.
                if (!uploading || uploadComplete) {
                    uploadImage(this, images, 0);
                }
            }
        }
    }
}
