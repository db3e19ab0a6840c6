/*
 * Item handler for the save popup in ImageBrowserActivity. It captures the photo URL when the
 * popup is opened.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.kg.common.activity.ImageBrowserActivity;

/**
 * The save popup's item: closes the popup and saves the photo it was opened for.
 */
public class SavePhotoItemClickListener implements AdapterView.OnItemClickListener {
    final ImageBrowserActivity activity;
    final String url;

    public SavePhotoItemClickListener(ImageBrowserActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismisses first and never looks at position, so any item of the popup saves the captured
        // URL through the activity's photo adapter.
        ImageBrowserActivity.getSavePopup(activity).dismiss();
        activity.photoAdapter.savePhoto(url);
    }
}
