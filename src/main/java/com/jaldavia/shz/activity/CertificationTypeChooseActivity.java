/*
 * Lets the user choose a certificate type and hands the choice back to the caller: either the
 * fixed name "身份证" (type 1) or a free-text name typed into typeContent (type 2). onCreate binds
 * the views and reads the incoming "typeName" extra to preselect a row. It then sends taps on both
 * rows and on the back button to onClick. Row taps only flip the check icons and type. The back
 * button sets RESULT_OK with a "typeName" extra and finishes.
 */
package com.jaldavia.shz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavia.shz.R;

import unnamed.CertTypeFocusListener;
import unnamed.ToastUtil;

public class CertificationTypeChooseActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.id_icon) public TextView idIcon;
    @Bind(R.id.other_icon) public TextView otherIcon;
    @Bind(R.id.typeContentView) TextView typeContent;
    @Bind(R.id.idLayout) RelativeLayout idLayout;
    @Bind(R.id.otherLayout) RelativeLayout otherLayout;

    /**
     * Holds the current selection, which the back handler reads to decide what name to return;
     * this class only writes 1 or 2 itself.
     */
    private int type = 1;  //1: 身份证，2: 其他的

    /**
     * Static setter for outside code; it returns the value it just stored.
     */
    public static int setType(CertificationTypeChooseActivity activity, int type) {
        activity.type = type;
        return type;
    }

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_certification_type_choose);
        ButterKnife.bind(this);

        initData();

        idLayout.setOnClickListener(this);
        otherLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        typeContent.setOnFocusChangeListener(new CertTypeFocusListener(this));
    }

    private void initData() {
        initActionBar("", true, false);
        setActionBarTitle(R.string.title_certification_type_choose);

        Bundle extras = this.getIntent().getExtras();
        String typeName = extras.getString("typeName");
        // Only the exact string "身份证" selects type 1. Any other value, including a missing extra,
        // shows the other icon, copies that value into the text field and switches to type 2.
        if ("身份证".equals(typeName)) {
            idIcon.setVisibility(View.VISIBLE);
        }
        else {
            otherIcon.setVisibility(View.VISIBLE);
            typeContent.setText(typeName);

            type = 2;
        }
    }

    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.idLayout:
                idIcon.setVisibility(View.VISIBLE);
                otherIcon.setVisibility(View.GONE);

                type = 1;

                // Clearing the text means a later switch back to the other row starts with an
                // empty field.
                typeContent.setText("");
                break;

            case R.id.otherLayout:
                idIcon.setVisibility(View.GONE);
                otherIcon.setVisibility(View.VISIBLE);

                type = 2;
                break;

            case R.id.action_bar_button_back:
                Intent intent = new Intent();
                Bundle b = new Bundle();

                switch (type) {
                    case 1:
                        b.putString("typeName", "身份证");
                        break;

                    case 2:
                        // An empty custom name shows a toast and returns before setResult and
                        // finish, so the screen stays open.
                        if (TextUtils.isEmpty(typeContent.getText())) {
                            ToastUtil.show(R.string.error_hint_certification_type_choose);
                            return;
                        }

                        b.putString("typeName", typeContent.getText()+"");
                        break;
                }

                intent.putExtras(b);
                this.setResult(RESULT_OK, intent);

                CertificationTypeChooseActivity.this.finish();
                break;
            default:
                break;
        }
    }
}
