/*
 * Listener contract whose onEvent receives the NetworkStatusHolder posted by
 * EventPoster.postConversation.
 */
package unnamed;

public interface ConversationEventListener {
    void onEvent(NetworkStatusHolder holder);
}
