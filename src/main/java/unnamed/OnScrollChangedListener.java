/*
 * Parameters follow the order of Android's View.onScrollChanged: current horizontal and vertical,
 * then the previous ones.
 */
package unnamed;

/**
 * Told of a change of a view's scroll position or size: the new values, then the old ones.
 */
public interface OnScrollChangedListener {
    void onScrollChanged(int l, int t, int oldl, int oldt);
}
