/*
 * Click handler made for one shop row, keeping that row's adapter and shop so that tap handling
 * can reach both.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.adapter.ShopAdapter;

/**
 * A shop row of a square's header. The code names no screen for a shop, so a tap does nothing.
 */
public class ShopClickListener implements View.OnClickListener {
    final ShopAdapter adapter;
    final Shop shop;

    public ShopClickListener(ShopAdapter adapter, Shop shop) {
        this.adapter = adapter;
        this.shop = shop;
    }

    @Override
    public void onClick(View v) {
    }
}
