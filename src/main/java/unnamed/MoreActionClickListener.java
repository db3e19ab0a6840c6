/*
 * Forwards a row's more-action click to the adapter's more-action listener, passing the clicked
 * view and the position fixed at construction. The listener itself is fetched from the adapter at
 * click time.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.adapter.ProfileDynamicListAdapter;

/**
 * A post's 更多 goes to the adapter's more-action listener with the post's position.
 */
public class MoreActionClickListener implements View.OnClickListener {

    final ProfileDynamicListAdapter adapter;
    final int position;

    public MoreActionClickListener(ProfileDynamicListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ProfileDynamicListAdapter.getMoreActionListener(adapter).onMoreActionClick(v, position);
    }
}
