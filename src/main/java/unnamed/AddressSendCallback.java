/*
 * Tracks the send result of one location message whose ChatMessage the sender has already added to
 * the list. Success clears the loading and retry flags. Failure clears loading and sets retry.
 * Either outcome refreshes the list through the sender's adapter. Progress reports are cast to
 * Message and passed to an empty onSendProgress.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;

class AddressSendCallback implements Callback {
    final ChatMessageSender sender;
    final ChatMessage message;

    AddressSendCallback(ChatMessageSender sender, ChatMessage message) {
        this.sender = sender;
        this.message = message;
    }

    @Override
    public void onProgress(Object o, int i) {
        onSendProgress((Message) o, i);
    }

    @Override
    public void onSuccess(Object o) {
        onSent((Message) o);
    }

    public void onSent(Message msg) {
        message.setLoading(false);
        message.setRetry(false);
        sender.adapter.notifyDataSetChanged();
    }

    @Override
    public void onException(String errorCode, String errorMsg) {
        message.setLoading(false);
        message.setRetry(true);
        sender.adapter.notifyDataSetChanged();
    }

    public void onSendProgress(Message msg, int progress) {

    }
}
