/*
 * Tests order actions end to end across buyer 10002 and seller 10001: a refund request and its
 * refusal, shipping with a courier and a scanned number, and replying to a review. paidOrder sets
 * up a paid order, and detail signs in and opens that order's detail screen. tapOperation presses
 * one of the detail's actions by its label and builds the screen it started. All server checks
 * read the buyer's first order, so each test must create exactly one order for 10002. Switching
 * users is only a new login on the shared AppConfig, followed by reopening the detail.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;
import com.jaldavia.shz.TestServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shz.backend.BackendServer;
import unnamed.ApiClient;
import unnamed.ApiException;
import unnamed.AppConfig;
import unnamed.CommentApi;
import unnamed.CommentItem;
import unnamed.Navigator;

@RunWith(RobolectricTestRunner.class)
public class OrderActionsTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** User 10002 buys service 1001 of seller 10001 and pays; the pay provider tells the server. */
    static String paidOrder(BackendServer server) throws Exception {
        OrderListActivityTest.placeOrder(server, 10002, "1001");
        String orderNo = server.ordersOf(10002).get(0).getString("orderNo");
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "pay", null)
                .putExtra("orderNo", orderNo)).setup().get();
        TestServer.await(() -> pay.cellToolBar.getVisibility() == View.VISIBLE);
        PayActivityTest.payAndAwaitServer(pay);
        server.payNotify(server.ordersOf(10002).get(0).getString("tradeNo"));
        return orderNo;
    }

    /** Signed in as the user, the order's detail once loaded. */
    static OrderDetailActivity detail(BackendServer server, long userId, String orderNo) throws Exception {
        AppConfig.getInstance().login(server.sessionFor(userId), String.valueOf(userId));
        return OrderListActivityTest.openDetail(Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "orders/" + orderNo, null));
    }

    /** Taps an action of the detail and opens the screen it asked for. */
    static <T extends Activity> T tapOperation(OrderDetailActivity detail, String label, Class<T> screen) {
        // Earlier screens leave started intents queued, so clearing them guarantees the intent
        // read below is the one this tap started. A missing label would fail inside
        // OrderListActivityTest.operation or on the click.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        OrderListActivityTest.operation(detail, label).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().visible().get();
    }

    /**
     * Reads the buyer's first order only, which assumes the test has placed one.
     */
    static JSONObject order(BackendServer server) {
        return server.ordersOf(10002).get(0);
    }

    @Test
    public void aBuyerAsksARefundWithAPhotoAndTheSellerRefusesIt() throws Exception {
        String orderNo = paidOrder(server);
        OrderRefundActivity refund = tapOperation(detail(server, 10002, orderNo), "申请退款", OrderRefundActivity.class);
        ListView reasons = refund.findViewById(R.id.refund_reasons);
        TestServer.await(() -> reasons.getAdapter() != null);
        refund.findViewById(R.id.refund_submit).performClick();
        // Submitting without a reason is refused with a toast and nothing is sent.
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());

        // Choosing the second refund type shows its hint; the server later stores refundType 2.
        refund.findViewById(R.id.refund_type_two).performClick();
        assertEquals(View.VISIBLE, refund.findViewById(R.id.refund_type_two_hint).getVisibility());
        reasons.performItemClick(reasons.getAdapter().getView(1, null, reasons), 1, 1);
        pickPhoto(refund, refund.findViewById(R.id.refund_photos));
        // Waiting until the photo URL map has one entry ensures the upload finished before
        // submitting, so the request carries one image.
        TestServer.await(() -> OrderRefundActivity.getPhotoUrlMap(refund).size() == 1);
        refund.findViewById(R.id.refund_submit).performClick();
        TestServer.await(refund::isFinishing);
        // Status 6 and the stored reason, type and image count are read straight from the server's
        // order data.
        assertEquals(6, order(server).getIntValue("status"));
        JSONObject asked = order(server).getJSONObject("refund");
        assertEquals("服务质量不满意", asked.getString("reason"));
        assertEquals(2, asked.getIntValue("refundType"));
        assertEquals(1, asked.getJSONArray("images").size());

        // As the seller, the refund-details action opens the refuse screen, which shows the amount
        // paid once loaded.
        OrderRefundRefuseActivity refuse = tapOperation(detail(server, 10001, orderNo), "退款详情", OrderRefundRefuseActivity.class);
        TextView payNum = refuse.findViewById(R.id.pay_num);
        TestServer.await(() -> payNum.getText().length() > 0);
        assertEquals("399元", payNum.getText().toString());
        ListView refuseReasons = OrderRefundRefuseActivity.getReasonListView(refuse);
        refuseReasons.performItemClick(refuseReasons.getAdapter().getView(0, null, refuseReasons), 0, 0);
        // Clearing here makes the intent read later the one started when the refusal is submitted,
        // which opens the order's detail again.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        refuse.findViewById(R.id.refund_refuse_submit).performClick();
        TestServer.await(refuse::isFinishing);
        // Refusing returns the order to status 2 and records the chosen reason; the reopened
        // detail shows the matching status text.
        assertEquals(2, order(server).getIntValue("status"));
        assertEquals("服务已按约定完成", order(server).getJSONObject("refund").getString("refuseReason"));
        OrderDetailActivity shown = OrderListActivityTest.openDetail(OrderListActivityTest.nextStarted());
        assertEquals("已付款", shown.textStatus.getText().toString());
    }

    /** Picks the first device picture into a photo grid through pick/photo. */
    static void pickPhoto(Activity a, GridView grid) throws Exception {
        PickPhotoActivityTest.Pictures.rows.clear();
        Robolectric.setupContentProvider(PickPhotoActivityTest.Pictures.class, MediaStore.AUTHORITY);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "refund.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(PickPhotoActivityTest.PNG);
        }
        PickPhotoActivityTest.Pictures.rows.add(new Object[] {"1", file.getPath(), "cam", "Camera"});
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.photoGridAdd).performClick();
        Intent pickIntent = shadowOf(a).getNextStartedActivityForResult().intent;
        PickPhotoActivity pick = Robolectric.buildActivity(PickPhotoActivity.class, pickIntent).setup().get();
        TestServer.await(() -> pick.photoGrid.getAdapter().getCount() == 1);
        PickPhotoActivityTest.tap(pick.photoGrid, 0);
        pick.rightButton.performClick();
        shadowOf(a).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
    }

    @Test
    public void theSellerShipsWithAPickedCourierAndAScannedNumberAndTheBuyerSeesIt() throws Exception {
        String orderNo = paidOrder(server);
        OrderDeliverActivity deliver = tapOperation(detail(server, 10001, orderNo), "发货", OrderDeliverActivity.class);
        deliver.findViewById(R.id.deliver_submit).performClick();
        // Without a courier the submit is refused with a toast.
        assertEquals("请选择物流公司", ShadowToast.getTextOfLatestToast());

        deliver.findViewById(R.id.deliver_company_cell).performClick();
        Intent pickIntent = shadowOf(deliver).getNextStartedActivityForResult().intent;
        PickKuaidiActivity pick = Robolectric.buildActivity(PickKuaidiActivity.class, pickIntent).setup().get();
        ListView companies = PickKuaidiActivity.getListView(pick);
        TestServer.await(() -> companies.getAdapter() != null);
        // Company items include section entries, so position 0 and 5 are group names; position 1
        // is a courier.
        assertEquals("热门", pick.companyItems.get(0).name);
        assertEquals("S", pick.companyItems.get(5).name);
        companies.performItemClick(companies.getAdapter().getView(1, null, companies), 1, 1);
        shadowOf(deliver).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("顺丰速运", deliver.companyText.getText().toString());

        deliver.findViewById(R.id.deliver_scan).performClick();
        Intent scanIntent = shadowOf(deliver).getNextStartedActivityForResult().intent;
        assertEquals(BarcodeScannerActivity.class.getName(), scanIntent.getComponent().getClassName());
        // The scanner is not run; its result is faked through the "result" extra as if a barcode
        // had been read.
        shadowOf(deliver).receiveResult(scanIntent, Activity.RESULT_OK, new Intent().putExtra("result", "SF1234567890"));
        deliver.findViewById(R.id.deliver_submit).performClick();
        TestServer.await(deliver::isFinishing);

        OrderDetailActivity buyer = detail(server, 10002, orderNo);
        assertEquals("已发货", buyer.textStatus.getText().toString());
        // The buyer's detail joins the courier's name and the number with one space, and now
        // offers the confirm-receipt action.
        assertEquals("顺丰速运 SF1234567890", ((TextView) buyer.findViewById(R.id.order_detail_deliver)).getText().toString());
        assertFalse(OrderListActivityTest.operation(buyer, "确认收货") == null);
    }

    @Test
    public void theSellerRepliesToTheBuyersReviewAndTheReviewShowsTheReply() throws Exception {
        String orderNo = paidOrder(server);
        // Sets the stored order's status to 3 directly in the server data, so a review can be
        // added without going through the screens.
        order(server).put("status", 3);
        final CommentItem[] review = new CommentItem[1];
        // Posts the buyer's review straight through CommentApi while still signed in as 10002 from
        // paidOrder. The result is stored in a one-element array because the anonymous callback
        // can only capture final locals. An error leaves it null, so the await below would not
        // pass.
        CommentApi.addComment(1001L, orderNo, null, 4, "拍得很好", null, 1, new ApiClient.ResponseCallback<CommentItem>() {
            @Override
            public void onSuccess(CommentItem item) {
                review[0] = item;
            }

            @Override
            public void onError(ApiException e) {
            }
        });
        TestServer.await(() -> review[0] != null);

        OrderJudgeActivity reply = tapOperation(detail(server, 10001, orderNo), "回复评价", OrderJudgeActivity.class);
        // The buyer's comments appear only after loading; the reply screen shows the review text
        // before the rating and reply are entered.
        TestServer.await(() -> reply.buyerCommentsLayout.getVisibility() == View.VISIBLE);
        ListView buyerList = reply.findViewById(R.id.order_judge_buyer_list);
        assertEquals("拍得很好", ((TextView) buyerList.getAdapter().getView(0, null, buyerList).findViewById(R.id.detail_comment_pj_buy_content)).getText().toString());
        reply.ratingBar.setRating(5);
        reply.contentInput.setText("谢谢光临");
        reply.submitButton.performClick();
        TestServer.await(reply::isFinishing);

        OrderDetailActivity buyer = detail(server, 10002, orderNo);
        OrderCommentActivity shown = tapOperation(buyer, "查看评价", OrderCommentActivity.class);
        ListView list = OrderCommentActivity.getListView(shown);
        // The adapter is created only when the comments arrive, so it is awaited before a row is
        // built.
        TestServer.await(() -> OrderCommentActivity.getCommentAdapter(shown) != null);
        View row = OrderCommentActivity.getCommentAdapter(shown).getView(0, null, list);
        assertEquals("谢谢光临", ((TextView) row.findViewById(R.id.detail_comment_pj_sell_content)).getText().toString());
        // Once answered, the seller's detail no longer offers the reply action, so operation
        // returns null.
        assertNull(OrderListActivityTest.operation(detail(server, 10001, orderNo), "回复评价"));
    }
}
