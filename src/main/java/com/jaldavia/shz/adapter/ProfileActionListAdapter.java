/*
 * A BaseAdapter that draws a timeline of ProfileAction entries, one row each, reusing rows through
 * a tagged ViewHolder. getView shows a date header only where an entry's date differs from the
 * previous one, and resets then reveals one media section picked by the entry's publish type. It
 * then fills counters, text and an optional linked service with a star rating, and
 * bindClickListeners attaches fresh listeners for that row. Voice playback state is shared across
 * rows through voicePlayer and the playing flag. stopVoicePlayback tears that state down and stops
 * PlayMediaService when a playback was marked as running.
 */
package com.jaldavia.shz.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;
import com.jaldavia.shz.media.PlayMediaService;
import com.jaldavia.shz.view.IconTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppSession;
import unnamed.ImageGridAdapter;
import unnamed.SingleImageClickListener;
import unnamed.VoiceClickListener;
import unnamed.VideoClickListener;
import unnamed.LinkedServiceClickListener;
import unnamed.ActionRightClickListener;
import unnamed.ItemClickListener;
import unnamed.ContentFormatter;
import unnamed.AdditionalInfo;
import unnamed.ProfileAction;
import unnamed.VoicePlayer;
import unnamed.TimeFormatter;
import unnamed.ImageUrlUtils;
import unnamed.ScoreFormatter;

/**
 * Implements VoicePlayer.OnPlaybackListener so that onPlaybackFinished can clear the playing flag.
 */
public class ProfileActionListAdapter extends BaseAdapter implements VoicePlayer.OnPlaybackListener {
    // Length of a publish date that is shown split into month and day
    private static final int DATE_TEXT_LENGTH = 11;

    /**
     * Used for resources, inflating the star view, and stopping the playback service.
     */
    private Context context;

    private LayoutInflater inflater;

    /**
     * The caller's list is stored as given, so getCount and getView always read its current
     * contents.
     */
    private List<ProfileAction> items;

    /**
     * Read during each bind. While it is null, actionRight gets no listener.
     */
    private OnItemActionListener actionListener;

    /**
     * One listener shared by supportLayout and rewardLayout on every row. It tells rows apart by
     * the position map set as the view tag.
     */
    private View.OnClickListener supportClickListener;

    /**
     * Only ever cleared in the code shown. stopVoicePlayback stops the service only while it is
     * true.
     */
    private boolean playing = false;

    /**
     * Null when nothing is loaded. stopVoicePlayback releases it and sets it back to null.
     */
    private VoicePlayer voicePlayer;


    private ContentFormatter textFormatter;

    /**
     * Built once in the constructor and reused so that stopService targets PlayMediaService.
     */
    private Intent playIntent;

    public ProfileActionListAdapter(Context context, List<ProfileAction> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.textFormatter = ContentFormatter.getInstance();

        playIntent = new Intent(context, PlayMediaService.class);
    }

    public void setActionListener(OnItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setSupportClickListener(View.OnClickListener supportClickListener) {
        this.supportClickListener = supportClickListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Returns the position itself, not the ProfileAction; callers that need the entry read items
     * directly.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ButterKnife.bind(this, convertView);

        ViewHolder hoder;
        // A null convertView means no recycled row is available. The holder is then built once and
        // kept as the view tag for reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_profile_action, parent, false);
            hoder = new ViewHolder(convertView);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHolder) convertView.getTag();
        }

        ProfileAction data = items.get(position);
        // The first row always shows its date, and later rows hide it when their date equals the
        // previous entry's. Example dates A, A, B: row 0 shows A, row 1 hides the header, and row
        // 2 shows B.
        if (position == 0) {
            bindPublishDate(hoder.todayText, hoder.dayTextTop, hoder.dayTextDown, data.getPublishDate());
        } else {
            String lastPublishDate = (items.get(position - 1)).getPublishDate();
            if (data.getPublishDate().equals(lastPublishDate)) {
                hoder.todayText.setVisibility(View.GONE);
                hoder.dayTextTop.setVisibility(View.GONE);
                hoder.dayTextDown.setVisibility(View.GONE);
            } else {
                bindPublishDate(hoder.todayText, hoder.dayTextTop, hoder.dayTextDown, data.getPublishDate());
            }
        }

