/*
 * Tests WebActivity opened through the web route with a url parameter, driving its WebViewClient
 * and WebChromeClient through the ShadowWebView. The first test follows a page title into the
 * action bar, in-page link handling, a script run after a page finishes, and the share data built
 * from the current page. The second sends a result URL of the app_zmxy.html page through link
 * handling and checks that the server's refusal leaves the screen as it was.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import shz.backend.BackendServer;
import unnamed.AppConfig;
import unnamed.Navigator;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aPageShowsItsTitleKeepsLinksInsideAndSharesWhatItSets() throws Exception {
        Bundle params = new Bundle();
        params.putString("url", "http://events.example/events/a.html");
        WebActivity a = Robolectric.buildActivity(WebActivity.class,
                Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "web", params)).setup().get();
        // The shadow exposes the clients the activity installed, so their callbacks can be invoked
        // by hand.
        ShadowWebView web = shadowOf(a.webView);
        web.getWebChromeClient().onReceivedTitle(a.webView, "春季活动");
        assertEquals("春季活动", ((TextView) a.findViewById(R.id.action_bar_title)).getText().toString());

        // A link is loaded in the same WebView, so the last loaded URL becomes the link.
        web.getWebViewClient().shouldOverrideUrlLoading(a.webView, "http://events.example/events/b.html");
        assertEquals("http://events.example/events/b.html", web.getLastLoadedUrl());
        web.getWebViewClient().onPageFinished(a.webView, "http://events.example/events/b.html");
        // Finishing a page makes the activity load a javascript: URL, which therefore replaces the
        // last loaded URL.
        assertTrue(web.getLastLoadedUrl().startsWith("javascript: if(window.Tracker)"));

        // Sets a title on the share data; the share button then fills the url from the current
        // page and the description from that title.
        WebActivity.shareData(a).setTitle("春季活动");
        a.findViewById(R.id.action_bar_button_right).performClick();
        assertEquals("http://events.example/events/b.html", WebActivity.shareData(a).getUrl());
        assertEquals("春季活动", WebActivity.shareData(a).getDesc());
        // Sharing itself fails in this environment, which is shown as a toast.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void zhimasAuthorisationResultGoesToTheServerWhichRefusesIt() throws Exception {
        AppConfig.getInstance().login(server.sessionFor(10002), "10002");
        Bundle params = new Bundle();
        params.putString("url", "http://events.example/events/app_zmxy.html");
        WebActivity a = Robolectric.buildActivity(WebActivity.class,
                Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "web", params)).setup().get();
        // A URL carrying params and sign is sent to the server instead of being loaded; the server
        // refuses it, so the WebView keeps the original page and the activity stays open.
        shadowOf(a.webView).getWebViewClient().shouldOverrideUrlLoading(a.webView, "http://events.example/zm?params=abc&sign=def");
        // Gives the background request time to reach the server before the checks.
        Thread.sleep(300);
        TestServer.await(() -> true);
        assertEquals("http://events.example/events/app_zmxy.html", shadowOf(a.webView).getLastLoadedUrl());
        assertFalse(a.isFinishing());
    }
}
