/*
 * Fills list rows for a list of Star entries. Each row shows an avatar, a gender icon, a nickname,
 * job tags, a sales and follower line, and either a follow button or a rank. getView reuses a
 * recycled row through the ViewHolder stored as its tag and resets the parts that differ between
 * stars. The row whose user id equals the one held by AppConfig shows a rank text instead of a
 * follow button. Clicks go to AttentionClickListener and StarItemClickListener, and each is given
 * this adapter and the bound star.
 */
package com.jaldavia.shz.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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

import java.util.List;

import unnamed.AppConfig;
import unnamed.AttentionClickListener;
import unnamed.ImageUrlUtil;
import unnamed.CollectionUtils;
import unnamed.JobInfo;
import unnamed.Star;
import unnamed.StarItemClickListener;

public class StarAdapter extends BaseAdapter {
    private static final String TAG = "RecommendAdapter";
    private static final int VIEW_TYPE_COUNT = 2;

    public Context context;
    LayoutInflater inflater;
    /**
     * This is the caller's list, not a copy, and getCount, getStar and getView read it directly.
     */
    List<Star> stars;

    public OnStarClickListener listener;

    @Override
    public Object getItem(int position) {
        return getStar(position);
    }

    public void setListener(OnStarClickListener listener) {
        this.listener = listener;
    }

    /**
     * The inflater comes from the given context and is reused for every row and for each job tag
     * view.
     */
    public StarAdapter(Context context, List<Star> stars) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.stars = stars;
        this.context = context;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getCount() {
        return stars.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list order changes.
        return position;
    }

    public Star getStar(int position) {
        return stars.get(position);
    }

