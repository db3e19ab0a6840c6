/*
 * Listener contract whose onEvent receives the RetryState that EventPoster.postAdded publishes.
 */
package unnamed;

public interface AddedEventListener {
    void onEvent(RetryState state);
}
