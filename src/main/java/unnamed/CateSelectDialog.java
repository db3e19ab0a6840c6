package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.kg.http.model.ServiceCateDo;
import com.kg.service.publish.activity.CateActivity;

/**
 * Confirms the picked category; confirming opens the editor with it and closes the category
 * screen.
 */
public class CateSelectDialog implements DialogInterface.OnClickListener {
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
        destroy();
        dialog = new AlertDialog.Builder(activity)
                .setTitle(category.getCatName())
                .setPositiveButton("确定", this)
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        Navigator.getInstance().openPublishEditor(PublishDraftManager.getInstance().getPublishData(),
                false, category, null);
        activity.finish();
    }

    public void destroy() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
