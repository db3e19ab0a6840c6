/*
 * Shows one user's page and keeps it in step with that user's edits. onCreate wires every view to
 * its listener, puts in the activity fragment once, then calls loadProfile and selects the first
 * tab. loadProfile sends two requests whose callbacks come back into bindProfile and bindAvatar.
 * bindProfile rebuilds the picture list and the service rows each time it runs. The photos list,
 * selectedPhotoIndex and aboutMeParams are shared with the listener and callback classes, which
 * get this activity passed in. onActivityResult turns a finished edit or a picked picture into a
 * reload or an upload through savePhoto.
 */
package com.jaldavia.shz.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.fragment.ProfileDynamicFragment;
import com.jaldavia.shz.activity.fragment.ProfileCommentFragment;
import com.jaldavia.shz.activity.fragment.ProfileDataFragment;
import com.jaldavia.shz.adapter.ProfilePhotoAdapter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiException;
import unnamed.AppConfig;
import unnamed.LegacyApiClient;
import unnamed.Navigator;
import unnamed.ProfileAboutClickListener;
import unnamed.ProfileAboutMeClickListener;
import unnamed.ProfileAvatarCallback;
import unnamed.ProfileAvatarClickListener;
import unnamed.ProfileOpusClickListener;
import unnamed.ProfilePageCallback;
import unnamed.ProfilePhotoDeleteCallback;
import unnamed.ProfilePhotoItemClickListener;
import unnamed.ProfilePublishClickListener;
import unnamed.ProfilePublishOpusClickListener;
import unnamed.ProfileServiceClickListener;
import unnamed.ProfileServiceListClickListener;
import unnamed.ProfileZhimaAuthClickListener;
import unnamed.ToastUtil;
import unnamed.UserApi;
import unnamed.UserImage;
import unnamed.UserItem;
import unnamed.UserPageProfile;

/**
 * A user's page (route "profile/:id"): avatar, nick, city, pictures and services from
 * user/getMainPage; on the user's own page also the entries to edit it and to publish.
 */
public class ProfileActivity extends BaseActivity {

    /**
     * Request code for the "aboutme" screen; onActivityResult reloads the page when that screen
     * returns RESULT_OK.
     */
    public static final int REQUEST_ABOUT_ME = 1;
    /**
     * Request code for the picture picker; onActivityResult passes the first returned path to
     * savePhoto.
     */
    public static final int REQUEST_PICK_PHOTO = 30;

    /**
     * Comes from the intent extra "id". It is the key for both requests, both tab fragments and
     * isOwnPage, so it must be read before any of them is created.
     */
    public String userId;
    public UserPageProfile userInfo;
    /**
     * Filled by bindProfile and handed to the "aboutme" screen by handleAvatarClick. It stays
     * empty until the first page response has been bound.
     */
    public Bundle aboutMeParams = new Bundle();
    public ProfilePhotoAdapter photoAdapter;
    /**
     * The slot in photos that savePhoto fills or replaces. This class never assigns it itself;
     * savePhoto only reads it.
     */
    public int selectedPhotoIndex;
    /**
     * The adapter and the item click listener hold this same list. bindProfile therefore clears
     * and refills it in place, and final keeps it from being replaced by a new list they would not
     * see.
     */
    final ArrayList<UserImage> photos = new ArrayList<>();

    public ViewGroup contentRoot;
    public SimpleDraweeView profileAvatar;
    public TextView profileNick;
    public TextView profileCity;
    public TextView profileInstruction;
    public TextView profileZhima;
    public GridView photoGrid;
    public LinearLayout serviceList;
    public View serviceMore;
    public View ownEntries;
    public View profileEdit;
    public View profileAbout;
    public View publishService;
    public View publishOpus;
    public View profileOpus;
    public TextView profileOpusCount;
    public TextView tabData;
    public TextView tabComment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Binds the view fields. Every view access below depends on it, so it must come right
        // after setContentView.
        ButterKnife.bind(this);
        configureHeader(R.string.title_activity_profile, true);
        userId = getIntent().getStringExtra("id");

