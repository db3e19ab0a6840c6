/*
 * Shows a confirm dialog titled with the chosen category; the positive button requests the render
 * form for that category's id. On success the category and form go to PublishDraftManager, the
 * editor opens with the draft's data, and the category screen finishes. setCategory must be called
 * before showDialog, since both the title and the request read that field.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.alibaba.fastjson.JSONObject;
import com.kg.http.model.ServiceCateDo;
import com.kg.http.model.ServiceRenderDo;
import com.kg.service.publish.activity.CateActivity;

/**
 * Confirms the picked category; confirming loads the service form of that category
 * (1.0/item/add/render) into the draft, then opens the editor with it and closes the category
 * screen.
 */
public class CateSelectDialog implements DialogInterface.OnClickListener, ApiClient.ResponseCallback<ServiceRenderDo> {
    private final CateActivity activity;
    private ServiceCateDo category;
    private AlertDialog dialog;

    public CateSelectDialog(CateActivity activity) {
        this.activity = activity;
    }

    public void setCategory(ServiceCateDo category) {
        this.category = category;
    }

    public void showDialog() {
        // Dismisses a dialog still showing first, so only one is ever on screen.
        destroy();
        dialog = new AlertDialog.Builder(activity)
                .setTitle(category.getCatName())
                .setPositiveButton("确定", this)
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        // The category is read when the button is pressed, so a setCategory call between showing
        // and confirming changes what is requested.
        JSONObject params = new JSONObject();
        params.put("catId", category.getCatId());
        ApiClient.get("1.0/item/add/render", params, ServiceRenderDo.class, this);
    }

    @Override
    public void onSuccess(ServiceRenderDo form) {
        // startDraft runs before getPublishData, so the editor receives the draft just built from
        // this form.
        PublishDraftManager.getInstance().startDraft(category, form, false);
        Navigator.getInstance().openPublishEditor(PublishDraftManager.getInstance().getPublishData(),
                false, category, null);
        activity.finish();
    }

    @Override
    public void onError(ApiException exception) {
        // A failed request only shows the message; the category screen stays open for another
        // pick.
        ToastUtil.show(exception.getMessage());
    }

    public void destroy() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
