/*
 * Shows a read-only snapshot of a service item and fills the same detail layout as the full view.
 * onCreate hides the sections a snapshot never fills, reads itemId and snapshotId from the intent
 * extras, and starts loadData. loadData shows a loading state and asks ItemApi for the item,
 * passing a ServiceLoadCallback that holds this activity. bindSnapshot takes a loaded ItemDetail
 * and fills the header, tag, price, text, pictures, counts and edit time. The static getters let
 * listener and callback classes outside the activity read its private views and item id.
 */
package com.jaldavia.shz.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;

import unnamed.AppConfig;
import unnamed.SnapshotBackClickListener;
import unnamed.ServiceLoadCallback;
import unnamed.AvatarClickListener;
import unnamed.ZmLevelClickListener;
import unnamed.LatestClickListener;
import unnamed.ItemDetail;
import unnamed.ItemApi;
import unnamed.ImageUrlUtil;

public class ServiceSnapshotActivity extends BaseActivity {

    ViewGroup topGroup;
    ViewGroup bottomGroup;
    TextView sellCountText;
    TextView evaluationCountText;

    private LayoutInflater inflater;
    private Context context;
    private ViewGroup rootView;
    private View contentRootView;
    private String itemId;
    private String snapshotId;

    /**
     * Returns null until onCreate has run, as do the other two static getters.
     */
    public static View getContentRootView(ServiceSnapshotActivity v){
        return v.contentRootView;
    }

    public static String getItemId(ServiceSnapshotActivity v){
        return v.itemId;
    }

    public static ViewGroup getRootView(ServiceSnapshotActivity v){
        return v.rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_service_snapshot);

        // The application context is used for resource lookups and the dp conversion in
        // bindSnapshot.
        context = getApplicationContext();
        inflater = getLayoutInflater();

        rootView = (ViewGroup)findViewById(R.id.root_view);
        contentRootView = findViewById(R.id.content_root_view);
        // Only bindSnapshot makes the head group visible again; these groups stay hidden for the
        // whole snapshot.
        findViewById(R.id.detail_info_type_group).setVisibility(View.GONE);
        findViewById(R.id.detail_address_group).setVisibility(View.GONE);
        findViewById(R.id.detail_judge_group).setVisibility(View.GONE);
        findViewById(R.id.detail_like_group).setVisibility(View.GONE);
        findViewById(R.id.detail_comment_group).setVisibility(View.GONE);
        findViewById(R.id.detail_opus_group).setVisibility(View.GONE);

        sellCountText = (TextView)findViewById(R.id.sellCountText);
        evaluationCountText = (TextView)findViewById(R.id.evaluationCountText);

        // itemId and snapshotId must be set here before loadData, which passes both to fetchItem.
        Bundle args = getIntent().getExtras();
        itemId = args.getString("itemId");
        snapshotId = args.getString("snapshotId");

        findViewById(R.id.action_bar_button_back).setOnClickListener(new SnapshotBackClickListener(this));

