package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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
public class ServiceDetailWithFragmentActivityTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    static ServiceDetailWithFragmentActivity open(String id) {
        Intent intent = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "services/" + id, null);
        return Robolectric.buildActivity(ServiceDetailWithFragmentActivity.class, intent).setup().get();
    }

    static String text(ServiceDetailWithFragmentActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheServiceFromTheServer() throws Exception {
        ServiceDetailWithFragmentActivity a = open("1001");
        TestServer.await(() -> text(a, R.id.detail_service_desc).length() > 0);
        assertEquals("我能人像摄影师", text(a, R.id.detail_service_title));
        assertEquals("街头人像写真，两小时精修十张", text(a, R.id.detail_service_desc));
        assertEquals("399元", text(a, R.id.detail_price));
        assertEquals("阿光", text(a, R.id.detail_user_nick));
        assertEquals(View.VISIBLE, a.findViewById(R.id.service_detail_footer).getVisibility());
    }

    @Test
    public void anUnknownIdShowsTheServerMessage() throws Exception {
        ServiceDetailWithFragmentActivity a = open("9999");
        TestServer.await(() -> a.errorServerView != null && a.errorServerView.getVisibility() == View.VISIBLE);
        assertEquals("服务不存在", a.errorServerText.getText().toString());
        assertEquals(0, text(a, R.id.detail_service_desc).length());
    }

    @Test
    public void aServerDownShowsTheErrorAndRetryLoads() throws Exception {
        server.stop();
        ServiceDetailWithFragmentActivity a = open("1001");
        TestServer.await(() -> a.errorServerView != null && a.errorServerView.getVisibility() == View.VISIBLE);
        server = TestServer.start();
        a.errorServerView.performClick();
        TestServer.await(() -> "阿光".equals(text(a, R.id.detail_user_nick)));
    }
}
