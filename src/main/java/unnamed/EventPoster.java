/*
 * Static helpers that wrap values into small event objects and publish them on the
 * application-wide SHZApplication.eventBus. Each public method builds a fresh event, fills its
 * fields and hands it to postEvent.
 */
package unnamed;

import com.jaldavia.shz.SHZApplication;

public class EventPoster {

    private static void postEvent(Object event) {
        SHZApplication.eventBus.post(event);
    }


    public static void postMessage(Visibility visibility) {
        VisibilityHolder holder = new VisibilityHolder();
        holder.visibility = visibility;
        postEvent(holder);
    }

    /**
     * The MessageType argument is stored in RetryState.policy and the count in count;
     * AddedEventListener implementations receive this object.
     */
    public static void postAdded(MessageType status, int count) {
        RetryState s = new RetryState();
        s.policy = status;
        s.count = count;
        postEvent(s);
    }

    public static void postRemoved(MessageType type, int count) {
        MessageRemovedEvent evt = new MessageRemovedEvent();
        evt.type = type;
        evt.count = count;
        postEvent(evt);
    }

    public static void postConversation(NetworkType status) {
        NetworkStatusHolder holder = new NetworkStatusHolder();
        holder.type = status;
        postEvent(holder);
    }
}
