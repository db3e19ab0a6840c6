/*
 * Opens the photo picker through Navigator with the "isCheckbox" flag set and a cap on how many
 * pictures may be picked. The cap is the room left in the post's grid.
 */
package unnamed;

import android.os.Bundle;

import com.jaldavia.kg.dynamic.view.PublishTextActivity;

/**
 * The add cell opens the photo picker for the pictures there is still room for; they come back
 * under request 30.
 */
public class ImageAddListener implements ImageGridAdapter.AddListener {

    final PublishTextActivity activity;

    public ImageAddListener(PublishTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddClick() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCheckbox", true);
        // With the default maximum of 9 and 4 pictures already chosen, maxLength is 5.
        bundle.putInt("maxLength", ImageSettings.defaultSettings.getMaxCount()
                - PublishTextActivity.getSelectedImages(activity).size());
        Navigator.getInstance().openForResult("pick/photo", bundle, 30, activity);
    }
}
