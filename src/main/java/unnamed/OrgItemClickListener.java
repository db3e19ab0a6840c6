/*
 * Item click handler for the organisation list on the famous home fragment. The clicked entry is
 * opened in FamousDetailsActivity with the fragment's organisation type id. sceneIntent builds
 * that intent and is shared with OrgListItemClickListener, so both screens send the same three
 * extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.kg.famous.FamousHomeFragment;
import com.kg.famous.view.FamousDetailsActivity;

/**
 * An organisation opens its people (FamousDetailsActivity with the organisations' typeId).
 */
public class OrgItemClickListener implements AdapterView.OnItemClickListener {
    final FamousHomeFragment fragment;

    public OrgItemClickListener(FamousHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast is not checked, so every item the adapter returns must be a FamousScene;
        // OrgListItemClickListener instead checks the type for its footer.
        FamousScene scene = (FamousScene) parent.getItemAtPosition(position);
        fragment.startActivity(sceneIntent(fragment.getActivity(), FamousHomeFragment.getOrgTypeId(fragment), scene));
    }

    /** The people of one scene: FamousDetailsActivity reads typeId, sceneId and sceneName. */
    public static Intent sceneIntent(android.content.Context context, String typeId, FamousScene scene) {
        Intent intent = new Intent(context, FamousDetailsActivity.class);
        // The type id is the same for every scene opened from here; only sceneId and sceneName
        // vary.
        intent.putExtra("typeId", typeId);
        intent.putExtra("sceneId", scene.getSceneId());
        intent.putExtra("sceneName", scene.getSceneName());
        return intent;
    }
}
