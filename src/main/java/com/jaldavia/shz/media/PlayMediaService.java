/*
 * A started, unbound service that plays one address at a time: onStartCommand sets up a
 * MediaPlayer and prepares it asynchronously, onPrepared starts it, and onCompletion stops the
 * service, whose onDestroy releases the player.
 */
package com.jaldavia.shz.media;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

/**
 * Plays one audio address (extra INTENT_MEDIA_PLAY) until it ends or the service is stopped.
 */
public class PlayMediaService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    public static final String INTENT_MEDIA_PLAY = "INTENT_MEDIA_PLAY";

    private MediaPlayer player;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Releasing the previous player first means a new start replaces whatever is playing
        // rather than overlapping it.
        stopPlayer();
        // A null intent or a missing extra plays nothing.
        String url = intent == null ? null : intent.getStringExtra(INTENT_MEDIA_PLAY);
        if (url != null) {
            try {
                player = new MediaPlayer();
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setDataSource(url);
                player.setOnPreparedListener(this);
                player.setOnCompletionListener(this);
                player.prepareAsync();
            } catch (Exception e) {
                Log.e("PlayMediaService", "cannot play " + url, e);
                // Stopping leads to onDestroy, which releases the partly set-up player.
                stopSelf();
            }
        }
        // The system does not restart the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stopSelf();
    }

    private void stopPlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onDestroy() {
        stopPlayer();
        super.onDestroy();
    }
}
