/*
 * Forwards a pushed typing event, registered under "typing", to conversation listeners and acks
 * it.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.base.AckUtils;
import com.alibaba.wukong.idl.typing.models.DeliveryTypingModel;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

public class TypingHandler extends ReceiverMessageHandler{

    public TypingHandler() {
        super("typing", DeliveryTypingModel.class);
    }

    @Override
    public void onReceived(Object data, AckCallback callback) {
        // A payload that is not a DeliveryTypingModel throws ClassCastException here.
        DeliveryTypingModel model = (DeliveryTypingModel)data;
        handleTyping(model, callback); 
    }
    
    public void handleTyping(final DeliveryTypingModel model, final AckCallback callback) {
        
        ConversationNotifier.dispatchTypingEvent(model);
        
        // The ack follows the dispatch, with no check of the dispatch's outcome.
        AckUtils.ackSuccess(callback);
    }
}
