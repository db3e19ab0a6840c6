/*
 * Carries out the button chosen in the ActionSheet that ProfilePhotoItemClickListener opens for
 * one photo slot. The slot index is stored in the activity first; button index 1 deletes that
 * slot's UserImage and any other index starts picking a photo.
 */
package unnamed;

import com.baoyz.actionsheet.ActionSheet;
import com.jaldavia.shz.activity.ProfileActivity;

class PhotoActionSheetListener
    implements com.baoyz.actionsheet.ActionSheet.ActionSheetListener
{

    final ProfilePhotoItemClickListener outer;
    final int position;

    @Override
    public void onDismiss(ActionSheet actionsheet, boolean isCancel)
    {
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionsheet, int i)
    {
        outer.activity.selectedPhotoIndex = position;
        // Index 1 is the second button, which exists only for a filled slot; an empty slot's
        // single button is index 0 and leads to pickPhoto.
        if(i == 1)
            ProfileActivity.deletePhoto(outer.activity, (UserImage)outer.list.get(position));
        else
            ProfileActivity.pickPhoto(outer.activity);
    }

    PhotoActionSheetListener(ProfilePhotoItemClickListener profilephotoitemclicklistener, int i)
    {
        outer = profilephotoitemclicklistener;
        position = i;
    }
}
