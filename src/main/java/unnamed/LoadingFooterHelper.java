/*
 * Holds only the inflater it is given; the code here creates no footer view.
 */
package unnamed;

import android.view.LayoutInflater;

/**
 * The "loading more" footer of a paged list, built from the list's inflater.
 */
public class LoadingFooterHelper {
    private final LayoutInflater inflater;

    public LoadingFooterHelper(LayoutInflater inflater) {
        this.inflater = inflater;
    }
}
