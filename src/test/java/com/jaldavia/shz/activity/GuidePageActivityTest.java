/*
 * Runs the first-start guide screen and its two ways on to sign-in. Three pages rotate on a timer:
 * each tick moves the title on and slides an arrow under the next icon, and the screen plays a
 * bundled video. The open button records that the guide was seen, then starts sign-in. When a
 * mobile number is already stored, the screen skips itself during setup and hands the action over
 * in a bundle instead.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.jaldavia.shz.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class GuidePageActivityTest {

    private GuidePageActivity start() {
        return Robolectric.buildActivity(GuidePageActivity.class).setup().visible().get();
    }

    /** Lets the pages' 2-second timers tick once and their animations run to the end. */
    private void tick() throws InterruptedException {
        // Wall-clock time first, 300 ms past the period, then the paused main looper's clock is
        // moved on so posted work and animations finish.
        Thread.sleep(2300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    @Test
    public void firstStartShowsTheThreeGuidePagesThatMoveOn() throws Exception {
        GuidePageActivity activity = start();
        assertEquals(3, activity.guideViewPager.getAdapter().getCount());
        TextView title = activity.findViewById(R.id.categoryTitle);
        assertEquals("咨询服务", title.getText().toString());
        View arrow = activity.findViewById(R.id.guideArrow);
        View second = activity.findViewById(R.id.iconZhuanJia);
        // The arrow's left margin before any tick, to compare against after it moves.
        int first = ((RelativeLayout.LayoutParams) arrow.getLayoutParams()).leftMargin;

        tick();
        assertEquals("占卜服务", title.getText().toString());
        int moved = ((RelativeLayout.LayoutParams) arrow.getLayoutParams()).leftMargin;
        // The arrow is centred under the second icon: with the icon at left 200 and 100 wide and
        // the arrow 20 wide, the margin is 200 + 50 − 10 = 240.
        assertEquals(second.getLeft() + second.getWidth() / 2 - arrow.getWidth() / 2, moved);
        assertTrue(moved > first);
        tick();
        assertEquals("手绘服务", title.getText().toString());

        VideoView video = activity.findViewById(R.id.myVideoView);
        // The URI is built from the package name and the raw resource id.
        assertEquals("android.resource://com.jaldavia.shz/" + R.raw.guide_video, shadowOf(video).getVideoURIString());
        assertEquals(2131099648, R.raw.guide_video);
    }

    @Test
    public void openButtonRecordsTheGuideAndGoesOnToSignIn() {
        GuidePageActivity activity = start();
        // Pressing open must write passed_guide_page before the screen finishes.
        activity.openView.performClick();
        assertTrue(AppConfig.getInstance().getBoolean("passed_guide_page", false));
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        // The button path passes the action as a plain string extra.
        assertEquals("main", next.getStringExtra("action"));
    }

    @Test
    public void laterStartsHandOverToSignIn() {
        AppConfig.getInstance().put("mobile", "13800000001");
        // No visible() is needed, as the screen already finishes during setup.
        GuidePageActivity activity = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        // Unlike the button path, the action arrives inside a bundle extra named map.
        assertEquals("main", next.getBundleExtra("map").getString("action"));
    }
}
