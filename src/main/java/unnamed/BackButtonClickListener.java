/*
 * Routes a tap on the action bar's back button to the activity's onBackPressed, so any back
 * handling the activity overrides also runs here.
 */
package unnamed;

import android.view.View;

import com.kg.framework.BaseActivity;

/**
 * The action bar's back button: the same as the system back key.
 */
public class BackButtonClickListener implements View.OnClickListener {

    final BaseActivity activity;

    public BackButtonClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
