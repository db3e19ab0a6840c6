/*
 * When a company row is tapped, finishes PickKuaidiActivity with RESULT_OK. The tapped item's name
 * and code are returned to the caller as the extras "name" and "code".
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.PickKuaidiActivity;

class CompanyItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    	// Highlights the tapped row before the activity closes.
    	v.setBackgroundColor(outer.activity.getResources().getColor(R.color.grey_c));

		Intent data = new Intent();
		Bundle bundle = new Bundle();
		// The adapter shows companyItems, the list that PickKuaidiLoadCallback builds, so rows
		// match its indices one to one.
		com.jaldavia.shz.activity.PickKuaidiActivity.CompanyItem item = outer.activity.companyItems.get(position);
		bundle.putString("name", item.name);
		bundle.putString("code", item.code);
		data.putExtras(bundle);
		outer.activity.setResult(Activity.RESULT_OK, data);
		outer.activity.finish();
    }

    /**
     * The activity is reached through the load callback given to the constructor.
     */
    final PickKuaidiLoadCallback outer;

    CompanyItemClickListener(PickKuaidiLoadCallback pickkuaidiloadcallback) {
        outer = pickkuaidiloadcallback;
    }
}