        photoAdapter = new ProfilePhotoAdapter(this, photos);
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(new ProfilePhotoItemClickListener(this, photos));
        profileAvatar.setOnClickListener(new ProfileAvatarClickListener(this));
        profileZhima.setOnClickListener(new ProfileZhimaAuthClickListener(this));
        serviceMore.setOnClickListener(new ProfileServiceListClickListener(this));
        profileEdit.setOnClickListener(new ProfileAboutMeClickListener(this));
        profileAbout.setOnClickListener(new ProfileAboutClickListener(this));
        publishService.setOnClickListener(new ProfilePublishClickListener(this));
        publishOpus.setOnClickListener(new ProfilePublishOpusClickListener(this));
        profileOpus.setOnClickListener(new ProfileOpusClickListener(this));
        // The activity fragment is put in only once per creation, unlike the tab fragments, which
        // showTab replaces on every switch.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.profileDynamicContainer, ProfileDynamicFragment.newInstance(userId)).commit();
        tabData.setOnClickListener(v -> showTab(0));
        tabComment.setOnClickListener(v -> showTab(1));
        // The loading view goes up before the first tab is added; bindProfile takes it down when
        // the page response arrives.
        loadProfile();
        showTab(0);
    }

    /**
     * The tabs under the page: 资料 (ProfileDataFragment) and 评价 (ProfileCommentFragment).
     */
    public void showTab(int index) {
        // Each call builds a new fragment, so switching tabs reloads that tab's data.
        // commitAllowingStateLoss lets a switch that happens after the state was saved go through
        // without an exception, at the cost of that transaction if the activity is later restored.
        tabData.setSelected(index == 0);
        tabComment.setSelected(index == 1);
        Fragment tab = index == 0 ? ProfileDataFragment.newInstance(userId) : ProfileCommentFragment.newInstance(userId);
        getSupportFragmentManager().beginTransaction().replace(R.id.profileTabContent, tab).commitAllowingStateLoss();
    }

    public boolean isOwnPage() {
        // Compares the page's id with the signed-in user's id. It decides the picture add slot,
        // the visibility of the own-page entries and whether the avatar opens the editor.
        return userId.equals(AppConfig.getInstance().getUserId());
    }

    public void loadProfile() {
        // Both requests run at once and may answer in either order. The page callback drives
        // bindProfile, which hides this loading view, and the user callback only sets the avatar.
        showLoadingView(contentRoot);
        UserApi.getMainPage(userId, new ProfilePageCallback(this));
        UserApi.getUser(userId, new ProfileAvatarCallback(this));
    }

    /**
     * Shows the page; on the own page an empty slot follows the pictures, to add one.
     */
    public void bindProfile(UserPageProfile profile) {
        hideLoadingView();
        hideErrorServerView();
        userInfo = profile;
        profileNick.setText(profile.getNick());
        profileCity.setText(profile.getCityName());
        profileInstruction.setText(profile.getInstruction());
        // The score line is hidden when the score is zero or below.
        profileZhima.setVisibility(profile.getZmScore() > 0 ? View.VISIBLE : View.GONE);
        profileZhima.setText(getString(R.string.profile_zhima_score, profile.getZmScore()));
        profileOpusCount.setText(getString(R.string.profile_opus_entry, profile.getOpusCount()));

        // Rebuilt on every bind, so after a successful edit and reload the "aboutme" screen gets
        // the fresh values.
        aboutMeParams.putString("nick", profile.getNick());
        aboutMeParams.putString("gender", profile.getGender());
        aboutMeParams.putInt("constellation", profile.getConstellation());
        aboutMeParams.putString("instruction", profile.getInstruction());
        aboutMeParams.putString("weiboAccount", profile.getWeiboAccount());

        // Example: on the own page with 3 pictures, photos holds 4 items and the last one is null.
        // On another user's page with no pictures it holds 0 items and the grid is hidden.
        photos.clear();
        if (profile.getUserImgList() != null) {
            photos.addAll(profile.getUserImgList());
        }
        if (isOwnPage()) {
            photos.add(null);
        }
        photoAdapter.notifyDataSetChanged();
        // On the own page the trailing null keeps the list from being empty, so the grid always
        // shows there.
        photoGrid.setVisibility(photos.isEmpty() ? View.GONE : View.VISIBLE);

        // Rows are removed before they are inflated again, so a reload does not add a second copy
        // of each service.
        serviceList.removeAllViews();
        if (profile.getItemList() != null) {
            for (UserItem item : profile.getItemList()) {
                View row = getLayoutInflater().inflate(R.layout.item_profile_service, serviceList, false);
                ((SimpleDraweeView) row.findViewById(R.id.profileServiceImage)).setImageURI(Uri.parse(item.getItemUrl()));
                ((TextView) row.findViewById(R.id.profileServiceTitle)).setText(item.getTitle());
                ((TextView) row.findViewById(R.id.profileServicePrice)).setText(getString(R.string.tail_yuan, item.getPrice()));
                // Each row's listener carries the id of its own item.
                row.setOnClickListener(new ProfileServiceClickListener(this, item.getItemId()));
                serviceList.addView(row);
            }
        }
        ownEntries.setVisibility(isOwnPage() ? View.VISIBLE : View.GONE);
    }

    public void bindAvatar(String picUrl) {
        // A null or empty address leaves the avatar as it is rather than clearing it.
        if (picUrl != null && picUrl.length() > 0) {
            profileAvatar.setImageURI(Uri.parse(picUrl));
        }
    }

    /**
     * Static so that the listener and callback classes can call it with the activity they hold.
     */
    public static void deletePhoto(ProfileActivity activity, UserImage image) {
        UserApi.deleteUserImage(image.getId(), new ProfilePhotoDeleteCallback(activity));
    }

    public static void pickPhoto(ProfileActivity activity) {
        Navigator.getInstance().openForResult("pick/photo", REQUEST_PICK_PHOTO, activity);
    }

    /**
     * On the own page the avatar opens the editing of the user's data, as the edit entry does.
     */
    public static void handleAvatarClick(ProfileActivity activity, View view) {
        // On another user's page a tap on the avatar does nothing here.
        if (activity.isOwnPage()) {
            Navigator.getInstance().openForResult("aboutme", activity.aboutMeParams, REQUEST_ABOUT_ME, activity);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ABOUT_ME && resultCode == RESULT_OK) {
            loadProfile();
        } else if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK && data != null
                && data.getStringArrayListExtra("images") != null && !data.getStringArrayListExtra("images").isEmpty()) {
            savePhoto(data.getStringArrayListExtra("images").get(0));
        }
    }

    /**
     * The picked picture, uploaded, is added in the tapped empty slot or replaces the picture
     * there; then the page loads again.
     */
    void savePhoto(String path) {
        UserApi.rotateAndUploadImage(path, new LegacyApiClient.LegacyCallback() {
            @Override
            public void onSuccess(Object result) {
                // An index at or past the end of the list means no picture is replaced. Example:
                // with photos [a, b, null] and index 2, replaced is null, so the request has no
                // "id" and its position is 2, which adds a picture. With index 0 the request
                // carries a's id, which replaces it.
                UserImage replaced = selectedPhotoIndex < photos.size() ? photos.get(selectedPhotoIndex) : null;
                JSONObject params = new JSONObject();
                try {
                    if (replaced != null) {
                        params.put("id", replaced.getId());
                    }
                    // The upload result is read as a JSONObject whose "data" is the stored
                    // picture's address.
                    params.put("uri", ((JSONObject) result).getString("data"));
                    params.put("position", selectedPhotoIndex);
                } catch (JSONException ignore) {
                }
                UserApi.addOrUpdateUserImage(params, new ProfilePhotoDeleteCallback(ProfileActivity.this));
            }

            @Override
            public void onError(ApiException e) {
                // An upload that fails only shows the message; no add or update request is sent.
                ToastUtil.show(e.getMessage());
            }
        });
    }
}
