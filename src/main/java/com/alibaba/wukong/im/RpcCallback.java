/*
 * Redeclaring convertDo as abstract makes every concrete subclass write its own conversion, even
 * if ConvertCallback already had one.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;

/**
 * A ConvertCallback whose subclass always converts the server's model.
 */
public abstract class RpcCallback<From, To> extends ConvertCallback<From, To> {

    public RpcCallback(Callback<To> callback) {
        super(callback);
    }

    @Override
    public abstract To convertDo(From from);
}
