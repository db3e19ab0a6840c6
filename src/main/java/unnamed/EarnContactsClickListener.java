/*
 * Click handler that opens the fixed "earn_mcoin_contacts_intro" route through the Navigator
 * singleton.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.EarnMcoinActivity;

public class EarnContactsClickListener implements View.OnClickListener {
    final EarnMcoinActivity activity;

    public EarnContactsClickListener(EarnMcoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Navigator.getInstance().openUrl("earn_mcoin_contacts_intro");
    }
}
