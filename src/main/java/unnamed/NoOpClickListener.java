/*
 * Click listener whose handler does nothing; the fragment it receives is stored but never read.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.fragment.HomeFragment;

public class NoOpClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    public NoOpClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
