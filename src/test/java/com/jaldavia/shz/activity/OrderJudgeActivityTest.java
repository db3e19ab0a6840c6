package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import shz.backend.BackendServer;
import unnamed.Navigator;

@RunWith(RobolectricTestRunner.class)
public class OrderJudgeActivityTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        PickPhotoActivityTest.Pictures.rows.clear();
        Robolectric.setupContentProvider(PickPhotoActivityTest.Pictures.class, MediaStore.AUTHORITY);
        for (int i = 1; i <= 3; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "j" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(PickPhotoActivityTest.PNG);
            }
            PickPhotoActivityTest.Pictures.rows.add(new Object[] {String.valueOf(i), file.getPath(), "cam", "Camera"});
        }
    }

    @After
    public void stop() {
        server.stop();
    }

    /** User 10002 buys service 1001, pays, completes it in the order detail and taps 评价 there. */
    OrderJudgeActivity openFromCompletedOrder() throws Exception {
        OrderListActivityTest.placeOrder(server, 10002, "1001");
        String orderNo = server.ordersOf(10002).get(0).getString("orderNo");
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "pay", null)
                .putExtra("orderNo", orderNo)).setup().get();
        TestServer.await(() -> pay.cellToolBar.getVisibility() == View.VISIBLE);
        PayActivityTest.payAndAwaitServer(pay);
        server.payNotify(server.ordersOf(10002).get(0).getString("tradeNo"));

        OrderDetailActivity detail = OrderListActivityTest.openDetail(Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "orders/" + orderNo, null));
        assertNull(OrderListActivityTest.operation(detail, "评价"));
        OrderListActivityTest.operation(detail, "服务完成").performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> OrderListActivityTest.operation(detail, "评价") != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        OrderListActivityTest.operation(detail, "评价").performClick();
        return Robolectric.buildActivity(OrderJudgeActivity.class, OrderListActivityTest.nextStarted()).setup().visible().get();
    }

    static void pick(OrderJudgeActivity a, int picture) throws Exception {
        a.photoGrid.getAdapter().getView(0, null, a.photoGrid).findViewById(R.id.photoGridAdd).performClick();
        Intent pickIntent = shadowOf(a).getNextStartedActivityForResult().intent;
        PickPhotoActivity pick = Robolectric.buildActivity(PickPhotoActivity.class, pickIntent).setup().get();
        TestServer.await(() -> pick.photoGrid.getAdapter().getCount() == 3);
        PickPhotoActivityTest.tap(pick.photoGrid, picture);
        pick.rightButton.performClick();
        shadowOf(a).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
    }

    @Test
    public void aCompletedOrderIsRatedWithStarsTextAndAPhotoAndTheRatingsTabShowsIt() throws Exception {
        OrderJudgeActivity a = openFromCompletedOrder();
        a.ratingBar.setRating(4);
        a.contentInput.setText("准时，照片好看");
        pick(a, 0);
        a.submitButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.await(a::isFinishing);

        String orderNo = server.ordersOf(10002).get(0).getString("orderNo");
        Intent next = OrderListActivityTest.nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(orderNo, next.getStringExtra("id"));
        OrderDetailActivity detail = OrderListActivityTest.openDetail(next);
        assertNull(OrderListActivityTest.operation(detail, "评价"));

        ServiceDetailWithFragmentActivity service = ServiceDetailWithFragmentActivityTest.open("1001");
        TestServer.await(() -> ServiceDetailWithFragmentActivityTest.ratingsShown(service)
                && ServiceDetailWithFragmentActivityTest.tabList(service).getAdapter().getCount() == 2);
        ListView list = ServiceDetailWithFragmentActivityTest.tabList(service);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("准时，照片好看", ((TextView) row.findViewById(R.id.detail_comment_pj_buy_content)).getText().toString());
        assertEquals(4, ((LinearLayout) row.findViewById(R.id.detail_comment_pj_buy_level)).getChildCount());
        GridView pics = row.findViewById(R.id.detail_comment_pj_buy_pics_gridview);
        assertEquals(1, pics.getAdapter().getCount());
    }

    @Test
    public void aPictureWhoseUploadFailedGoesWithTheReviewOnceTheLinkIsBack() throws Exception {
        OrderJudgeActivity a = openFromCompletedOrder();
        a.ratingBar.setRating(5);
        a.contentInput.setText("很好");
        // the link is down while the picture uploads
        TestServer.start().stop();
        pick(a, 0);
        TestServer.settle();
        PreferenceManager.getDefaultSharedPreferences(a).edit().putString("cluster_domain", server.baseUrl()).commit();
        a.submitButton.performClick();
        TestServer.await(a::isFinishing);
        assertTrue(server.ordersOf(10002).get(0).containsKey("comment"));
    }

    @Test
    public void withoutStarsOrTextShowsTheErrorAndSendsNothing() throws Exception {
        OrderJudgeActivity a = openFromCompletedOrder();
        a.contentInput.setText("准时");
        a.submitButton.performClick();
        assertEquals("请选择评分", ShadowToast.getTextOfLatestToast());

        a.ratingBar.setRating(5);
        a.contentInput.setText("  ");
        a.submitButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        JSONObject order = server.ordersOf(10002).get(0);
        assertFalse(order.containsKey("comment"));
    }
}
