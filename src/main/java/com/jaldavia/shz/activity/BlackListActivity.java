/*
 * Lists the blocked users from blacklist/gets in a ListView, with ListLoadingHelper showing the
 * loading and error pages, and lets each row remove its user through blacklist/remove. The adapter
 * holds the rows. remove drops a row only after the server confirms, and showEmptyIfNone swaps in
 * the empty view whenever the adapter has no rows. The callbacks check listView for null because
 * ButterKnife's unbind in onDestroy clears the bound views while a request may still answer.
 */
package com.jaldavia.shz.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import unnamed.ApiClient;
import unnamed.ApiException;
import unnamed.DialogUtils;
import unnamed.ListLoadingHelper;

/**
 * The users the signed-in user has blocked (route blacklist), as the server keeps them; each can
 * be taken off the list.
 */
public class BlackListActivity extends BaseActivity {

    public ViewGroup rootView;
    public ListView listView;
    public TextView emptyView;

    private Unbinder unbinder;
    private ListLoadingHelper loadingHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);
        unbinder = ButterKnife.bind(this);
        configureHeader(R.string.blacklist_title, true);
        loadingHelper = new ListLoadingHelper(getLayoutInflater());
        load();
    }

    private void load() {
        // The helper shows its loading view inside rootView in place of listView until a result
        // arrives.
        loadingHelper.showLoadingFor(rootView, listView);
        ApiClient.get("1.0/blacklist/gets", null, null, new ApiClient.ResponseCallback<JSONArray>() {
            @Override
            public void onSuccess(JSONArray users) {
                // listView is null once unbind has run, so a reply that arrives after the activity
                // is gone is dropped.
                if (listView == null) {
                    return;
                }
                loadingHelper.hideLoading(listView);
                listView.setAdapter(new UserAdapter(users));
                showEmptyIfNone();
            }

            @Override
            public void onError(ApiException exception) {
                // The error page's retry runs load again through the method reference.
                loadingHelper.showErrorPage(exception, rootView, BlackListActivity.this, BlackListActivity.this::load);
            }
        });
    }

    private void showEmptyIfNone() {
        // Emptiness is read from the adapter, so it covers both an empty first load and the last
        // row removed.
        boolean none = listView.getAdapter().isEmpty();
        emptyView.setVisibility(none ? View.VISIBLE : View.GONE);
        listView.setVisibility(none ? View.GONE : View.VISIBLE);
    }

    /** Takes the user off the list on the server, then off the screen. */
    private void remove(UserAdapter adapter, JSONObject user) {
        JSONObject params = new JSONObject();
        // Sent as a long taken from the row's userId; with fastjson's getLongValue, a missing key
        // becomes 0.
        params.put("userId", user.getLongValue("userId"));
        ApiClient.get("1.0/blacklist/remove", params, null, new ApiClient.ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // The row leaves the adapter only after the server agrees. On error the list is
                // untouched and a toast shows the message.
                adapter.remove(user);
                // The adapter is updated even after unbind, but the views are touched only while
                // still bound.
                if (listView != null) {
                    showEmptyIfNone();
                }
            }

            @Override
            public void onError(ApiException exception) {
                DialogUtils.showCenteredToast(exception.getMessage());
            }
        });
    }

    private class UserAdapter extends ArrayAdapter<JSONObject> {

        UserAdapter(JSONArray users) {
            // Resource id 0 is passed because getView inflates its own row layout.
            super(BlackListActivity.this, 0);
            for (int i = 0; i < users.size(); i++) {
                add(users.getJSONObject(i));
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when one is given. The remove listener is set again on every
            // call, so it always refers to the row's current user.
            View view = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.item_black_list, parent, false);
            JSONObject user = getItem(position);
            ((SimpleDraweeView) view.findViewById(R.id.blacklist_avatar)).setImageURI(Uri.parse(user.getString("avatar")));
            ((TextView) view.findViewById(R.id.blacklist_nick)).setText(user.getString("nick"));
            view.findViewById(R.id.blacklist_remove).setOnClickListener(v -> BlackListActivity.this.remove(this, user));
            return view;
        }
    }

    @Override
    protected void onDestroy() {
        // The helper is released and the binding undone before the super call; late callbacks then
        // see a null listView.
        loadingHelper.release();
        unbinder.unbind();
        super.onDestroy();
    }
}
