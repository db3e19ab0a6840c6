/*
 * Lets the seller refuse a refund. onCreate wires a single-choice reason list, a photo grid and
 * the submit button, then calls loadData. loadData shows a loading state over the root and
 * requests the refund info, which RefundInfoCallback receives along with this activity. Outside
 * listeners and callbacks reach private state only through the static accessors: the selected
 * reason, the photo list, the uploaded URL map and the uploading flag. submitRefuse takes its
 * callback from whoever calls it and posts only once a reason is chosen and every photo has an
 * uploaded URL.
 */
package com.jaldavia.shz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.AppConstants;
import unnamed.DialogUtils;
import unnamed.ImageAddClickListener;
import unnamed.ImageRemoveListener;
import unnamed.ListLoadingHelper;
import unnamed.PhotoGridAdapter;
import unnamed.PhotoUploadCallback;
import unnamed.RefundInfoCallback;
import unnamed.RefundRefuseHolder;
import unnamed.RefundRefuseReasonClickListener;
import unnamed.UserApi;

/**
 * The seller's answer to a refund request (route orderRefundRefuse {orderNo}): what the buyer paid
 * and the reasons to refuse it, from the server (sellerOrder/refundInfo, a path the code does not
 * name); refusing sends a reason, a note and photos (sellerOrder/refuseRefund), then the order opens
 * again with the state the server gives it.
 */
public class OrderRefundRefuseActivity extends BaseActivity {

    /**
     * Matched in onActivityResult to tell picker results apart from any other result.
     */
    static final int REQUEST_PICK_PHOTO = 30;

    /**
     * Public, so outside classes can read the note directly.
     */
    public EditText descInput;

