/*
 * Opens the profile of the liked user that was clicked in the like list.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.activity.LikeListActivity;

public class LikeListItemClickListener implements AdapterView.OnItemClickListener {

    final LikeListActivity activity;

    public LikeListItemClickListener(LikeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The user data is read from the row view's tag and not from the adapter, so each row must
        // have a fastjson JSONObject with "userId" set as its tag.
        JSONObject item = (JSONObject) view.getTag();
        Navigator.getInstance().openUrl("profile/" + item.getString("userId"));
    }
}
