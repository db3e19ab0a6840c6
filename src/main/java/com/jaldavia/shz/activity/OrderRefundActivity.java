/*
 * Collects a refund request and submits it. onCreate wires the two kind buttons, a single-choice
 * reason list filled by getReasons, a photo grid whose add cell opens the picker for
 * REQUEST_PICK_PHOTO, and the submit button. Picked photos come back through onActivityResult,
 * which appends their paths and starts uploadPhoto at index 0. RefundPhotoUploadCallback and the
 * other outside listeners read and write state through the static setters and getters:
 * photoUrlMap, uploading, refundReason and refundType. submit sends only when every listed path
 * has an uploaded URL and no upload is running, and it finishes the activity on success.
 */
package com.jaldavia.shz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldavia.shz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiException;
import unnamed.AppConstants;
import unnamed.DialogUtils;
import unnamed.LegacyApiClient;
import unnamed.Navigator;
import unnamed.OrderActionApi;
import unnamed.PhotoAdapter;
import unnamed.PhotoGridAdapter;
import unnamed.RefundImageRemoveListener;
import unnamed.RefundPhotoUploadCallback;
import unnamed.RefundReasonClickListener;
import unnamed.RefundTypeOneClickListener;
import unnamed.RefundTypeTwoClickListener;
import unnamed.UserApi;

/**
 * The buyer's refund request (route orderRefund {orderNo}): the kind of refund, a reason from the
 * server's list (reason/gets type 3), a note and photos (uploaded as they are picked). The server
 * decides the refund; the order then shows its state.
 */
public class OrderRefundActivity extends BaseActivity {

    /**
     * Sent as "type" to getReasons to ask for the refund reason list.
     */
    static final int REASON_TYPE_REFUND = 3;
    /**
     * Request code for the photo picker; onActivityResult ignores results that carry any other
     * code.
     */
    static final int REQUEST_PICK_PHOTO = 30;

