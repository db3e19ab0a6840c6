/*
 * Handles taps on the profile photo grid. The tapped position is always marked selected. When the
 * profile's userId equals AppConfig's user id and the position lies inside the photo list, an
 * ActionSheet offers adding a photo for an empty slot, or changing or deleting it for a filled
 * one, and PhotoActionSheetListener carries out the choice. Each sheet shown is logged as event
 * 30001 with the user id.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.baoyz.actionsheet.ActionSheet;
import com.jaldavia.shz.activity.ProfileActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProfilePhotoItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final ProfileActivity activity;
    final ArrayList list;

    public ProfilePhotoItemClickListener(ProfileActivity profileactivity, ArrayList arraylist)
    {
        activity = profileactivity;
        list = arraylist;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Selection is set before the ownership check, so the tapped photo is highlighted on every
        // profile.
        activity.photoAdapter.setSelectedPosition(i);
        // The size check keeps list.get(i) in range when the grid has more cells than the list has
        // elements.
        if(activity.userId.equals(AppConfig.getInstance().getUserId()) && list.size() > i)
        {
            // An empty slot offers adding a photo, a filled one offers replacing or deleting it
            boolean isEmptySlot;
            // A null element marks an empty slot.
            if(list.get(i) == null)
                isEmptySlot = true;
            else
                isEmptySlot = false;
            ActionSheet.Builder builder = ActionSheet.createBuilder(activity, activity.getSupportFragmentManager());
            builder.setCancelButtonTitle("\u53D6\u6D88");
            if(isEmptySlot)
                builder.setOtherButtonTitles(new String[] {
                    "\u6DFB\u52A0\u56FE\u7247"
                });
            else
                builder.setOtherButtonTitles(new String[] {
                    "\u66F4\u6362\u56FE\u7247", "\u5220\u9664"
                });
            builder.setCancelableOnTouchOutside(true);
            builder.setListener(new PhotoActionSheetListener(this, i)).show();
            Map<String, String> hashmap = new HashMap<>();
            hashmap.put("uid", AppConfig.getInstance().getUserId());
            EventTracker.track(30001, hashmap);
        }
    }
}
