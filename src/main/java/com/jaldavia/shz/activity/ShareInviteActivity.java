package com.jaldavia.shz.activity;

/**
 * The invite page under the name the route share_invite (the passphrase screen's invite link)
 * and InviteInfoCallback's log tag give it; it is CoinContactsIntroActivity.
 */
public class ShareInviteActivity extends CoinContactsIntroActivity {
}
