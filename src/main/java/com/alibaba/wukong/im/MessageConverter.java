/*
 * Translates between the server's message models and the client's MessageImpl and content objects.
 * Incoming models go through toMessage, which fills every field from the model, works out who
 * created the message relative to the given user, and attaches a conversation last. The fetch path
 * looks that conversation up in the module cache first, while pushed messages get none. Outgoing
 * messages are flattened by toSendModel, and content is mapped both ways by toContentModel and
 * toContent, where a set custom type always wins over the type number.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.idl.im.models.BaseMessageModel;
import com.alibaba.wukong.idl.im.models.ForwardMessageModel;
import com.alibaba.wukong.idl.im.models.MemberMessageStatusModel;
import com.alibaba.wukong.idl.im.models.MessageContentModel;
import com.alibaba.wukong.idl.im.models.MessageModel;
import com.alibaba.wukong.idl.im.models.SendMessageModel;
import com.alibaba.wukong.idl.im.models.UnReadMemberModel;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages between the server's models and the client's MessageImpl.
 */
public class MessageConverter {

    private MessageConverter() {
    }

    /**
     * A null message is ignored; a null type is stored as is, and toSendModel then sends no
     * creator type.
     */
    public static void setCreatorType(MessageImpl message, Message.CreatorType type) {
        if (message != null) {
            message.mCreatorType = type;
        }
    }

    /**
     * The conversation is stored even when null, but the message type changes only for a non-null
     * one: conversation type 1 gives SINGLE, and any other value, such as 2, gives GROUP.
     */
    public static void attachConversation(MessageImpl message, ConversationImpl conversation) {
        if (message != null) {
            message.mConversation = conversation;
            if (conversation != null) {
                message.mMessageType = conversation.type() == 1 ? Message.MessageType.SINGLE : Message.MessageType.GROUP;
            }
        }
    }

    /**
     * A message as received by the user uid, in the given conversation (may be null).
     */
    public static MessageImpl toMessage(MessageModel model, long uid, ConversationImpl conversation) {
        // A model without a base message carries nothing to convert, so callers get null and the
        // list helpers skip it.
        if (model == null || model.baseMessage == null) {
            return null;
        }
        BaseMessageModel base = model.baseMessage;
        MessageImpl message = MessageImpl.newInstance();
        message.mMid = Utils.longValue(base.messageId);
        message.mCreatedAt = Utils.longValue(base.createdAt);
        // A freshly converted message has no later edit, so its last change is its creation time.
        message.mLastModify = message.mCreatedAt;
        // A missing openIdEx gives sender 0, and the SELF test below then matches a uid of 0.
        message.mSenderId = base.openIdEx == null ? 0 : Utils.longValue(base.openIdEx.openId);
        message.mLocalId = base.uuid == null ? "" : base.uuid;
        // The sender test comes first, so a message the user sent is SELF even when the server
        // marks it as system. Otherwise the server's creator type selects SYSTEM, and any other
        // value gives OTHER.
        message.mCreatorType = message.mSenderId == uid ? Message.CreatorType.SELF
                : (Utils.intValue(base.creatorType) == Message.CreatorType.SYSTEM.typeValue()
                ? Message.CreatorType.SYSTEM : Message.CreatorType.OTHER);
        message.mMessageContent = toContent(base.content);
        message.mExtension = base.extension;
        message.mAtOpenIds = base.atOpenIds;
        message.mTemplateId = Utils.intValue(base.templateId);
        message.mTag = Utils.longValue(base.tag);
        message.mRecallStatus = Utils.intValue(base.recallStatus);
        // Always SENT for a message built from a server model.
        message.mMessageStatus = Message.MessageStatus.SENT;
        // Own messages count as read; others count as read only when the receiver status says
        // READ, so a missing receiver status leaves them unread.
        message.mIsRead = message.mSenderId == uid || (model.receiverMessageStatus != null
                && Utils.intValue(model.receiverMessageStatus.readStatus) == Message.ReadStatus.READ.typeValue());
        // Private tag and extension come only from the receiver's status and stay as newInstance
        // left them when there is none.
        if (model.receiverMessageStatus != null) {
            message.mPrivateTag = Utils.longValue(model.receiverMessageStatus.memberTag);
            message.mPrivateExtension = model.receiverMessageStatus.memberExtension;
        }
        // Unread and total counts come from the sender's status; without it they are left as
        // newInstance made them.
        if (model.senderMessageStatus != null) {
            message.mUnreadCount = Utils.intValue(model.senderMessageStatus.unReadCount);
            message.mTotalCount = Utils.intValue(model.senderMessageStatus.totalCount);
        }
        // Attached after every field is set; with a null conversation the message type is left
        // unchanged.
        attachConversation(message, conversation);
        return message;
    }

    /**
     * As toMessage; a message fetched (not pushed) is attached to its held conversation.
     */
    public static MessageImpl fromModelToMessage(MessageModel model, long uid, boolean isPush) {
        ConversationImpl conversation = null;
        // Pushed messages skip the cache lookup and are converted with no conversation; a fetched
        // one gets whatever the cache holds for its conversation id.
        if (!isPush && model != null && model.baseMessage != null) {
            conversation = IMModule.getInstance().getConversationCache().getConversation(model.baseMessage.conversationId);
        }
        return toMessage(model, uid, conversation);
    }