    private ViewGroup rootLayout;
    private View contentLayout;
    private ListView reasonListView;
    private String orderNo;
    private String selectedReason;
    /**
     * Local paths in grid order. uploadedImages maps each path to its URL, and submitRefuse
     * compares the two sizes.
     */
    private final ArrayList<String> photos = new ArrayList<String>();
    private final HashMap<String, String> uploadedImages = new HashMap<String, String>();
    private PhotoGridAdapter photoAdapter;
    private ListLoadingHelper loadHelper;
    /**
     * Set by uploadPhoto and cleared only through setUploading; submitRefuse refuses to send while
     * it is true.
     */
    private boolean uploading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund_refuse);
        configureHeader(R.string.order_refund_refuse_title, true);
        orderNo = getIntent().getStringExtra("orderNo");
        rootLayout = (ViewGroup) findViewById(R.id.refund_refuse_root);
        contentLayout = findViewById(R.id.refund_refuse_content);
        reasonListView = (ListView) findViewById(R.id.refund_refuse_reasons);
        descInput = (EditText) findViewById(R.id.refund_refuse_desc);
        reasonListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        reasonListView.setOnItemClickListener(new RefundRefuseReasonClickListener(this));
        photoAdapter = new PhotoGridAdapter(this, photos, AppConstants.MAX_PHOTO_COUNT, new ImageAddClickListener(this), new ImageRemoveListener(this));
        ((GridView) findViewById(R.id.refund_refuse_photos)).setAdapter(photoAdapter);
        findViewById(R.id.refund_refuse_submit).setOnClickListener(new RefundRefuseHolder(this));
        loadHelper = new ListLoadingHelper(getLayoutInflater());
        loadData();
    }

    /**
     * Public, so it can run again. Each call shows the loading state over the content before the
     * request goes out.
     */
    public void loadData() {
        loadHelper.showLoadingFor(rootLayout, contentLayout);
        JSONObject params = new JSONObject();
        params.put("orderNo", orderNo);
        ApiClient.get("1.0/sellerOrder/refundInfo", params, null, new RefundInfoCallback(this));
    }

    /** Sends the refusal once a reason is picked and the photos are uploaded. */
    public static void submitRefuse(OrderRefundRefuseActivity activity, ApiClient.ResponseCallback<Object> callback) {
        // Only null counts as no reason, so an empty string passed to selectReason would get
        // through this check.
        if (activity.selectedReason == null) {
            DialogUtils.showCenteredToast(activity.getString(R.string.order_refund_refuse_no_reason));
            return;
        }
        // Example: two photos with one URL stored shows the wait message, even when no upload is
        // running.
        if (activity.uploading || activity.uploadedImages.size() < activity.photos.size()) {
            DialogUtils.showCenteredToast(activity.getString(R.string.order_refund_wait_upload));
            return;
        }
        JSONObject params = new JSONObject();
        params.put("orderNo", activity.orderNo);
        params.put("reason", activity.selectedReason);
        params.put("desc", activity.descInput.getText().toString().trim());
        // A plain List, which fastjson writes as a JSON array in the request body.
        List<String> images = new ArrayList<String>();
        for (String path : activity.photos) {
            images.add(activity.uploadedImages.get(path));
        }
        params.put("images", images);
        // The reply goes straight to the caller's callback; nothing here dismisses a dialog or
        // closes the screen.
        ApiClient.post("1.0/sellerOrder/refuseRefund", params, null, callback);
    }

    public static ListLoadingHelper getLoadHelper(OrderRefundRefuseActivity activity) {
        return activity.loadHelper;
    }

    public static View getContentLayout(OrderRefundRefuseActivity activity) {
        return activity.contentLayout;
    }

    public static ViewGroup getRootLayout(OrderRefundRefuseActivity activity) {
        return activity.rootLayout;
    }

    public static Context getContext(OrderRefundRefuseActivity activity) {
        return activity;
    }

    public static ListView getReasonListView(OrderRefundRefuseActivity activity) {
        return activity.reasonListView;
    }

    /** Nothing is picked until the seller taps a reason. */
    public static void onReasonsLoaded(OrderRefundRefuseActivity activity) {
        activity.selectedReason = null;
    }

    public static void selectReason(OrderRefundRefuseActivity activity, String reason) {
        activity.selectedReason = reason;
    }

    public static String getOrderNo(OrderRefundRefuseActivity activity) {
        return activity.orderNo;
    }

    public static boolean isUploading(OrderRefundRefuseActivity activity) {
        return activity.uploading;
    }

    public static void setUploading(OrderRefundRefuseActivity activity, boolean uploading) {
        activity.uploading = uploading;
    }

    /**
     * Ignores its argument and returns the shared cap.
     */
    public static int getMaxPhotoCount(OrderRefundRefuseActivity activity) {
        return AppConstants.MAX_PHOTO_COUNT;
    }

    public static List<String> getPhotos(OrderRefundRefuseActivity activity) {
        return activity.photos;
    }

    public static PhotoGridAdapter getPhotoAdapter(OrderRefundRefuseActivity activity) {
        return activity.photoAdapter;
    }

    public static Map<String, String> getUploadedImages(OrderRefundRefuseActivity activity) {
        return activity.uploadedImages;
    }

    /**
     * Marks an upload as running, then uploads one path of the batch. PhotoUploadCallback receives
     * the path, its index and the batch.
     */
    public static void uploadPhoto(OrderRefundRefuseActivity activity, ArrayList list, int index) {
        activity.uploading = true;
        String path = (String) list.get(index);
        UserApi.rotateAndUploadImage(path, new PhotoUploadCallback(activity, path, index, list));
    }

    public static void onUploadFailed(OrderRefundRefuseActivity activity) {
        DialogUtils.showCenteredToast(activity.getString(R.string.order_refund_upload_error));
    }

    public void hideProgressDialog() {
        dismissProgressDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra("images");
            if (images != null && !images.isEmpty()) {
                photos.addAll(images);
                photoAdapter.notifyDataSetChanged();
                showProgressDialog(getString(R.string.order_refund_uploading), false);
                // Only the newly picked batch is uploaded, starting from its first path.
                uploadPhoto(this, images, 0);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the helper that onCreate created.
        loadHelper.release();
        super.onDestroy();
    }
}
