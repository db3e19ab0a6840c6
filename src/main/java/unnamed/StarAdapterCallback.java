/*
 * Bridges StarAdapter's star click to StarFragment: the star and its row position go straight to
 * the fragment's follow access method.
 */
package unnamed;

import com.jaldavia.shz.activity.fragment.StarFragment;
import com.jaldavia.shz.adapter.StarAdapter;

/**
 * The follow button of a star row follows that star.
 */
public class StarAdapterCallback implements StarAdapter.OnStarClickListener {
    final StarFragment fragment;

    public StarAdapterCallback(StarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStarClick(Star star, int position) {
        StarFragment.accessFollow(fragment, star, position);
    }
}
