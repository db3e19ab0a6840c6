/*
 * Supplies the statistics artifact: init registers an activity lifecycle tracker with the
 * LIFECYCLE artifact and then creates the StatisticsImpl that getArtifact returns, which is null
 * until init has run.
 */
package com.alibaba.doraemon.impl.statistics;

import android.content.Context;

import com.alibaba.doraemon.ArtifactFetcher;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.wukong.im.ActivityLifecycleTracker;
import com.alibaba.wukong.im.StatisticsImpl;

public class StatisticsFetcher implements ArtifactFetcher {
    private StatisticsImpl mStatistics;
    @Override
    public Object getArtifact() {
        return mStatistics;
    }

    @Override
    public void init(Context context){
        // Depends on the LIFECYCLE artifact already being available when init runs.
        LifecycleMonitor lifecycleMonitor = (LifecycleMonitor)Doraemon.getArtifact("LIFECYCLE");
        lifecycleMonitor.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        mStatistics = new StatisticsImpl(context);
    }

}
