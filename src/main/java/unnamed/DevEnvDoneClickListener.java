/*
 * Reads the cluster picked on the settings screen and compares it by reference with the activity's
 * default. Only a different, non-null choice is written, so closing with the stored cluster, or
 * with none picked, leaves the preference as it was.
 */
package unnamed;

import android.preference.PreferenceManager;
import android.view.View;

import com.jaldavia.shz.SHZApplication;
import com.jaldavia.shz.activity.DevEnvSettingActivity;

/**
 * "完成": a cluster other than the stored one is saved as "cluster_domain", the base URL of every
 * later call (ApiClient.buildUrl); then the screen closes.
 */
public class DevEnvDoneClickListener implements View.OnClickListener {
    final DevEnvSettingActivity activity;

    public DevEnvDoneClickListener(DevEnvSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Cluster selected = DevEnvSettingActivity.getSelectedCluster(activity);
        if (selected != null && selected != DevEnvSettingActivity.getDefaultCluster(activity)) {
            // commit() writes synchronously before finish runs, so the new domain is stored by the
            // time the screen closes.
            PreferenceManager.getDefaultSharedPreferences(SHZApplication.getInstance().getApplicationContext()).edit()
                    .putString("cluster_domain", selected.getDomain()).commit();
        }
        activity.finish();
    }
}
