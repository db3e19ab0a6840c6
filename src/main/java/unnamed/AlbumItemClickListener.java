/*
 * Handles taps in the photo album popup for either the detail activity or the description
 * fragment, whichever the constructor received. The tapped index moves that owner's photo pager,
 * and then the popup is dismissed.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jaldavia.shz.activity.ServiceDetailWithFragmentActivity;
import com.jaldavia.shz.activity.fragment.ServiceDetailFragment;

/**
 * A tap on a photo of the album popup shows that photo in the pager and closes the popup (the
 * detail screen's, or the description page's, whose looping banner has a padding page first).
 */
public class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final ServiceDetailWithFragmentActivity activity;
    final ServiceDetailFragment fragment;

    public AlbumItemClickListener(ServiceDetailWithFragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public AlbumItemClickListener(ServiceDetailFragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Exactly one of fragment and activity is set, and the fragment path is taken when it is
        // present.
        if (fragment != null) {
            // The offset of one skips the looping banner's leading page; for example, photo 0 maps
            // to pager item 1.
            fragment.adViewPager.setCurrentItem(position + 1);
            ServiceDetailFragment.getAlbumPopup(fragment).dismiss();
            return;
        }
        ServiceDetailWithFragmentActivity.getAdViewPager(activity).setCurrentItem(position);
        ServiceDetailWithFragmentActivity.getPhotoPopup(activity).dismiss();
    }
}
