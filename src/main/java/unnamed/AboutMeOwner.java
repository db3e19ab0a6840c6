/*
 * Keeps a reference to the about-me screen so that its edit click listener can reach it.
 */
package unnamed;

import com.jaldavia.shz.activity.AboutMeActivity;

/**
 * Holds the about me page for its edit click listener.
 */
class AboutMeOwner {
    final AboutMeActivity activity;

    AboutMeOwner(AboutMeActivity activity) {
        this.activity = activity;
    }
}
