package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.MainActivity;

/**
 * Switches the main screen to the tapped tab.
 */
public class MainTabClickListener implements View.OnClickListener {
    final MainActivity activity;
    final int index;

    public MainTabClickListener(MainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        activity.selectTab(index);
    }
}
