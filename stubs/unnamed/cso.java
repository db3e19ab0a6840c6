package unnamed;

import android.view.View;

/**
 * Stand-in for the obfuscated photo-view class whose nested callback ImageBrowserTapListener
 * implements (the code names no library for it): told of a tap on a photo and where it fell.
 */
public class cso {

    public interface d {
        void a(View view, float x, float y);
    }
}
