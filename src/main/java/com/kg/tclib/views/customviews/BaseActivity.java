/*
 * Registers an ExitReceiver for the "bd_sxb_exit" broadcast action in onCreate and unregisters it
 * in onDestroy.
 */
package com.kg.tclib.views.customviews;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import unnamed.ExitReceiver;

public class BaseActivity extends Activity {
	private BroadcastReceiver exitReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		exitReceiver = new ExitReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("bd_sxb_exit");
		registerReceiver(exitReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		// Any exception from unregistering, such as for a receiver that is not registered, is
		// swallowed so that super.onDestroy still runs.
		try {
			unregisterReceiver(exitReceiver);
		} catch (Exception e) {

		}
		super.onDestroy();
	}
}
