/*
 * Click handler for a photo in the service photo strip. It tells the adapter's listener, read at
 * click time, without a view or position, and does nothing while that listener is null.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.adapter.ServicePhotoAdapter;

/**
 * A photo of the strip tells the adapter's listener, when one is set.
 */
public class PhotoClickListener implements View.OnClickListener {
    final ServicePhotoAdapter adapter;

    public PhotoClickListener(ServicePhotoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onPhotoClick();
        }
    }
}
