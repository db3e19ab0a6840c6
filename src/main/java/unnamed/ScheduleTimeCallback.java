/*
 * Reads the "scheduleTime" string from a response's "data" and turns it into a list of periods
 * with ScheduleApi.parseSchedule. That list goes to the wrapped callback, and errors from the
 * request are passed on unchanged.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LegacyApiClient.LegacyCallback;

final class ScheduleTimeCallback implements LegacyCallback {

    final LegacyCallback callback;

    ScheduleTimeCallback(LegacyCallback callback) {
        this.callback = callback;

    }

    @Override
    public void onSuccess(Object result) {

        JSONObject jsonObject = (JSONObject) result;
        try {
            JSONObject dataObject = jsonObject.getJSONObject("data");

            ArrayList scheduleTimePeriods = ScheduleApi.parseSchedule(dataObject.getString("scheduleTime"));

            callback.onSuccess(scheduleTimePeriods);
        } catch (JSONException | IndexOutOfBoundsException e) {
            callback.onError(new ApiException(100010, "数据解析失败"));
        }
    }

    @Override
    public void onError(ApiException e) {
        callback.onError(e);
    }
}
