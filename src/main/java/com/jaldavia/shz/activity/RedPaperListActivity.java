/*
 * Lists the signed-in user's red papers. loadRedPapers shows the loading state and requests the
 * list. RedPaperListCallback answers through the static onRedPapersLoaded or onRequestFailed,
 * which take this activity. The header button opens the screen for new red papers.
 */
package com.jaldavia.shz.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldavia.shz.R;

import java.util.List;

import butterknife.ButterKnife;
import unnamed.ApiClient;
import unnamed.ApiException;
import unnamed.ListLoadingHelper;
import unnamed.RedPaperItem;
import unnamed.RedPaperListCallback;
import unnamed.RedPapersAdapter;

/**
 * The signed-in user's red papers (route redPaperList), as the server lists them.
 */
public class RedPaperListActivity extends BaseActivity {

    public ViewGroup rootView;
    public ListView listView;
    public TextView emptyView;

    /**
     * Created in onCreate before the first load, and released in onDestroy.
     */
    private ListLoadingHelper loadingHelper;

    public static void onRedPapersLoaded(RedPaperListActivity activity, List<RedPaperItem> redPapers) {
        activity.loadingHelper.hideLoading(activity.listView);
        // An empty or null list hides the list and shows the empty text instead.
        if (redPapers == null || redPapers.isEmpty()) {
            activity.listView.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);
        } else {
            activity.listView.setAdapter(new RedPapersAdapter(activity, redPapers));
        }
    }

    public static void onRequestFailed(RedPaperListActivity activity, ApiException exception) {
        // The error page is given loadRedPapers as its retry, so a retry shows the loading state
        // and requests again.
        activity.loadingHelper.showErrorPage(exception, activity.rootView, activity, activity::loadRedPapers);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_paper_list);
        ButterKnife.bind(this);
        configureHeader(R.string.red_paper_title, true, true);
        rightButton.setText(R.string.red_paper_for_new_title);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unnamed.Navigator.getInstance().navigate("redpaperForNew", RedPaperListActivity.this);
            }
        });
        // Must exist before loadRedPapers, which uses it at once.
        loadingHelper = new ListLoadingHelper(getLayoutInflater());
        loadRedPapers();
    }

    private void loadRedPapers() {
        loadingHelper.showLoadingFor(rootView, listView);
        ApiClient.get("1.3/h5/redpack/coupon/myList", null, RedPaperItem.class, new RedPaperListCallback(this));
    }

    @Override
    protected void onDestroy() {
        // Released before the base teardown, while the activity is still alive.
        loadingHelper.release();
        super.onDestroy();
    }
}
