/*
 * Sets loading and shows the view's loading state, then requests one page through ApiClient. Both
 * answers clear loading first and stop there if the view is gone. A success replaces the scene,
 * clears the list when the offset is 0 and appends the page's people, so later offsets add to what
 * is shown. getUsers returns the live list, so the adapter sees changes without a copy.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches a scene's famous people a page at a time (famous/sceneUsers, a path the code does not
 * name): the scene as last answered, and its people so far, in one list the screen's adapter
 * keeps. A fetch from offset 0 starts the list again.
 */
public class FamousDetailsPresenter extends BasePresenter<FamousDetailsView> {

    private final List<FamousUser> users = new ArrayList<>();
    private FamousScene scene;
    private boolean loading;

    public FamousDetailsPresenter(FamousDetailsView view) {
        super(view);
    }

    public List<FamousUser> getUsers() {
        return users;
    }

    public FamousScene getScene() {
        return scene;
    }

    public boolean isLoading() {
        return loading;
    }

    public void fetch(final JSONObject params) {
        // With no view, nothing is requested and loading keeps its earlier value.
        if (view == null) {
            return;
        }
        loading = true;
        view.showLoading();
        ApiClient.request("1.0/famous/sceneUsers", params, FamousScene.class, new ApiClient.ResponseCallback<FamousScene>() {
            @Override
            public void onSuccess(FamousScene data) {
                loading = false;
                if (view == null) {
                    return;
                }
                scene = data;
                // fastjson's getIntValue gives 0 when offset is absent, so params without an
                // offset also start the list again.
                if (params.getIntValue("offset") == 0) {
                    users.clear();
                }
                if (data.getFamousUser() != null) {
                    users.addAll(data.getFamousUser());
                }
                view.hideLoading();
                view.onDataLoaded();
            }

            @Override
            public void onError(ApiException exception) {
                loading = false;
                if (view == null) {
                    return;
                }
                view.hideLoading();
                view.onLoadError(ErrorInfo.create(exception.getCode(), exception.getMessage()));
            }
        });
    }
}
