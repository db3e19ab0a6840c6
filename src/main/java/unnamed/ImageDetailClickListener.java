/*
 * Click handler that opens the "detail/" route followed by the image browser activity's itemId.
 */
package unnamed;

import android.view.View;

import com.kg.common.activity.ImageBrowserActivity;

public class ImageDetailClickListener implements View.OnClickListener {

    final ImageBrowserActivity activity;

    public ImageDetailClickListener(ImageBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Navigator.getInstance().openUrl("detail/" + activity.itemId);
    }
}
