/*
 * Lists works page by page, for either a user or a service. Pages are fetched by offset, and the
 * next offset is the number of works already in opusList, so the list itself serves as the paging
 * cursor. loading blocks overlapping requests and noMoreData stops further ones.
 * OpusListLoadCallback and OpusListScrollListener read and set these public fields. reload()
 * empties the list so the offset returns to 0.
 */
package com.jaldavia.shz.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;
import com.jaldavia.shz.adapter.OpusAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.OpusApi;
import unnamed.OpusItem;
import unnamed.OpusListLoadCallback;
import unnamed.OpusListScrollListener;

/**
 * Works ("作品"), newest first, paged by 20: a service's (route "opusList/:id") or, with the
 * extra "userId", a user's. Each shows its date, text and pictures; the author may delete one.
 */
public class OpusListActivity extends BaseActivity {

    public static final int PAGE_SIZE = 20;

    public ViewGroup contentRoot;
    public ListView opusListView;
    public View errorView;
    public TextView errorText;
    public View reloadButton;
    public View emptyView;

    /**
     * The adapter is built on this same list, so any change here shows once notifyDataSetChanged
     * is called.
     */
    public final List<OpusItem> opusList = new ArrayList<>();
    public OpusAdapter adapter;
    public boolean loading;
    public boolean noMoreData;
    private String itemId;
    private String userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opus_list);
        ButterKnife.bind(this);
        configureHeader(R.string.title_activity_opus_list, true);
        itemId = getIntent().getStringExtra("id");
        userId = getIntent().getStringExtra("userId");

        adapter = new OpusAdapter(this, opusList);
        opusListView.setAdapter(adapter);
        opusListView.setOnScrollListener(new OpusListScrollListener(this));
        showLoadingView(contentRoot);
        loadOpusList(this);
    }

    /** Asks for the next page, unless one is on its way or the last one came. */
    public static void loadOpusList(OpusListActivity activity) {
        if (activity.loading || activity.noMoreData) {
            return;
        }
        activity.loading = true;
        JSONObject params = new JSONObject();
        try {
            // After two full pages opusList holds 40 works, so the third request starts at offset
            // 40.
            params.put("offset", activity.opusList.size());
            params.put("pageSize", PAGE_SIZE);
            // userId takes precedence: when both extras are present, the user's works are listed
            // and the service id is not sent.
            if (activity.userId != null) {
                params.put("userId", activity.userId);
                OpusApi.listOpusByUserId(params, new OpusListLoadCallback(activity));
            } else {
                params.put("itemId", activity.itemId);
                OpusApi.listOpusByItemId(params, new OpusListLoadCallback(activity));
            }
        } catch (JSONException e) {
            // If building the parameters fails, loading is cleared so a later call can ask again.
            activity.loading = false;
        }
    }

    /** Starts again from the first page. */
    public static void reload(OpusListActivity activity) {
        // Clearing the list first makes the next offset 0, and resetting noMoreData keeps
        // loadOpusList from returning early. A request still in flight keeps loading true, in
        // which case loadOpusList returns without asking again.
        activity.opusList.clear();
        activity.adapter.notifyDataSetChanged();
        activity.noMoreData = false;
        activity.errorView.setVisibility(View.GONE);
        activity.emptyView.setVisibility(View.GONE);
        activity.showLoadingView(activity.contentRoot);
        loadOpusList(activity);
    }
}
