/*
 * Lets the user pick one red paper for an order, or none, and returns the choice as the
 * redpackIssueId extra. load asks the server for the red papers allowed on the order and shows
 * them. It checks the one whose id matches the redpackIssueId extra, and keeps the list so that an
 * item click can find its id. A failed load shows an error page that retries through load.
 */
package com.jaldavia.shz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;

import java.util.List;

import butterknife.ButterKnife;
import unnamed.ApiClient;
import unnamed.ApiException;
import unnamed.ListLoadingHelper;
import unnamed.RedPaperItem;
import unnamed.RedPapersAdapter;

/**
 * Picking a red paper for an order (route redPaperList4Order {orderNO, redpackIssueId}, request
 * 80 from the pay screen): the user's red papers the server allows on this order
 * (redpack/coupon/orderList, a path the code does not name), the current one checked. The choice,
 * or none, goes back as redpackIssueId; the server prices the order with it.
 */
public class RedPaperListForOrderActivity extends BaseActivity {

    public ViewGroup rootView;
    public ListView listView;
    public TextView emptyView;
    public Button buttonNone;

    /**
     * Null until a load succeeds; item clicks index into it.
     */
    private List<RedPaperItem> redPapers;
    private ListLoadingHelper loadingHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_paper_list_for_order);
        ButterKnife.bind(this);
        configureHeader(R.string.red_paper_for_order_title, true);
        loadingHelper = new ListLoadingHelper(getLayoutInflater());
        // Single choice mode means only one row is checked at a time.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter was built from this same list, so a row's position is its index
                // here.
                choose(redPapers.get(position).getRedpackIssueId());
            }
        });
        buttonNone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "None" sends back an empty id rather than one from the list.
                choose("");
            }
        });
        load();
    }

    void load() {
        loadingHelper.showLoadingFor(rootView, listView);
        JSONObject params = new JSONObject();
        // The "orderNO" extra is sent under the key "orderNo".
        params.put("orderNo", getIntent().getStringExtra("orderNO"));
        ApiClient.get("1.3/h5/redpack/coupon/orderList", params, RedPaperItem.class, new ApiClient.ResponseCallback<List<RedPaperItem>>() {
            @Override
            public void onSuccess(List<RedPaperItem> data) {
                loadingHelper.hideLoading(listView);
                redPapers = data;
                listView.setAdapter(new RedPapersAdapter(RedPaperListForOrderActivity.this, data));
                // The list stays visible even when empty; the empty text is shown next to it.
                emptyView.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                String current = getIntent().getStringExtra("redpackIssueId");
                // Example: if the extra is the id of the second item, row 1 is checked. If no id
                // matches, nothing is checked.
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getRedpackIssueId().equals(current)) {
                        listView.setItemChecked(i, true);
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                // The retry calls load again, which shows the loading state and repeats the
                // request.
                loadingHelper.showErrorPage(e, rootView, RedPaperListForOrderActivity.this, RedPaperListForOrderActivity.this::load);
            }
        });
    }

    void choose(String redpackIssueId) {
        // The caller reads the choice from the result's redpackIssueId extra; closing the screen
        // with back sends no RESULT_OK.
        setResult(RESULT_OK, new Intent().putExtra("redpackIssueId", redpackIssueId));
        finish();
    }

    @Override
    protected void onDestroy() {
        loadingHelper.release();
        super.onDestroy();
    }
}