    /**
     * Binds the star at position into a row, and inflates a new row only when convertView is
     * missing or carries no holder tag.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Star star = stars.get(position);
        ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.item_star, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An empty or null gender hides the icon, and any non-empty value other than "woman" or
        // "F" gets the male icon and color.
        String gender = star.getUserGender();
        if (TextUtils.isEmpty(gender)) {
            holder.iconGender.setText("");
            holder.iconGender.setVisibility(View.GONE);
        } else {
            if (gender.equals("woman") || gender.equals("F")) {
                holder.iconGender.setText(context.getResources().getString(R.string.icon_female));
                holder.iconGender.setTextColor(context.getResources().getColor(R.color.color_icon_female));
            } else {
                holder.iconGender.setText(context.getResources().getString(R.string.icon_male));
                holder.iconGender.setTextColor(context.getResources().getColor(R.color.color_icon_male));
            }
            holder.iconGender.setVisibility(View.VISIBLE);
        }

        // When there is no avatar URL, ImageUrlUtil chooses a default image from the user id and
        // gender.
        if (TextUtils.isEmpty(star.getAvatarUrl())) {
            Uri uri = ImageUrlUtil.getDefaultAvatar(context, star.getUserId(), gender);
            holder.avatar.setImageURI(uri);
        } else {
            holder.avatar.setVisibility(View.VISIBLE);
            holder.avatar.setImageURI(Uri.parse(star.getAvatarUrl()));
        }
        holder.nickView.setText(star.getUserNick());
        // 用户标签
        holder.jobsViewGroup.removeAllViews();
        if (CollectionUtils.isNotEmpty(star.getJobs())) {
            final List<JobInfo> jobInfoList = star.getJobs();
            for (final JobInfo job : jobInfoList) {
                // Each job gets a fresh tag view, inflated without a parent and attached by
                // addView below.
                final View jobView = inflater.inflate(R.layout.item_dynamic_user_job, null);
                final SimpleDraweeView jobAvatar = (SimpleDraweeView) jobView.findViewById(R.id.avatar);
                final TextView jobTitle = (TextView) jobView.findViewById(R.id.title);
                if (!TextUtils.isEmpty(job.getIconUrl())) {
                    jobAvatar.setImageURI(Uri.parse(job.getIconUrl()));
                    jobAvatar.setVisibility(View.VISIBLE);
                } else {
                    jobAvatar.setImageURI(null);
                    jobAvatar.setVisibility(View.GONE);
                }
                jobTitle.setText(job.getTitle());
                holder.jobsViewGroup.addView(jobView);
            }
            holder.jobsViewGroup.setVisibility(View.VISIBLE);
        } else {
            holder.jobsViewGroup.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(star.getJobTitle())) {
            holder.jobTitleView.setVisibility(View.GONE);
        } else {
            holder.jobTitleView.setText(star.getJobTitle());
            holder.jobTitleView.setVisibility(View.VISIBLE);
        }

        // For example, 12 sales and 300 followers give "12 约单 | 300 粉丝".
        holder.followerCountView.setText(String.format("%s 约单 | %s 粉丝", star.getSales(), star.getFollowerCount()));
        holder.followerCountView.setVisibility(View.VISIBLE);

        // On the current user's own row the follow button is hidden, the rank text is shown and
        // the numeric badge is emptied.
        if (AppConfig.getInstance().getUserId().equals(star.getUserId())) {
            holder.rankingView.setVisibility(View.VISIBLE);
            holder.attentionView.setVisibility(View.GONE);
            holder.rankingValue.setText("");
            holder.ranking.setVisibility(View.VISIBLE);

            // With rank "15" the text becomes "15名", and the span covers indexes 0 to 2, so only
            // the digits take the red_g color.
            String rank = String.format("%s名", star.getRank());
            SpannableString ss = new SpannableString(rank);
            ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.red_g));
            ss.setSpan(span, 0, star.getRank().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.ranking.setText(ss);
        } else {
            holder.attentionView.setVisibility(View.VISIBLE);
            // Each follow state sets the text, color, icon and border together, so a reused row
            // never mixes the two states.
            if (star.isFocused()) {
                holder.attentionTextView.setText("已关注");
                holder.attentionTextView.setTextColor(context.getResources().getColor(R.color.grey_j));
                holder.addAttentionIcon.setVisibility(View.GONE);
                holder.attentionView.setBackgroundResource(R.drawable.bg_rect_grey_border);
            } else {
                holder.attentionTextView.setText("关注");
                holder.attentionTextView.setTextColor(context.getResources().getColor(R.color.brand_c));
                holder.addAttentionIcon.setVisibility(View.VISIBLE);
                holder.attentionView.setBackgroundResource(R.drawable.bg_rect_black_border);
            }

            holder.ranking.setVisibility(View.GONE);
            holder.ranking.setText("");
            holder.rankingView.setVisibility(View.VISIBLE);
            // Other rows show the list position as the rank, so position 0 shows "1".
            holder.rankingValue.setText(position + 1 + "");
            // Positions 0 to 3 (ranks 1 to 4) get the bg_rank background, and later rows clear it
            // because the row may be reused from a top one.
            if (position < 4) {
                holder.rankingView.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.bg_rank));
            } else {
                holder.rankingView.setBackgroundDrawable(null);
            }
        }

        // New listeners are set on every bind, so a reused row acts on its current star and
        // position rather than on the ones it held before.
        holder.attentionView.setOnClickListener(new AttentionClickListener(this, star, holder, position));

        holder.rootView.setOnClickListener(new StarItemClickListener(this, star));

        return convertView;
    }

    /**
     * Callback that takes a star and its position; setListener stores the implementation.
     */
    public interface OnStarClickListener {
        public void onStarClick(Star star,int position);
    }

    /**
     * Holds a row's subviews; they are found once per inflated row, and the holder is stored as
     * that row's tag.
     */
    public static class ViewHolder {
        @Bind(R.id.rootView) ViewGroup rootView;
        @Bind(R.id.avatar) SimpleDraweeView avatar;
        @Bind(R.id.iconGender) TextView iconGender;
        @Bind(R.id.nickView) TextView nickView;
        @Bind(R.id.jobsViewGroup) LinearLayout jobsViewGroup;
        @Bind(R.id.jobTitleView) TextView jobTitleView;
        @Bind(R.id.additionInfoView) TextView followerCountView;
        @Bind(R.id.attentionView) public View attentionView;
        @Bind(R.id.addAttentionIcon) public View addAttentionIcon;
        @Bind(R.id.attentionTextView) public TextView attentionTextView;
        @Bind(R.id.ranking) TextView ranking;
        @Bind(R.id.rankingView) ViewGroup rankingView;
        @Bind(R.id.rankingValue) TextView rankingValue;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
