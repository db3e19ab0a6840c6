package unnamed;

import android.content.DialogInterface;

import com.jaldavia.shz.activity.ServiceListPublishActivity;

public class PublishCancelListener2 implements DialogInterface.OnClickListener {
    final ServiceListPublishActivity activity;

    public PublishCancelListener2(ServiceListPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
