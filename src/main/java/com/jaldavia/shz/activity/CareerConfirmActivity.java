/*
 * Shows the careers passed in the "careers" extra, one row per career with its skill names, and on
 * confirm posts their ids to career/save. The same careers list built in onCreate feeds both the
 * rows and the saved ids, so the extra must be present when the screen opens.
 */
package com.jaldavia.shz.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;
import com.jaldavia.shz.rest.model.CareerDo;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.ApiException;
import unnamed.ToastUtil;

/**
 * Confirming the picked careers (route "career/confirm", extra "careers"): each with its skills;
 * "确认" makes them the user's careers on the server (1.0/career/save) and closes with RESULT_OK.
 */
public class CareerConfirmActivity extends BaseActivity {
    public ListView careerList;
    public TextView confirmButton;

    private List<CareerDo> careers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_career_confirm);
        ButterKnife.bind(this);
        configureHeader(R.string.career_confirm_title, true);
        // Expects the serializable list the career picker puts in the extra; the unchecked cast
        // relies on that.
        careers = (List<CareerDo>) getIntent().getSerializableExtra("careers");
        List<String> rows = new ArrayList<>();
        for (CareerDo career : careers) {
            List<String> skills = new ArrayList<>();
            for (CareerDo.Skill skill : career.getSkills()) {
                skills.add(skill.getName());
            }
            // Row text is the name, a full-width colon, then the skills joined with 、. For
            // example, a career A with skills x and y reads "A：x、y", and a career with no skills
            // ends at the colon.
            rows.add(career.getName() + "：" + TextUtils.join("、", skills));
        }
        careerList.setAdapter(new ArrayAdapter<>(this, R.layout.item_career_row, rows));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        List<String> ids = new ArrayList<>();
        for (CareerDo career : careers) {
            ids.add(career.getCareerId());
        }
        JSONObject params = new JSONObject();
        // The ids go as one comma-separated string, e.g. "3,7" for two careers.
        params.put("careerIds", TextUtils.join(",", ids));
        // Disabled during the request so a double tap cannot save twice; it is enabled again only
        // on error.
        confirmButton.setEnabled(false);
        ApiClient.post("1.0/career/save", params, null, new ApiClient.ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(ApiException exception) {
                confirmButton.setEnabled(true);
                ToastUtil.show(exception.getMessage());
            }
        });
    }
}
