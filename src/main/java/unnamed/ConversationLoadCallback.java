/*
 * Receives the loaded IM conversation and wires the chat screen to it. It stores the conversation,
 * builds a message sender over the profile and adapter, shows the input row, clears the unread
 * count, loads ten previous messages, registers a ChatMessageListener for live updates and
 * restores any saved draft. The untyped Callback methods cast their argument and forward to typed
 * hooks, and progress has no effect.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.MessageService;
import com.jaldavia.shz.activity.ChatActivity;

public class ConversationLoadCallback implements Callback {
    final ChatActivity activity;

    public ConversationLoadCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(Object o, int i) {
        Conversation conversation = (Conversation) o;
        onConversationProgress(conversation, i);
    }

    public void onConversationProgress(Conversation conversation, int i) {
    }

    @Override
    public void onSuccess(Object o) {
        Conversation conversation = (Conversation) o;
        onConversationReady(conversation);
    }

    public void onConversationReady(Conversation conversation) {
        // a chat left meanwhile neither shows nor reads the conversation
        if (activity.isDestroyed()) {
            return;
        }
        ChatActivity.setConversation(activity, conversation);

        // The sender takes the profile that ChatInfoCallback bound before it started the
        // conversation, along with the shared message adapter.
        ChatActivity.setMessageSender(activity, new ChatMessageSender(
                ChatActivity.getChatContext(activity),
                ChatActivity.getUserProfile(activity),
                conversation,
                ChatActivity.getMessageAdapter(activity)));

        activity.cellInputGroup.setVisibility(View.VISIBLE);
        // reset unread count
        conversation.resetUnreadCount();
        // load previous messages
        ChatActivity.setLoadingHistory(activity, true);
        // PreviousMessagesCallback treats fewer than the 10 requested messages as the end of
        // history.
        conversation.listPreviousMessages(null, 10, new PreviousMessagesCallback(this));
        // add listener
        ChatActivity.setMessageListener(activity, new ChatMessageListener(this, conversation));
        ChatActivity.setMessageService(activity, IMEngine.getIMService(MessageService.class));
        // The listener is kept on the activity as well as registered with the message service, so
        // the same instance remains reachable there.
        ChatActivity.getMessageService(activity).addMessageListener(ChatActivity.getMessageListener(activity));
        // restore draft
        if (!TextUtils.isEmpty(conversation.draftMessage()))
            activity.inputEdit.setText(ChatActivity.getDraftFormatter(activity).formatDraft(conversation.draftMessage(), 20));
    }

    @Override
    public void onException(String code, String info) {
        // A load failure only shows the code and text in a toast; the input row stays hidden.
        DialogUtils.showCenteredToast(code + "; " + info);
    }
}
