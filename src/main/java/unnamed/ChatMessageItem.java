/*
 * Plain holder for one chat row, read and set by list code. It carries the message and the time
 * flag and does no checks of its own, so a null message reaches callers unchanged.
 */
package unnamed;

import com.alibaba.wukong.im.Message;

/**
 * One row of a chat: the IM message it shows (null until a sent one is built) and whether the time
 * shows above it.
 */
public class ChatMessageItem {

    private Message message;

    /** Shown when the row starts a new stretch of the talk. */
    private boolean showTime;

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public boolean getShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }
}
