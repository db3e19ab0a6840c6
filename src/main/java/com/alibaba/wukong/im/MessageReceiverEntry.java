/*
 * Plain holder for MessageReceiver whose package-private fields are filled directly inside the
 * package; both getters return null until then.
 */
package com.alibaba.wukong.im;

/**
 * A receiver as the server lists it.
 */
public class MessageReceiverEntry implements MessageReceiver {
    User user;
    Message.ReadStatus readStatus;

    @Override
    public User user() {
        return user;
    }

    @Override
    public Message.ReadStatus readStatus() {
        return readStatus;
    }
}
