/*
 * Declares the server's conversation calls, most of them keyed by conversation id. Every call
 * answers through its Callback with the result type it names, and Void calls carry no result.
 * Calls that change members, title, icon or owner, or that quit, also take a SendMessageModel for
 * the setting message of that change.
 */
package com.alibaba.wukong.idl.im.client;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.CodeModel;
import com.alibaba.wukong.idl.im.models.ConversationCardModel;
import com.alibaba.wukong.idl.im.models.ConversationModel;
import com.alibaba.wukong.idl.im.models.CreateConversationModel;
import com.alibaba.wukong.idl.im.models.MemberRoleModel;
import com.alibaba.wukong.idl.im.models.SendMessageModel;

import java.util.List;
import java.util.Map;

/**
 * The server's conversation calls, as the caller's session.
 */
public interface IDLConversationService {

    void listNewest(int count, Callback<List<ConversationModel>> callback);

    /**
     * cursor is a boxed Long, so a caller can pass null; count is a primitive and must always be
     * given.
     */
    void listGroup(Long cursor, int count, Callback<List<ConversationModel>> callback);

    void getByIdUnlimited(String conversationId, Callback<ConversationModel> callback);

    /**
     * Takes a list of ids and answers a list of ConversationModel, where getByIdUnlimited answers
     * a single model.
     */
    void getByIds(List<String> conversationIds, Callback<List<ConversationModel>> callback);

    /**
     * The answer is a String, not a ConversationModel.
     */
    void create(CreateConversationModel model, SendMessageModel settingMessage, Callback<String> callback);

    /**
     * start and size are primitive ints, so both must be given; each member comes back as a
     * MemberRoleModel.
     */
    void listMembers(String conversationId, int start, int size, Callback<List<MemberRoleModel>> callback);

    /**
     * Members are given as open ids of type Long, and the answer is a List<Long> of open ids.
     */
    void addMembers(String conversationId, List<Long> openIds, SendMessageModel settingMessage, Callback<List<Long>> callback);

    /**
     * quitSilent is a boxed Boolean, so it may be passed as null.
     */
    void removeMembers(String conversationId, List<Long> openIds, Boolean quitSilent, SendMessageModel settingMessage, Callback<List<Long>> callback);

    void updateTitle(String conversationId, String title, SendMessageModel settingMessage, Callback<Void> callback);

    void updateIcon(String conversationId, String icon, SendMessageModel settingMessage, Callback<Void> callback);

    void updateTag(String conversationId, Long tag, Callback<Void> callback);

    void updateExtension(String conversationId, Map<String, String> extension, Callback<Void> callback);

    void quit(String conversationId, Boolean quitSilent, SendMessageModel settingMessage, Callback<Void> callback);

    /**
     * These settings take boxed Integer values, so each one may also be passed as null.
     */
    void updateNotificationOff(String conversationId, Integer off, Callback<Void> callback);

    /**
     * Takes a list of conversation ids instead of a single id, as updateStatus does.
     */
    void hides(List<String> conversationIds, Callback<Void> callback);

    /**
     * Unlike the other setters, this one answers a Long instead of Void.
     */
    void setTop(String conversationId, Boolean top, Callback<Long> callback);

    void updateStatus(List<String> conversationIds, Integer status, Callback<Void> callback);

    void getCode(String conversationId, Callback<CodeModel> callback);

    /**
     * Takes a code string instead of a conversation id and answers a ConversationCardModel.
     */
    void verifyCode(String code, Callback<ConversationCardModel> callback);

    void hideAndClear(String conversationId, Callback<Void> callback);

    void updateNotificationSound(String conversationId, String sound, Callback<Void> callback);

    /**
     * The new owner is given by open id, as a boxed Long.
     */
    void updateOwner(String conversationId, Long openId, SendMessageModel settingMessage, Callback<Void> callback);

    void quitSilent(String conversationId, Boolean silent, SendMessageModel settingMessage, Callback<Void> callback);

    void disband(String conversationId, Callback<Void> callback);

    void updateAuthority(String conversationId, Integer authority, Callback<Void> callback);

    void updateMemberLimit(String conversationId, Integer memberLimit, Callback<Void> callback);

    void updateSuperGroup(String conversationId, Integer superGroup, Callback<Void> callback);

    void clear(String conversationId, Callback<Void> callback);
}
