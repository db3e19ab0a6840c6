/*
 * Click handler for ServiceTimeSettingActivity's save button. It reads the activity's schedule
 * list, writes it into the publish draft's service type when both exist, returns the same list to
 * the caller as the activity result, and finishes.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.kg.http.model.ServiceRenderDo;
import com.kg.service.publish.activity.ServiceTimeSettingActivity;

import java.util.ArrayList;

/**
 * "保存" of the bookable times: they go into the draft's service type, and back to the caller
 * under "schedule".
 */
public class SaveClickListener implements View.OnClickListener {
    final ServiceTimeSettingActivity activity;

    public SaveClickListener(ServiceTimeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArrayList schedules = ServiceTimeSettingActivity.getSchedules(activity);
        ServiceRenderDo draft = PublishDraftManager.getInstance().getServiceRenderDo();
        // Skipped when there is no draft or service type, yet the times still reach the caller
        // through the result below.
        if (draft != null && draft.getServiceType() != null) {
            draft.getServiceType().setSchedule(schedules);
        }
        // setResult has to run before finish so that the caller receives RESULT_OK and the list
        // under the key "schedule".
        activity.setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("schedule", schedules));
        activity.finish();
    }
}
