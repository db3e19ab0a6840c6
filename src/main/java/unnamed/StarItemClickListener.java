/*
 * Click handler made for one row with its adapter and star. A tap navigates to "profile/" plus the
 * user id with the adapter's context, so id 7 gives "profile/7".
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.adapter.StarAdapter;

/**
 * A star row opens the star's page.
 */
public class StarItemClickListener implements View.OnClickListener {
    final StarAdapter adapter;
    final Star star;

    public StarItemClickListener(StarAdapter adapter, Star star) {
        this.adapter = adapter;
        this.star = star;
    }

    @Override
    public void onClick(View v) {
        Navigator.getInstance().navigate("profile/" + star.getUserId(), adapter.context);
    }
}
