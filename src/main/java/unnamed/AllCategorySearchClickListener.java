/*
 * A click on the category screen's search bar asks the shared Navigator to open the route named
 * search_res.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.AllCategoryActivity;

/**
 * The search bar of the categories opens the service search.
 */
public class AllCategorySearchClickListener implements View.OnClickListener {
    final AllCategoryActivity activity;

    public AllCategorySearchClickListener(AllCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Navigator.getInstance().open("search_res");
    }
}
