/*
 * Lists the user's lotteries from lottery/myList in ViewPager-free, ButterKnife-bound views, with
 * an ArrayAdapter that fills title, status and code rows from raw JSON. reload resets to page 0,
 * scrolling to the end raises page, and load turns the page into an offset. The reply replaces the
 * rows on page 0 and appends them otherwise. The page, loading and noMoreData fields are public
 * and are changed by both the listeners and the reply handlers. A tap on an unpaid row calls pay,
 * which gets the trade from the server, hands it to PayManager's Alipay flow and then opens the
 * result route whatever Alipay answers.
 */
package com.jaldavia.shz.activity.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.BaseActivity;
import com.kg.core.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.ApiException;
import unnamed.Navigator;
import unnamed.PayManager;
import unnamed.ToastUtil;

/**
 * My lotteries, 20 a page from lottery/myList, pull to refresh and more at the end. A lottery not
 * paid yet is paid on a tap: the server gives the trade, Alipay runs, and whatever it answers the
 * pay result page (route lotteryPayComplete) asks the server.
 */
public class MDMyLotteryListFragment extends BaseFragment {

    /**
     * Both the page size sent and the test for the last page.
     */
    public static final int PAGE_SIZE = 20;
    /** A lottery's status before it is paid. */
    public static final int STATUS_UNPAID = 0;

    /**
     * Bound by ButterKnife. rootView is where the activity's loading view is shown before the
     * first reply.
     */
    public ViewGroup rootView;
    public SwipeRefreshLayout refreshLayout;
    public ListView listView;
    public View emptyView;

    public final List<JSONObject> lotteries = new ArrayList<>();
    /**
     * A zero-based page number, turned into an offset of page * PAGE_SIZE.
     */
    public int page;
    public boolean loading;
    public boolean noMoreData;
    private ArrayAdapter<JSONObject> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_md_my_lottery_list, container, false);
        ButterKnife.bind(this, view);
        // Each row reuses convertView when one is given, and otherwise inflates item_lottery.
        adapter = new ArrayAdapter<JSONObject>(getActivity(), R.layout.item_lottery, lotteries) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.item_lottery, parent, false);
                JSONObject lottery = getItem(position);
                ((TextView) row.findViewById(R.id.lottery_title)).setText(lottery.getString("title"));
                ((TextView) row.findViewById(R.id.lottery_status)).setText(lottery.getString("statusText"));
                // A lottery with no code shows a blank field instead of the formatted lottery_code
                // string.
                String code = lottery.getString("code");
                ((TextView) row.findViewById(R.id.lottery_code)).setText(code == null ? "" : getString(R.string.lottery_code, code));
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject lottery = lotteries.get(position);
                // fastjson's getIntValue gives 0 when status is missing, which equals
                // STATUS_UNPAID, so such a row is also sent to pay.
                if (lottery.getIntValue("status") == STATUS_UNPAID) {
                    pay(lottery.getString("orderNo"));
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Checked only when scrolling stops. For example, with 20 rows and the last
                // visible position at 19, page becomes 1 and the next request uses offset 20.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1
                        && !loading && !noMoreData) {
                    // page is raised before the request is sent; onError lowers it again.
                    page++;
                    load();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
        ((BaseActivity) getActivity()).showLoadingView(rootView);
        reload();
        return view;
    }

    /**
     * The old rows stay on screen until the reply comes back, because the list is cleared only in
     * onSuccess when page is 0.
     */
    void reload() {
        page = 0;
        noMoreData = false;
        load();
    }

    private void load() {
        // load sets the flag but does not test it. The scroll listener tests it before calling,
        // while reload does not.
        loading = true;
        JSONObject params = new JSONObject();
        params.put("pageSize", PAGE_SIZE);
        // For example, page 2 gives offset 40.
        params.put("offset", page * PAGE_SIZE);
        ApiClient.request("1.0/lottery/myList", params, null, new ApiClient.ResponseCallback<JSONArray>() {
            @Override
            public void onSuccess(JSONArray list) {
                loading = false;
                // A null listView means the views are no longer bound; the reply is dropped after
                // the flag is cleared.
                if (listView == null) {
                    return;
                }
                ((BaseActivity) getActivity()).hideLoadingView();
                refreshLayout.setRefreshing(false);
                if (page == 0) {
                    lotteries.clear();
                }
                lotteries.addAll(list.toJavaList(JSONObject.class));
                adapter.notifyDataSetChanged();
                // A page shorter than 20, for example 7 rows, stops any more loads until the next
                // reload.
                noMoreData = list.size() < PAGE_SIZE;
                emptyView.setVisibility(lotteries.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(ApiException exception) {
                loading = false;
                if (listView == null) {
                    return;
                }
                ((BaseActivity) getActivity()).hideLoadingView();
                refreshLayout.setRefreshing(false);
                // Moving back to the failed page lets the next scroll to the end ask for the same
                // offset again; page 0 is never lowered.
                if (page > 0) {
                    page--;
                }
                ToastUtil.show(exception.getMessage());
            }
        });
    }

    /** The server's trade for the lottery, paid through Alipay; its answer is not trusted. */
    void pay(final String orderNo) {
        final BaseActivity activity = (BaseActivity) getActivity();
        // The progress dialog is closed in both reply paths before anything else happens.
        activity.showProgressDialog(null, false);
        JSONObject params = new JSONObject();
        params.put("orderNo", orderNo);
        ApiClient.request("1.0/lottery/pay", params, null, new ApiClient.ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject trade) {
                activity.dismissProgressDialog();
                // payInfo from the server's trade is passed unchanged to PayManager's Alipay flow.
                PayManager.payByAlipay(activity, trade.getString("payInfo"), new PayManager.PayResultListener() {
                    @Override
                    public void onPaySuccess() {
                        showPayResult(activity, orderNo);
                    }

                    @Override
                    public void onPayError(Error error) {
                        showPayResult(activity, orderNo);
                    }
                });
            }

            @Override
            public void onError(ApiException exception) {
                activity.dismissProgressDialog();
                ToastUtil.show(exception.getMessage());
            }
        });
    }

    /**
     * The result route gets only the orderNo in its extras, along with the activity that opens it.
     */
    static void showPayResult(BaseActivity activity, String orderNo) {
        Bundle extras = new Bundle();
        extras.putString("orderNo", orderNo);
        Navigator.getInstance().open("lotteryPayComplete", extras, activity);
    }
}
