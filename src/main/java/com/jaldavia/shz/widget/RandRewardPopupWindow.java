/*
 * A focusable, full-width popup inflated from popup_rand_reward whose public view fields are
 * filled by ButterKnife.bind. It keeps the current amount in cents, drawn at construction and
 * again on each change tap; the reward button dismisses and passes that amount to the listener,
 * while the other button dismisses and starts RewardDialogActivity with the target id, user id,
 * avatar address and type as extras. The close button only dismisses.
 */
package com.jaldavia.shz.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.RewardDialogActivity;

import java.util.Random;

/**
 * The tip popup: the receiver's avatar and a random amount, which 换一个 draws again. 打赏 hands the
 * amount to the listener; 其他金额 opens the reward dialog to type one.
 */
public class RandRewardPopupWindow extends PopupWindow {

    /** Told the amount (in cents) the user chose to tip. */
    public interface OnRewardListener {
        void onReward(long amount);
    }

    /**
     * Public so the view binding can assign them; they are null until bind runs in the
     * constructor.
     */
    public SimpleDraweeView avatarView;
    public TextView amountText;
    public View changeButton;
    public View rewardButton;
    public View otherButton;
    public View closeButton;

    private final Context context;
    private final String targetId;
    private final String userId;
    private final String avatarUrl;
    private final int type;
    private final Random random = new Random();
    private long amount;
    private OnRewardListener listener;

    /** A tip for targetId (type 1: a post) to the user userId. */
    public RandRewardPopupWindow(Context context, String targetId, String userId, String avatarUrl, int type) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_rand_reward, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        this.targetId = targetId;
        this.userId = userId;
        this.avatarUrl = avatarUrl;
        this.type = type;
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
        // Must precede every use of the view fields below, which are null until it runs.
        ButterKnife.bind(this, getContentView());
        // No avatar address leaves the avatar view empty instead of parsing an empty URI.
        if (!TextUtils.isEmpty(avatarUrl)) {
            avatarView.setImageURI(Uri.parse(avatarUrl));
        }
        // Drawn before the buttons are wired so the first text shown is already a valid amount.
        drawAmount();
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawAmount();
            }
        });
        rewardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the listener runs, so the listener sees the popup closed.
                dismiss();
                if (listener != null) {
                    // amount is read at tap time, so it is the last value drawn, e.g. after two
                    // change taps the second one.
                    listener.onReward(amount);
                }
            }
        });
        otherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The drawn amount is not passed on; the amount is chosen again in the dialog.
                Intent intent = new Intent(RandRewardPopupWindow.this.context, RewardDialogActivity.class);
                intent.putExtra("targetId", RandRewardPopupWindow.this.targetId);
                intent.putExtra("userId", RandRewardPopupWindow.this.userId);
                intent.putExtra("avatarUrl", RandRewardPopupWindow.this.avatarUrl);
                intent.putExtra("type", RandRewardPopupWindow.this.type);
                RandRewardPopupWindow.this.context.startActivity(intent);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Null or never set means the reward tap only dismisses.
     */
    public void setOnRewardListener(OnRewardListener listener) {
        this.listener = listener;
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /** A new amount between 1 and 9.99 yuan. */
    private void drawAmount() {
        // nextInt(900) gives 0 to 899, so amount runs from 100 to 999 cents; e.g. 250 gives 350,
        // shown as "3.50".
        amount = 100 + random.nextInt(900);
        amountText.setText(String.format("%.2f", amount / 100.0));
    }
}
