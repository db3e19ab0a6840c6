/*
 * Passes everything to PhotoGridAdapter unchanged and behaves exactly like it. The photos, limit
 * and both listeners are used as given.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/**
 * The photo grid of the review (and refund) screens: picked pictures with a remove mark and an add
 * cell, the same grid as PhotoGridAdapter.
 */
public class PhotoAdapter extends PhotoGridAdapter {

    public PhotoAdapter(Context context, List<String> photos, int maxCount, ItemClickListener addListener, ItemClickListener removeListener) {
        super(context, photos, maxCount, addListener, removeListener);
    }
}
