/*
 * Opens the detail route for a tapped discover tile. The id comes from the tag on the tile's
 * avatar view, not from position or id, so that tag must be a String. A tag of "42" navigates to
 * "opusShowDetail/42".
 */
package unnamed;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.huewu.pla.lib.internal.PLA_AdapterView;
import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.fragment.DiscoverFragment;

public class DiscoverItemClickListener implements PLA_AdapterView.OnItemClickListener {
    final DiscoverFragment fragment;

    public DiscoverItemClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
        SimpleDraweeView avatar = (SimpleDraweeView) view.findViewById(R.id.avatar);
        String catalogId = (String) avatar.getTag();
        Navigator.getInstance().navigate("opusShowDetail/" + catalogId, view.getContext());
    }
}
