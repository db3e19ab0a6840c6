/*
 * Shows a user's profile fields and, for other users, a follow toggle. load requests
 * user/getMainPage for the userId argument each time the fragment resumes. bind fills the fields
 * and records in focused whether the user is followed. toggleFollow reads focused to choose
 * between unfocus and focus, and flips it once the server confirms. Whether the page is the
 * viewer's own decides whether the follow button or the own entries show.
 */
package com.jaldavia.shz.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.FavoritePersonActivity;
import com.jaldavia.shz.activity.ProfileDataActivity;
import com.kg.core.fragment.BaseFragment;

import unnamed.ApiClient;
import unnamed.ApiException;
import unnamed.AppConfig;
import unnamed.FocusApi;
import unnamed.Navigator;
import unnamed.ToastUtil;

/**
 * The user page's 资料 tab: gender, city, labels and introduction from user/getMainPage. On another
 * user's page a button follows or stops following them; on the own page the entries lead to the
 * own data and to the people and services one follows.
 */
public class ProfileDataFragment extends BaseFragment {

    public TextView gender;
    public TextView city;
    public TextView labels;
    public TextView introduce;
    public TextView follow;
    public View ownEntries;

    private String userId;
    /**
     * Whether the shown user is followed, as the last load or the last successful toggle left it.
     */
    public boolean focused;

    public static ProfileDataFragment newInstance(String userId) {
        ProfileDataFragment fragment = new ProfileDataFragment();
        Bundle args = new Bundle();
        args.putString("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_data, container, false);
        ButterKnife.bind(this, view);
        userId = getArguments().getString("userId");
        return view;
    }

    /**
     * Loaded on each resume, so what was edited meanwhile shows.
     */
    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    public boolean isOwnPage() {
        // The page counts as the viewer's own when the argument id equals the signed-in id.
        return userId.equals(AppConfig.getInstance().getUserId());
    }

    public void load() {
        JSONObject params = new JSONObject();
        params.put("userId", userId);
        ApiClient.request("1.0/user/getMainPage", params, null, new ApiClient.ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // Answers that arrive after the fragment is detached are dropped, since getString
                // and the views need an attached fragment.
                if (isAdded()) {
                    bind(data);
                }
            }

            @Override
            public void onError(ApiException exception) {
                if (isAdded()) {
                    // Load errors appear in the introduction field instead of a toast.
                    introduce.setText(exception.getMessage());
                }
            }
        });
    }

    private void bind(JSONObject data) {
        String g = data.getString("gender");
        // Only "F" and "M" are recognised; anything else, null included, leaves the field empty.
        gender.setText("F".equals(g) ? getString(R.string.profile_gender_f) : "M".equals(g) ? getString(R.string.profile_gender_m) : "");
        city.setText(data.getString("cityName"));
        JSONArray labelList = data.getJSONArray("labels");
        // Labels are joined by spaces, so ["a","b"] gives "a b"; a missing array gives empty text.
        labels.setText(labelList == null ? "" : TextUtils.join(" ", labelList));
        introduce.setText(data.getString("instruction"));
        // getBooleanValue gives false when "focused" is absent.
        focused = data.getBooleanValue("focused");
        boolean own = isOwnPage();
        ownEntries.setVisibility(own ? View.VISIBLE : View.GONE);
        follow.setVisibility(own ? View.GONE : View.VISIBLE);
        follow.setText(focused ? R.string.profile_data_followed : R.string.profile_data_follow);
    }

    /**
     * Following needs a signed-in user: signed out, the sign-in comes first and then this page.
     */
    public void toggleFollow() {
        if (!AppConfig.getInstance().isLoggedIn()) {
            Bundle data = new Bundle();
            // The action names this profile so that sign-in can lead back to it.
            data.putString("action", "profile/" + userId);
            Navigator.getInstance().navigate("signin", data);
            return;
        }
        // The button stays disabled until the request returns, so a second tap cannot send another
        // request before focused flips.
        follow.setEnabled(false);
        ApiClient.ResponseCallback<JSONObject> callback = new ApiClient.ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // Flipped only on success, so the label and the next request follow what the
                // server accepted.
                focused = !focused;
                follow.setEnabled(true);
                follow.setText(focused ? R.string.profile_data_followed : R.string.profile_data_follow);
            }

            @Override
            public void onError(ApiException exception) {
                follow.setEnabled(true);
                ToastUtil.show(exception.getMessage());
            }
        };
        // focused picks the request: a followed user is unfollowed, anyone else is followed.
        if (focused) {
            FocusApi.unfocus(userId, callback);
        } else {
            FocusApi.focus(userId, callback);
        }
    }

    public void openProfileData() {
        startActivity(new Intent(getActivity(), ProfileDataActivity.class));
    }

    public void openFavorites() {
        startActivity(new Intent(getActivity(), FavoritePersonActivity.class));
    }
}
