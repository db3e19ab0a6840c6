/*
 * Declares the server's message calls, keyed by Long message ids. Each call answers through its
 * Callback with the type it names.
 */
package com.alibaba.wukong.idl.im.client;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.MemberMessageStatusModel;
import com.alibaba.wukong.idl.im.models.MessageModel;
import com.alibaba.wukong.idl.im.models.UnReadMemberModel;

import java.util.List;
import java.util.Map;

/**
 * The server's message calls, as the caller's session.
 */
public interface IDLMessageService {

    /**
     * A page of up to limit messages of the conversation created after (reverse) or before the
     * given time, oldest first.
     */
    void listMessages(String conversationId, Boolean reverse, Long createdAt, Integer limit, Callback<List<MessageModel>> callback);

    void getMessageById(Long messageId, Callback<MessageModel> callback);

    void listUnreadMembers(Long messageId, Callback<List<UnReadMemberModel>> callback);

    /**
     * Takes the members' open ids and one message id, and answers a list of
     * MemberMessageStatusModel.
     */
    void listMemberStatusByMessageId(List<Long> openIds, Long messageId, Callback<List<MemberMessageStatusModel>> callback);

    /**
     * Takes the same open ids and message id as listMemberStatusByMessageId, plus a Long tag.
     */
    void updateMemberTag(List<Long> openIds, Long messageId, Long tag, Callback<Void> callback);

    void updateExtension(Long messageId, Map<String, String> extension, Callback<Void> callback);

    /**
     * Takes a list of message ids, unlike the single-id calls around it.
     */
    void removes(List<Long> messageIds, Callback<Void> callback);

    void recallMessage(Long messageId, Callback<Void> callback);
}
