/*
 * When the shared chat player finishes a clip, releases it, clears the chat adapter's reference so
 * the next tap builds a fresh player, and signals playback stop.
 */
package unnamed;

import android.media.MediaPlayer;

class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    final AudioPlayClickListener owner;

    AudioCompletionListener(AudioPlayClickListener o) {
        this.owner = o;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        owner.owner.mediaPlayer.release();
        owner.owner.mediaPlayer = null;
        owner.owner.onVoicePlayStop();
    }
}
