/*
 * Every click, whichever view was tapped, goes to the shared Navigator instance with the same
 * fixed route string.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.fragment.HomeFragment;

public class HomeSearchClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    public HomeSearchClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Opens the search screen through the "search_res" route.
        Navigator.getInstance().navigate("search_res");
    }
}
