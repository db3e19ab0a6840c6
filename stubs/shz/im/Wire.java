// Part of the IM server stand-in (see ImServer): the "wire" between a client and the in-process
// server. A call's arguments and its answer cross as JSON, as they would over the connection, so
// client and server share no objects; calls run one at a time on the server's thread.
package shz.im;

import com.alibaba.fastjson.JSON;
import com.alibaba.wukong.Callback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

final class Wire {

    /** A failed call: its callback hears the code and reason. */
    static final class Error extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Error(String code, String reason) {
            super(reason);
            this.code = code;
        }
    }

    private Wire() {
    }

    static Object copy(Object value, Type type) {
        return value == null ? null : JSON.parseObject(JSON.toJSONString(value), type);
    }

    /**
     * The service interface answered by target on the executor, each call's last argument being
     * its callback. guard runs first and may refuse the call with an Error.
     */
    @SuppressWarnings("unchecked")
    static <T> T bind(final Class<T> service, final Object target, final Executor executor, final Runnable guard) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, final Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                final Type[] types = method.getGenericParameterTypes();
                final Object[] copies = new Object[args.length];
                for (int i = 0; i < args.length - 1; i++) {
                    copies[i] = copy(args[i], types[i]);
                }
                final Callback<Object> callback = (Callback<Object>) args[args.length - 1];
                final Type answerType = ((ParameterizedType) types[types.length - 1]).getActualTypeArguments()[0];
                copies[args.length - 1] = new Callback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        if (callback != null) {
                            callback.onSuccess(copy(result, answerType));
                        }
                    }

                    @Override
                    public void onException(String code, String reason) {
                        if (callback != null) {
                            callback.onException(code, reason);
                        }
                    }

                    @Override
                    public void onProgress(Object data, int progress) {
                    }
                };
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        Callback<Object> answer = (Callback<Object>) copies[copies.length - 1];
                        try {
                            if (guard != null) {
                                guard.run();
                            }
                            method.invoke(target, copies);
                        } catch (InvocationTargetException e) {
                            fail(answer, e.getCause());
                        } catch (Error e) {
                            fail(answer, e);
                        } catch (IllegalAccessException e) {
                            fail(answer, e);
                        }
                    }
                });
                return null;
            }
        });
    }

    private static void fail(Callback<Object> answer, Throwable cause) {
        if (cause instanceof Error) {
            answer.onException(((Error) cause).code, cause.getMessage());
        } else {
            answer.onException("500", "server error: " + cause);
        }
    }
}
