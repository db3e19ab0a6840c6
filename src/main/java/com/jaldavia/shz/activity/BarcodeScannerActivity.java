/*
 * Full-screen barcode scanner that returns the decoded text to its caller. The ZXing view's camera
 * runs only between onResume and onPause, and the first handled result ends the activity.
 */
package com.jaldavia.shz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class BarcodeScannerActivity extends Activity implements ZXingScannerView.ResultHandler {

    private ZXingScannerView scanner;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);  
        scanner = new ZXingScannerView(this);   
        setContentView(scanner);                
    }

    @Override
    public void onResume() {
        super.onResume();  
        scanner.setResultHandler(this); 
        scanner.startCamera();         
    }

    @Override
    public void onPause() {
        super.onPause();
        scanner.stopCamera();          
    }

    @Override
	public void handleResult(Result rawResult) {
		// A null result finishes without calling setResult, so the caller sees the default
		// cancelled result.
		if (null != rawResult) {
			Intent data = new Intent();
			data.putExtra("result", rawResult.getText()); //$NON-NLS-1$
			setResult(RESULT_OK, data);
		}
        finish();
    }

}
