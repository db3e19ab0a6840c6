/*
 * Loads the schedule for the time manage screen. Success shows the header and list, stores the
 * rows, renders them and refreshes the save state. Failure swaps the content for an error view.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.TimeManageActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class TimeManageLoadCallback implements LegacyApiClient.LegacyCallback {
    final TimeManageActivity activity;

    public TimeManageLoadCallback(TimeManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        activity.hideLoadingView();
        activity.timeHeader.setVisibility(View.VISIBLE);
        activity.timeListContainer.setVisibility(View.VISIBLE);
        // timeList must be replaced before renderDays and refreshSaveState, since both read it
        // from the activity.
        activity.timeList = (ArrayList<HashMap<String, Object>>) result;
        TimeManageActivity.renderDays(activity);
        TimeManageActivity.refreshSaveState(activity);
    }

    @Override
    public void onError(ApiException exception) {
        activity.hideLoadingView();
        // Code 100001 shows the network error view. Any other code shows the server error view.
        if (exception.getCode() == 100001) {
            activity.showErrorNetworkView(activity.contentContainer);
        } else {
            activity.showErrorServerView(activity.contentContainer);
        }
    }
}
