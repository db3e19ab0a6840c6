/*
 * Tracks the send result of one image message. Success clears the loading and retry flags and
 * refreshes the list through the sender's adapter. Failure clears loading, sets retry and shows
 * the error code and text in a toast. Progress reports are cast and passed to an empty
 * onSendProgress.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;

class ImageSendCallback implements Callback {
    final ChatMessageSender sender;
    final ChatMessage message;

    ImageSendCallback(ChatMessageSender sender, ChatMessage message) {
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
        DialogUtils.showCenteredToast(errorCode + "; " + errorMsg);
    }

    public void onSendProgress(Message msg, int progress) {

    }
}
