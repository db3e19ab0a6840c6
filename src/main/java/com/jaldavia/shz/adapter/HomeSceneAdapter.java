/*
 * Fills list rows for home scenes. For each scene it chooses between a single image and a content
 * card with a title, a description, an image, up to two colored tags and a positive count. Rows
 * are recycled through obtainView, which keeps a ViewHolder in each row's tag, so each branch
 * resets what an earlier scene may have left visible. Each scene reports one page-view event,
 * guarded by a flag stored on the scene itself. Every row gets a click listener that carries the
 * scene, its custom data and a type code.
 */
package com.jaldavia.shz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;
import com.jaldavia.shz.view.BorderFontTextView;

import java.util.List;

import unnamed.CollectionUtil;
import unnamed.HomeScene;
import unnamed.HomeSceneClickListener;
import unnamed.ImageUrlUtil;
import unnamed.ScreenUtil;
import unnamed.StatEvent;
import unnamed.StatReporter;

public class HomeSceneAdapter extends BaseAdapter {

    /**
     * Holds the row's subviews, which ButterKnife binds from the annotated IDs in the constructor.
     */
    static class ViewHolder {

        @Bind(R.id.home_scene_single_Group)
        ViewGroup singleGroup;

        @Bind(R.id.home_scene_split_line)
        View singSplitLine;

        @Bind(R.id.home_scene_single_Image)
        SimpleDraweeView singleImage;

        @Bind(R.id.home_scene_content_Group)
        ViewGroup contentGroup;

        @Bind(R.id.home_scene_content_Title)
        TextView contentTitle;

        @Bind(R.id.home_scene_content_Description)
        TextView contentDescription;

        @Bind(R.id.home_scene_content_Image)
        SimpleDraweeView contentImage;

        @Bind(R.id.home_scene_content_Tags)
        ViewGroup contentTags;

        @Bind(R.id.home_scene_content_PageViews)
        TextView contentPageViews;

        @Bind(R.id.home_scene_content_split_line)
        View contentSplitLine;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private Context context;
    private LayoutInflater inflater;
    private List<HomeScene> scenes;

    public HomeSceneAdapter(Context context, List<HomeScene> scenes) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.scenes = scenes;
    }

    @Override
    public int getCount() {
        return scenes.size();
    }

    @Override
    public Object getItem(int position) {
        return scenes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // After obtainView, the row's tag is always a ViewHolder, because a recycled row without
        // one is replaced by a fresh inflation.
        convertView = obtainView(convertView, parent);
        ViewHolder holder = (ViewHolder) convertView.getTag();

        final HomeScene scene = scenes.get(position);
        final HomeScene.Custom cus = scene.getCustom();
        // The type is 1 for a plain image scene and 2 when custom card data exists; it is used
        // only by the click listener.
        int type = (cus == null) ? 1 : 2;

        // The flag lives on the scene object, so scrolling back to a row does not report again
        // while the same scene instances stay in the list.
        if (!scene.isUploaded()) {
            scene.setUploaded(true);
            reportPv(scene.getPvid());
        }

        if (scenes.get(position).getCustom() == null) {
            holder.singleGroup.setVisibility(View.VISIBLE);
            holder.contentGroup.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(scene.getPic())) {
                ViewGroup.LayoutParams params = holder.singleImage.getLayoutParams();
                // The URL is requested for the height stored in the image view's layout params.
                String adurl = ImageUrlUtil.getUrlByHeight(scene.getPic(), params.height);
                holder.singleImage.setImageURI(Uri.parse(adurl));
            }

        } else {
            if (cus == null) {
                return null;
            }
            holder.singleGroup.setVisibility(View.GONE);
            holder.contentGroup.setVisibility(View.VISIBLE);

            holder.contentTitle.setText(cus.getTitle());
            holder.contentDescription.setText(cus.getDescription());

            if (!TextUtils.isEmpty(cus.getImg_url())) {
                ViewGroup.LayoutParams paramsContent = holder.contentImage.getLayoutParams();
                String adurl = ImageUrlUtil.getUrlByWidth(cus.getImg_url().trim(), paramsContent.width);
                holder.contentImage.setImageURI(Uri.parse(adurl));
            }

            List<HomeScene.Custom.Tag> tags = cus.getTagList();
            if (!CollectionUtil.isEmpty(tags)) {
                // Old tag views are removed first because a recycled row may still hold another
                // scene's tags.
                holder.contentTags.removeAllViews();
                holder.contentTags.setVisibility(View.VISIBLE);
                // Only the first two list entries are examined, and null or empty ones are skipped
                // without being replaced, so fewer than two tags may appear.
                for (int i = 0; i < tags.size() && i < 2; i++) {
                    HomeScene.Custom.Tag tag = tags.get(i);
                    if (tag == null || TextUtils.isEmpty(tag.getTag())) {
                        continue;
                    }
                    BorderFontTextView cusTag = new BorderFontTextView(context);
                    // Labels longer than three characters are cut: "ABCDEF" becomes "ABC".
                    cusTag.setText(tag.getTag().length() > 3 ? tag.getTag().substring(0, 3) : tag.getTag());
                    // Color.parseColor only accepts #RRGGBB or #AARRGGBB
                    if (!TextUtils.isEmpty(tag.getColor()) && tag.getColor().matches("^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{8})$")) {
                        cusTag.setTextColor(Color.parseColor(tag.getColor()));
                    } else {
                        cusTag.setTextColor(Color.parseColor("#909090"));
                    }
                    cusTag.setTextSize(12);
                    cusTag.setGravity(Gravity.CENTER);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Leaves a 5dp gap to the right of each tag.
                    params.setMargins(0, 0, (int) ScreenUtil.dpToPx(5.0F), 0);
                    cusTag.setLayoutParams(params);
                    holder.contentTags.addView(cusTag);
                }
            } else {
                holder.contentTags.setVisibility(View.GONE);
            }

            List<HomeScene.Custom.Number> nums = cus.getNumList();
            if (!CollectionUtil.isEmpty(nums)) {
                HomeScene.Custom.Number num = nums.get(0);
                // Only the first entry counts, and only if its text is all digits with a value
                // above zero. "120" shows as the key, a space and "120", while "0" or "12k" hide
                // the view.
                if (!TextUtils.isEmpty(num.getNum()) && num.getNum().matches("^\\d+") && Integer.valueOf(num.getNum()) > 0) {
                    holder.contentPageViews.setText(num.getKey() + " " + num.getNum());
                    holder.contentPageViews.setVisibility(View.VISIBLE);
                } else {
                    holder.contentPageViews.setVisibility(View.GONE);
                    holder.contentPageViews.setText("");
                }
            } else {
                holder.contentPageViews.setVisibility(View.GONE);
                holder.contentPageViews.setText("");
            }
        }

        // The listener is built for both branches, so it receives a null cus for image-only
        // scenes.
        HomeSceneClickListener listener = new HomeSceneClickListener(this, type, scene, cus);
        convertView.setOnClickListener(listener);

        return convertView;
    }

    /**
     * Reporting errors are caught and printed so that a failed report does not stop the row from
     * rendering.
     */
    private void reportPv(String pvid) {
        try {
            StatEvent event = new StatEvent();
            event.setType(6);
            event.setEventId("90001");
            event.setPvid(pvid);
            StatReporter.report(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calling itself with null always inflates a fresh row with a new holder.
     */
    private View obtainView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_scene, parent, false);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                convertView = obtainView(null, parent);
            }
        }
        return convertView;
    }
}
