package unnamed;

import com.jaldavia.shz.activity.TimeManageActivity;

public class SaveIdleTimeCallback implements LegacyApiClient.LegacyCallback {
    final TimeManageActivity activity;

    public SaveIdleTimeCallback(TimeManageActivity activity) {
        this.activity = activity;
    }

    /**
     * Success is silent. Only failures give feedback, with a fixed message when no exception is
     * given, and leave the schedule unsaved so that save can be sent again.
     */
    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onError(ApiException exception) {
        activity.savedSchedule = null;
        TimeManageActivity.refreshSaveState(activity);
        if (exception != null) {
            DialogUtils.showCenteredToast(exception.getMessage());
        } else {
            DialogUtils.showCenteredToast("设置空闲时间，保存失败");
        }
    }
}