    public static List<MessageImpl> fromModelsToMessages(List<MessageModel> models, long uid, boolean isPush) {
        List<MessageImpl> messages = new ArrayList<MessageImpl>();
        if (models != null) {
            // Order follows the input, and models that convert to null are dropped, so the result
            // may be shorter; a null list gives an empty one, never null.
            for (MessageModel model : models) {
                MessageImpl message = fromModelToMessage(model, uid, isPush);
                if (message != null) {
                    messages.add(message);
                }
            }
        }
        return messages;
    }

    public static List<MessageReceiver> fromUnReadModelsToReceiver(List<UnReadMemberModel> models) {
        List<MessageReceiver> receivers = new ArrayList<MessageReceiver>();
        if (models != null) {
            for (UnReadMemberModel model : models) {
                MessageReceiver receiver = UserConverter.toUnreadReceiver(model);
                if (receiver != null) {
                    receivers.add(receiver);
                }
            }
        }
        return receivers;
    }

    public static List<MessageReceiver> fromModelsToReceivers(List<MemberMessageStatusModel> models) {
        List<MessageReceiver> receivers = new ArrayList<MessageReceiver>();
        if (models != null) {
            for (MemberMessageStatusModel model : models) {
                MessageReceiver receiver = UserConverter.toMessageReceiver(model);
                if (receiver != null) {
                    receivers.add(receiver);
                }
            }
        }
        return receivers;
    }

    /**
     * The message to send, from the user uid to its conversation.
     */
    public static SendMessageModel toSendModel(MessageImpl message, long uid) {
        // Null in, null out.
        if (message == null) {
            return null;
        }
        SendMessageModel model = new SendMessageModel();
        // With no conversation attached, no conversation id is sent.
        model.conversationId = message.mConversation == null ? null : message.mConversation.conversationId();
        // The sender sent is the given uid, not the message's own sender field.
        model.openId = uid;
        model.uuid = message.mLocalId;
        // Null when no creator type was set, e.g. after setCreatorType(message, null).
        model.creatorType = message.mCreatorType == null ? null : message.mCreatorType.typeValue();
        model.content = toContentModel(message.mMessageContent);
        model.extension = message.mExtension;
        model.atOpenIds = message.mAtOpenIds;
        model.templateId = message.mTemplateId;
        model.tag = message.mTag;
        return model;
    }

    /**
     * The system message sent with a change of a conversation.
     */
    public static SendMessageModel toMessageModel(MessageImpl message, long uid) {
        // Builds exactly the same model as toSendModel.
        return toSendModel(message, uid);
    }

    public static ForwardMessageModel toForwardModel(String uuid, long messageId, String toConversationId, long uid,
                                                     int templateId) {
        ForwardMessageModel model = new ForwardMessageModel();
        model.uuid = uuid;
        model.messageId = messageId;
        model.toConversationId = toConversationId;
        model.openId = uid;
        model.templateId = templateId;
        return model;
    }

    static MessageContentModel toContentModel(MessageContent content) {
        if (content == null) {
            return null;
        }
        MessageContentModel model = new MessageContentModel();
        // The type number is always copied, so a custom content sends its own number next to its
        // custom fields.
        model.type = content.type();
        // Checked in this order: text, custom, then media. A content of none of these kinds
        // carries only its type, and a media content that is neither image nor audio gets only url
        // and size.
        if (content instanceof MessageContent.TextContent) {
            model.text = ((MessageContent.TextContent) content).text();
        } else if (content instanceof MessageContent.CustomMessageContent) {
            MessageContent.CustomMessageContent custom = (MessageContent.CustomMessageContent) content;
            model.customType = custom.customType();
            model.title = custom.title();
            model.templateId = custom.templateId();
            model.data = custom.extension();
        } else if (content instanceof MessageContent.MediaContent) {
            model.url = ((MessageContent.MediaContent) content).url();
            model.size = ((MessageContent.MediaContent) content).size();
            if (content instanceof MessageContent.ImageContent) {
                model.picType = ((MessageContent.ImageContent) content).picType();
            } else if (content instanceof MessageContent.AudioContent) {
                model.duration = ((MessageContent.AudioContent) content).duration();
                model.volumes = ((MessageContent.AudioContent) content).volumns();
            }
        }
        return model;
    }

    /**
     * A model with a custom type is a custom content whatever its type number.
     */
    static MessageContent toContent(MessageContentModel model) {
        if (model == null) {
            return null;
        }
        int type = Utils.intValue(model.type);
        // Example: type 2 with customType 5 gives Custom(2, 5, ...), not an image, and a custom
        // content sent with type 1 comes back as custom too.
        if (model.customType != null) {
            return new MessageContents.Custom(type, model.customType, model.title, Utils.intValue(model.templateId), model.data);
        }
        switch (type) {
            case MessageContent.TYPE_TEXT:
                return new MessageContents.Text(model.text);
            case MessageContent.TYPE_IMAGE:
                return new MessageContents.Image(model.url, Utils.longValue(model.size), Utils.intValue(model.picType));
            case MessageContent.TYPE_AUDIO:
                return new MessageContents.Audio(model.url, Utils.longValue(model.size), Utils.longValue(model.duration), model.volumes);
            // An unknown number without a custom type, say 7, still becomes Custom(7, 0, ...), so
            // no content model is dropped here.
            default:
                return new MessageContents.Custom(type, 0, model.title, Utils.intValue(model.templateId), model.data);
        }
    }
}
