/*
 * One object is both the submit button's listener and the request's callback: a click checks the
 * reason and posts it, and the answer either closes the screen or shows the error.
 */
package unnamed;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.activity.ReportActivity;

/**
 * Sends the report (1.0/report/add {targetId, target, reason}); on success the screen closes.
 */
public class ReportSubmitClickListener implements View.OnClickListener, ApiClient.ResponseCallback<Object> {
    final ReportActivity activity;
    final String targetId;
    final int target;

    public ReportSubmitClickListener(ReportActivity activity, String targetId, int target) {
        this.activity = activity;
        this.targetId = targetId;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        String reason = activity.reasonInput.getText().toString().trim();
        // Trimming first means a reason made only of spaces counts as empty and sends nothing.
        if (reason.isEmpty()) {
            ToastUtil.show("请输入举报原因");
            return;
        }
        JSONObject params = new JSONObject();
        params.put("targetId", targetId);
        params.put("target", target);
        params.put("reason", reason);
        ApiClient.post("1.0/report/add", params, null, this);
    }

    @Override
    public void onSuccess(Object data) {
        ToastUtil.show("举报成功");
        activity.finish();
    }

    @Override
    public void onError(ApiException e) {
        // The screen stays open on failure, so the reason can be sent again.
        ToastUtil.show(e.getMessage());
    }
}
