/*
 * Follows a photo from a service's comment into the full-screen image browser. It opens service
 * 1001's detail and waits for its ratings tab to hold one comment. It then taps the second picture
 * in that comment's grid and builds the browser from the intent the tap started. The checks cover
 * the browser's start page, a page change updating its index, and a tap on the shown page closing
 * it.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.TestServer;
import com.kg.common.activity.ImageBrowserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shz.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ImageBrowserActivityTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        // A new server per test supplies the service and its commented photos.
        server = TestServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aCommentPhotoOpensTheBrowserThereSwipesAndATapCloses() throws Exception {
        ServiceDetailWithFragmentActivity a = ServiceDetailWithFragmentActivityTest.open("1001");
        // Both must hold: the ratings tab is shown and its list has exactly the one comment.
        TestServer.await(() -> ServiceDetailWithFragmentActivityTest.ratingsShown(a)
                && ServiceDetailWithFragmentActivityTest.tabList(a).getAdapter().getCount() == 1);
        ListView comments = ServiceDetailWithFragmentActivityTest.tabList(a);
        GridView pics = comments.getAdapter().getView(0, null, comments).findViewById(R.id.detail_comment_pj_buy_pics_gridview);
        // Index 1 is tapped so the browser should open on the second of three pictures, not the
        // first.
        pics.getAdapter().getView(1, null, pics).performClick();

        // The intent is read from the application, where the tap's start was recorded.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageBrowserActivity.class.getName(), opened.getComponent().getClassName());
        ImageBrowserActivity browser = Robolectric.buildActivity(ImageBrowserActivity.class, opened).setup().get();
        ViewPager pager = browser.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // currentIndex must agree with the pager from the start.
        assertEquals(1, browser.currentIndex);

        pager.setCurrentItem(2);
        // The page-change handling alone moves currentIndex to 2.
        assertEquals(2, browser.currentIndex);

        shownPage(pager).performClick();
        assertTrue(browser.isFinishing());
    }

    /**
     * Pages sit side by side, so the shown one is the child whose left edge equals the pager's
     * scroll; with 480-wide pages on item 2, scrollX is 960 and so is that child's left.
     */
    private static View shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        // No child lines up, for example mid-scroll, so the test fails here.
        throw new AssertionError("no page shown");
    }
}
