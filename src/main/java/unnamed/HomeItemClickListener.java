/*
 * Opens the people of a tapped famous scene, using an intent that OrgItemClickListener.sceneIntent
 * builds from the fragment's scene type id.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.kg.famous.FamousHomeFragment;

/**
 * A scene of the famous list opens its people; the list's head and footer are no scene.
 */
public class HomeItemClickListener implements AdapterView.OnItemClickListener {
    final FamousHomeFragment fragment;

    public HomeItemClickListener(FamousHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Asks the parent for the row's item, so any row whose item is not a FamousScene, null
        // included, fails the instanceof check and is ignored.
        Object scene = parent.getItemAtPosition(position);
        if (scene instanceof FamousScene) {
            fragment.startActivity(OrgItemClickListener.sceneIntent(fragment.getActivity(),
                    FamousHomeFragment.getSceneTypeId(fragment), (FamousScene) scene));
        }
    }
}
