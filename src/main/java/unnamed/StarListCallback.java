/*
 * Handles each star page response for StarFragment by writing the fragment's header views and
 * lists. Both outcomes end in finish(), which clears the loading state and redraws.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.activity.fragment.StarFragment;

import java.util.List;

/**
 * A page of the square's stars: a refresh also sets the header (title, update time, professions).
 * A page shorter than 10 is the last.
 */
public class StarListCallback implements ApiClient.ResponseCallback<JSONObject> {
    final StarFragment fragment;
    final boolean refresh;

    public StarListCallback(StarFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(JSONObject data) {
        // The "stars" array is parsed before any header view is touched.
        List<Star> page = data.getJSONArray("stars").toJavaList(Star.class);
        if (refresh) {
            fragment.starTitleView.setText(data.getString("title"));
            fragment.updateTimeView.setText(data.getString("updateTime"));
            // Cleared before refilling so that a refresh replaces the professions instead of
            // appending; five professions read "共 5 个职业".
            fragment.professions.clear();
            fragment.professions.addAll(data.getJSONArray("professions").toJavaList(Profession.class));
            fragment.totalProfessionView.setText(String.format("共 %s 个职业", fragment.professions.size()));
        }
        // New rows are appended on every page, refresh included.
        fragment.stars.addAll(page);
        // A full page of 10 rows leaves more to load, while a page of 7 sets hasNoMore.
        StarFragment.setHasNoMore(fragment, page.size() < 10);
        finish();
    }

    @Override
    public void onError(ApiException exception) {
        // On error the list keeps what it had. finish() still runs, so the loading flag is
        // released and a later scroll can try again.
        ToastUtil.show(exception.getMessage());
        finish();
    }

    /**
     * Clears loading first so another load may start, then hides the overlay on rootLayout and
     * tells the list its data changed.
     */
    private void finish() {
        StarFragment.setLoading(fragment, false);
        StarFragment.getLoadingHelper(fragment).hideLoading(fragment.rootLayout);
        fragment.notifyStarsChanged();
    }
}
