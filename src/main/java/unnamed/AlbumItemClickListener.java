package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jaldavia.shz.activity.ServiceDetailWithFragmentActivity;

/**
 * A tap on a photo of the album popup shows that photo in the pager and closes the popup.
 */
public class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final ServiceDetailWithFragmentActivity activity;

    public AlbumItemClickListener(ServiceDetailWithFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ServiceDetailWithFragmentActivity.getAdViewPager(activity).setCurrentItem(position);
        ServiceDetailWithFragmentActivity.getPhotoPopup(activity).dismiss();
    }
}
