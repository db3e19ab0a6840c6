/*
 * Click handler that opens the fixed "money_coin_detail/m" route through the shared Navigator
 * singleton. The clicked view plays no part in the target.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.CoinWholeActivity;

public class CoinDetailClickListener implements View.OnClickListener {
    final CoinWholeActivity activity;

    public CoinDetailClickListener(CoinWholeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Navigator.getInstance().openUrl("money_coin_detail/m");
    }
}
