package unnamed;

import us.renbenix.edit.sdk.base.PGEditSDK;

public class EditSdkProgressListener implements TaskListener {

	final PGEditSDK sdk;

	public EditSdkProgressListener(PGEditSDK pgEditSDK) {
		sdk = pgEditSDK;
	}

	@Override
	public void onStart() {
        //开始编辑,显示进度条ui
        sdk.mProgressDialog = new EditProgressDialog(sdk, sdk.mActivity);
        sdk.mProgressDialog.show();
	}

	@Override
	public void onComplete(int errorCode) {
        // Code 0 is success: open the editor on mFilePath and dismiss the dialog. Any other code
        // dismisses the dialog and clears the stored activity, class and path.
        if (errorCode == 0) {
            //切换到EditActivity
            sdk.jumpToEditActivity(sdk.mFilePath);

            if (sdk.mProgressDialog != null) {
                sdk.mProgressDialog.dismiss();
                sdk.mProgressDialog = null;
            }
        } else {
            if (sdk.mProgressDialog != null) {
                sdk.mProgressDialog.dismiss();
                sdk.mProgressDialog = null;
            }
            sdk.mActivity = null;
            sdk.mClazz = null;
            sdk.mFilePath = null;

        }
	}
}
