/*
 * Click handler that holds a FamousHomeFragment. A tap starts the organisation list screen with an
 * explicit intent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.kg.famous.FamousHomeFragment;
import com.kg.famous.activity.FamousOrgListActivity;

/**
 * "查看全部" opens all the organisations (FamousOrgListActivity).
 */
public class ShowAllClickListener implements View.OnClickListener {
    final FamousHomeFragment fragment;

    public ShowAllClickListener(FamousHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The fragment starts the activity, and its host activity serves as the intent's context.
        fragment.startActivity(new Intent(fragment.getActivity(), FamousOrgListActivity.class));
    }
}
