/*
 * Turns banner ViewPager scroll-state changes into messages for the owning adapter's handler:
 * what=1 when scrolling comes to rest (idle) and what=2 for any other state, such as dragging or
 * settling. The page-scrolled and page-selected callbacks do nothing.
 */
package unnamed;

import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.jaldavia.shz.adapter.ServicesAdapter;

public class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final ServicesAdapter.BannerHolder holder;

    public BannerPageChangeListener(ServicesAdapter.BannerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

        Log.d("ServicesAdapter", "onPageScrollStateChanged:" + state);
        Message msg = new Message();
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            msg.what = 1;
        } else {
            msg.what = 2;
        }
        // dispatchMessage runs the handler's handling directly on the calling thread instead of
        // queueing; with no handler the message is dropped.
        if (holder.adapter.handler != null) {
            holder.adapter.handler.dispatchMessage(msg);
        }
    }
}
