/*
 * Tracks the send result of one voice message. Success logs the message id, clears the loading and
 * retry flags and refreshes the list through the sender's adapter. Failure logs the code and text,
 * clears loading, sets retry and refreshes the list. Both logs use error level with the sender's
 * class name as tag, and progress reports go to an empty onSendProgress.
 */
package unnamed;

import android.util.Log;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;

class VoiceSendCallback implements Callback {
    final ChatMessageSender sender;
    final ChatMessage message;

    VoiceSendCallback(ChatMessageSender sender, ChatMessage message) {
        this.sender = sender;
        this.message = message;
    }

    @Override
    public void onProgress(Object o, int i) {
        onSendProgress((Message) o, i);
    }

    @Override
    public void onSuccess(Object o) {
        onVoiceSent((Message) o);
    }

    public void onVoiceSent(Message msg) {
        Log.e(ChatMessageSender.class.getName(), "send voice success, messageId = " + msg.messageId());
        message.setLoading(false);
        message.setRetry(false);
        sender.adapter.notifyDataSetChanged();
    }

    @Override
    public void onException(String errorCode, String errorMsg) {
        Log.e(ChatMessageSender.class.getName(), "send voice fail, " + errorCode + ", " + errorMsg);
        message.setLoading(false);
        message.setRetry(true);
        sender.adapter.notifyDataSetChanged();
    }

    public void onSendProgress(Message msg, int progress) {

    }
}
