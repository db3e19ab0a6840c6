/*
 * Edits the user's introduction and saves the trimmed text through ProfileDataActivity.saveField,
 * which closes the screen once the server has taken it.
 */
package com.jaldavia.shz.activity;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;

/**
 * The user's introduction (extra "instruction"), saved with "保存".
 */
public class ProfilePersonalIntroduceActivity extends BaseActivity {

    public EditText introduceInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_introduce);
        ButterKnife.bind(this);
        configureHeader(R.string.title_activity_personal_introduce, true, true);
        rightButton.setText(R.string.about_me_save);
        // The text is read when the button is tapped, trimmed of outer spaces; an empty text is
        // saved as well.
        rightButton.setOnClickListener(v -> ProfileDataActivity.saveField(this, "instruction", introduceInput.getText().toString().trim()));
        introduceInput.setText(getIntent().getStringExtra("instruction"));
    }
}
