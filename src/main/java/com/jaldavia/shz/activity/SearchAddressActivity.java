/*
 * Searches places by keyword within the city given in the intent and lists them; a tapped place is
 * returned through setResult and the screen closes. Each search replaces the list with the
 * server's answer, and a failed search keeps the previous results and shows the error as a toast.
 */
package com.jaldavia.shz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;

import java.util.List;

import butterknife.ButterKnife;
import unnamed.ApiClient;
import unnamed.ApiException;
import unnamed.DialogUtils;
import unnamed.LocationListAdapter;
import unnamed.PoiInfo;

/**
 * Searching an address (route addresses/search {cityCode}, for result): the places of the city
 * whose name holds the typed words, from the server (poi/search, a path the code does not name).
 * A tapped place goes back as the result.
 */
public class SearchAddressActivity extends BaseActivity {

    public EditText editKeyword;
    public Button buttonSearch;
    public ListView listView;
    public TextView emptyView;

    private LocationListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_address);
        ButterKnife.bind(this);
        configureHeader(R.string.search_address_title, true);
        adapter = new LocationListAdapter(this);
        // The tapped place's own toResult intent is returned as the result.
        adapter.setOnLocationSelectedListener(new LocationListAdapter.OnLocationSelectedListener() {
            @Override
            public void onSelected(PoiInfo place) {
                setResult(RESULT_OK, place.toResult());
                finish();
            }
        });
        listView.setAdapter(adapter);
        buttonSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    void search() {
        // The keyword is trimmed, and an empty one sends no request and leaves the list as it was.
        String keyword = editKeyword.getText().toString().trim();
        if (keyword.isEmpty()) {
            return;
        }
        JSONObject params = new JSONObject();
        params.put("keyword", keyword);
        // cityCode is passed on as it came in the intent.
        params.put("cityCode", getIntent().getStringExtra("cityCode"));
        // PoiInfo.class makes ApiClient hand back the answer as a list of PoiInfo.
        ApiClient.get("1.0/poi/search", params, PoiInfo.class, new ApiClient.ResponseCallback<List<PoiInfo>>() {
            @Override
            public void onSuccess(List<PoiInfo> places) {
                adapter.setItems(places);
                // The empty view appears only when the server returned no places, not before the
                // first search.
                emptyView.setVisibility(places.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(ApiException e) {
                DialogUtils.showCenteredToast(e.getMessage());
            }
        });
    }
}
