/*
 * Runs one asynchronous RPC and delivers its outcome to a listener on the main thread. start()
 * runs onBeforeRpc and then onExecuteRpc on the given executor, handing the subclass an
 * RpcCallback. That callback either builds a Result at once or, when useExecutor is set, hops back
 * to the executor, where transformResult may rewrite it. deliverResult posts the final Result to
 * the main Handler as a ResultNotifier, which calls onSuccess or onException. A 408 error code
 * sets a timeout flag that suppresses every later result delivery.
 */
package com.alibaba.wukong.im;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.wukong.Callback;

import java.util.concurrent.Executor;

public abstract class RpcTask<V, T> {
    Executor executor;
    /**
     * Only decides where the RPC callback's outcome is processed; start() uses the executor in
     * both cases.
     */
    boolean useExecutor = false;
    // check timeout
    boolean mTimeout = false;

    // listener
    Callback<? super T> mListener;

    public RpcTask(Callback<? super T> listener, boolean useThreadPoolExecutor, Executor executor) {
        this.useExecutor = useThreadPoolExecutor;
        this.mListener = listener;
        this.executor = executor;
    }

    public void start() {
        TraceLogger trace = null;
        try {
            trace = TraceUtils.startTrace("[TAG] IMTask");
            // wrapRunnable ties the runnable to the trace started here, and endTrace runs in
            // finally even if execute throws.
            executor.execute(trace.wrapRunnable(new RpcRunnable(this)));
        } finally {
            TraceUtils.endTrace(trace);
        }
    }

    final void deliverResult(Result result) {
        // notify, only once if timeout!
        if (!mTimeout) {
            // Once mTimeout is set, results are dropped here. The flag is checked when the
            // notifier is posted, not when it runs.
            mainHandler.post(new ResultNotifier(result));
        }
    }

    // override for check before rpc
    public V onBeforeRpc() {
        return null;
    }

    // override for transform do to to
    public Result transformResult(Result result) {
        // Called only on the useExecutor path, on the executor thread; on the direct path the
        // Result is delivered untouched.
        return result;
    }

    /**
     * Subclasses start the RPC with the value from onBeforeRpc and must report through
     * svcListener, which turns each call into a Result delivery.
     */
    public abstract void onExecuteRpc(V doObj, Callback<T> svcListener);

    /**
     * Result.
     */
    public class Result {
        public boolean mIsSuccess;
        public String mErrCode;
        public String mErrDesc;
        public T mRpcResult;
        /**
         * Copy of the task's timeout flag taken when the Result is built, so it reflects only 408
         * errors seen before this one.
         */
        public boolean mTimeout;
    }

    static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Result Notify. Notify previous setListener when the RpcTask done
     */
    class ResultNotifier implements Runnable {

        private Result result;

        public ResultNotifier(Result result) {
            this.result = result;
        }

        @Override
        public void run() {
            // Runs on the main looper; with a null listener the outcome is dropped.
            if (result.mIsSuccess) {
                if (mListener != null) {
                    mListener.onSuccess(result.mRpcResult);
                }
            } else {
                if (mListener != null) {
                    mListener.onException(result.mErrCode, result.mErrDesc);
                }
            }
        }

    }

    class RpcRunnable implements Runnable {

        final RpcTask<V, T> rpc;

        RpcRunnable(RpcTask<V, T> rpc) {
            this.rpc = rpc;
        }

        @Override
        public void run() {
            Callback svcListener = new RpcCallback(this);
            // onBeforeRpc runs on the executor thread just before the RPC, and its return value is
            // passed in as the request object.
            rpc.onExecuteRpc(rpc.onBeforeRpc(), svcListener);
        }

        class RpcCallback implements Callback {

            final RpcRunnable task;

            RpcCallback(RpcRunnable task) {
                this.task = task;
            }

            @Override
            public void onSuccess(Object t) {
                if (task.rpc.useExecutor) {
                    TraceLogger trace = null;
                    try {
                        trace = TraceUtils.startTrace("[TAG] IMTask suc");
                        task.rpc.executor.execute(trace.wrapRunnable(new RpcSuccessTask(this, t)));
                    } finally {
                        TraceUtils.endTrace(trace);
                    }
                } else {
                    Result result = task.rpc.new Result();
                    result.mIsSuccess = true;
                    result.mRpcResult = (T) t;
                    result.mTimeout = task.rpc.mTimeout;
                    task.rpc.deliverResult(result);
                }
            }

            @Override
            public void onProgress(Object data, int progress) {
                // Progress is posted straight to the main thread on both paths and is not blocked
                // by the timeout flag.
                mainHandler.post(new RpcProgressTask(this, data, progress));
            }

            @Override
            public void onException(String code, String reason) {
                if (task.rpc.useExecutor) {
                    TraceLogger trace = null;
                    try {
                        trace = TraceUtils.startTrace("[TAG] IMTask exp");
                        task.rpc.executor.execute(trace
                                                      .wrapRunnable(new RpcErrorTask(this, code,
                                                                                     reason)));
                    } finally {
                        TraceUtils.endTrace(trace);
                    }
                } else {
                    Result result = task.rpc.new Result();
                    result.mIsSuccess = false;
                    result.mErrCode = code;
                    result.mErrDesc = reason;
                    result.mTimeout = task.rpc.mTimeout;
                    // Delivered before the 408 check below, so the timeout error itself still
                    // reaches the listener; only results that arrive after it are dropped by
                    // deliverResult.
                    task.rpc.deliverResult(result);

                    // for time-out
                    if ("408".equals(code)) {
                        task.rpc.mTimeout = true;
                    }
                }
            }

            class RpcProgressTask implements Runnable {

                final RpcCallback wrapper;
                final Object data;
                final int progress;

                RpcProgressTask(RpcCallback wrapper, Object data, int progress) {
                    this.wrapper = wrapper;
                    this.data = data;
                    this.progress = progress;
                }

                @Override
                public void run() {
                    if (wrapper.task.rpc.mListener != null) {
                        wrapper.task.rpc.mListener.onProgress((T) data, progress);
                    }
                }
            }

            class RpcSuccessTask implements Runnable {

                final RpcCallback wrapper;
                final Object data;

                RpcSuccessTask(RpcCallback wrapper, Object data) {
                    this.wrapper = wrapper;
                    this.data = data;
                }

                @Override
                public void run() {
                    Result result = wrapper.task.rpc.new Result();
                    result.mIsSuccess = true;
                    result.mRpcResult = (T) data;
                    result.mTimeout = wrapper.task.rpc.mTimeout;

                    // Only this executor path passes the success through transformResult before
                    // delivery.
                    Result finalResult = wrapper.task.rpc.transformResult(result);
                    wrapper.task.rpc.deliverResult(finalResult);
                }
            }

            class RpcErrorTask implements Runnable {

                final RpcCallback wrapper;
                final String code;
                final String reason;

                RpcErrorTask(RpcCallback wrapper, String code, String reason) {
                    this.wrapper = wrapper;
                    this.code = code;
                    this.reason = reason;
                }

                public void run() {
                    Result result = wrapper.task.rpc.new Result();
                    result.mIsSuccess = false;
                    result.mErrCode = code;
                    result.mErrDesc = reason;
                    result.mTimeout = wrapper.task.rpc.mTimeout;

                    Result finalResult = wrapper.task.rpc.transformResult(result);
                    // Same order as the direct path: the transformed 408 result goes out before
                    // the flag is set.
                    wrapper.task.rpc.deliverResult(finalResult);

                    // for time-out
                    if ("408".equals(code)) {
                        wrapper.task.rpc.mTimeout = true;
                    }
                }
            }
        }
    }

}
