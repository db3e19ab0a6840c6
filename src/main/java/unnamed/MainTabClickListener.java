/*
 * Routes a tab tap by index. Two tab indices navigate to another screen instead of switching tabs,
 * and every other index goes to the activity's tab selection.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.MainActivity;

/**
 * Switches the main screen to the tapped tab. The publish tab's page (PublishFragment) holds
 * nothing, so that tab opens publishing (route "publish") instead; the M币 tab opens the M-coin
 * screen (route "mcoin").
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
        // The index is compared with each MainTab constant's index field before the default
        // branch, so a tap on these two tabs never changes the selected tab.
        if (index == MainTab.PUBLISH_TAB_INDEX.index) {
            Navigator.getInstance().navigate("publish", activity);
        } else if (index == MainTab.COIN_TAB_INDEX.index) {
            Navigator.getInstance().navigate("mcoin", activity);
        } else {
            activity.selectTab(index);
        }
    }
}
