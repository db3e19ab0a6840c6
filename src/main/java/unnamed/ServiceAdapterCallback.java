/*
 * Receives the row events of ServiceAdapter for one of two hosts. Exactly one of the fragment and
 * the activity is set, depending on the constructor. A row tap opens the service route. A manage
 * tap shows a one-entry removal popup on the fragment, or asks the category activity to confirm
 * removal.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.kg.square.fragment.SquareNearByFragment;
import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.CategorySquareServiceActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A tapped service row opens that service (route services/:itemId). The owner's manage control
 * offers the square page's popup (移出格子), or on a category page asks to remove the entry.
 */
public class ServiceAdapterCallback {
    final SquareNearByFragment fragment;
    final CategorySquareServiceActivity activity;

    public ServiceAdapterCallback(SquareNearByFragment fragment) {
        this.fragment = fragment;
        this.activity = null;
    }

    public ServiceAdapterCallback(CategorySquareServiceActivity activity) {
        this.fragment = null;
        this.activity = activity;
    }

    public void onItemClick(JSONObject item) {
        // The fragment host supplies its activity as the screen, and the activity host serves as
        // the screen itself.
        Activity screen = fragment != null ? fragment.getActivity() : activity;
        Navigator.getInstance().open("services/" + item.getString("itemId"), null, screen);
    }

    public void onManageClick(View v, JSONObject item) {
        // A null fragment means the activity constructor was used, so the category activity
        // handles the removal.
        if (fragment == null) {
            CategorySquareServiceActivity.confirmRemove(activity, item);
            return;
        }
        List<PopupItem> popups = new ArrayList<>();
        // The popup's only entry has id 0.
        popups.add(new PopupItem(0, fragment.getString(R.string.square_remove)));
        SquareNearByFragment.accessShowPopup(fragment, v, popups, item);
    }
}
