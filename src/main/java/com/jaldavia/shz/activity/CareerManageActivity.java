/*
 * Loads the user's careers from career/getMine and lists each with a certification label. The
 * careers field mirrors the adapter rows, so click positions index into it. Adding opens
 * career/select (request 1) and a row opens certification/detail (request 2); a RESULT_OK from
 * either reloads the list. A long press confirms, posts career/delete and reloads. An empty result
 * opens career/none and finishes this screen.
 */
package com.jaldavia.shz.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;
import com.jaldavia.shz.rest.model.CareerDo;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.ApiException;
import unnamed.Navigator;
import unnamed.ToastUtil;

/**
 * The user's careers (route "career/manage", 1.0/career/getMine) with the state of each one's
 * certification. A row opens its certification (route "certification/detail"); a long press
 * removes the career after a confirm; "添加" picks careers again. A user with no career is sent to
 * the hint screen (route "career/none") instead.
 */
public class CareerManageActivity extends BaseActivity {
    public ListView careerList;

    /**
     * Kept in the same order as the rows, so the position from a click or long press picks the
     * matching career; its contents are replaced on every load.
     */
    private final List<CareerDo> careers = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_career_manage);
        ButterKnife.bind(this);
        configureHeader(R.string.career_manage_title, true, true);
        // The header's right button becomes the add action.
        rightButton.setText(R.string.career_add);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.getInstance().openForResult("career/select", 1, CareerManageActivity.this);
            }
        });
        careerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle extras = new Bundle();
                extras.putString("careerId", careers.get(position).getCareerId());
                extras.putString("careerName", careers.get(position).getName());
                Navigator.getInstance().openForResult("certification/detail", extras, 2, CareerManageActivity.this);
            }
        });
        careerList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                confirmDelete(careers.get(position));
                // Returning true consumes the long press, so the item click does not fire as well.
                return true;
            }
        });
        load();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so both a save from the picker and a change in
        // certification reload the list.
        if (resultCode == RESULT_OK) {
            load();
        }
    }

    private void load() {
        ApiClient.get("1.0/career/getMine", null, CareerDo.class, new ApiClient.ResponseCallback<List<CareerDo>>() {
            @Override
            public void onSuccess(List<CareerDo> data) {
                // With no careers at all, the user is sent to the hint screen and this one closes,
                // so the list is never shown empty.
                if (data.isEmpty()) {
                    Navigator.getInstance().open("career/none", null, CareerManageActivity.this);
                    finish();
                    return;
                }
                // clear followed by addAll keeps the same list object that the click listeners
                // read.
                careers.clear();
                careers.addAll(data);
                List<String> rows = new ArrayList<>();
                for (CareerDo career : careers) {
                    // Only certStatus 1 reads as verifying; every other value shows the
                    // not-certified label.
                    rows.add(career.getName() + "  " + getString(career.getCertStatus() == 1
                            ? R.string.career_cert_verifying : R.string.career_cert_none));
                }
                careerList.setAdapter(new ArrayAdapter<>(CareerManageActivity.this, R.layout.item_career_row, rows));
            }

            @Override
            public void onError(ApiException exception) {
                ToastUtil.show(exception.getMessage());
            }
        });
    }

    private void confirmDelete(final CareerDo career) {
        // The career's name is filled into the confirm message.
        new AlertDialog.Builder(this).setMessage(getString(R.string.career_delete_confirm, career.getName()))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        JSONObject params = new JSONObject();
                        params.put("careerId", career.getCareerId());
                        ApiClient.post("1.0/career/delete", params, null, new ApiClient.ResponseCallback<Object>() {
                            @Override
                            public void onSuccess(Object data) {
                                // Reloading after a delete also covers removing the last career,
                                // which leads to the hint screen.
                                load();
                            }

                            @Override
                            public void onError(ApiException exception) {
                                ToastUtil.show(exception.getMessage());
                            }
                        });
                    }
                })
                .setNegativeButton("取消", null).show();
    }
}
