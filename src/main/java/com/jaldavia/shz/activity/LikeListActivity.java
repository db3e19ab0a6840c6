/*
 * Fetches one service's detail using the "id" extra and lists the users in its likeUsers array,
 * one row each with avatar and nick. onCreate sets the row click listener before load() runs, so
 * rows respond as soon as an adapter is set. load() shows a loading state over the list. On
 * success it installs a new LikeUserAdapter; on error it passes a retry callback that simply calls
 * load() again. Each row's tag carries that user's JSON object for code that reads the row.
 */
package com.jaldavia.shz.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;

import unnamed.ApiClient;
import unnamed.ApiException;
import unnamed.ImageUrlUtil;
import unnamed.LikeListItemClickListener;

/**
 * The users who like a service, route "like_list/:id", newest first as the service's detail gives
 * them; a row opens that user's page.
 */
public class LikeListActivity extends BaseActivity {

    private ViewGroup root;
    private ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like_list);
        configureHeader(R.string.like_list_title, true);
        root = (ViewGroup) findViewById(R.id.like_list_root);
        listView = (ListView) findViewById(R.id.like_list);
        listView.setOnItemClickListener(new LikeListItemClickListener(this));
        load();
    }

    private void load() {
        showLoadingFor(root, listView);
        JSONObject params = new JSONObject();
        // The id is taken straight from the launching intent; a missing extra stores null under
        // "id".
        params.put("id", getIntent().getStringExtra("id"));
        ApiClient.get("1.0/item/get", params, null, new ApiClient.ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject item) {
                loadSuccess(listView);
                JSONArray users = item.getJSONArray("likeUsers");
                // A missing likeUsers key becomes an empty array, so getCount returns 0 instead of
                // failing on null.
                listView.setAdapter(new LikeUserAdapter(users == null ? new JSONArray() : users));
            }

            @Override
            public void onError(ApiException exception) {
                handleLoadResult(exception, root, LikeListActivity.this, new RetryCallback() {
                    @Override
                    public void onRetry() {
                        load();
                    }
                });
            }
        });
    }

    /** One row per liker: avatar and nick; the row's tag is the user's JSON. */
    class LikeUserAdapter extends BaseAdapter {
        private final JSONArray users;

        LikeUserAdapter(JSONArray users) {
            this.users = users;
        }

        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public Object getItem(int position) {
            return users.getJSONObject(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since the user objects carry no id the list relies
            // on.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is; avatar, nick and tag are all set again below, so
            // nothing from the previous user remains.
            View row = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.item_like_user, parent, false);
            JSONObject user = users.getJSONObject(position);
            SimpleDraweeView avatar = (SimpleDraweeView) row.findViewById(R.id.like_user_avatar);
            String url = user.getString("userAvatar");
            // An empty or missing userAvatar falls back to a default avatar chosen from userId and
            // gender; otherwise the address goes through getImageUrl with the avatar view's layout
            // width.
            avatar.setImageURI(url == null || url.length() == 0
                    ? ImageUrlUtil.getDefaultAvatar(LikeListActivity.this, user.getString("userId"), user.getString("gender"))
                    : Uri.parse(ImageUrlUtil.getImageUrl(url, avatar.getLayoutParams().width)));
            ((TextView) row.findViewById(R.id.like_user_nick)).setText(user.getString("userName"));
            // The tag is replaced on every bind, so a recycled row never keeps the previous user's
            // JSON.
            row.setTag(user);
            return row;
        }
    }
}
