/*
 * Static converter that is never instantiated. map builds the card's conversation through
 * ConversationImpl.fromBaseModel, using the given user's open id, and unboxes the inviter through
 * Utils.longValue.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.idl.im.models.ConversationCardModel;
import com.alibaba.wukong.im.utils.Utils;

/**
 * Turns the server's answer to an invitation code into a card, as seen by the user uid.
 */
public class ConversationCardMapper {

    private ConversationCardMapper() {
    }

    public static ConversationCard map(ConversationCardModel model, long uid) {
        if (model == null) {
            // A null model gives a null card rather than an empty one, so callers must check the
            // result.
            return null;
        }
        ConversationCard card = new ConversationCard();
        card.conversation = ConversationImpl.fromBaseModel(model.baseConversation, uid);
        card.inviter = Utils.longValue(model.inviter);
        return card;
    }
}
