/*
 * Binder for ServiceDetailFragment. The constructor looks up ten required views and stores them in
 * the fragment's fields, and unbind nulls the same ten fields and its own target. Nine lookups are
 * typed with findRequiredViewAsType. Unbind must follow the constructor and run only once.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.fragment.ServiceDetailFragment;

/**
 * Binds the description page's views (layout fragment_service_detail_details) and clears them on
 * unbind.
 */
public class FragmentUnbinder<T extends ServiceDetailFragment> implements Unbinder {

    protected T target;

    public FragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // Each lookup fails on a missing id with the quoted field name in its message, so any new
        // field here needs its id present in the layout.
        target.adViewLayout = finder.findRequiredViewAsType(source, R.id.adViewLayout, "field 'adViewLayout'");
        target.adViewPager = finder.findRequiredViewAsType(source, R.id.adViewpager, "field 'adViewPager'");
        target.detailDesc = finder.findRequiredViewAsType(source, R.id.service_detail_desc, "field 'detailDesc'");
        target.dotLayout = finder.findRequiredViewAsType(source, R.id.circle_dot_layout, "field 'dotLayout'");
        target.itemScope = finder.findRequiredViewAsType(source, R.id.item_scope, "field 'itemScope'");
        target.root = finder.findRequiredViewAsType(source, R.id.root, "field 'root'");
        target.voicePlayAnim = finder.findRequiredViewAsType(source, R.id.voicePlayAnim, "field 'voicePlayAnim'");
        target.voicePlayButton = finder.findRequiredViewAsType(source, R.id.voicePlayButton, "field 'voicePlayButton'");
        // findRequiredView returns a plain View with no typed lookup, so voicePlayView must be a
        // field that accepts a View.
        target.voicePlayView = finder.findRequiredView(source, R.id.voicePlayView, "field 'voicePlayView'");
        target.voiceTimeSpan = finder.findRequiredViewAsType(source, R.id.voiceTimeSpan, "field 'voiceTimeSpan'");
    }

    @Override
    public void unbind() {
        // Every field assigned in the constructor needs a matching null here, or the fragment
        // keeps that view after unbind.
        T target = this.target;
        target.adViewLayout = null;
        target.adViewPager = null;
        target.detailDesc = null;
        target.dotLayout = null;
        target.itemScope = null;
        target.root = null;
        target.voicePlayAnim = null;
        target.voicePlayButton = null;
        target.voicePlayView = null;
        target.voiceTimeSpan = null;
        this.target = null;
    }
}
