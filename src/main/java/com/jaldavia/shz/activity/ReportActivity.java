/*
 * Builds a plain vertical form in code, a reason box above a submit button, and gives
 * ReportSubmitClickListener this activity along with the target id and kind taken from the intent.
 */
package com.jaldavia.shz.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import unnamed.ReportSubmitClickListener;

/**
 * Reports a target (extras "targetId" and "target": 4 service, 10 live, 11 post) with a reason.
 */
public class ReportActivity extends BaseActivity {
    public EditText reasonInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        reasonInput = new EditText(this);
        reasonInput.setHint("举报原因");
        root.addView(reasonInput);
        Button submit = new Button(this);
        submit.setText("提交");
        // Both extras are read once at creation; a missing "target" extra is passed as 0.
        submit.setOnClickListener(new ReportSubmitClickListener(this,
                getIntent().getStringExtra("targetId"), getIntent().getIntExtra("target", 0)));
        root.addView(submit);
        setContentView(root);
    }
}
