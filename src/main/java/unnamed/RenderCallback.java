/*
 * Listener for the compress render. On both outcomes it first frees the image SDK. While the
 * activity is alive, it then posts to the UI thread either a dialog dismissal on error or the jump
 * to the editor on success.
 */
package unnamed;

import us.renbenix.androidsdk.PGImageSDK;

class RenderCallback implements RenderResultListener {
    final PhotoCompressTask task;
    final PGImageSDK imageSdk;

    RenderCallback(PhotoCompressTask task, PGImageSDK imageSdk) {
        this.task = task;
        this.imageSdk = imageSdk;
    }

    /**
     * 操作失败
     */
    @Override
    public void onError(int i) {
        //销毁pgImageSDK
        imageSdk.destroySDK();

        //render失败隐藏进度条
        if (task.sdk.mActivity != null && !task.sdk.mActivity.isFinishing()) {
            // A missing or finishing activity gets nothing posted, so the dialog is left as it is.
            task.sdk.mActivity.runOnUiThread(new DismissProgressRunnable(this));
        }

    }

    /**
     * 操作成功
     */
    @Override
    public void onSuccess(String s) {

        //销毁pgImageSDK
        imageSdk.destroySDK();

        //跳转到编辑界面并隐藏进度条
        if (task.sdk.mActivity != null && !task.sdk.mActivity.isFinishing()) {
            task.sdk.mActivity.runOnUiThread(new JumpToEditRunnable(this, s));
        }

    }

}
