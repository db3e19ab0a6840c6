/*
 * Butter Knife binding for ProfileCommentFragment. Three view fields are looked up in source, and
 * moreView also gets a click listener that calls target.loadMore; unbind removes that listener and
 * then clears the fields.
 */
package unnamed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.fragment.ProfileCommentFragment;

/**
 * Binds ProfileCommentFragment's list, status line and "more" click; clears them on unbind.
 */
public class ProfileCommentFragmentUnbinder<T extends ProfileCommentFragment> implements Unbinder {

    protected T target;

    public ProfileCommentFragmentUnbinder(final T target, Finder finder, Object source) {
        this.target = target;
        target.listView = finder.findRequiredViewAsType(source, R.id.profileCommentList, "field 'listView'");
        target.statusView = finder.findRequiredViewAsType(source, R.id.profileCommentStatus, "field 'statusView'");
        target.moreView = finder.findRequiredViewAsType(source, R.id.profileCommentMore, "field 'moreView' and method 'loadMore'");
        // The anonymous listener captures the final target parameter, so it keeps the fragment
        // referenced until unbind removes the listener.
        target.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.loadMore();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The listener is removed before moreView is nulled; after that there would be no
        // reference left to reach it.
        target.moreView.setOnClickListener(null);
        target.listView = null;
        target.statusView = null;
        target.moreView = null;
        this.target = null;
    }
}
