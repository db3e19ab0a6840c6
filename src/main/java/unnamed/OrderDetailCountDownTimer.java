/*
 * Drives the order detail countdown. Each tick turns the remaining milliseconds into days, hours,
 * minutes and seconds and puts them into the order's countdown template; when the timer finishes,
 * the order is reloaded.
 */
package unnamed;

import android.os.CountDownTimer;

import com.jaldavia.shz.activity.OrderDetailActivity;

public class OrderDetailCountDownTimer extends CountDownTimer {
    final OrderDetailActivity activity;

    public OrderDetailCountDownTimer(OrderDetailActivity orderDetailActivity, long j, long j2) {
        super(j, j2);
        this.activity = orderDetailActivity;
    }

    @Override
    public void onFinish() {
        OrderDetailActivity.refreshOrder(this.activity);
    }

    @Override
    public void onTick(long j) {
        // This holds whole seconds; for example, 3725000 ms gives 3725.
        long toMinute = j / 1000;
        long minute;
        String str;
        if (toMinute > 0) {
            // Tracing 3725 s: the seconds part is 5 and the minutes 62; 62 gives 2分 and 1 hour; 1
            // gives 1小时 and 0 days, so the result is 1小时2分5秒.
            minute = toMinute / 60;
            str = (toMinute % 60) + "秒";
        } else {
            str = "";
            minute = 0;
        }
        long hour;
        if (minute > 0) {
            hour = minute / 60;
            // Leading zero units are dropped but inner zeros stay. For example, 3600 s gives
            // 1小时0分0秒.
            str = (minute % 60) + "分" + str;
        } else {
            hour = 0;
        }
        long day;
        if (hour > 0) {
            day = hour / 24;
            str = (hour % 24) + "小时" + str;
        } else {
            day = 0;
        }
        if (day > 0) {
            str = day + "天" + str;
        }
        if (this.activity.orderDetail.getCountdownText() != null) {
            // The formatted time replaces %@ in the template. Without a template the label keeps
            // its old text.
            this.activity.textTips.setText(this.activity.orderDetail.getCountdownText().replace("%@", str));
        }
    }
}
