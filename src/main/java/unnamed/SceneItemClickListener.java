/*
 * Forwards the tapped row's position to setSelectedPosition of the activity's scene adapter. The
 * view and id are ignored.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.kg.service.publish.activity.CateActivity;

/**
 * A tapped scene becomes the selected one.
 */
public class SceneItemClickListener implements AdapterView.OnItemClickListener {
    final CateActivity activity;

    public SceneItemClickListener(CateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // SceneListAdapter redraws the selection and then tells its listener, which is how the
        // chosen scene's categories appear.
        CateActivity.getSceneAdapter(activity).setSelectedPosition(position);
    }
}
