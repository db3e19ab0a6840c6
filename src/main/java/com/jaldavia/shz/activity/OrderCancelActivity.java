/*
 * Lists the reasons for one order and sends either the cancel or the refusal. onCreate reads
 * orderNo and type, adds a header to the list, sets the click listener and asks for the reasons of
 * that type. CancelReasonDataCallback and CancelReasonItemClickListener get the activity and work
 * through the static accessors below, which share the reasons list and the selected reason.
 * submitCancelReason sends the request that the type selects.
 */
package com.jaldavia.shz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldavia.shz.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CancelOrderCallback;
import unnamed.CancelReasonDataCallback;
import unnamed.CancelReasonItemClickListener;
import unnamed.OrderActionApi;
import unnamed.RejectOrderCallback;

/**
 * Cancelling an order with a reason (route orderCancel {orderNo, type}): type 1 is the buyer's
 * cancel, type 2 the seller's refusal of the order (拒单). The reasons come from the server
 * (reason/gets of that type); a reason must be picked before the request is sent, and the server's
 * answer closes the screen.
 */
public class OrderCancelActivity extends BaseActivity {

    public static final int TYPE_CANCEL = 1;
    public static final int TYPE_REJECT = 2;

    private ListView reasonList;
    private String orderNo;
    private int type;
    private final ArrayList<String> reasons = new ArrayList<String>();
    private String selectedReason;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_cancel);
        orderNo = getIntent().getStringExtra("orderNo");
        // A missing type extra means the buyer's cancel.
        type = getIntent().getIntExtra("type", TYPE_CANCEL);
        configureHeader(type == TYPE_REJECT ? R.string.order_reject_title : R.string.order_cancel_title, true);
        reasonList = (ListView) findViewById(R.id.order_cancel_reasons);
        TextView header = (TextView) getLayoutInflater().inflate(R.layout.cancel_order_header, reasonList, false);
        header.setText(type == TYPE_REJECT ? R.string.order_reject_hint : R.string.order_cancel_hint);
        // The header is not selectable and takes list position 0, so reason rows start at position
        // 1.
        reasonList.addHeaderView(header, null, false);
        reasonList.setOnItemClickListener(new CancelReasonItemClickListener(this));
        JSONObject params = new JSONObject();
        try {
            params.put("type", type);
        } catch (JSONException ignore) {
        }
        OrderActionApi.getReasons(params, new CancelReasonDataCallback(this));
    }

    public static ArrayList<String> getReasons(OrderCancelActivity activity) {
        return activity.reasons;
    }

    /** The picked reason's place in the list, -1 before one is picked. */
    public static int getSelectedIndex(OrderCancelActivity activity) {
        // Matched by value, so when reason texts repeat, the first match's index is returned.
        return activity.reasons.indexOf(activity.selectedReason);
    }

    public static ListView getReasonList(OrderCancelActivity activity) {
        return activity.reasonList;
    }

    public static String getSelectedReason(OrderCancelActivity activity) {
        return activity.selectedReason;
    }

    public static void setSelectedReason(OrderCancelActivity activity, String reason) {
        activity.selectedReason = reason;
    }

    /** Sends the cancel (or the refusal) with the picked reason. */
    public static void submitCancelReason(OrderCancelActivity activity) {
        // The progress dialog stays up until dismissProgress is called.
        activity.showProgressDialog(null, false);
        // Only TYPE_REJECT sends a refusal. Every other type, including an unexpected one, sends a
        // cancel.
        if (activity.type == TYPE_REJECT) {
            OrderActionApi.refuseOrder(activity.orderNo, activity.selectedReason, new RejectOrderCallback(activity));
        } else {
            OrderActionApi.cancelOrder(activity.orderNo, activity.selectedReason, new CancelOrderCallback(activity));
        }
    }

    public void dismissProgress() {
        dismissProgressDialog();
    }
}
