/*
 * Toggles voice playback for one chat message. A tap either stops the player held on the chat
 * adapter, or creates, prepares and starts a new one for this message's url. Companion listeners
 * release that player when the clip completes or fails.
 */
package unnamed;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;

class AudioPlayClickListener implements View.OnClickListener {
    final ChatAdapter owner;
    final String url;

    AudioPlayClickListener(ChatAdapter o, String url1) {
        this.owner = o;
        this.url = url1;
    }

    @Override
    public void onClick(View view) {
        try {
            // A tap while audio is playing stops and releases the shared player and signals stop;
            // any other tap builds a fresh one.
            if (owner.mediaPlayer != null && owner.mediaPlayer.isPlaying()) {
                owner.mediaPlayer.stop();
                owner.mediaPlayer.release();
                owner.mediaPlayer = null;
                owner.onVoicePlayStop();
            } else {
                // The listeners are attached before prepare and start, so a clip that ends or
                // fails at once still has its player released.
                owner.mediaPlayer = new MediaPlayer();
                owner.mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                owner.mediaPlayer.setOnCompletionListener(new AudioCompletionListener(this));
                owner.mediaPlayer.setOnErrorListener(new AudioErrorListener(this));
                String finalUrl = url;
                if (!url.startsWith("http://")) finalUrl = "file:///" + url;
                owner.mediaPlayer.setDataSource(finalUrl);
                // prepare() blocks until the source is ready; a failure throws into the catch
                // below.
                owner.mediaPlayer.prepare();
                owner.mediaPlayer.start();
                owner.onVoicePlayStart(owner.voicePlayTarget);
            }
        } catch (Exception e) {
            // Releases a half-built player and drops the reference so the next tap starts clean,
            // then shows a toast naming the exception class.
            if (owner.mediaPlayer != null) {
                owner.mediaPlayer.release();
                owner.mediaPlayer = null;
            }
            DialogUtils.showCenteredToast("播放语音失败, " + e.getClass().getName());
        }
    }
}
