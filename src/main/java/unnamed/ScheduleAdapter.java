/*
 * One row per ScheduleDo, with a day title and three checkboxes. Each box is bound to a
 * ScheduleCheckListener that writes its state back into the same ScheduleDo, so the list the
 * adapter was given is edited in place. SaveClickListener later reads the activity's schedules.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.kg.http.model.ScheduleDo;

import java.util.List;

/**
 * The week of bookable times: a row per day with its morning, afternoon and evening boxes, which
 * change the day's ScheduleDo as they are ticked.
 */
public class ScheduleAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held by reference, not copied, so ticks show up in the caller's list without any extra step.
     */
    private final List<ScheduleDo> schedules;

    public ScheduleAdapter(Context context, List<ScheduleDo> schedules) {
        this.context = context;
        this.schedules = schedules;
    }

    @Override
    public int getCount() {
        return schedules.size();
    }

    @Override
    public ScheduleDo getItem(int position) {
        return schedules.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_schedule, parent, false);
        ScheduleDo day = getItem(position);
        ((TextView) row.findViewById(R.id.schedule_day)).setText(day.getTitle());
        // The AM, PM and NI constants decide which of the day's setters the box's listener calls.
        bind((CheckBox) row.findViewById(R.id.schedule_am), day, ScheduleCheckListener.AM, day.isAm());
        bind((CheckBox) row.findViewById(R.id.schedule_pm), day, ScheduleCheckListener.PM, day.isPm());
        bind((CheckBox) row.findViewById(R.id.schedule_ni), day, ScheduleCheckListener.NI, day.isNi());
        return row;
    }

    private static void bind(CheckBox box, ScheduleDo day, int period, boolean checked) {
        // The old listener is removed before setChecked. Otherwise, on a recycled row, setting the
        // state would fire the listener left over from another day and overwrite that day's
        // period.
        box.setOnCheckedChangeListener(null);
        box.setChecked(checked);
        // A new listener on every bind points the box at this row's day and period.
        box.setOnCheckedChangeListener(new ScheduleCheckListener(day, period));
    }
}
