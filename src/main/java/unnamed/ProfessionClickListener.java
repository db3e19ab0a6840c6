/*
 * Click listener for the profession header; it passes the tapped view on to
 * StarFragment.showProfessionPopup.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.fragment.StarFragment;

/**
 * Shows or hides the professions popup.
 */
public class ProfessionClickListener implements View.OnClickListener {
    final StarFragment fragment;

    public ProfessionClickListener(StarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showProfessionPopup(v);
    }
}
