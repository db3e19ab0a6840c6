/*
 * Passes the position SceneListAdapter reports straight to CateActivity.selectScene, which shows
 * that scene's categories.
 */
package unnamed;

import com.kg.service.publish.activity.CateActivity;

/**
 * Shows the categories of the selected scene.
 */
public class SceneSelectListener implements SceneListAdapter.OnSceneSelectListener {
    final CateActivity activity;

    public SceneSelectListener(CateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSceneSelect(int position) {
        CateActivity.selectScene(activity, position);
    }
}
