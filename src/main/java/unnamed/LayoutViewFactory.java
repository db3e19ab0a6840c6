/*
 * Supplies MySwitcherView with its two child views, each inflated fresh from the same layout
 * resource using the stored context.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ViewSwitcher;

import com.jaldavia.shz.view.MySwitcherView;

/**
 * MySwitcherView's factory for a content layout: each of the switcher's two views is a fresh copy
 * of the layout.
 */
public class LayoutViewFactory implements ViewSwitcher.ViewFactory {

    final MySwitcherView switcher;
    final Context context;
    final int layoutResId;

    public LayoutViewFactory(MySwitcherView switcher, Context context, int layoutResId) {
        this.switcher = switcher;
        this.context = context;
        this.layoutResId = layoutResId;
    }

    @Override
    public View makeView() {
        // attachToRoot is false because ViewSwitcher adds the returned view itself; passing the
        // switcher as the parent still lets the layout root's LayoutParams apply.
        return LayoutInflater.from(context).inflate(layoutResId, switcher, false);
    }
}
