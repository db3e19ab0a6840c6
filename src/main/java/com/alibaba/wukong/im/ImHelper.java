/*
 * Shared helpers for the IM service: precondition checks that report errors to a callback,
 * client-side id generation, and an adapter that turns untyped callbacks into List callbacks. Each
 * check calls the listener's onException before it returns false, so callers only need to return
 * early.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.auth.AuthService;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public class ImHelper {
    private static final Random random = new Random(System.currentTimeMillis());

    public static boolean checkLogin(Callback<?> listener) {
        boolean isLoginIn = AuthService.getInstance().isLogin();
        if (!isLoginIn) {
            TraceUtils.error("[TAG] Check login", "not login");
            CallbackUtils.onException(listener, "101004", "NOT_LOGIN_ERR");
        }
        return isLoginIn;
    }

    public static boolean checkIdList(Callback<?> listener, List<Long> idList) {
        if (idList == null || idList.isEmpty()) {
            CallbackUtils.onException(listener, "101002", "PARAMETER_ERR openid is empty");
            return false;
        }
        return true;
    }

    public static boolean checkMessage(Callback<?> listener, Message message) {
        // A null message passes; only a non-null message that is not a MessageImpl is rejected
        // with code 101002.
        if (message != null && !(message instanceof MessageImpl)) {
            CallbackUtils.onException(listener, "101002", "PARAMETER_ERR message must build from Conversation");
            return false;
        }
        return true;
    }

    private static AtomicInteger sequence = new AtomicInteger();

    /**
     * synchronized so the reset and the increment act as one step. Sequence values run from 1 to
     * 238328: after 238328 the next call resets to 0 and returns 1. The id is the encoded current
     * millisecond followed by the encoded sequence.
     */
    public synchronized static String generateId() {

        // wrap the sequence back to zero at 62^3
        sequence.compareAndSet(238328, 0);

        return NumberEncoder.encode(System.currentTimeMillis())
            + NumberEncoder.encode(sequence.incrementAndGet());
    }

    public static long generateTempId() {
        // Always negative, so isInvalidId reports it as invalid. Example: at 1500 ms with random
        // value 42 the result is -(1500 * 1000 + 42) = -1500042.
        return -(System.currentTimeMillis() * 1000 + random.nextInt(1000));
    }

    public static boolean isInvalidId(long id) {
        return id <= 0;
    }

    public static class ListCallbackAdapter<T> implements Callback {

        private Callback<List<T>> mCallback;

        /**
         * One list is reused for every delivery. Each progress or success call clears it and
         * copies the new data in, so the listener always gets the same instance, and a null
         * payload arrives as an empty list.
         */
        private List<T> resultList;

        public ListCallbackAdapter(Callback<List<T>> listener) {
            mCallback = listener;
        }

        @Override
        public void onProgress(Object data, int progress) {
            deliverProgress((List<T>) data, progress);
        }

        @Override
        public void onSuccess(Object data) {
            deliverSuccess((List<T>) data);
        }

        @Override
        public void onException(String code, String reason) {
            if (mCallback != null) {
                mCallback.onException(code, reason);
            }
        }

        public void deliverProgress(List<T> data, int progress) {
            if (mCallback != null) {
                if (resultList == null) {
                    resultList = new ArrayList<>();
                }

                resultList.clear();
                if (data != null) {
                    resultList.addAll(data);
                }

                mCallback.onProgress(resultList, progress);
            }
        }

        public void deliverSuccess(List<T> data) {
            if (mCallback != null) {
                if (resultList == null) {
                    resultList = new ArrayList<>();
                }

                resultList.clear();
                if (data != null) {
                    resultList.addAll(data);
                }

                mCallback.onSuccess(resultList);
            }
        }
    }

}
