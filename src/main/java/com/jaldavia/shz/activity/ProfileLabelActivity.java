/*
 * Lets the user check labels and saves the checked ones. onCreate builds options from the offered
 * labels followed by any of the user's own labels not among them, fills a multiple-choice grid and
 * checks the user's labels. save reads the checked grid positions back into label texts and saves
 * them through ProfileDataActivity.saveField.
 */
package com.jaldavia.shz.activity;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.jaldavia.shz.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The user's labels: the offered ones and those the user has (extra "labels"), the user's checked;
 * "保存" saves the checked ones.
 */
public class ProfileLabelActivity extends BaseActivity {

    public GridView labelGrid;

    /**
     * The order here is the order of the grid positions, which save relies on to turn a checked
     * position back into a label.
     */
    public final ArrayList<String> options = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_label);
        ButterKnife.bind(this);
        configureHeader(R.string.title_activity_profile_label, true, true);
        rightButton.setText(R.string.about_me_save);
        rightButton.setOnClickListener(v -> save());
        ArrayList<String> labels = getIntent().getStringArrayListExtra("labels");
        options.addAll(Arrays.asList(getResources().getStringArray(R.array.profile_label_options)));
        // Appending each user label that is not offered gives every user label a position.
        // Example: offered [A, B] and user labels [B, X] give options [A, B, X], and positions 1
        // and 2 get checked.
        for (String label : labels) {
            if (!options.contains(label)) {
                options.add(label);
            }
        }
        labelGrid.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, options));
        for (String label : labels) {
            labelGrid.setItemChecked(options.indexOf(label), true);
        }
    }

    public void save() {
        JSONArray checked = new JSONArray();
        // A position that was never checked reads as false.
        SparseBooleanArray positions = labelGrid.getCheckedItemPositions();
        for (int i = 0; i < options.size(); i++) {
            if (positions.get(i)) {
                checked.add(options.get(i));
            }
        }
        // Turned into an org.json array because saveField builds its request with org.json.
        ProfileDataActivity.saveField(this, "labels", new org.json.JSONArray(checked));
    }
}
