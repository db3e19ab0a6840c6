/*
 * Checked exception carrying only a text message, so callers must catch or declare it.
 */
package com.alibaba.wukong.im;

/**
 * A message could not be stored in the message cache.
 */
public class MessageSaveException extends Exception {
    private static final long serialVersionUID = 1L;

    public MessageSaveException(String message) {
        super(message);
    }
}
