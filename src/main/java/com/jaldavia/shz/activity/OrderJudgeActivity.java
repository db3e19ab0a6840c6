/*
 * Lets the buyer review a finished order with stars, text and photos; in reply mode it lets the
 * seller answer an existing review instead. Picked photos go into photoPaths at once, and their
 * uploads fill photoUrlMap with path-to-address entries. Submitting compares the sizes of the two
 * collections: if every photo is uploaded the review goes out now; otherwise submitRequired is set
 * and the upload callbacks finish the job. The static accessors expose this shared state to those
 * callbacks, which are kept in separate classes.
 */
package com.jaldavia.shz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.jaldavia.shz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AddPhotoClickListener;
import unnamed.ApiClient;
import unnamed.BuyerCommentsCallback;
import unnamed.CommentAdapter;
import unnamed.CommentItem;
import unnamed.JudgeSubmitLegacyCallback;
import unnamed.AppConstants;
import unnamed.CommentApi;
import unnamed.DialogUtils;
import unnamed.JudgePhotoUploadCallback;
import unnamed.JudgeSubmitCallback;
import unnamed.JudgeSubmitClickListener;
import unnamed.KeyboardLayoutListener;
import unnamed.PhotoAdapter;
import unnamed.RemovePhotoClickListener;
import unnamed.UserApi;

/**
 * The buyer's review of a completed order (route "orderJudge", extras orderId = the order number
 * and itemId): stars, text and up to 9 photos picked through pick/photo, uploaded as they come in;
 * submit sends them to comment/addComment (type 1, a rating) and reopens the order.
 */
public class OrderJudgeActivity extends BaseActivity {

    /**
     * Request code of the photo picker; onActivityResult accepts picked images only under it.
     */
    public static final int REQUEST_PICK_PHOTO = 30;
    /** comment/addComment type of a rating: the ratings tab lists typeList "1". */
    static final int TYPE_JUDGE = 1;

    public View rootView;
    public RatingBar ratingBar;
    public EditText contentInput;
    public GridView photoGrid;
    public Button submitButton;
    /** The buyer's review above the reply (reply mode). */
    public View buyerCommentsLayout;

