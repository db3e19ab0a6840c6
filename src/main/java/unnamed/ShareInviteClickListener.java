/*
 * Opens the share_invite route when clicked, calling the navigator without passing the held
 * activity.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.PassphraseInputActivity;

public class ShareInviteClickListener implements View.OnClickListener {
    final PassphraseInputActivity activity;

    public ShareInviteClickListener(PassphraseInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Navigator.getInstance().open("share_invite");
    }
}
