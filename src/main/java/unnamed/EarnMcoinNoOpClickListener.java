/*
 * Click listener whose onClick is empty; attaching it to a view makes the view clickable while
 * doing nothing.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.EarnMcoinActivity;

public class EarnMcoinNoOpClickListener implements View.OnClickListener {

    final EarnMcoinActivity activity;

    public EarnMcoinNoOpClickListener(EarnMcoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
