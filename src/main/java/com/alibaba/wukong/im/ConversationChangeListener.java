/*
 * Every hook is an empty method, so a subclass that overrides one inherits no-ops for all the
 * others. Each list hook receives the conversations whose attribute changed, so one call can
 * report a whole batch. Instances are registered and removed through ConversationService, which
 * hands them to ConversationNotifier.
 */
package com.alibaba.wukong.im;

import java.util.List;

/**
 * Told of changes to conversations in the user's list; a listener overrides the changes it
 * follows.
 */
public abstract class ConversationChangeListener {

    public void onTitleChanged(List<Conversation> conversations) {
    }

    public void onIconChanged(List<Conversation> conversations) {
    }

    public void onStatusChanged(List<Conversation> conversations) {
    }

    public void onLatestMessageChanged(List<Conversation> conversations) {
    }

    public void onUnreadCountChanged(List<Conversation> conversations) {
    }

    public void onDraftChanged(List<Conversation> conversations) {
    }

    public void onAuthorityChanged(List<Conversation> conversations) {
    }

    public void onTagChanged(List<Conversation> conversations) {
    }

    public void onExtensionChanged(List<Conversation> conversations) {
    }

    public void onAtMeStatusChanged(List<Conversation> conversations) {
    }

    public void onLocalExtrasChanged(List<Conversation> conversations) {
    }

    public void onNotificationChanged(List<Conversation> conversations) {
    }

    public void onNotificationSoundChanged(List<Conversation> conversations) {
    }

    public void onTopChanged(List<Conversation> conversations) {
    }

    public void onMemberCountChanged(List<Conversation> conversations) {
    }

    public void onMemberLimitChanged(List<Conversation> conversations) {
    }

    public void onGroupLevelChanged(List<Conversation> conversations) {
    }

    /**
     * Reports conversations whose messages were cleared, in the same batched form as the attribute
     * hooks.
     */
    public void onClearMessage(List<Conversation> conversations) {
    }

    /**
     * Unlike the others, this hook receives a single conversation together with the command and
     * type of a typing event rather than a list.
     */
    public void onTypingEvent(Conversation conversation, Conversation.TypingCommand command, Conversation.TypingType type) {
    }
}
