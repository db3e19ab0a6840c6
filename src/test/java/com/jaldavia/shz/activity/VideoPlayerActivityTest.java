/*
 * Tests VideoPlayerActivity without a server, opening it through the videoPlayer route with the
 * videoUri and type extras. Playback is driven by calling onPrepared directly with a MediaPlayer,
 * while the network checks made during setup are steered through the ConnectivityManager shadow.
 * The results are read from view state, dialogs, toasts and isFinishing.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;

import com.jaldavia.shz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.Navigator;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    static VideoPlayerActivity open(String uri, int type) {
        Bundle extras = new Bundle();
        extras.putString("videoUri", uri);
        extras.putInt("type", type);
        Intent intent = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "videoPlayer", extras);
        return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
    }

    @Test
    public void aPreparedVideoPlaysWithItsControls() {
        VideoPlayerActivity a = open("http://127.0.0.1/video.mp4", 0);
        // The play view stays disabled until the player reports that it is prepared.
        assertEquals(false, a.findViewById(R.id.playVideoView).isEnabled());
        // Overrides only the size getters, so that onPrepared, called by hand below since no real
        // stream loads, sees a 640 by 360 video.
        MediaPlayer mp = new MediaPlayer() {
            @Override public int getVideoWidth() { return 640; }
            @Override public int getVideoHeight() { return 360; }
        };
        a.onPrepared(mp);
        assertTrue(a.findViewById(R.id.playVideoView).isEnabled());
        assertTrue(a.mPlayer.isPlaying());
        assertEquals(View.GONE, a.loadingLayout.getVisibility());
        a.findViewById(R.id.btnPause).performClick();
        assertEquals(false, a.mPlayer.isPlaying());
        assertEquals(View.VISIBLE, a.pauseLayout.getVisibility());
    }

    @Test
    public void onMobileDataTheUserIsAskedAndCancelCloses() {
        // With type 1, setup shows a confirmation dialog about mobile data before playing.
        VideoPlayerActivity a = open("http://127.0.0.1/video.mp4", 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您正在使用手机流量，继续使用？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the queued main-looper work so the finish triggered by the cancel button takes
        // effect.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void withoutNetworkOrAddressTheScreenCloses() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes setup report no network and close.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertTrue(open("http://127.0.0.1/video.mp4", 1).isFinishing());
        assertEquals("无网络", ShadowToast.getTextOfLatestToast());
        // A null address also closes the screen; the distinct toast text shows which check fired.
        assertTrue(open(null, 0).isFinishing());
        assertEquals("无播放地址", ShadowToast.getTextOfLatestToast());
    }
}
