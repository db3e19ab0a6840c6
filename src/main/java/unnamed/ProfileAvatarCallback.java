/*
 * Callback for a user lookup: on success it reads data.picUrl from the JSON response and passes it
 * to ProfileActivity.bindAvatar, while onError does nothing.
 */
package unnamed;

import com.jaldavia.shz.activity.ProfileActivity;

import org.json.JSONObject;

/**
 * Shows the page owner's avatar from user/getUser (user/getMainPage has none); an error leaves
 * the placeholder, as the page's own load shows the error.
 */
public class ProfileAvatarCallback implements LegacyApiClient.LegacyCallback {

    final ProfileActivity activity;

    public ProfileAvatarCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // The result is cast to org.json's JSONObject, so the client must deliver that type.
        activity.bindAvatar(((JSONObject) result).optJSONObject("data").optString("picUrl"));
    }

    @Override
    public void onError(ApiException e) {
    }
}
