/*
 * SoundPool reports status 0 for a successful load. Any sample that loads successfully enables the
 * coin view's sound, and a failed load leaves the flag as it was.
 */
package unnamed;

import android.media.SoundPool;

import com.jaldavia.shz.view.CoinView;

/**
 * The coin sounds play once a sound has loaded without error.
 */
public class CoinSoundLoadListener implements SoundPool.OnLoadCompleteListener {
    final CoinView coinView;

    public CoinSoundLoadListener(CoinView coinView) {
        this.coinView = coinView;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        if (status == 0) {
            CoinView.setSoundEnabled(coinView, true);
        }
    }
}
