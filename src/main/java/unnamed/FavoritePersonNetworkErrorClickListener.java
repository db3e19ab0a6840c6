/*
 * Click handler on the network error view that calls loadPage with true, the same call the server
 * error view makes, whereas the scroll listener passes false.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.fragment.FavoritePersonFragment;

/**
 * A tap on the network error asks for the failed page again.
 */
public class FavoritePersonNetworkErrorClickListener implements View.OnClickListener {
    final FavoritePersonFragment fragment;

    public FavoritePersonNetworkErrorClickListener(FavoritePersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FavoritePersonFragment.loadPage(fragment, true);
    }
}