    private String orderNo;
    /**
     * Starts at 1 and changes only through setRefundType, so a submit without touching the kind
     * buttons sends 1.
     */
    private Integer refundType = 1;
    private String refundReason;
    private EditText descInput;
    /**
     * Local paths in grid order. photoUrlMap maps each path to its uploaded URL, and submit
     * compares the two sizes to tell whether all uploads are done.
     */
    private final ArrayList<String> imagePaths = new ArrayList<String>();
    private final HashMap<String, String> photoUrlMap = new HashMap<String, String>();
    private PhotoAdapter imageAdapter;
    /**
     * True from the start of each uploadPhoto call until setUploading clears it. While it is true,
     * new picks are dropped and submit is refused.
     */
    private boolean uploading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund);
        configureHeader(R.string.order_refund_title, true);
        orderNo = getIntent().getStringExtra("orderNo");
        descInput = (EditText) findViewById(R.id.refund_desc);
        TextView typeOne = (TextView) findViewById(R.id.refund_type_one);
        TextView typeTwo = (TextView) findViewById(R.id.refund_type_two);
        View hint = findViewById(R.id.refund_type_two_hint);
        typeOne.setOnClickListener(new RefundTypeOneClickListener(this, typeOne, typeTwo, hint));
        typeTwo.setOnClickListener(new RefundTypeTwoClickListener(this, typeTwo, typeOne, hint));
        final ListView reasons = (ListView) findViewById(R.id.refund_reasons);
        reasons.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        reasons.setOnItemClickListener(new RefundReasonClickListener(this));
        imageAdapter = new PhotoAdapter(this, imagePaths, AppConstants.MAX_PHOTO_COUNT, new PhotoGridAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isCheckbox", true);
                // Asks the picker for the free slots only: the cap minus the photos already
                // listed, so a cap of 9 with 3 listed would allow 6 more.
                bundle.putInt("maxLength", AppConstants.MAX_PHOTO_COUNT - imagePaths.size());
                Navigator.getInstance().openForResult("pick/photo", bundle, REQUEST_PICK_PHOTO, OrderRefundActivity.this);
            }
        }, new RefundImageRemoveListener(this));
        ((GridView) findViewById(R.id.refund_photos)).setAdapter(imageAdapter);
        findViewById(R.id.refund_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        JSONObject params = new JSONObject();
        // org.json put throws only for a null key or a non-finite number, and neither can occur
        // here, so the catch stays empty.
        try {
            params.put("type", REASON_TYPE_REFUND);
        } catch (JSONException ignore) {
        }
        OrderActionApi.getReasons(params, new LegacyApiClient.LegacyCallback() {
            @Override
            public void onSuccess(Object data) {
                // A missing "data" object or "reasons" array leaves texts empty, so the list shows
                // no rows; the adapter is still replaced.
                JSONObject body = ((JSONObject) data).optJSONObject("data");
                JSONArray list = body == null ? null : body.optJSONArray("reasons");
                List<String> texts = new ArrayList<String>();
                for (int i = 0; list != null && i < list.length(); i++) {
                    texts.add(list.optString(i));
                }
                reasons.setAdapter(new ArrayAdapter<String>(OrderRefundActivity.this, R.layout.activity_order_refund_reason_item, R.id.refund_reason, texts));
            }

            @Override
            public void onError(ApiException e) {
                // Falls back to a local message when the error object is null.
                DialogUtils.showCenteredToast(e != null ? e.getMessage() : getString(R.string.order_refund_reason_error));
            }
        });
    }

    public static List<String> getImagePaths(OrderRefundActivity activity) {
        return activity.imagePaths;
    }

    public static PhotoAdapter getImageAdapter(OrderRefundActivity activity) {
        return activity.imageAdapter;
    }

    public static Map<String, String> getPhotoUrlMap(OrderRefundActivity activity) {
        return activity.photoUrlMap;
    }

    public static void setUploading(OrderRefundActivity activity, boolean uploading) {
        activity.uploading = uploading;
    }

    public static void setRefundReason(OrderRefundActivity activity, String reason) {
        activity.refundReason = reason;
    }

    public static void setRefundType(OrderRefundActivity activity, Integer type) {
        activity.refundType = type;
    }

    /**
     * Marks an upload as running, then uploads the path at index in the given batch. The callback
     * receives that path, its index and the whole batch.
     */
    public static void uploadPhoto(OrderRefundActivity activity, ArrayList list, int index) {
        activity.uploading = true;
        String path = (String) list.get(index);
        UserApi.rotateAndUploadImage(path, new RefundPhotoUploadCallback(activity, path, index, list));
    }

    public static void showUploadError(OrderRefundActivity activity) {
        DialogUtils.showCenteredToast(activity.getString(R.string.order_refund_upload_error));
    }

    public void hideLoading() {
        dismissProgressDialog();
    }

    /** Picked photos join the grid and upload one after another. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra("images");
            // Results that arrive while an upload is running are dropped entirely, so two batches
            // never upload at the same time.
            if (images != null && !images.isEmpty() && !uploading) {
                imagePaths.addAll(images);
                imageAdapter.notifyDataSetChanged();
                showProgressDialog(getString(R.string.order_refund_uploading), false);
                // Only the new batch is passed, starting at its first path, so photos that were
                // uploaded earlier are not sent again.
                uploadPhoto(this, images, 0);
            }
        }
    }

    /** Needs a reason and every photo uploaded; sends the kind, the reason, the note and the photos. */
    void submit() {
        // TextUtils.isEmpty treats null and "" alike, so a reason must first arrive through
        // setRefundReason.
        if (TextUtils.isEmpty(refundReason)) {
            DialogUtils.showCenteredToast(getString(R.string.order_refund_no_reason));
            return;
        }
        // Example: with three photos listed, two URLs stored and no upload running, this shows the
        // upload-error message rather than the wait message.
        if (uploading || photoUrlMap.size() < imagePaths.size()) {
            DialogUtils.showCenteredToast(getString(uploading ? R.string.order_refund_wait_upload : R.string.order_refund_upload_error));
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("orderNo", orderNo);
            params.put("refundType", refundType);
            params.put("reason", refundReason);
            params.put("desc", descInput.getText().toString().trim());
            JSONArray images = new JSONArray();
            // The URL list follows imagePaths, so the server receives the photos in grid order.
            for (String path : imagePaths) {
                images.put(photoUrlMap.get(path));
            }
            params.put("images", images);
        } catch (JSONException ignore) {
        }
        // Blocks the screen until the server answers; both callback branches dismiss it.
        showProgressDialog(null, false);
        OrderActionApi.refundOrder(params, new LegacyApiClient.LegacyCallback() {
            @Override
            public void onSuccess(Object order) {
                dismissProgressDialog();
                // Closes the screen without setting a result.
                finish();
            }

            @Override
            public void onError(ApiException e) {
                dismissProgressDialog();
                DialogUtils.showCenteredToast(e != null ? e.getMessage() : getString(R.string.order_refund_error));
            }
        });
    }
}
