package unnamed;

import com.jaldavia.shz.activity.TimeManageActivity;

public class SaveIdleTimeCallback implements LegacyApiClient.LegacyCallback {
    final TimeManageActivity activity;

    public SaveIdleTimeCallback(TimeManageActivity activity) {
        this.activity = activity;
    }

    /**
     * Success is silent. Only failures give feedback, with a fixed message when no exception is
     * given.
     */
    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onError(ApiException exception) {
        if (exception != null) {
            DialogUtils.showCenteredToast(exception.getMessage());
        } else {
            DialogUtils.showCenteredToast("设置空闲时间，保存失败");
        }
    }
}
