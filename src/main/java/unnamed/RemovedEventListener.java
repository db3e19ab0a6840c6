/*
 * Listener contract whose onEvent receives the MessageRemovedEvent posted by
 * EventPoster.postRemoved.
 */
package unnamed;

public interface RemovedEventListener {
    void onEvent(MessageRemovedEvent state);
}
