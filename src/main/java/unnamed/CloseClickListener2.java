package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.ServiceDetailActivity;

public class CloseClickListener2 implements View.OnClickListener {
    final ServiceDetailActivity activity;

    public CloseClickListener2(ServiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