        // The last row, or a row whose next entry shares its date, shows bottomLineTwo; otherwise
        // bottomLine shows. With dates A, A, B: row 0 shows two, row 1 shows bottomLine, and row
        // 2, being last, shows two.
        if (position + 1 >= items.size() || data.getPublishDate().equals(items.get(position + 1).getPublishDate())) {
            hoder.bottomLine.setVisibility(View.GONE);
            hoder.bottomLineTwo.setVisibility(View.VISIBLE);
        } else {
            hoder.bottomLine.setVisibility(View.VISIBLE);
            hoder.bottomLineTwo.setVisibility(View.GONE);
        }

        hoder.publishTimeView.setText(data.getPublishHHmm());
        hoder.additionalInfoLayout.setVisibility(View.VISIBLE);

        // Hides every media section and restores the default background before the switch, because
        // a recycled row still carries the previous entry's visibility. The switch then reveals
        // only one section.
        hoder.imageLayout.setVisibility(View.GONE);
        hoder.videoCellInfo.setVisibility(View.GONE);
        hoder.voiceViewRoot.setVisibility(View.GONE);
        hoder.publishTimeViewTop.setVisibility(View.GONE);
        hoder.additionalInfoLayout.setBackgroundColor(context.getResources().getColor(R.color.brand_background));
        AdditionalInfo additionalInfo = data.getAdditionalInfo();
        if (additionalInfo != null) {
            // Compares the type as a string. Any value other than "0" to "3", or a null
            // additionalInfo, leaves every media section hidden.
            switch (additionalInfo.getPublishType()) {
                case "0":
                    hoder.imageLayout.setVisibility(View.VISIBLE);
                    // With no images at all, the time moves to publishTimeViewTop and the whole
                    // additional-info block is hidden.
                    if (data.getAdditionalInfo().getImageUrls() != null && data.getAdditionalInfo().getImageUrls().size() != 0) {
                        if (data.getAdditionalInfo().getImageUrls().size() == 1) {
                            hoder.imageSingle.setVisibility(View.VISIBLE);
                            hoder.gridImage.setVisibility(View.GONE);
                            ViewGroup.LayoutParams layoutParams = hoder.imageSingle.getLayoutParams();
                            final ArrayList<String> imageUrls = data.getAdditionalInfo().getImageUrls();
                            // The single image is a square whose side is the screen width minus
                            // AppSession.dpToPx(67). For example, a 1080 px screen where that call
                            // gives 201 yields 879 px, which is also passed to getThumbnailUrl.
                            int alwdith = context.getResources().getDisplayMetrics().widthPixels - (int) AppSession.dpToPx((float) 67);
                            layoutParams.height = layoutParams.width = alwdith;
                            Uri uri = Uri.parse(ImageUrlUtils.getThumbnailUrl(imageUrls.get(0), alwdith));
                            hoder.imageSingle.setLayoutParams(layoutParams);
                            hoder.imageSingle.setImageURI(uri);
                            hoder.imageSingle.setOnClickListener(new SingleImageClickListener(this, data, imageUrls));
                        } else {
                            hoder.imageSingle.setVisibility(View.GONE);
                            hoder.gridImage.setVisibility(View.VISIBLE);
                            // Only the multi-image grid switches the block to a white background;
                            // the reset above restores the brand color for other rows.
                            hoder.additionalInfoLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                            ImageGridAdapter adapter = new ImageGridAdapter(context, data.getAdditionalInfo().getImageUrls());
                            hoder.gridImage.setAdapter(adapter);
                            // Extras are attached only when a linked service has an item id.
                            // parseLong throws NumberFormatException if that id is not numeric.
                            if (data.getLinkedService() != null && data.getLinkedService().getItemId() != null) {
                                Bundle bundle = new Bundle();
                                bundle.putString("title", data.getLinkedService().getItemTitle());
                                bundle.putLong("itemId", Long.parseLong(data.getLinkedService().getItemId()));
                                adapter.setExtras(bundle);
                            }
                        }
                    } else {
                        hoder.imageLayout.setVisibility(View.GONE);
                        hoder.publishTimeViewTop.setVisibility(View.VISIBLE);
                        hoder.publishTimeViewTop.setText(data.getPublishHHmm());
                        hoder.additionalInfoLayout.setVisibility(View.GONE);
                    }
                    break;
                case "1":
                    // A recycled row may still be the one the player is drawing into. Playback is
                    // stopped so the entry now shown in the row does not inherit it.
                    if ((voicePlayer != null) && (voicePlayer.isPlayingOn(hoder.voiceTimeSpan))) {
                        stopVoicePlayback();
                    }
                    hoder.voiceViewRoot.setVisibility(View.VISIBLE);
                    hoder.voiceTimeSpan.setText(TimeFormatter.formatDuration(additionalInfo.getAudioLength()));
                    break;
                case "2":
                    hoder.videoCellInfo.setVisibility(View.VISIBLE);
                    hoder.videoPlayButton.setVisibility(View.GONE);
                    hoder.liveVideoGroup.setVisibility(View.VISIBLE);

                    if (TextUtils.isEmpty(additionalInfo.getVideoPic())) {
                        hoder.coverImageView.setImageURI(null);
                        hoder.coverImageView.setVisibility(View.GONE);
                    } else {
                        // getWidth is 0 until the view has been laid out, so a fresh row requests
                        // the cover with width 0.
                        Uri coverImageUri = Uri.parse(ImageUrlUtils.getCoverUrl(additionalInfo.getVideoPic(),
                                hoder.coverImageView.getWidth()));
                        hoder.coverImageView.setImageURI(coverImageUri);
                        hoder.coverImageView.setVisibility(View.VISIBLE);
                    }
                    hoder.videoTimeView.setText(additionalInfo.getStartTime());
                    break;
                case "3":
                    // Type "3" shows the play button and hides the live group, the reverse of type
                    // "2". It does not set videoTimeView.
                    hoder.videoCellInfo.setVisibility(View.VISIBLE);
                    hoder.videoPlayButton.setVisibility(View.VISIBLE);
                    hoder.liveVideoGroup.setVisibility(View.GONE);

                    if (TextUtils.isEmpty(additionalInfo.getVideoPic())) {
                        hoder.coverImageView.setImageURI(null);
                        hoder.coverImageView.setVisibility(View.GONE);
                    } else {
                        final Uri coverImageUri = Uri.parse(ImageUrlUtils.getThumbnailUrl(additionalInfo.getVideoPic(),
                                hoder.coverImageView.getWidth()));
                        hoder.coverImageView.setImageURI(coverImageUri);
                        hoder.coverImageView.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }

        // A count of zero hides its view. Otherwise "" + count turns the number into text.
        if (data.getReplyCount() != 0) {
            hoder.messageCount.setVisibility(View.VISIBLE);
            hoder.messageCount.setText("" + data.getReplyCount());
        } else {
            hoder.messageCount.setVisibility(View.GONE);
        }

        if (data.getSupportCount() != 0) {
            hoder.supportCount.setVisibility(View.VISIBLE);
            hoder.supportCount.setText("" + data.getSupportCount());
        } else {
            hoder.supportCount.setVisibility(View.GONE);
        }

        if (data.getBonusCount() != 0) {
            hoder.bonusCount.setVisibility(View.VISIBLE);
            // The stored value is divided by 100 as a double. For example, 250 shows as "2.5元" and
            // 100 shows as "1.0元".
            hoder.bonusCount.setText(data.getBonusCount() / 100d + "元");
        } else {
            hoder.bonusCount.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(data.getContent())) {
            hoder.content.setVisibility(View.GONE);
        } else {
            hoder.content.setVisibility(View.VISIBLE);
            // textFormatter.format receives the content together with the value 16.
            String str = data.getContent() == null ? "" : data.getContent();
            hoder.content.setText(textFormatter.format(str, 16));
        }

        if (data.getLinkedService() == null) {
            hoder.linkServiceLayout.setVisibility(View.GONE);
        } else {
            hoder.linkServiceLayout.setVisibility(View.VISIBLE);
            hoder.linkService.setText(data.getLinkedService().getItemTitle());
            hoder.sellCountView.setText(data.getLinkedService().getSellCount() + "人约单");
            // A fresh star view is inflated on each bind. removeAllViews below keeps the group
            // holding only one star view.
            View linkServiceStarIconGroup = LayoutInflater.from(context).inflate(R.layout.view_grade_stars,
                    hoder.starIconGroup, false);
            ViewGroup starRedGroup = (ViewGroup) linkServiceStarIconGroup.findViewById(R.id.star_red_group);
            ViewGroup starGreyGroup = (ViewGroup) linkServiceStarIconGroup.findViewById(R.id.star_grey_group);
            // Assumes both star groups have at least five TextView children; fewer would throw
            // here.
            for (int i = 0; i < 5; i++) {
                ((TextView) starRedGroup.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                ((TextView) starGreyGroup.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            }

            // Sets the red star group's width to AppSession.dpToPx(75) scaled by score / 5. For
            // example, with that call giving 150 px, a score of 4 yields 120 px.
            starRedGroup.getLayoutParams().width = (int) ((int) AppSession.dpToPx(75.f, context) * data.getLinkedService().getServiceScore() / 5.0);
            hoder.starIconGroup.removeAllViews();
            hoder.starIconGroup.addView(linkServiceStarIconGroup);

            hoder.serviceScore.setText(ScoreFormatter.format(data.getLinkedService().getServiceScore()));
        }

        if (data.isSupported()) {
            hoder.supportIcon.setImageResource(R.mipmap.icon_timeline_zan_clicked);
        } else {
            hoder.supportIcon.setImageResource(R.mipmap.icon_timeline_zan_normal);
        }

        bindClickListeners(position, hoder, data, convertView);
        return convertView;
    }

    /**
     * Creates new listeners on every bind so they capture this row's data and position, replacing
     * those from the row's previous entry. The actionRight and support listeners are set only
     * while their adapter-wide listeners exist.
     */
    private void bindClickListeners(int position, ViewHolder hoder, ProfileAction data, View convertView) {
        hoder.voiceViewGroup.setOnClickListener(new VoiceClickListener(this, hoder, data));
        hoder.videoCellInfo.setOnClickListener(new VideoClickListener(this, data));
        hoder.linkServiceLayout.setOnClickListener(new LinkedServiceClickListener(this, data));
        if (actionListener != null) {
            hoder.actionRight.setOnClickListener(new ActionRightClickListener(this, position));
        }

        if (supportClickListener != null) {
            // Both views share one map holding the position as a String under "position", which
            // supportClickListener reads back from the tag.
            HashMap map = new HashMap();
            map.put("position", "" + position);
            hoder.supportLayout.setTag(map);
            hoder.rewardLayout.setTag(map);
            hoder.supportLayout.setOnClickListener(supportClickListener);
            hoder.rewardLayout.setOnClickListener(supportClickListener);
        }

        convertView.setOnClickListener(new ItemClickListener(this, data));

    }

    @Override
    public void onPlaybackFinished() {
        if (playing) {
            playing = false;
        }
    }

    /**
     * An 11-character date is split into two slices, and any other length is shown whole in
     * todayText. For example, "abcdefghijk" puts "fgh" (chars 5 to 7) in dayTextDown and "ij"
     * (chars 8 to 9) in dayTextTop.
     */
    private void bindPublishDate(TextView todayText, TextView dayTextTop, TextView dayTextDown, String publishDate) {
        if (publishDate.length() == DATE_TEXT_LENGTH) {
            todayText.setVisibility(View.GONE);
            dayTextTop.setVisibility(View.VISIBLE);
            dayTextDown.setVisibility(View.VISIBLE);
            dayTextDown.setText(publishDate.substring(5, 8));
            dayTextTop.setText(publishDate.substring(8, 10));
        } else {
            todayText.setVisibility(View.VISIBLE);
            dayTextTop.setVisibility(View.GONE);
            dayTextDown.setVisibility(View.GONE);
            todayText.setText(publishDate);
        }
    }

    public interface OnItemActionListener {
        void onItemAction(View view, int position);
    }

    /**
     * Cancels, then releases, then drops the player so a later call does nothing. Inside the if,
     * !playing is always false, so the flag is cleared before the service is stopped.
     */
    public void stopVoicePlayback() {
        if (voicePlayer != null) {
            voicePlayer.cancel();
            voicePlayer.release();
            voicePlayer = null;
            if (playing) {
                playing = !playing;
                context.stopService(playIntent);
            }
        }
    }

    /**
     * An inner class, created only by getView and stored as the row's tag. Its constructor fills
     * every field through ButterKnife.
     */
    public class ViewHolder {
        @Bind(R.id.gridImage)
        GridView gridImage;
        @Bind(R.id.todayText)
        TextView todayText;
        @Bind(R.id.dayTextTop)
        TextView dayTextTop;
        @Bind(R.id.dayTextDown)
        TextView dayTextDown;
        @Bind(R.id.actionRight)
        View actionRight;

        @Bind(R.id.supportCount)
        TextView supportCount;
        @Bind(R.id.bonusCount)
        TextView bonusCount;

        @Bind(R.id.content)
        TextView content;
        @Bind(R.id.imageSingle)
        SimpleDraweeView imageSingle;
        @Bind(R.id.imageLayout)
        View imageLayout;

        @Bind(R.id.supportLayout)
        View supportLayout;
        @Bind(R.id.rewardLayout)
        View rewardLayout;
        @Bind(R.id.supportIcon)
        ImageView supportIcon;

        @Bind(R.id.serviceTagView)
        TextView linkService;
        @Bind(R.id.dynamic_relate_service)
        View linkServiceLayout;
        @Bind(R.id.sellCountView)
        TextView sellCountView;

        @Bind(R.id.bottom_line)
        View bottomLine;

        @Bind(R.id.videoCellInfo)
        View videoCellInfo;
        @Bind(R.id.coverImageView)
        SimpleDraweeView coverImageView;
        @Bind(R.id.videoPlayButton)
        RelativeLayout videoPlayButton;
        @Bind(R.id.liveVideoGroup)
        RelativeLayout liveVideoGroup;
        @Bind(R.id.videoTimeView)
        TextView videoTimeView;

        @Bind(R.id.voiceViewGroup)
        RelativeLayout voiceViewGroup;
        @Bind(R.id.voiceViewRoot)
        View voiceViewRoot;
        /**
         * These two fields are public, unlike the rest, so code outside this package can reach
         * them. isPlayingOn in getView compares against voiceTimeSpan.
         */
        @Bind(R.id.voiceTimeSpan)
        public TextView voiceTimeSpan;
        @Bind(R.id.voicePlayButton)
        public IconTextView voicePlayButton;

        @Bind(R.id.bottom_line_two)
        View bottomLineTwo;

        @Bind(R.id.messageCount)
        TextView messageCount;
        @Bind(R.id.starIconGroup)
        LinearLayout starIconGroup;

        @Bind(R.id.publishTimeViewTop)
        TextView publishTimeViewTop;
        @Bind(R.id.publishTimeView)
        TextView publishTimeView;

        @Bind(R.id.additionalInfoLayout)
        View additionalInfoLayout;
        @Bind(R.id.serviceScore)
        TextView serviceScore;

        /**
         * Binding happens once per inflated row. Recycled rows reuse this holder from the tag
         * instead of binding again.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
