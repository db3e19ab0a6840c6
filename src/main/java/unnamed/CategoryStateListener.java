/*
 * Callback for a change in a category's expanded state, given the new state and the category
 * number.
 */
package unnamed;

public interface CategoryStateListener {
    void onStateChanged(boolean expanded, int category);
}
