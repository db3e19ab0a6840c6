/*
 * Looks up the tapped cell's ShareItem by its position in the activity's list, so the order of the
 * grid must match the order of that list.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jaldavia.shz.activity.PictureSocialShareActivity;

/**
 * A cell of the share card's grid: 保存至本地 (id 9) saves the card as a picture; the others share
 * the card's picture with its link and texts on that platform.
 */
public class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final PictureSocialShareActivity activity;

    public ShareItemClickListener(PictureSocialShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SharePanel.ShareItem item = PictureSocialShareActivity.getShareItems(activity).get(position);
        // Id 9 has to be caught here, because ShareHelper.share only handles ids 1 to 4 and would
        // do nothing for it.
        if (item.getId() == 9) {
            activity.new SaveQrCodeTask().execute();
        } else {
            PictureSocialShareActivity.getShareHelper(activity).share(item, PictureSocialShareActivity.getShareImage(activity));
        }
    }
}
