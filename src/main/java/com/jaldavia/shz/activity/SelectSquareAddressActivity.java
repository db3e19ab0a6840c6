/*
 * Loads the squares of the intent's city and lists each one with its name, type text and two
 * counts. A tap marks the square as selected and returns it as the result. A failed load shows the
 * server error view, whose tap runs loadSquares again.
 */
package com.jaldavia.shz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;
import com.kg.http.model.SquareItem;

import java.util.List;

import unnamed.ApiClient;
import unnamed.ApiException;

/**
 * Picking a square (route selectSquareAddress {cityCode}): the squares of the city from gezi/gets, each
 * with where it is and its counts; a tap returns it as the Parcelable extra "square".
 */
public class SelectSquareAddressActivity extends BaseActivity {

    public ViewGroup rootView;
    public ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_square_address);
        ButterKnife.bind(this);
        configureHeader(R.string.select_square_title, true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's item comes straight from the ArrayAdapter set in loadSquares.
                SquareItem item = (SquareItem) parent.getItemAtPosition(position);
                // The flag is set before the item goes into the result intent, so the returned
                // square carries it.
                item.setSelected(true);
                setResult(RESULT_OK, new Intent().putExtra("square", item));
                finish();
            }
        });
        loadSquares();
    }

    void loadSquares() {
        // An earlier error view is hidden first, so a retry shows only the loading view.
        hideErrorServerView();
        showLoadingView(rootView);
        JSONObject params = new JSONObject();
        params.put("cityCode", getIntent().getStringExtra("cityCode"));
        // SquareItem.class makes ApiClient hand back the answer as a list of SquareItem.
        ApiClient.request("1.0/gezi/gets", params, SquareItem.class, new ApiClient.ResponseCallback<List<SquareItem>>() {
            @Override
            public void onSuccess(List<SquareItem> squares) {
                hideLoadingView();
                // Each successful load sets a new adapter, replacing any earlier list.
                listView.setAdapter(new ArrayAdapter<SquareItem>(SelectSquareAddressActivity.this, R.layout.item_select_square, squares) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // Rows are recycled through convertView and otherwise inflated from
                        // item_select_square; getView fills them, so the adapter's own default
                        // binding is not used.
                        View row = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.item_select_square, parent, false);
                        SquareItem item = getItem(position);
                        ((TextView) row.findViewById(R.id.select_square_name)).setText(item.getGeziName());
                        ((TextView) row.findViewById(R.id.select_square_desc)).setText(item.getGeziTypeDesc());
                        ((TextView) row.findViewById(R.id.select_square_counts)).setText(getString(R.string.select_square_counts, item.getItemCount(), item.getUserCount()));
                        return row;
                    }
                });
            }

            @Override
            public void onError(ApiException exception) {
                hideLoadingView();
                showErrorServerView(rootView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadSquares();
                    }
                });
                // The message is set after the error view is shown, so it replaces the view's
                // default text.
                setErrorServerText(exception.getMessage());
            }
        });
    }
}
