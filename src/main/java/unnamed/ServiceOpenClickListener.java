/*
 * Click handler that calls PickServiceActivity.onActionButtonClick for the activity held by the
 * PickServiceLoadCallback given to its constructor.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.PickServiceActivity;

class ServiceOpenClickListener
    implements android.view.View.OnClickListener
{

    final PickServiceLoadCallback outer;

    @Override
    public void onClick(View view)
    {
        PickServiceActivity.onActionButtonClick(outer.activity);
    }

    ServiceOpenClickListener(PickServiceLoadCallback callback)
    {
        outer = callback;
    }
}
