/*
 * Passes a tap on a star row's follow button to the adapter's listener, together with the star and
 * its row position.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.adapter.StarAdapter;

/**
 * The follow button of a star row hands the star to the adapter's listener.
 */
public class AttentionClickListener implements View.OnClickListener {
    final StarAdapter adapter;
    final Star star;
    final StarAdapter.ViewHolder holder;
    final int position;

    public AttentionClickListener(StarAdapter adapter, Star star, StarAdapter.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.star = star;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // With no listener set the tap does nothing; the follow itself happens in the listener,
        // not here.
        if (adapter.listener != null) {
            adapter.listener.onStarClick(star, position);
        }
    }
}
