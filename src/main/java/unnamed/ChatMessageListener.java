/*
 * Keeps the open chat's message list in step with IM events for one conversation. Added messages
 * are filtered to this conversation and to senders other than the local push user, converted to
 * items chained after the last shown message, and appended. Updates to the local user's own
 * messages whose unread count has reached zero replace the matching items by message id, so read
 * state refreshes in place. Removals are ignored.
 */
package unnamed;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageListener;
import com.jaldavia.shz.activity.ChatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ChatMessageListener implements MessageListener {
    final ConversationLoadCallback parent;
    final Conversation conversation;

    ChatMessageListener(ConversationLoadCallback parent, Conversation conversation) {
        this.parent = parent;
        this.conversation = conversation;
    }

    @Override
    public void onAdded(List<Message> added, DataType dataType) {
        List<Message> filterAdded = new ArrayList<>();
        // A message is kept only if it belongs to the conversation bound at construction and its
        // sender id, as a string, differs from the profile's pushUserId, so the user's own sent
        // messages are left out.
        for (Message msg : added) {
            String pushUserId = ChatActivity.getUserProfile(parent.activity).getPushUserId();
            if (msg.conversation().conversationId().equals(conversation.conversationId()) &&
                    (!pushUserId.equals(String.valueOf(msg.senderId())))) {
                filterAdded.add(msg);
            }
        }
        // Nothing is appended or redrawn when every added message was filtered out.
        if (filterAdded.size() > 0) {
            List<ChatMessageItem> items = ChatActivity.toMessageItems(parent.activity, filterAdded, null, ChatActivity.getLastMessage(parent.activity));
            ChatActivity.getMessageAdapter(parent.activity).appendMessages(items);
            ChatActivity.refreshMessageList(parent.activity);
        }
    }

    @Override
    public void onRemoved(List<Message> list) {
    }

    @Override
    public void onChanged(List<Message> updated) {
        String pushUserId = ChatActivity.getUserProfile(parent.activity).getPushUserId();
        // Keyed by message id; if one batch holds the same id twice, the later message wins.
        Map<Object, Message> changed = new HashMap<>();
        for (Message msg : updated) {
            if (pushUserId.equals(String.valueOf(msg.senderId())) && msg.unReadCount() <= 0) {
                changed.put(msg.messageId(), msg);
            }
        }
        if (changed.size() == 0) {
            return;
        } else {
            List<ChatMessageItem> messages = ChatActivity.getMessageAdapter(parent.activity).getMessages();
            for (ChatMessageItem msg : messages) {
                // Items with no underlying message are skipped because they have no id to match.
                if (msg.getMessage() == null) {
                    continue;
                }
                Message message = changed.get(msg.getMessage().messageId());
                if (message != null)
                    msg.setMessage(message);
            }
            // One notify after all replacements redraws the list once, however many items changed.
            ChatActivity.getMessageAdapter(parent.activity).notifyDataSetChanged();
        }
    }
}
