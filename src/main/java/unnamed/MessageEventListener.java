/*
 * Listener contract whose onEvent receives the VisibilityHolder posted by EventPoster.postMessage.
 */
package unnamed;

public interface MessageEventListener {
    void onEvent(VisibilityHolder holder);
}
