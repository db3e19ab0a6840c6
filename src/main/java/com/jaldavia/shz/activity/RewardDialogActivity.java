/*
 * Reads a tip amount in yuan, converts it to whole cents and hands it to RewardPayDialogActivity
 * with all of this intent's extras, then closes. An amount that does not convert to a positive
 * number of cents keeps the dialog open with a hint.
 */
package com.jaldavia.shz.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;

import java.math.BigDecimal;

import unnamed.ToastUtil;

/**
 * The reward dialog: the receiver's avatar and an amount the user types (in yuan); 打赏 hands it
 * to the pay dialog for the same target (extras targetId, userId, avatarUrl, type).
 */
public class RewardDialogActivity extends BaseActivity {

    public SimpleDraweeView avatarView;
    public EditText amountInput;
    public View confirmButton;
    public View closeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_dialog);
        ButterKnife.bind(this);
        String avatarUrl = getIntent().getStringExtra("avatarUrl");
        // Without an avatar URL the view keeps whatever image the layout gives it.
        if (!TextUtils.isEmpty(avatarUrl)) {
            avatarView.setImageURI(Uri.parse(avatarUrl));
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long amount = amountInCents(amountInput.getText().toString());
                // Zero, negative or unparsable input all land here; for example "0.00" gives 0 and
                // "-3" gives -300.
                if (amount <= 0) {
                    ToastUtil.show(getString(R.string.reward_amount_hint));
                    return;
                }
                Intent intent = new Intent(RewardDialogActivity.this, RewardPayDialogActivity.class);
                // Copies every extra of this dialog's intent (targetId, userId, type and the
                // rest), then adds the amount as a long in cents.
                intent.putExtras(getIntent());
                intent.putExtra("amount", amount);
                startActivity(intent);
                // This dialog closes once the pay dialog starts, so going back from the pay dialog
                // does not return here.
                finish();
            }
        });
    }

    /** "5", "5.2" or "5.20" yuan in cents; 0 for anything else, such as more than two decimals. */
    static long amountInCents(String yuan) {
        try {
            // Traces: "5.2" becomes 520; " 5.20 " is trimmed first and also gives 520; "5.205"
            // becomes 520.5, longValueExact throws ArithmeticException and the catch returns 0;
            // "abc" throws NumberFormatException and also returns 0.
            return new BigDecimal(yuan.trim()).movePointRight(2).longValueExact();
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
