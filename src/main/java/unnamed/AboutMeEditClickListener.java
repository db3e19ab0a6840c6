/*
 * Opens the profile edit dialog through AboutMeActivity.showEditDialog, using the activity held by
 * the given AboutMeOwner; the clicked view is not used.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.AboutMeActivity;

class AboutMeEditClickListener implements View.OnClickListener {
    final AboutMeOwner owner;

    AboutMeEditClickListener(AboutMeOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View view) {
        AboutMeActivity.showEditDialog(owner.activity);
    }
}
