package com.jaldavia.shz.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;

import unnamed.DialogUtils;

/**
 * Changes the nick (extra "nick"): an empty one is refused as sign-up refuses it; else it is saved.
 */
public class ChangeNicknameActivity extends BaseActivity {

    public EditText nicknameInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nickname);
        ButterKnife.bind(this);
        configureHeader(R.string.title_activity_change_nickname, true, true);
        rightButton.setText(R.string.about_me_save);
        rightButton.setOnClickListener(v -> save());
        nicknameInput.setText(getIntent().getStringExtra("nick"));
    }

    public void save() {
        String nick = nicknameInput.getText().toString().trim();
        if (TextUtils.isEmpty(nick)) {
            DialogUtils.showCenteredToast(getString(R.string.sign_up_nick_empty));
            return;
        }
        ProfileDataActivity.saveField(this, "nick", nick);
    }
}
