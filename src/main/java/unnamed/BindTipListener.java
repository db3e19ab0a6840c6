/*
 * Confirms the bind-service prompt by calling the activity's handleSelectService with null, which
 * opens the service picker; which button was pressed is not checked.
 */
package unnamed;

import android.content.DialogInterface;

import com.jaldavia.kg.dynamic.view.PublishTextActivity;

/**
 * "你还没有绑定服务哦~": confirming opens the service picker.
 */
public class BindTipListener implements DialogInterface.OnClickListener {

    final PublishTextActivity activity;

    public BindTipListener(PublishTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.handleSelectService(null);
    }
}
