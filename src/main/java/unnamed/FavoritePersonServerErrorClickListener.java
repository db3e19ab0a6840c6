/*
 * Click handler on the server error view that calls loadPage with true, as the network error view
 * does, so both error states retry through one path.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.fragment.FavoritePersonFragment;

/**
 * A tap on the server error asks for the failed page again.
 */
public class FavoritePersonServerErrorClickListener implements View.OnClickListener {
    final FavoritePersonFragment fragment;

    public FavoritePersonServerErrorClickListener(FavoritePersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FavoritePersonFragment.loadPage(fragment, true);
    }
}
