/*
 * Wires the passphrase entry screen. The submit button goes to PassphraseSubmitListener together
 * with the input field, and the share-invite and link buttons go to their own listeners. The tip
 * is then requested from point/tip and handed to TipBannerCallback together with tipView.
 */
package com.jaldavia.shz.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;

import unnamed.ApiClient;
import unnamed.PassphraseSubmitListener;
import unnamed.ShareInviteClickListener;
import unnamed.TipBannerCallback;
import unnamed.WebLinkClickListener;

/**
 * The passphrase (口令) entry (route passphrase_input): the code typed here goes to
 * passphrase_res, which redeems it. A tip banner shows when the server gives one.
 */
public class PassphraseInputActivity extends BaseActivity {

    /**
     * Public, so outside listeners can read the typed text.
     */
    public EditText input;
    public TextView tipView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passphrase_input);
        configureHeader(R.string.passphrase_title, true);
        input = (EditText) findViewById(R.id.passphrase_input);
        tipView = (TextView) findViewById(R.id.passphrase_tip);
        findViewById(R.id.passphrase_submit).setOnClickListener(new PassphraseSubmitListener(this, input));
        findViewById(R.id.passphrase_share_invite).setOnClickListener(new ShareInviteClickListener(this));
        findViewById(R.id.passphrase_weibo).setOnClickListener(new WebLinkClickListener(this));
        // Sent with no parameters; the reply is parsed as a fastjson JSONObject for
        // TipBannerCallback.
        ApiClient.request("1.0/point/tip", null, JSONObject.class, new TipBannerCallback(this, tipView));
    }
}
