/* Stand-in for the staggered-grid library's multi-column list (see internal/PLA_AdapterView): it lays its cards out in one column. */
package com.huewu.pla.lib;

import android.content.Context;
import android.util.AttributeSet;

import com.huewu.pla.lib.internal.PLA_AbsListView;

public class MultiColumnListView extends PLA_AbsListView {

    public MultiColumnListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
