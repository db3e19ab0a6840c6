/*
 * Click handler that opens the fixed "earn_mcoin_contacts" route through the Navigator singleton,
 * whatever view was clicked.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.CoinContactsIntroActivity;

public class CoinIntroEarnClickListener implements View.OnClickListener {
    final CoinContactsIntroActivity activity;

    public CoinIntroEarnClickListener(CoinContactsIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Navigator.getInstance().openUrl("earn_mcoin_contacts");
    }
}
