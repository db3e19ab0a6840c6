/*
 * On click, calls onActionButtonClick on the PickServiceActivity reached through the
 * PickServiceLoadCallback passed in at construction.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.PickServiceActivity;

class ServiceToggleClickListener
    implements android.view.View.OnClickListener
{

    final PickServiceLoadCallback outer;

    @Override
    public void onClick(View view)
    {
        PickServiceActivity.onActionButtonClick(outer.activity);
    }

    ServiceToggleClickListener(PickServiceLoadCallback callback)
    {
        outer = callback;
    }
}
