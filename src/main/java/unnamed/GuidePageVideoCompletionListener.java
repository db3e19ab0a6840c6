/*
 * Restarts the fragment's video view whenever playback completes, for as long as this listener
 * stays attached.
 */
package unnamed;

import android.media.MediaPlayer;

import com.jaldavia.shz.activity.fragment.GuidePageFragment;

/**
 * The guide video plays on a loop while its page is shown.
 */
public class GuidePageVideoCompletionListener implements MediaPlayer.OnCompletionListener {

    final GuidePageFragment fragment;

    public GuidePageVideoCompletionListener(GuidePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Fetches the video view through the fragment on each completion rather than keeping its
        // own reference.
        GuidePageFragment.getVideoView(fragment).start();
    }
}
