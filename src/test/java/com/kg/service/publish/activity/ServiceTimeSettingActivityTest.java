/*
 * Tests the weekly bookable-time screen over the publish draft as user 10001. openTimes copies the
 * draft's schedule, description and tips into the route's extras, so it always shows what the
 * draft holds at the time of the call. It lays the list out so that each day's row exists as a
 * child view. Ticking boxes and pressing the action bar's right button returns the schedule as the
 * result and writes it back into the draft. The server is started inside the test, and stop()
 * expects it to be set.
 */
package com.kg.service.publish.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.TestServer;
import com.kg.http.model.ScheduleDo;
import com.kg.http.model.ServiceTypeDo;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shz.backend.BackendServer;
import unnamed.AppConfig;
import unnamed.Navigator;
import unnamed.PublishDraftManager;

/**
 * Bookable times of the draft: set, saved into the draft and shown again.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceTimeSettingActivityTest {

    private BackendServer server;

    @After
    public void stop() {
        server.stop();
    }

    private static ServiceTimeSettingActivity openTimes() {
        // Needs a draft that has a service type; in the test, the category pick made just before
        // fills it.
        ServiceTypeDo type = PublishDraftManager.getInstance().getServiceRenderDo().getServiceType();
        Bundle extras = new Bundle();
        extras.putParcelableArrayList("schedule", type.getSchedule());
        extras.putString("desc", type.getDescription());
        extras.putString("tips", type.getTips());
        ServiceTimeSettingActivity times = Robolectric.buildActivity(ServiceTimeSettingActivity.class,
                Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "publish/serviceTime", extras)).setup().get();
        ListView list = times.findViewById(R.id.timeList);
        // An unlaid ListView has no child views; a height of 2000 fits all seven rows, so
        // getChildAt in box finds each one.
        list.layout(0, 0, 480, 2000);
        return times;
    }

    private static CheckBox box(ServiceTimeSettingActivity times, int day, int id) {
        ListView list = times.findViewById(R.id.timeList);
        // The child index equals the day only because every row fits and the list is at its top.
        return list.getChildAt(day).findViewById(id);
    }

    @Test
    public void timesAreSetSavedAndShownAgain() throws Exception {
        server = TestServer.start();
        AppConfig.getInstance().login(server.sessionFor(10001), "10001");
        // The returned intent is unused; the call is made for the draft it leaves behind.
        PublishServiceContentActivityTest.pickFirstCategory();

        ServiceTimeSettingActivity times = openTimes();
        assertEquals("可预约的时间每周重复", ((TextView) times.findViewById(R.id.tv_time_setting_desc)).getText().toString());
        assertEquals("买家只能在这些时间里预约", ((TextView) times.findViewById(R.id.tv_time_setting_tips)).getText().toString());
        // One row per weekday.
        assertEquals(7, ((ListView) times.findViewById(R.id.timeList)).getAdapter().getCount());
        box(times, 0, R.id.schedule_am).performClick();
        box(times, 2, R.id.schedule_ni).performClick();
        // The right button saves: it sets RESULT_OK with the schedule and finishes the screen.
        times.kgActionBar.getRightButton().performClick();

        assertTrue(times.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(times).getResultCode());
        ArrayList<ScheduleDo> result = shadowOf(times).getResultIntent().getParcelableArrayListExtra("schedule");
        assertTrue(result.get(0).isAm());
        assertTrue(result.get(2).isNi());
        // On day 2 only the tapped box is set.
        assertFalse(result.get(2).isAm());
        // The draft is updated as well, which is why reopening shows the ticks.
        assertTrue(PublishDraftManager.getInstance().getServiceRenderDo().getServiceType().getSchedule().get(0).isAm());

        ServiceTimeSettingActivity again = openTimes();
        assertTrue(box(again, 0, R.id.schedule_am).isChecked());
        assertTrue(box(again, 2, R.id.schedule_ni).isChecked());
        // An untouched box stays unchecked after the round trip.
        assertFalse(box(again, 1, R.id.schedule_pm).isChecked());
    }
}
