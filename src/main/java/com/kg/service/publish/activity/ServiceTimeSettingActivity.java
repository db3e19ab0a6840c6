/*
 * Shows a list of ScheduleDo entries passed in by the caller, along with a description and a tip
 * text. onCreate sets up the action bar with a save button, reads the list and both texts from the
 * intent and binds the list to a ScheduleAdapter. getSchedules exposes that same list object
 * outside the activity.
 */
package com.kg.service.publish.activity;

import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.kg.framework.BaseActivity;
import com.kg.http.model.ScheduleDo;

import java.util.ArrayList;

import com.jaldavia.shz.R;
import unnamed.HtmlUtils;
import unnamed.SaveClickListener;
import unnamed.ScheduleAdapter;

public class ServiceTimeSettingActivity extends BaseActivity {

    // top panel
    LinearLayout topPanel;
    ListView timeList;
    TextView descText;
    TextView tipsText;
    ScheduleAdapter adapter;
    private ArrayList<ScheduleDo> schedules;

    /**
     * Returns the list the adapter was built with, not a copy, so any change the adapter makes to
     * it shows here; it is null before onCreate runs.
     */
    public static ArrayList getSchedules(ServiceTimeSettingActivity activity) {
        return activity.schedules;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_time_setting);
        initActionBar(R.id.kg_action_bar, "预约时间设置", true, true);
        kgActionBar.setRightBtn("保存", new SaveClickListener(this));


        topPanel = (LinearLayout) findViewById(R.id.topPanel);
        timeList = (ListView) findViewById(R.id.timeList);
        descText = (TextView) findViewById(R.id.tv_time_setting_desc);
        tipsText = (TextView) findViewById(R.id.tv_time_setting_tips);

        // A missing "schedule" extra yields null, which is replaced by an empty list so the
        // adapter and getSchedules always get a list after onCreate.
        schedules = getIntent().getParcelableArrayListExtra("schedule");

        if (schedules == null) {
            schedules = new ArrayList<>();
        }

        // Either extra is null if the caller omitted it, and a null tips text leaves that view
        // empty.
        String desc = getIntent().getStringExtra("desc");
        String tips = getIntent().getStringExtra("tips");
        descText.setText(HtmlUtils.applySpan(desc, new ForegroundColorSpan(0xFFFF5E45)));
        tipsText.setText(tips);

        adapter = new ScheduleAdapter(this, schedules);
        timeList.setAdapter(adapter);


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


}
