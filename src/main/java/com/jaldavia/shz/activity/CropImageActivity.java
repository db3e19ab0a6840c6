/*
 * Crops a picture to its middle square. onCreate reads image_path and the output Uri and shows a
 * sampled copy of the picture; the cancel and confirm buttons go to listeners in unnamed that get
 * the activity. CropTask decodes the picture again in the background, cuts out the centred square,
 * shrinks it to at most MAX_SIZE a side and writes it as JPEG to the file at output's path.
 * onPostExecute then hides the loading view and either returns output with RESULT_OK or shows a
 * failure toast and keeps the page open.
 */
package com.jaldavia.shz.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jaldavia.shz.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import unnamed.CropCancelClickListener;
import unnamed.CropConfirmClickListener;
import unnamed.ImageUtils;
import unnamed.ToastUtil;

/**
 * Crops a picture to a square (route "cropImage", extras image_path and output, the Uri of the
 * file to write). The picture shows inside a square frame; confirming writes the framed middle
 * square as a JPEG to output and returns RESULT_OK, cancelling returns nothing.
 */
public class CropImageActivity extends BaseActivity {
    /**
     * Bound in pixels for both decoding and the saved square.
     */
    private static final int MAX_SIZE = 1024;

    private ViewGroup rootLayout;
    private String imagePath;
    private Uri output;

    /**
     * Gives the listeners in unnamed the root, e.g. to show the loading view over it.
     */
    public static ViewGroup getRootLayout(CropImageActivity activity) {
        return activity.rootLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        rootLayout = (ViewGroup) findViewById(R.id.crop_root);
        imagePath = getIntent().getStringExtra("image_path");
        output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(ImageUtils.decodeSampledBitmap(imagePath, MAX_SIZE, MAX_SIZE));
        findViewById(R.id.crop_cancel).setOnClickListener(new CropCancelClickListener(this));
        findViewById(R.id.crop_confirm).setOnClickListener(new CropConfirmClickListener(this));
    }

    /**
     * Public wrapper, so code outside this class can show the loading view over root.
     */
    public void showLoading(ViewGroup root) {
        showLoadingView(root);
    }

    /**
     * Writes the middle square of the picture to output off the main thread.
     */
    public class CropTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            // Decoded again rather than taken from the ImageView, with the same bounds as the
            // preview.
            Bitmap picture = ImageUtils.decodeSampledBitmap(imagePath, MAX_SIZE, MAX_SIZE);
            if (picture == null || output == null) {
                return false;
            }
            // Centred square: an 800×600 picture gives side 600, starting at x 100 and y 0.
            int side = Math.min(picture.getWidth(), picture.getHeight());
            Bitmap square = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2, (picture.getHeight() - side) / 2, side, side);
            // Only ever shrinks; a square smaller than MAX_SIZE is saved at its own size.
            if (side > MAX_SIZE) {
                square = Bitmap.createScaledBitmap(square, MAX_SIZE, MAX_SIZE, true);
            }
            // Only the path of output is used, so it must be a file Uri.
            File file = new File(output.getPath());
            try (OutputStream out = new FileOutputStream(file)) {
                // Writes at quality 90, and compress returning false also counts as a failure;
                // try-with-resources closes the stream either way.
                return square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean done) {
            hideLoadingView();
            if (done) {
                // On success the caller gets output back as the result's data.
                setResult(RESULT_OK, new Intent().setData(output));
                finish();
            } else {
                ToastUtil.show("裁剪失败");
            }
        }
    }
}
