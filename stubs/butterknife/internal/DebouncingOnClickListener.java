/* Stand-in for ButterKnife's DebouncingOnClickListener: one click per frame, as the library does. */
package butterknife.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class DebouncingOnClickListener implements View.OnClickListener {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Posted with each click taken; while it waits on the main thread, further clicks are dropped. */
    private static final Runnable ENABLE_AGAIN = new Runnable() {
        @Override
        public void run() {
        }
    };

    @Override
    public final void onClick(View v) {
        // The queue itself is asked, not a flag the post would reset: a queue emptied without
        // running it (a detached view's, a new test's main looper) takes clicks again.
        if (!MAIN.hasCallbacks(ENABLE_AGAIN)) {
            MAIN.post(ENABLE_AGAIN);
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}
