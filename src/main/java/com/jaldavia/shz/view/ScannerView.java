/*
 * Wraps the ZXing scanner view so that any exception thrown while the superclass handles a camera
 * preview frame is caught and its stack trace printed, instead of leaving the preview callback.
 */
package com.jaldavia.shz.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScannerView extends ZXingScannerView  {

    public ScannerView(Context context) {
        super(context);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        try {
            super.onPreviewFrame(data, camera);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
