/*
 * Tests the publish route's category screen for a certified user and for an uncertified one.
 * openPublish is the only place that starts the server and signs in, so every test must call it
 * before stop() runs. A certified user picks a category, confirms it in a dialog and reaches the
 * editor while the category screen finishes. An uncertified user is sent to certification for a
 * result, and coming back without passing closes the screen.
 */
package com.kg.service.publish.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.TestServer;
import com.kg.http.model.ServiceCateDo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import shz.backend.BackendServer;
import unnamed.AppConfig;
import unnamed.Navigator;

/**
 * Route "publish": the item check, then the category pick that opens the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class CateActivityTest {

    private BackendServer server;

    @After
    public void stop() {
        server.stop();
    }

    private ActivityController<CateActivity> openPublish(long userId) throws Exception {
        server = TestServer.start();
        AppConfig.getInstance().login(server.sessionFor(userId), String.valueOf(userId));
        // Null extras: the route name alone decides the target, and the test builds CateActivity
        // from this intent.
        Intent intent = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "publish", null);
        return Robolectric.buildActivity(CateActivity.class, intent).setup();
    }

    @Test
    public void certifiedUserPicksCategoryAndReachesEditor() throws Exception {
        CateActivity cate = openPublish(10001).get();
        GridView grid = cate.findViewById(R.id.grid_view_service_cate);
        // Categories load asynchronously; at least one row must be present before the first one is
        // clicked.
        TestServer.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        assertEquals("摄影", ((ServiceCateDo) grid.getAdapter().getItem(0)).getCatName());

        // A real row view from the adapter is passed as the clicked view, so a click handler that
        // reads the view gets a populated one.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // Picking a category asks for confirmation first; only the positive button goes on to the
        // editor.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The editor is started after asynchronous work, so its start is awaited rather than read
        // at once.
        TestServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PublishServiceContentActivity.class.getName(), next.getComponent().getClassName());
        // Category 1 is handed over as the Parcelable "cate" extra.
        assertEquals("1", ((ServiceCateDo) next.getParcelableExtra("cate")).getCatId());
        assertTrue(cate.isFinishing());
        // the item check may pass after the pick was answered: the editor opens once
        CateActivity.passCheck(cate);
        // Null means no second editor was queued, since the first start was already popped.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void uncertifiedUserIsSentToCertification() throws Exception {
        ActivityController<CateActivity> controller = openPublish(10002);
        CateActivity cate = controller.get();
        // The item check answers asynchronously, and this user is then sent to certification
        // through startActivityForResult.
        TestServer.await(() -> shadowOf(cate).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult sent = shadowOf(cate).getNextStartedActivityForResult();
        assertEquals(CertifyActivity.class.getName(), sent.intent.getComponent().getClassName());
        // Request code 22 routes the certification result back to this screen.
        assertEquals(22, sent.requestCode);

        CertifyActivity certify = Robolectric.buildActivity(CertifyActivity.class, sent.intent).setup().get();
        TextView realState = certify.findViewById(R.id.tv_real_user_cert_state);
        // The real-user state reads 未完成 for user 10002.
        TestServer.await(() -> "未完成".contentEquals(realState.getText()));

        // Leaving certification without passing closes the publishing screen.
        shadowOf(cate).receiveResult(sent.intent, Activity.RESULT_CANCELED, null);
        // A cancelled result from certification finishes the publishing screen.
        assertTrue(cate.isFinishing());
    }
}
