/*
 * Finishes the profile save. On success it closes the page with RESULT_OK and stores the nickname
 * and picture URL in AppConfig; on failure it clears the saving flag and re-enables the save
 * button so another attempt can start.
 */
package unnamed;

import com.jaldavia.shz.activity.AboutMeActivity;

/**
 * 保存资料的回调.
 */
public class ProfileSaveCallback implements LegacyApiClient.LegacyCallback {

    final AboutMeActivity activity;

    /**
     * constructor.
     * @param activity about me页面.
     */
    public ProfileSaveCallback(final AboutMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final Object obj) {
        activity.dismissProgressDialog();
        DialogUtils.showCenteredToast("保存成功");
        activity.setResult(android.app.Activity.RESULT_OK);
        activity.finish();
        AppConfig.getInstance().put("nick", activity.textNick.getText().toString());
        // The picture URL is stored only when one was uploaded.
        if (activity.picUrl != null) {
            AppConfig.getInstance().put("picUrl", activity.picUrl);
        }
    }

    @Override
    public void onError(final ApiException e) {
        activity.rightButton.setEnabled(true);
        activity.saving = false;
        activity.dismissProgressDialog();
        DialogUtils.showCenteredToast(e == null ? "保存失败" : e.getMessage());
    }

}
