/*
 * Closes the category screen when its back button is clicked, by finishing the activity it was
 * given.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.AllCategoryActivity;

public class AllCategoryBackClickListener implements View.OnClickListener {
    final AllCategoryActivity activity;

    public AllCategoryBackClickListener(AllCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
