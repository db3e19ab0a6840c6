/*
 * Callback for cancelling a follow, carrying the row's user id and its list position.
 */
package unnamed;

/**
 * Told when the user asks to stop following the person in a row.
 */
public interface OnCancelAttentionListener {
    void onCancelAttention(String userId, int position);
}
