/*
 * Starts saving the about-me profile on a click. It uploads the avatar first when no picture URL
 * exists yet, and relies on the saving and uploading flags that the upload and save callbacks
 * reset.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.AboutMeActivity;

/**
 * 保存按钮的点击事件.
 */
public class AboutMeSaveClickListener implements View.OnClickListener {

    final AboutMeActivity activity;

    /**
     * constructor.
     * @param activity about me页面.
     */
    public AboutMeSaveClickListener(final AboutMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // The button is disabled before the saving check, so a repeat tap during a save leaves it
        // disabled until a callback re-enables it.
        activity.rightButton.setEnabled(false);
        if (activity.saving) {
            return;
        }
        activity.saving = true;
        // With picUrl still null, the upload callback calls saveProfile itself, because saving is
        // already true.
        if (activity.picUrl == null || activity.uploading) {
            // 先上传图片
            activity.showLoading("正在保存");
            AboutMeActivity.uploadAvatar(activity, activity.avatarFile);
        } else {
            // 否则图片已上传完毕，保存资料
            AboutMeActivity.saveProfile(activity);
        }
    }
}
