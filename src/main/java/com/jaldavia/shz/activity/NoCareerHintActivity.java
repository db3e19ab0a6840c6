/*
 * Prompts a user without careers to pick some. The button opens the selection screen for a result
 * under request code 1. Only an OK result with that code moves on to career management and closes
 * this hint. A cancelled selection leaves the user here.
 */
package com.jaldavia.shz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;

import unnamed.Navigator;

/**
 * Shown to a user who has no career yet (route "career/none"): the button picks careers
 * (route "career/select", request 1), after which the user's careers show (route "career/manage").
 */
public class NoCareerHintActivity extends BaseActivity {
    public TextView selectButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_career_hint);
        ButterKnife.bind(this);
        configureHeader(R.string.career_manage_title, true);
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.getInstance().openForResult("career/select", 1, NoCareerHintActivity.this);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled pick, is ignored and the hint stays open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Navigator.getInstance().open("career/manage", null, this);
            // Finishing removes the hint from the back stack, so pressing back in career
            // management does not return here.
            finish();
        }
    }
}
