/*
 * Turns the cluster config answer into ClusterGroups with fastjson and hands it to the setting
 * screen. A null answer and a failed call both pass null, so the screen handles them the same way.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.activity.DevEnvSettingActivity;

/**
 * The cluster list's answer {dev[], pre[]}; when it fails the built-in clusters are listed alone.
 */
public class ClusterConfigCallback implements ApiClient.ResponseCallback<JSONObject> {
    final DevEnvSettingActivity activity;

    public ClusterConfigCallback(DevEnvSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data) {
        DevEnvSettingActivity.applyClustersOf(activity, data == null ? null : data.toJavaObject(ClusterGroups.class));
    }

    @Override
    public void onError(ApiException exception) {
        DevEnvSettingActivity.applyClustersOf(activity, null);
    }
}
