/*
 * Shows how complete the signed-in user's data is and lists each tracked part as done or still to
 * do. onResume loads the data again through ProfileDataActivity.loadUser, and bind rebuilds the
 * rate, the progress bar and one row per part. The check for each part and the editor each row
 * opens come from ProfileDataActivity's static helpers.
 */
package com.jaldavia.shz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;

/**
 * How complete one's data is (infoCount of user/getUserFull), and each part of it, done or still to
 * do; a part opens its editor. Loaded again on each return.
 */
public class ProfileCompleteRateActivity extends BaseActivity {

    /**
     * Kept parallel with FIELD_NAMES: the same index gives a part's key and its label, so a new
     * part needs an entry in both arrays.
     */
    private static final String[] FIELDS = {"picUrl", "nick", "gender", "labels", "instruction"};
    private static final int[] FIELD_NAMES = {R.string.profile_field_avatar, R.string.profile_field_nick,
            R.string.profile_data_gender, R.string.profile_data_labels, R.string.title_activity_personal_introduce};

    public TextView rateValue;
    public ProgressBar rateProgress;
    public LinearLayout items;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_complete_rate);
        ButterKnife.bind(this);
        configureHeader(R.string.title_activity_complete_rate, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading on every resume means that coming back from an editor shows the new state of the
        // part that was edited.
        ProfileDataActivity.loadUser(this::bind);
    }

    private void bind(final JSONObject user) {
        // The same infoCount is used as text here and as the progress value on the next line.
        rateValue.setText(getString(R.string.profile_rate, user.getString("infoCount")));
        rateProgress.setProgress(user.getIntValue("infoCount"));
        // The old rows are removed first, so each resume does not add another set.
        items.removeAllViews();
        for (int i = 0; i < FIELDS.length; i++) {
            final String field = FIELDS[i];
            View row = getLayoutInflater().inflate(R.layout.item_complete_rate, items, false);
            ((TextView) row.findViewById(R.id.completeRateItemLabel)).setText(FIELD_NAMES[i]);
            ((TextView) row.findViewById(R.id.completeRateItemState)).setText(
                    ProfileDataActivity.isFilled(user, field) ? R.string.profile_field_done : R.string.profile_field_todo);
            // The row keeps the user object from this bind, so the editor opens with the values as
            // of the last load.
            row.setOnClickListener(v -> ProfileDataActivity.openEditor(this, field, user));
            items.addView(row);
        }
    }
}
