/*
 * Click handler built with StarFragment for the header's shop block. It keeps the fragment, and
 * its onClick has no body.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.fragment.StarFragment;

/**
 * The shops block of a square's header. The code names no screen for it, so a tap does nothing.
 */
public class StoreGroupClickListener implements View.OnClickListener {
    final StarFragment fragment;

    public StoreGroupClickListener(StarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
