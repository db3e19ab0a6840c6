/* Stand-in for ButterKnife 8's Finder (see butterknife/ButterKnife.java). */
package butterknife.internal;

import android.app.Activity;
import android.view.View;

/**
 * Only VIEW and ACTIVITY exist here; the library's Finder also has DIALOG, for binding into a
 * Dialog.
 */
public enum Finder {
    VIEW {
        @Override
        public View findView(Object source, int id) {
            return ((View) source).findViewById(id);
        }
    },
    ACTIVITY {
        @Override
        public View findView(Object source, int id) {
            return ((Activity) source).findViewById(id);
        }
    };

    public abstract View findView(Object source, int id);

    public View findRequiredView(Object source, int id, String who) {
        View view = findView(source, id);
        if (view == null) {
            throw new IllegalStateException("Required view with id " + id + " for " + who + " was not found.");
        }
        return view;
    }

    @SuppressWarnings("unchecked")
    public <T> T castView(View view, int id, String who) {
        return (T) view;
    }

    public <T> T findRequiredViewAsType(Object source, int id, String who) {
        return castView(findRequiredView(source, id, who), id, who);
    }
}
