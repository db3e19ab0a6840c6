/*
 * A single factory method returning the MessageImpl object each new message starts from.
 */
package com.alibaba.wukong.im;

/**
 * Supplies the instance of every new message, so an app may use its own subclass.
 */
public interface MessageProxy {

    MessageImpl newInstance();
}
