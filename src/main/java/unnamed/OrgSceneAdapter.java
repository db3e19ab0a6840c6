/*
 * Adds nothing to HomeSceneAdapter, so organisation rows bind exactly as other scenes do.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Rows of famous organisations, shown as the other scenes are.
 */
public class OrgSceneAdapter extends HomeSceneAdapter {
    public OrgSceneAdapter(Context context, List<FamousScene> scenes) {
        super(context, scenes);
    }
}
