/*
 * Checkbox listener tied to one ScheduleDo and one period. Each toggle writes the new state
 * straight into the matching flag of that day.
 */
package unnamed;

import android.widget.CompoundButton;

import com.kg.http.model.ScheduleDo;

/**
 * One period box of a day: ticking it makes that period of the day bookable.
 */
public class ScheduleCheckListener implements CompoundButton.OnCheckedChangeListener {
    public static final int AM = 0;
    public static final int PM = 1;
    public static final int NI = 2;

    final ScheduleDo day;
    final int period;

    public ScheduleCheckListener(ScheduleDo day, int period) {
        this.day = day;
        this.period = period;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Any period that is not AM or PM, not only NI, lands in the evening branch.
        if (period == AM) {
            day.setAm(checked);
        } else if (period == PM) {
            day.setPm(checked);
        } else {
            day.setNi(checked);
        }
    }
}
