/*
 * Handles a tap on an item's author by building the route "profile/" plus the item's user id and
 * opening it through the shared Navigator instance.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.ServiceDetailActivity;

public class AuthorProfileClickListener implements View.OnClickListener {
    final ServiceDetailActivity activity;
    final ItemDetail item;

    public AuthorProfileClickListener(ServiceDetailActivity activity, ItemDetail item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Navigator.getInstance().open("profile/" + item.getUserId());
    }
}
