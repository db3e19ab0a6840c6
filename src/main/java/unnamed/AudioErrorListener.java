/*
 * When the shared chat player reports an error, releases it, clears the chat adapter's reference
 * and signals playback stop, as the completion path does.
 */
package unnamed;

import android.media.MediaPlayer;

class AudioErrorListener implements MediaPlayer.OnErrorListener {
    final AudioPlayClickListener owner;

    AudioErrorListener(AudioPlayClickListener o) {
        this.owner = o;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        owner.owner.mediaPlayer.release();
        owner.owner.mediaPlayer = null;
        owner.owner.onVoicePlayStop();
        // Returning false tells MediaPlayer the error was not handled here.
        return false;
    }
}
