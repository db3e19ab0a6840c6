/*
 * Passes success or failure on to the push's AckCallback, and does nothing when there is none.
 */
package com.alibaba.wukong.base;

import com.selrovel.idl.client.push.ReceiverMessageHandler;

/**
 * Answers a push's acknowledgement. A null ack (a push replayed locally) is skipped.
 */
public class AckUtils {

    private AckUtils() {
    }

    public static void ackSuccess(ReceiverMessageHandler.AckCallback ack) {
        if (ack != null) {
            ack.onAckSuccess();
        }
    }

    /**
     * The reason is passed on exactly as given.
     */
    public static void ackFailed(ReceiverMessageHandler.AckCallback ack, String reason) {
        if (ack != null) {
            ack.onAckFailed(reason);
        }
    }
}
