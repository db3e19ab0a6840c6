/*
 * Background task that checks a photo's pixel area and then does one of three things: rejects it,
 * copies it unchanged to the original-file path, or hands it to a render that writes a reduced
 * copy there. onPreExecute shows the shared progress dialog. onPostExecute opens the editor when a
 * path comes back and always dismisses the dialog. In the render case the result is null, and
 * RenderCallback handles navigation.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;

import us.renbenix.androidsdk.PGImageSDK;
import us.renbenix.androidsdk.PGShaderHolder;
import us.renbenix.edit.sdk.base.PGEditSDK;
import us.renbenix.edit.sdk.core.PGEditCoreAPI;

public class PhotoCompressTask extends AsyncTask<String, Integer, String> {

    final PGEditSDK sdk;

    public PhotoCompressTask(PGEditSDK pgEditSDK) {
        sdk = pgEditSDK;
    }

    /**
     * 返回null表示分辨率过小、已交给渲染处理或复制失败
     */
    protected String compressImage(String... params) {
        // params[0] is the source photo and params[1] the destination path; both must be present.
        String filePath = params[0];
        String orgFilePath = params[1];
        String saveFilePath = orgFilePath;

        final int pixel = PGEditCoreAPI.getPixel(sdk.mActivity);
        int maxSize = pixel * 10000;
        int minSize = 1000;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads width and height without loading pixels. An unreadable file
        // leaves both at -1, giving an area of 1, which is below minSize.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int oPicWidth = options.outWidth;
        int oPicHeight = options.outHeight;

        int areaSize = oPicWidth * oPicHeight;
        if (minSize > areaSize) {
            //分辨率太小
            saveFilePath = null;
        } else if (areaSize > maxSize) {
            //分辨率太大需要缩小
            float rate = (float) oPicWidth / oPicHeight;
            // Example with getPixel returning 500, so maxSize is 5,000,000, and a 4000x3000 photo:
            // rate is 1.333 and sqrt(3,750,000) rounds to 1936. Then 1936 x 1.333 rounds to 2581,
            // so the scaled area stays near maxSize and maxNewSize is 2581.
            double sqrtW2 = Math.sqrt(maxSize / rate);
            int newWidth = (int) Math.round(sqrtW2);
            int newHeight = Math.round(newWidth * rate);

            int maxNewSize = newWidth > newHeight ? newWidth : newHeight;

            String key = PGEditSDK.instance().getKey(sdk.mActivity);
            PGImageSDK pgImageSDK = new PGImageSDK(sdk.mActivity, key, PGShaderHolder.getShaderFile(sdk.mActivity));

            EffectRenderMethod rendererMethod = new EffectRenderMethod(sdk);
            rendererMethod.setResultListener(new RenderCallback(this, pgImageSDK));

            rendererMethod.setInputPath(filePath);
            rendererMethod.setOutputPath(saveFilePath);
            rendererMethod.setRotateDegree(maxNewSize);

            pgImageSDK.renderAction(rendererMethod);
            // Null here keeps handleResult from navigating; RenderCallback does that once the
            // render reports.
            saveFilePath = null;
        } else {
            //分辨率在范围内
            try {
                FileUtils2.copyFile(filePath, saveFilePath);
            } catch (IOException e) {
                e.printStackTrace();
                saveFilePath = null;
            }
        }


        return saveFilePath;
    }

    protected void handleResult(String result) {
        super.onPostExecute(result);
        if (result != null) {
            //切换到编辑界面
            sdk.jumpToEditActivity(result);
        }

        //释放
        if (sdk.mProgressDialog != null) {
            sdk.mProgressDialog.dismiss();
            sdk.mProgressDialog = null;
        }
    }

    @Override
    protected String doInBackground(String... params) {
        return compressImage(params);
    }

    @Override
    protected void onPostExecute(String result) {
        handleResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        //开始编辑,显示进度条ui
        if (sdk.mProgressDialog == null) {
            sdk.mProgressDialog = new EditProgressDialog(sdk, sdk.mActivity);
        }

        if (!sdk.mProgressDialog.isShowing()) {
            sdk.mProgressDialog.show();
        }
    }

}
