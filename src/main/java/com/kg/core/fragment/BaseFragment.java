/*
 * Fragment base class that logs the concrete subclass's class name through Logger on resume with
 * code 4 and on pause with code 5. Subclasses can override logResume or logPause to change what is
 * logged.
 */
package com.kg.core.fragment;

import android.support.v4.app.Fragment;

import unnamed.Logger;

public class BaseFragment extends Fragment {
    @Override
    public void onResume() {
        super.onResume();
        logResume();
    }

    public void logResume() {
        Logger.log(4, getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        logPause();
    }

    public void logPause() {
        Logger.log(5, getClass().getName());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
