/*
 * Shows an award to the user. onCreate starts the loading animation and posts an
 * AwardsAnimationRunnable with it while award/get is in flight. AwardsInfoCallback then fills in
 * the message and amount and either offers the claim button or, if the award was already received,
 * the close button. A claim posts award/claim with an AwardClaimCallback that wraps that same
 * callback, and close replays the animation and posts an AwardsAnimationRunner. The static
 * accessors give these outside classes the private views, handler and amount, and
 * isAnimationComplete measures against the start times that play records.
 */
package com.jaldavia.shz.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;

import unnamed.ApiClient;
import unnamed.ApiException;
import unnamed.AwardClaimCallback;
import unnamed.AwardsAnimationRunnable;
import unnamed.AwardsAnimationRunner;

/**
 * An award of M豆 (route mcoin/award/:awardId, the "mcoin" push links): an opening animation, then
 * the award the server holds for the user (award/get); claiming it (award/claim) is the server's
 * decision, and the close button plays the closing animation and shrinks the award away.
 * Both award paths are not named in the code.
 */
public class AwardsAnimationActivity extends BaseActivity {

    /** The award as loaded; its action button claims it (and claims again after a failure). */
    public static class AwardsInfoCallback implements ApiClient.ResponseCallback<JSONObject>, View.OnClickListener {
        /**
         * Held so the network callbacks can write into the activity's views and fields.
         */
        public final AwardsAnimationActivity activity;

        AwardsInfoCallback(AwardsAnimationActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject award) {
            activity.awardAmount = award.getString("amount");
            activity.messageView.setText(award.getString("title"));
            activity.amountView.setText(activity.awardAmount + "M豆");
            // received == 1 leaves nothing to claim, so the button hides and only close is
            // offered; any other value shows the claim action.
            if (award.getIntValue("received") == 1) {
                activity.actionButton.setVisibility(View.GONE);
                activity.initBackButton();
            } else {
                activity.actionButton.setText(R.string.award_claim);
                // The callback handles the click itself, so each tap sends a fresh claim for the
                // activity's awardId.
                activity.actionButton.setOnClickListener(this);
            }
        }

        @Override
        public void onError(ApiException e) {
            // A failed load shows the server's message in place of the title, hides the claim
            // action and still lets the user leave.
            activity.messageView.setText(e.getMessage());
            activity.actionButton.setVisibility(View.GONE);
            activity.initBackButton();
        }

        @Override
        public void onClick(View v) {
            JSONObject params = new JSONObject();
            params.put("awardId", activity.awardId);
            // The claim result goes to AwardClaimCallback, which receives this callback and
            // through it the activity.
            ApiClient.post("1.0/award/claim", params, null, new AwardClaimCallback(this));
        }
    }

    /**
     * Carries the posted animation runnables; onDestroy clears it.
     */
    private final Handler handler = new Handler();
    private String awardId;
    private String awardAmount;
    private ImageView loadingView;
    private View awardView;
    private View awardsView;
    private TextView messageView;
    private TextView amountView;
    private TextView actionButton;
    private View closeButton;
    /** When each animation drawable started, to tell when its frames have all shown. */
    private final java.util.Map<AnimationDrawable, Long> started = new java.util.HashMap<AnimationDrawable, Long>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_awards_animation);
        awardId = getIntent().getStringExtra("awardId");
        loadingView = (ImageView) findViewById(R.id.award_loading);
        awardView = findViewById(R.id.award_view);
        awardsView = findViewById(R.id.award_content);
        messageView = (TextView) findViewById(R.id.award_message);
        amountView = (TextView) findViewById(R.id.award_amount);
        actionButton = (TextView) findViewById(R.id.award_action);
        closeButton = findViewById(R.id.award_close);
        // The animation starts before the award request, so it plays while the request is in
        // flight.
        AnimationDrawable opening = play();
        handler.post(new AwardsAnimationRunnable(this, opening));
        JSONObject params = new JSONObject();
        params.put("awardId", awardId);
        ApiClient.get("1.0/award/get", params, null, new AwardsInfoCallback(this));
    }

    private AnimationDrawable play() {
        loadingView.setVisibility(View.VISIBLE);
        // The cast below needs award_animation to inflate as an AnimationDrawable, or a
        // ClassCastException follows.
        loadingView.setImageResource(R.drawable.award_animation);
        AnimationDrawable drawable = (AnimationDrawable) loadingView.getDrawable();
        drawable.start();
        // The start time, keyed by the drawable, is what isAnimationComplete measures from. Both
        // sides use uptimeMillis, so the clocks match.
        started.put(drawable, SystemClock.uptimeMillis());
        return drawable;
    }

    /** The close button: once the award is settled the user can leave, through the closing animation. */
    public void initBackButton() {
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each close tap plays the animation again and hands the new drawable to
                // AwardsAnimationRunner.
                handler.post(new AwardsAnimationRunner(AwardsAnimationActivity.this, play()));
            }
        });
    }

    /** All the drawable's frames have had their time. */
    public static boolean isAnimationComplete(AwardsAnimationActivity activity, AnimationDrawable drawable) {
        // Sums the frame durations into one run time. For example, 10 frames of 50 ms give 500 ms,
        // so the check turns true 500 ms after play recorded the start.
        long total = 0;
        for (int i = 0; i < drawable.getNumberOfFrames(); i++) {
            total += drawable.getDuration(i);
        }
        return SystemClock.uptimeMillis() - activity.started.get(drawable) >= total;
    }

    /**
     * The same test as isAnimationComplete, under a second name.
     */
    public static boolean isDrawableFinished(AwardsAnimationActivity activity, AnimationDrawable drawable) {
        return isAnimationComplete(activity, drawable);
    }

    /**
     * These static accessors let the separate runnable and callback classes reach the activity's
     * private state.
     */
    public static Handler getHandler(AwardsAnimationActivity activity) {
        return activity.handler;
    }

    public static View getAwardsView(AwardsAnimationActivity activity) {
        return activity.awardsView;
    }

    public static View getAwardView(AwardsAnimationActivity activity) {
        return activity.awardView;
    }

    public static View getLoadingView(AwardsAnimationActivity activity) {
        return activity.loadingView;
    }

    public static TextView getMessageView(AwardsAnimationActivity activity) {
        return activity.messageView;
    }

    public static String getAwardAmount(AwardsAnimationActivity activity) {
        return activity.awardAmount;
    }

    public static TextView getActionButton(AwardsAnimationActivity activity) {
        return activity.actionButton;
    }

    public static View getCloseButton(AwardsAnimationActivity activity) {
        return activity.closeButton;
    }

    @Override
    protected void onDestroy() {
        // Drops any animation runnables still queued, so none of them touches views after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
