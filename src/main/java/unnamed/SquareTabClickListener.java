/*
 * Click handler made for one tab with a fixed index. A tap asks MDMySquareActivity to show the
 * page at that index, so the listener built with 1 always shows page 1.
 */
package unnamed;

import android.view.View;

import com.jaldavia.kg.square.activity.MDMySquareActivity;

/**
 * A tab of the square screen shows its page.
 */
public class SquareTabClickListener implements View.OnClickListener {
    final MDMySquareActivity activity;
    final int index;

    public SquareTabClickListener(MDMySquareActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        activity.showPage(index);
    }
}
