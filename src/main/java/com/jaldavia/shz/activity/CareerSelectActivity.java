/*
 * Fetches all careers from career/getAll into a SkillSelectAdapter shown in a grid whose column
 * count the adapter decides. The adapter reports selection changes through SelectionListener, and
 * the next button is enabled only while something is selected. Next passes the selection to
 * career/confirm, and a confirmed result from there closes this screen with RESULT_OK as well.
 */
package com.jaldavia.shz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;
import com.jaldavia.shz.adapter.SkillSelectAdapter;
import com.jaldavia.shz.rest.model.CareerDo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.ApiClient;
import unnamed.ApiException;
import unnamed.Navigator;
import unnamed.ToastUtil;

/**
 * Picking one's careers (route "career/select"): every career from 1.0/career/getAll in a grid,
 * the user's own already picked. "下一步" shows the picks to confirm (route "career/confirm",
 * request 1); once confirmed this screen closes with RESULT_OK.
 */
public class CareerSelectActivity extends BaseActivity implements SkillSelectAdapter.SelectionListener {
    public RecyclerView careerGrid;
    public TextView nextButton;

    private SkillSelectAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_career_select);
        ButterKnife.bind(this);
        configureHeader(R.string.career_select_title, true);
        // Stays disabled until the adapter exists and reports a non-empty selection, so the click
        // handler never sees a null adapter.
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle extras = new Bundle();
                // Copied into an ArrayList because the extra must be Serializable and the
                // selection is a Set; the confirm screen reads it back as a List.
                extras.putSerializable("careers", new ArrayList<>(adapter.getSelectedCareers()));
                Navigator.getInstance().openForResult("career/confirm", extras, 1, CareerSelectActivity.this);
            }
        });
        ApiClient.get("1.0/career/getAll", null, CareerDo.class, new ApiClient.ResponseCallback<List<CareerDo>>() {
            @Override
            public void onSuccess(List<CareerDo> careers) {
                adapter = new SkillSelectAdapter(CareerSelectActivity.this, careers);
                adapter.setListener(CareerSelectActivity.this);
                careerGrid.setLayoutManager(new GridLayoutManager(CareerSelectActivity.this, SkillSelectAdapter.columnCountOf(adapter)));
                careerGrid.setAdapter(adapter);
                // Called once by hand, so careers the adapter starts with already selected enable
                // the button without any tap.
                onSelectionChanged(adapter.getSelectedCareers());
            }

            @Override
            public void onError(ApiException exception) {
                ToastUtil.show(exception.getMessage());
            }
        });
    }

    @Override
    public void onSelectionChanged(Set<CareerDo> selectedCareers) {
        nextButton.setEnabled(!selectedCareers.isEmpty());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed save passes the result up. Backing out of the confirm screen leaves
        // this one open so the picks can change.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
