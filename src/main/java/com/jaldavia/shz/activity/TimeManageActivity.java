package com.jaldavia.shz.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldavia.shz.R;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.DayCheckedListener;
import unnamed.SaveIdleTimeCallback;
import unnamed.ScheduleApi;
import unnamed.ScrollToViewClickListener;
import unnamed.TimeManageLoadCallback;

/**
 * The seller's bookable idle times (route timeManage, from the sale orders' header): for each
 * weekday morning, afternoon and night as the server keeps them (schedule/getSchedule); saving
 * sends them back (schedule/addOrUpdateSchedule) once something changed.
 */
public class TimeManageActivity extends BaseActivity {

    static final String[] KEYS = {"am", "pm", "ni"};

    public ArrayList<HashMap<String, Object>> timeList = new ArrayList<HashMap<String, Object>>();
    public ViewGroup timeListContainer;
    public View timeHeader;
    public ViewGroup contentContainer;

    /**
     * The schedule as last loaded or saved (null after a failed save); save is enabled while the
     * screen differs from it.
     */
    public String savedSchedule;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_manage);
        configureHeader(R.string.time_manage_title, true, true);
        rightButton.setText(R.string.time_manage_save);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savedSchedule = toSchedule(TimeManageActivity.this);
                refreshSaveState(TimeManageActivity.this);
                ScheduleApi.addOrUpdateSchedule(savedSchedule, new SaveIdleTimeCallback(TimeManageActivity.this));
            }
        });
        timeListContainer = (ViewGroup) findViewById(R.id.time_manage_days);
        timeHeader = findViewById(R.id.time_manage_header);
        contentContainer = (ViewGroup) findViewById(R.id.time_manage_root);
        timeHeader.setVisibility(View.GONE);
        timeListContainer.setVisibility(View.GONE);
        showLoadingView(contentContainer);
        ScheduleApi.getSchedule(new TimeManageLoadCallback(this));
    }

    /** One row per day with its three switches, and a shortcut for each day in the header. */
    public static void renderDays(TimeManageActivity activity) {
        activity.timeListContainer.removeAllViews();
        LinearLayout header = (LinearLayout) activity.timeHeader;
        header.removeAllViews();
        for (int i = 0; i < activity.timeList.size(); i++) {
            HashMap<String, Object> day = activity.timeList.get(i);
            View item = activity.getLayoutInflater().inflate(R.layout.time_manage_day_item, activity.timeListContainer, false);
            ((TextView) item.findViewById(R.id.time_day_title)).setText((String) day.get("title"));
            int[] boxes = {R.id.time_day_am, R.id.time_day_pm, R.id.time_day_ni};
            for (int k = 0; k < KEYS.length; k++) {
                CheckBox box = (CheckBox) item.findViewById(boxes[k]);
                box.setChecked(Boolean.TRUE.equals(day.get(KEYS[k])));
                box.setOnCheckedChangeListener(new DayCheckedListener(activity, i, KEYS[k]));
            }
            activity.timeListContainer.addView(item);
            updateDayItem(activity, item, day);
            TextView shortcut = (TextView) activity.getLayoutInflater().inflate(R.layout.time_manage_header_item, header, false);
            shortcut.setText(((String) day.get("title")).substring(2));
            shortcut.setOnClickListener(new ScrollToViewClickListener(activity, item));
            header.addView(shortcut);
        }
        if (activity.savedSchedule == null) {
            activity.savedSchedule = toSchedule(activity);
        }
    }

    /** A day without any free period reads 休息. */
    public static void updateDayItem(TimeManageActivity activity, View dayItem, HashMap<String, Object> item) {
        boolean free = false;
        for (String key : KEYS) {
            free |= Boolean.TRUE.equals(item.get(key));
        }
        ((TextView) dayItem.findViewById(R.id.time_day_state)).setText(free ? R.string.time_manage_free : R.string.time_manage_rest);
    }

    public static void refreshSaveState(TimeManageActivity activity) {
        activity.rightButton.setEnabled(!toSchedule(activity).equals(activity.savedSchedule));
    }

    /** The schedule string the server keeps: "am-pm-ni" flags per day, days joined by "|". */
    public static String toSchedule(TimeManageActivity activity) {
        StringBuilder schedule = new StringBuilder();
        for (HashMap<String, Object> day : activity.timeList) {
            if (schedule.length() > 0) {
                schedule.append('|');
            }
            for (int k = 0; k < KEYS.length; k++) {
                schedule.append(k > 0 ? "-" : "").append(Boolean.TRUE.equals(day.get(KEYS[k])) ? "1" : "0");
            }
        }
        return schedule.toString();
    }
}
