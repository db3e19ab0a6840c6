/*
 * Records how the seller ships an order: the courier picked from another screen and a waybill
 * number that is typed or scanned. onCreate wires the cells to listeners that open the picker and
 * the scanner. Their results come back through onActivityResult, which fills companyCode and the
 * number field. The submit listener later calls deliver with its own callback, so deliver only
 * checks the two inputs and posts them; it shows nothing on success.
 */
package com.jaldavia.shz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;

import unnamed.ApiClient;
import unnamed.BarcodeScanClickListener;
import unnamed.DeliverResultHolder;
import unnamed.DialogUtils;
import unnamed.EnterKeyListener;
import unnamed.PickKuaidiClickListener;

/**
 * The seller sends a posted order (route orderDeliver {orderId}): the courier from the server's
 * list (route pickKuaidi, request 70) and the waybill number, typed or scanned (request 60); the
 * server records it (sellerOrder/deliver, a path the code does not name) and the order opens again.
 */
public class OrderDeliverActivity extends BaseActivity {

    /**
     * Request codes the picker and scanner screens are started with; onActivityResult tells the
     * two results apart by them.
     */
    static final int REQUEST_SCAN = 60;
    static final int REQUEST_COMPANY = 70;

    public TextView companyText;
    public EditText deliverNoInput;

    /**
     * The order number, read from the "orderId" extra; OrderDetailActivity puts it under both
     * "orderId" and "orderNo".
     */
    private String orderId;
    /**
     * Set only by a courier pick; it stays null until then, so deliver refuses to post.
     */
    private String companyCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_deliver);
        configureHeader(R.string.order_deliver_title, true);
        orderId = getIntent().getStringExtra("orderId");
        companyText = (TextView) findViewById(R.id.deliver_company);
        deliverNoInput = (EditText) findViewById(R.id.deliver_no);
        findViewById(R.id.deliver_company_cell).setOnClickListener(new PickKuaidiClickListener(this));
        findViewById(R.id.deliver_scan).setOnClickListener(new BarcodeScanClickListener(this));
        deliverNoInput.setOnKeyListener(new EnterKeyListener(this));
        findViewById(R.id.deliver_submit).setOnClickListener(new DeliverResultHolder(this, orderId));
    }

    /** The courier and the number are both needed. */
    public void deliver(ApiClient.ResponseCallback<String> callback) {
        // Trimmed, so a number typed as "  SF123 " is sent as "SF123" and one of spaces only
        // counts as empty.
        String deliverNo = deliverNoInput.getText().toString().trim();
        // The courier is checked first, so with both inputs missing only the courier toast shows.
        if (TextUtils.isEmpty(companyCode)) {
            DialogUtils.showCenteredToast(getString(R.string.order_deliver_no_company));
            return;
        }
        if (TextUtils.isEmpty(deliverNo)) {
            DialogUtils.showCenteredToast(getString(R.string.order_deliver_no_number));
            return;
        }
        JSONObject params = new JSONObject();
        params.put("orderNo", orderId);
        params.put("companyCode", companyCode);
        params.put("deliverNo", deliverNo);
        ApiClient.post("1.0/sellerOrder/deliver", params, null, callback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or scanner leaves the earlier courier and number as they were.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_COMPANY) {
            companyCode = data.getStringExtra("code");
            companyText.setText(data.getStringExtra("name"));
        } else if (requestCode == REQUEST_SCAN) {
            deliverNoInput.setText(data.getStringExtra("result"));
        }
    }
}
