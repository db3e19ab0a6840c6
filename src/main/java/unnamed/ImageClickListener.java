/*
 * Opens the image browser for a tapped banner image. It passes every photo path and the tapped
 * index in a Bundle and records that index as the banner's current one.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.jaldavia.shz.activity.ServiceDetailActivity;

import java.util.ArrayList;

public class ImageClickListener implements View.OnClickListener {
    final ServiceDetailActivity.ImageBanner owner;

    public ImageClickListener(ServiceDetailActivity.ImageBanner owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The cast needs the photos list to be an ArrayList at runtime, the only type
        // putStringArrayList accepts.
        bundle.putStringArrayList("photos", (ArrayList<String>) ServiceDetailActivity.ImageBanner.getPhotos(owner));
        // The tapped view's tag must hold an Integer position, or this cast throws.
        int index = (Integer) v.getTag();
        ServiceDetailActivity.ImageBanner.setCurrentIndex(owner, index);
        bundle.putInt("index", index);
        Navigator.getInstance().open("imageBrowser", bundle);
    }
}
