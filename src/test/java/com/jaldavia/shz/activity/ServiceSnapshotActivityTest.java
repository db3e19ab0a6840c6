/*
 * Opens ServiceSnapshotActivity through the route service_snapshot/<itemId>/<snapshotId> and
 * checks that it shows the stored version of a service and not the current one. The detail views
 * fill asynchronously from the per-test server, so tests wait on the price text or the
 * server-error view. The helpers build the activity from the route and read a TextView's text by
 * id.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shz.backend.BackendServer;
import unnamed.Navigator;

@RunWith(RobolectricTestRunner.class)
public class ServiceSnapshotActivityTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    static ServiceSnapshotActivity open(String route) {
        Intent intent = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), route, null);
        return Robolectric.buildActivity(ServiceSnapshotActivity.class, intent).setup().get();
    }

    /**
     * Casts without checking, so the id must point to a TextView.
     */
    static String text(ServiceSnapshotActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheOrderedVersionNotTheEditedOne() throws Exception {
        // Takes the snapshot before raising the price to 499, so the screen must show the
        // snapshot's 399.
        String snapshot = server.takeSnapshot("1001");
        server.updateService("1001", "price", "499");
        ServiceSnapshotActivity a = open("service_snapshot/1001/" + snapshot);
        // Waits for a non-empty price, because the text stays empty until the snapshot has loaded.
        TestServer.await(() -> text(a, R.id.detail_price).length() > 0);
        assertEquals("399", text(a, R.id.detail_price));
        assertEquals("我能 · 人像摄影师", text(a, R.id.detail_user_tag));
        assertEquals("阿光", text(a, R.id.detail_user_nick));
        assertEquals(2, ((LinearLayout) a.findViewById(R.id.detail_pics_group)).getChildCount());
        // The like group stays hidden on a snapshot.
        assertEquals(View.GONE, a.findViewById(R.id.detail_like_group).getVisibility());

        // The latest-version button opens the current page of the same service, with id 1001.
        a.findViewById(R.id.snapshot_latest).performClick();
        Intent latest = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("1001", latest.getStringExtra("id"));
    }

    @Test
    public void anUnknownSnapshotShowsTheServerMessage() throws Exception {
        // Snapshot id 1 is not known to the server, so the server's error text is shown and the
        // content root is hidden.
        ServiceSnapshotActivity a = open("service_snapshot/1001/1");
        TestServer.await(() -> a.errorServerView != null && a.errorServerView.getVisibility() == View.VISIBLE);
        assertEquals("快照不存在", a.errorServerText.getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.content_root_view).getVisibility());
    }
}
