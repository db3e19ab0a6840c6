/*
 * Static entry point that initializes the IM stack once and then hands out its services. launch
 * runs under the class lock and initializes, in order, the artifact framework, the database, auth,
 * the app context and the state monitors, then registers sync listeners, and only after that sets
 * mInitialized. getIMService checks that flag through verify before asking IMModule for a service.
 * The remaining methods forward settings and listeners to other components.
 */
package com.alibaba.wukong.im;

import android.content.Context;
import android.util.Log;

import com.alibaba.bee.DBManager;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.WKManager;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.sync.SyncService;

import java.util.concurrent.Executor;

public class IMEngine {
    private static final String TAG = "IMEngine";
    /**
     * Set only at the end of launch; it blocks repeated launches and guards service lookups.
     */
    private static boolean mInitialized = false;

    /**
     * 获取IM内部Service
     * 请确保已执行IMEngine#launch方法
     * @param clazz Service接口Class
     * @param <T> 接口类型
     * @return 接口类型对应的实例
     * */
    public static <T> T getIMService(Class<T> clazz) {
        verify();
        return IMModule.getInstance().getService(clazz);
    }

    /**
     * IM初始化入口
     * */
    public static synchronized void launch(Context context){
        if(mInitialized)
            return;

        // Failures in Doraemon and auth init are logged and launch continues, so the later steps
        // still run even when those parts failed.
        try{
            Doraemon.init(context);
        } catch (Exception e){
            Log.e(TAG, "[IM] Doraemon init error", e);
        }

        DBManager.getInstance().init(context);
        DBManager.getInstance().setCryptEnabled(true);
        WKManager.setVersion("im", 14);

        try{
            AuthService.getInstance().init(context);
        } catch (Exception e){
            Log.e(TAG, "[IM] lwp or auth init error");
        }

        AppContext.getInstance().init(context);

        new ConnectionManager(); //初始化链接状态管理Manager
        new LoginStatusMonitor(context); //初始化登录状态监控Monitor
        AppStatusTracker.init(); //初始化APP前后台状态Tracker

        // post init
        IMModule.getInstance().getService(SyncService.class).addSyncEventListener(new UserServiceImpl.SyncTooLongListener());
        IMModule.getInstance().getService(SyncService.class).addSyncEventListener(new FollowManager.FollowSyncListener());

        TraceUtils.info("[TAG] IMEngine", "IM init");
        // An unchecked exception from any step that is not caught leaves the flag false, so a
        // later launch call runs every step again.
        mInitialized = true;
    }

    private static void verify() {
        if(!mInitialized) {
            // Thrown for any service lookup made before launch has completed.
            throw new RuntimeException("please call IMEngine.launch method first");
        }
    }

    /**
     * 设置IM内部线程池
     * @param executor Executor
     * */
    public static void setThreadPool(final Executor executor){
        AppContext.getInstance().setExecutor(executor);
    }

    /**
     * 设置IMConstants.USER_AVAILABLE
     * @param isAvailable 写入的值
     */
    public static void setUserAvailable(boolean isAvailable){
        IMConstants.USER_AVAILABLE = isAvailable;
    }

    /**
     * 注册IM状态监听接口
     * @param listener IMListener
     * */
    public static void registerListener(IMListener listener)
    {
        StatusNotifier.addListener(listener);
    }

    /**
     * 取消注册IM状态监听接口
     * @param listener IMListener
     * */
    public static void unregisterListener(IMListener listener)
    {
        StatusNotifier.removeListener(listener);
    }
}
