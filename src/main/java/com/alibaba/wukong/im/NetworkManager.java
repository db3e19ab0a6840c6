/*
 * Builds one process-wide set of networking parts and hands them out unchanged through getters.
 * The set is an HTTP stack chosen by Android version and wrapped in a BasicNetwork, a request
 * cache configured with a relative directory, a stats collector, a RequestDispatcher and a
 * size-limited DiskCache. All of them are created once in the constructor, which runs on the first
 * getInstance call; afterwards only the network's URL rewriter can be changed.
 */
package com.alibaba.wukong.im;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.http.AndroidHttpClient;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.alibaba.doraemon.request.UrlRewriter;

import java.io.File;
import java.io.IOException;

@SuppressLint("NewApi")
public class NetworkManager {
    private static int sMinCacheSize = 100 * 1024;

    private static NetworkManager sInstance = null;

    private final Network mNetwork;
    private final CacheConfigurer mRequestCache;
    private final StatsCollector mStats;
    private final RequestDispatcher mDispatcher;
    private final int mMaxCacheSize = 20 * 1024 * 1024;
    
    /**
     * Stays null if neither cache directory is available or DiskCache.open throws, so callers of
     * getDiskCache must handle null.
     */
    private DiskCache mDiskCache;

    protected NetworkManager(Context context) {
        HttpStack stack;
        // From Gingerbread on, HttpUrlStack is used, and a process-wide property is set so
        // HttpURLConnection lets restricted headers be set; older versions get AndroidHttpClient
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            System.setProperty("sun.net.http.allowRestrictedHeaders", "true");
            stack = new HttpUrlStack();
        } else {
            stack = new HttpClientStack(AndroidHttpClient
                    .newInstance("selrovel/0"));
        }

        // Keep-alive is switched off for the whole process here, not only for this stack.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            System.setProperty("http.keepAlive", "false");
        }

        mNetwork = new BasicNetwork(stack, context);

        mRequestCache = new CacheConfigurer();
        mRequestCache.setCacheDir("cache/request");

        mStats = new DefaultStatsCollector();

        mDispatcher = new RequestDispatcher();
        
        // The external cache is preferred. Its limit is the storage's total size (block size times
        // block count, not free space) divided by 204, with 20 MB as the minimum. Example: 2,048
        // MB total gives about 10 MB, so 20 MB is used; 8,192 MB gives about 40 MB.
        try {
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir != null) {
                String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
                long usable;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    StatFs statFs = new StatFs(sdcard);
                    long blockSize = statFs.getBlockSizeLong();
                    long blockCount = statFs.getBlockCountLong();
                    usable = blockSize * blockCount ;
                } else {
                    StatFs statFs = new StatFs(sdcard);
                    long blockSize = statFs.getBlockSize();
                    long blockCount = statFs.getBlockCount();
                    usable = blockSize * blockCount;
                }
                usable = usable / 204;
                if(usable < 20 * 1024 * 1024) {
                    usable = 20 * 1024 * 1024;
                }
                File diskCacheDir = new File(externalCacheDir.getAbsoluteFile() + "/request/file");
                diskCacheDir.mkdirs();
                mDiskCache = DiskCache.open(diskCacheDir, 1, 1, usable);
            } else {
                // Without an external cache directory, the internal cache directory is used with a
                // fixed 30 MB limit.
                File cacheDir = context.getCacheDir();
                if(cacheDir != null) {
                    File tempCacheDir = new File(cacheDir.getAbsoluteFile() + "/request/file");
                    tempCacheDir.mkdirs();
                    mDiskCache = DiskCache.open(tempCacheDir, 1, 1, 30 * 1024 * 1024);
                }
            }
        } catch (IOException e) {
			e.printStackTrace();
		}
    }

    /**
     * Creates the instance on the first call only; the context passed to any later call is
     * ignored.
     */
    public static synchronized NetworkManager getInstance(Context context) {
        if (null == sInstance) {
            synchronized (NetworkManager.class) {
                if (null == sInstance) {
                    sInstance = new NetworkManager(context);
                }
            }
        }
        return sInstance;
    }

    public Network getNetwork() {
        return mNetwork;
    }

    public RequestCache getRequestCache() {
        return mRequestCache;
    }

    public StatsCollector getStats() {
        return mStats;
    }

    public RequestDispatcher getDispatcher() {
        return mDispatcher;
    }
    
    public DiskCache getDiskCache() {
        return mDiskCache;
    }
    
    /**
     * Takes effect only when the network is a BasicNetwork, which the constructor always creates.
     */
    public void setUrlRewriter(UrlRewriter rewriter) {
        if (mNetwork instanceof BasicNetwork) {
            ((BasicNetwork) mNetwork).setUrlRewriter(rewriter);
        }
    }
}
