/*
 * Forwards a tap to the star fragment, which opens or closes its professions popup, passing the
 * tapped view along.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.fragment.StarFragment;

/**
 * Shows or hides the professions popup.
 */
public class ArrowClickListener implements View.OnClickListener {
    final StarFragment fragment;

    public ArrowClickListener(StarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showProfessionPopup(v);
    }
}
