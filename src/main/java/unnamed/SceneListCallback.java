/*
 * Handles the JSONArray reply for the famous page's head. After checking that the fragment is
 * still attached, it converts each element to FamousSceneListResult and routes it to the
 * fragment's organisation display or its people display.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.kg.famous.FamousHomeFragment;

/**
 * The famous page's head (famous/sceneList): the organisations (typeId "2") and the people of
 * the first scene of the other kind.
 */
public class SceneListCallback implements ApiClient.ResponseCallback<JSONArray> {
    public static final String TYPE_ORGANISATION = "2";

    final FamousHomeFragment fragment;

    public SceneListCallback(FamousHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONArray data) {
        // No activity means the fragment is no longer attached, so nothing is drawn.
        if (fragment.getActivity() == null) {
            return;
        }
        for (FamousSceneListResult result : data.toJavaList(FamousSceneListResult.class)) {
            // The constant comes first so that a null typeId falls into the people branch instead
            // of throwing. Any value other than "2" counts as people.
            if (TYPE_ORGANISATION.equals(result.getTypeId())) {
                FamousHomeFragment.accessShowOrgData(fragment, result);
            } else {
                FamousHomeFragment.accessShowPeopleData(fragment, result);
            }
        }
    }

    @Override
    public void onError(ApiException exception) {
        // The scenes' list below says what went wrong; the head stays empty.
    }
}