        loadData();
    }

    public void loadData() {
        // The loading state covers rootView and contentRootView while the fetch runs.
        showLoadingFor(rootView, contentRootView);
        ItemApi.fetchItem(itemId, snapshotId, new ServiceLoadCallback(this));
    }

    public void bindSnapshot(final ItemDetail item) {
        findViewById(R.id.detail_head_group).setVisibility(View.VISIBLE);
        ImageView detailUserPic = (ImageView) findViewById(R.id.detail_user_pic);
        // With a null or empty avatar, a default avatar is built from the user id and gender;
        // otherwise the avatar URL is requested at the view's layout width.
        if (TextUtils.isEmpty(item.getUserAvatar())) {
            detailUserPic.setImageURI(ImageUrlUtil.getDefaultAvatar(this, String.valueOf(item.getUserId()), item.getUserGender()));
        } else {
            detailUserPic.setImageURI(Uri.parse(
                    ImageUrlUtil.getImageUrl(item.getUserAvatar(), detailUserPic.getLayoutParams().width)));
        }
        detailUserPic.setOnClickListener(new AvatarClickListener(this, item));

        TextView sexIcon = (TextView) findViewById(R.id.detail_sex_icon);

        // Null gender hides the icon; "woman" or "F" shows the female icon in brand_b; any other
        // non-null value shows the male icon in brand_i.
        if (item.getUserGender() == null ) {
            sexIcon.setVisibility(View.GONE);
        } else if (item.getUserGender().equals("woman") || item.getUserGender().equals("F")) {
            sexIcon.setText(context.getResources().getString(R.string.icon_gender_f));
            sexIcon.setTextColor(getResources().getColor(R.color.brand_b));
        } else {
            sexIcon.setText(context.getResources().getString(R.string.icon_gender_m));
            sexIcon.setTextColor(getResources().getColor(R.color.brand_i));
        }

        TextView detailUserNick = (TextView) findViewById(R.id.detail_user_nick);
        detailUserNick.setText(item.getUserName());

        View detailZmGroup = findViewById(R.id.detail_zm_group);
        // The group is shown and clickable only when a level exists.
        if (item.getZmLevel() == null) {
            detailZmGroup.setVisibility(View.GONE);
        } else {
            detailZmGroup.setVisibility(View.VISIBLE);
            TextView detailZmLevel = (TextView) findViewById(R.id.detail_zm_level);
            detailZmLevel.setText(item.getZmLevel());
            detailZmGroup.setOnClickListener(new ZmLevelClickListener(this));
        }

        TextView detailLatestSell = (TextView) findViewById(R.id.detail_latest_sell);
        detailLatestSell.setVisibility(View.GONE);

        TextView detailUserTag =  (TextView)findViewById(R.id.detail_user_tag);
        detailUserTag.setText("我能 \u00B7 " + item.getUserTag());

        TextView detailPrice = (TextView) findViewById(R.id.detail_price);
        detailPrice.setText(item.getPrice());

        TextView detailContent = (TextView) findViewById(R.id.detail_content);
        detailContent.setText(item.getContent());

        // Every picture is the screen width minus a 10dp margin on each side, and starts square
        // until the file name gives a size.
        int marginx = (int) AppConfig.dpToPx(10, context);
        int parentWidth = detailContent.getResources().getDisplayMetrics().widthPixels;

        LinearLayout detailPicsGroup = (LinearLayout) findViewById(R.id.detail_pics_group);
        // Clearing first keeps a repeated bind from adding the pictures twice.
        detailPicsGroup.removeAllViews();
        for (String url: item.getImages()) {
            int width = parentWidth - marginx * 2;
            int height = width;
            String[] urlSegments = url.split("/") ;
            String fileName = urlSegments[urlSegments.length - 1];
            // File names may carry the original size in their first two parts;
            // scale the height to the available width, capped at 4096 px.
            String[] sizeAndSuffix = fileName.split("_");
            // Example: file "800w_600h_a.jpg" gives 800 and 600 once the last character of each
            // part is dropped; with width 1040, height = 1040 * 600 / 800 = 780.
            if (sizeAndSuffix.length == 3) {
                float w = Integer.parseInt(sizeAndSuffix[0].substring(0, sizeAndSuffix[0].length() - 1));
                float h = Integer.parseInt(sizeAndSuffix[1].substring(0, sizeAndSuffix[1].length() - 1));
                height = (int)((float)width * h /w);

                // Example: a 500 by 5000 source at width 1040 gives height 10400, so height
                // becomes 4096 and width 500 / 5000 * 4096 = 409.
                if (height > 4096) {
                    height = 4096;
                    width = (int)(w / h * 4096.0F);
                }
            }

            // Inflated with no parent, so the layout params are set by hand below.
            SimpleDraweeView imageView = (SimpleDraweeView)inflater.inflate(R.layout.activity_service_detail_pics_item, null);

            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(width, height);
            p.setMargins(0, marginx, 0, 0);
            imageView.setLayoutParams(p);
            // The image URL is requested at the computed width.
            imageView.setImageURI(Uri.parse(
                    ImageUrlUtil.getImageUrl(url, width)));

            detailPicsGroup.addView(imageView);
        }

        // A count above zero is formatted into the count string; zero or less uses the "none"
        // string.
        sellCountText.setText(item.getSellCount() > 0 ? String.format(getString(R.string.sell_count), item.getSellCount()) : getString(R.string.sell_count_none));

        evaluationCountText.setText(item.getEvaluationCount() > 0 ? String.format(getString(R.string.comment_count), item.getEvaluationCount()) : getString(R.string.comment_count_none));

        TextView snapshotEditTime = (TextView) findViewById(R.id.snapshot_edit_time);
        snapshotEditTime.setText(item.getUpdateDateStr() + " 已更新");
        TextView snapshotLatest= (TextView) findViewById(R.id.snapshot_latest);
        // Tapping the latest link is handled by LatestClickListener.
        snapshotLatest.setOnClickListener(new LatestClickListener(this));
    }
}