    private String orderId;
    /**
     * Null when the itemId extra is missing or empty; a non-empty extra must hold a decimal number
     * for Long.valueOf.
     */
    private Long itemId;
    /**
     * Photo paths in grid order; the adapter shows this same list, so changes to it need
     * notifyDataSetChanged.
     */
    private final ArrayList<String> photoPaths = new ArrayList<>();
    /** Uploaded address by photo path. */
    private final HashMap<String, String> photoUrlMap = new HashMap<>();
    private PhotoAdapter photoAdapter;
    /**
     * True while an upload chain is running, so that new picks or a submit don't start a second
     * chain.
     */
    private boolean uploading;
    /**
     * Set when submit was pressed before all uploads finished; the upload callback reads it
     * through isSubmitRequired.
     */
    private boolean submitRequired;
    /** Reply mode (extra reply, from the order's 回复评价): the seller answers the review commentId. */
    private boolean reply;
    private Long commentId;
    private List<CommentItem> buyerComments;
    private CommentAdapter buyerCommentsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_judge);
        configureHeader(R.string.order_judge_title, true);
        rootView = findViewById(R.id.order_judge_root);
        ratingBar = (RatingBar) findViewById(R.id.order_judge_rating);
        contentInput = (EditText) findViewById(R.id.order_judge_content);
        photoGrid = (GridView) findViewById(R.id.order_judge_photos);
        submitButton = (Button) findViewById(R.id.order_judge_submit);

        orderId = getIntent().getStringExtra("orderId");
        String item = getIntent().getStringExtra("itemId");
        itemId = TextUtils.isEmpty(item) ? null : Long.valueOf(item);

        photoAdapter = new PhotoAdapter(this, photoPaths, AppConstants.MAX_PHOTO_COUNT,
                new AddPhotoClickListener(this), new RemovePhotoClickListener(this));
        photoGrid.setAdapter(photoAdapter);
        submitButton.setOnClickListener(new JudgeSubmitClickListener(this));
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this, submitButton));
        buyerCommentsLayout = findViewById(R.id.order_judge_buyer_comments);
        reply = getIntent().getBooleanExtra("reply", false);
        if (reply) {
            setTitleRes(R.string.order_judge_reply_title);
            contentInput.setHint(R.string.order_judge_reply_hint);
            // INVISIBLE rather than GONE, so the grid keeps its space in the layout while the
            // reply form is shown.
            photoGrid.setVisibility(View.INVISIBLE);
            String comment = getIntent().getStringExtra("commentId");
            commentId = TextUtils.isEmpty(comment) ? null : Long.valueOf(comment);
            com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
            params.put("orderNumber", orderId);
            // Fetches the buyer's review for this order number, which is shown above the reply
            // form.
            ApiClient.get("1.0/comment/getOrderComment", params, CommentItem.class, new BuyerCommentsCallback(this));
        }
    }

    /**
     * Builds the list and its adapter only once, so later loads reuse them and simply add to the
     * same list.
     */
    public static void prepareBuyerComments(OrderJudgeActivity activity) {
        if (activity.buyerCommentsAdapter == null) {
            activity.buyerComments = new ArrayList<CommentItem>();
            activity.buyerCommentsAdapter = new CommentAdapter(activity, activity.buyerComments);
            ((ListView) activity.findViewById(R.id.order_judge_buyer_list)).setAdapter(activity.buyerCommentsAdapter);
        }
    }

    public static List<CommentItem> getBuyerComments(OrderJudgeActivity activity) {
        return activity.buyerComments;
    }

    public static CommentAdapter getBuyerCommentsAdapter(OrderJudgeActivity activity) {
        return activity.buyerCommentsAdapter;
    }

    /**
     * If the buyer's review can't be loaded, its area is hidden and the reply form stays usable.
     */
    public static void showBuyerCommentsError(OrderJudgeActivity activity) {
        activity.buyerCommentsLayout.setVisibility(View.GONE);
        DialogUtils.showCenteredToast(activity.getString(R.string.order_judge_reply_load_error));
    }

    public static String getOrderId(OrderJudgeActivity activity) {
        return activity.orderId;
    }

    public static boolean isUploading(OrderJudgeActivity activity) {
        return activity.uploading;
    }

    public static void setUploading(OrderJudgeActivity activity, boolean uploading) {
        activity.uploading = uploading;
    }

    /**
     * Always the shared constant; the argument is not used.
     */
    public static int getMaxPhotoCount(OrderJudgeActivity activity) {
        return AppConstants.MAX_PHOTO_COUNT;
    }

    public static List<String> getPhotoPaths(OrderJudgeActivity activity) {
        return activity.photoPaths;
    }

    public static Map<String, String> getPhotoUrlMap(OrderJudgeActivity activity) {
        return activity.photoUrlMap;
    }

    public static PhotoAdapter getPhotoAdapter(OrderJudgeActivity activity) {
        return activity.photoAdapter;
    }

    public static boolean isSubmitRequired(OrderJudgeActivity activity) {
        return activity.submitRequired;
    }

    public void hideLoading() {
        dismissProgressDialog();
    }

    /**
     * Needs stars and text. Sends at once when every photo is uploaded; else waits for the uploads
     * (the last upload's callback sends).
     */
    public static void onSubmitClick(OrderJudgeActivity activity) {
        // A rating of 0 counts as none; the text is trimmed, so spaces alone count as missing.
        if (activity.ratingBar.getRating() < 1) {
            DialogUtils.showCenteredToast(activity.getString(R.string.order_judge_no_level));
            return;
        }
        if (TextUtils.isEmpty(activity.contentInput.getText().toString().trim())) {
            DialogUtils.showCenteredToast(activity.getString(R.string.order_judge_no_content));
            return;
        }
        if (activity.reply) {
            // A reply sends only the comment id, the whole stars (4.5 becomes 4) and the text;
            // photos are never uploaded in this mode.
            CommentApi.replyComment(activity.commentId, (int) activity.ratingBar.getRating(),
                    activity.contentInput.getText().toString().trim(), new JudgeSubmitLegacyCallback(activity));
            return;
        }
        // For example, 3 photos picked and 2 uploaded gives 2 < 3, so the submit waits behind a
        // progress dialog.
        if (activity.photoUrlMap.size() < activity.photoPaths.size()) {
            activity.submitRequired = true;
            activity.showProgressDialog(activity.getString(R.string.order_judge_uploading), false);
            // If a chain is already running, it is left to finish on its own; otherwise a new
            // chain starts for the missing photos.
            if (!activity.uploading) {
                submitAfterUpload(activity);
            }
            return;
        }
        activity.submitJudge();
    }

    /** Uploads the photos not uploaded yet. */
    public static void submitAfterUpload(OrderJudgeActivity activity) {
        // Collects, in grid order, every path that has no address yet, including photos picked
        // while an earlier chain was running.
        ArrayList<String> missing = new ArrayList<>();
        for (String path : activity.photoPaths) {
            if (!activity.photoUrlMap.containsKey(path)) {
                missing.add(path);
            }
        }
        // With nothing missing no upload starts.
        if (!missing.isEmpty()) {
            uploadPhoto(activity, missing, 0);
        }
    }

    /**
     * Marks the chain as running before the request; the callback receives the list, the index and
     * the path so it can record the address under that path.
     */
    public static void uploadPhoto(OrderJudgeActivity activity, List list, int index) {
        activity.uploading = true;
        String path = (String) list.get(index);
        UserApi.rotateAndUploadImage(path, new JudgePhotoUploadCallback(activity, path, index, list));
    }

    /** Sends the review with the photos' addresses in grid order. */
    public void submitJudge() {
        // Cleared first so the request is not sent a second time from the upload callback.
        submitRequired = false;
        ArrayList<String> images = new ArrayList<>();
        for (String path : photoPaths) {
            images.add(photoUrlMap.get(path));
        }
        // The review's third argument is always null here; the type is always TYPE_JUDGE.
        CommentApi.addComment(itemId, orderId, null, (int) ratingBar.getRating(),
                contentInput.getText().toString().trim(), images, TYPE_JUDGE, new JudgeSubmitCallback(this));
    }

    /** Picked photos join the grid and start uploading. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra("images");
            if (images != null && !images.isEmpty()) {
                // New picks go after the existing ones, so the grid keeps the order in which the
                // photos were picked.
                photoPaths.addAll(images);
                photoAdapter.notifyDataSetChanged();
                // Uploading starts at the first photo of this batch only when no chain is running;
                // otherwise the batch is left for submitAfterUpload to pick up at submit time.
                if (!uploading) {
                    uploadPhoto(this, images, 0);
                }
            }
        }
    }
}
