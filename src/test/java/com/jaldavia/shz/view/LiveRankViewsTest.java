/*
 * Builds the live host view, the top-three ranking head, the ranking list adapter, the praise
 * animation layout and two square layouts directly on a bare Activity, calling onFinishInflate by
 * hand where inflation would call it. Each one is then given data, and the test checks the text
 * shown, which places are visible and the activities that clicks start. users makes predictable
 * RewardUser lists, so every expected value traces back to an index. measure and layout are called
 * with fixed specs wherever the result depends on size.
 */
package com.jaldavia.shz.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.adapter.LiveRankDetailListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.LiveHostDetail;
import unnamed.RewardUser;

/**
 * The live host and ranking views. No screen of the program hosts them (the live room is not in
 * the code), so each is built as a layout would build it, then shown its data.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRankViewsTest {

    /**
     * A new bare activity for each test instance. It serves as the context and as the record of
     * started intents.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    /**
     * User i, counted from 1, gets id 10000+i, name 用户i, gender F when i is even and M otherwise,
     * and amount i*1234; for example, user 4 gets 4936.
     */
    private static List<RewardUser> users(int count) {
        List<RewardUser> users = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            RewardUser u = new RewardUser();
            u.setUserId(String.valueOf(10000 + i));
            u.setUserName("用户" + i);
            u.setGender(i % 2 == 0 ? "F" : "M");
            u.setAmount(i * 1234);
            users.add(u);
        }
        return users;
    }

    @Test
    public void theHostAndTheRankingsShowTheirData() {
        LiveHostInfoView host = new LiveHostInfoView(activity);
        host.onFinishInflate();
        LiveHostDetail detail = new LiveHostDetail();
        detail.setHost(new LiveHostDetail.Host());
        detail.getHost().setUserName("小雨");
        detail.getHost().setGender("F");
        detail.getHost().setUserAvatar("http://127.0.0.1/img/a");
        detail.setItem(new LiveHostDetail.Item());
        detail.getItem().setTitle("新娘化妆师");
        // The host's gender F must show as ♀.
        host.bindHostInfo(detail);
        assertEquals("小雨", host.hostNick.getText().toString());
        assertEquals("♀", host.hostGender.getText().toString());
        assertEquals("新娘化妆师", host.iCan.getText().toString());

        RankListHead123 top = new RankListHead123(activity);
        top.onFinishInflate();
        top.updateRankList(users(2), activity); // two users: the third place stays empty
        assertEquals("用户1", top.rankName1.getText().toString());
        // User 2's amount, 2468, shows as 24.68: the amount divided by 100 with two decimals.
        assertEquals("24.68", top.moneyCount2.getText().toString());
        assertEquals(View.VISIBLE, top.rankContainer2.getVisibility());
        assertEquals(View.INVISIBLE, top.rankContainer3.getVisibility());
        // The second place's avatar starts a profile with user 2's id, 10002.
        top.rankAvatar2.performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals("10002", profile.getStringExtra("id"));

        ListView list = new ListView(activity);
        list.setAdapter(new LiveRankDetailListAdapter(activity, users(5)));
        assertEquals(2, list.getAdapter().getCount()); // the first three stand in the head
        View fourth = list.getAdapter().getView(0, null, list);
        // Adapter position 0 is rank 4. Its amount, 4*1234 = 4936, shows as 49.36, and the rank
        // text keeps two trailing spaces.
        assertEquals("TOP.4  ", ((TextView) fourth.findViewById(R.id.rankCount)).getText().toString());
        assertEquals("用户4", ((TextView) fourth.findViewById(R.id.name)).getText().toString());
        assertEquals("49.36", ((TextView) fourth.findViewById(R.id.moneyCount)).getText().toString());
        assertEquals("消费", ((TextView) fourth.findViewById(R.id.cost_income)).getText().toString());
        // Three users all fit in the head, so the list is empty. The count is users minus three,
        // as in 5 - 3 = 2 above.
        assertEquals(0, new LiveRankDetailListAdapter(activity, users(3)).getCount());

        RankListHeadLayout head = new RankListHeadLayout(activity);
        head.onFinishInflate();
        // Checks that the head's first rank view found its nick text view after manual inflation.
        assertEquals(R.id.user_nick, head.rankHeadView1.nickTextView.getId());
    }

    @Test
    public void praisesFlyUpAndGoAway() {
        PeriscopeLayout praise = new PeriscopeLayout(activity);
        activity.setContentView(praise);
        // An exact 400x600 measure and layout gives the praise layout a size to animate within.
        praise.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        praise.layout(0, 0, 400, 600);
        praise.addPraise();
        assertEquals(1, praise.getChildCount());
        // Advancing the main looper by four seconds runs the praise animation to its end, after
        // which the praise view has been removed.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        assertEquals(0, praise.getChildCount());
    }

    @Test
    public void squareViewsKeepTheirHeightToTheirWidth() {
        MySquareLayout layout = new MySquareLayout(activity);
        layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST));
        // An exact width of 300 and a height of at most 500 measure to a height of 300, the width.
        assertEquals(300, layout.getMeasuredHeight());

        PromotionTrebleView pics = new PromotionTrebleView(activity);
        pics.onFinishInflate();
        pics.measure(View.MeasureSpec.makeMeasureSpec(301, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST));
        pics.layout(0, 0, 301, 500);
        // After measuring at width 301, the picture's layout height must equal its computed layout
        // width, and index 7 must resolve to leftPic.
        int width = pics.getPicView(1).getLayoutParams().width;
        assertEquals(width, pics.getPicView(1).getLayoutParams().height);
        assertEquals(pics.leftPic, pics.getPicView(7));
    }
}
