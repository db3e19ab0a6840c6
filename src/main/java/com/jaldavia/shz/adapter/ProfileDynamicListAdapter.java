/*
 * Supplies an AdapterView with one row per DynamicItem in the given list, inflating
 * item_profile_action once per recycled view and caching its child views in a ViewHolder filled by
 * ButterKnife. getView groups rows by publish date and formats the text with an optional
 * linked-service link. It then shows at most one attachment block (images, live video, replay,
 * voice or video) chosen by the publish type, and bindItemActions attaches the click handlers. The
 * listener objects receive the adapter itself and reach its voice state through the static
 * accessors. One VoicePlayer, one playing flag and one service Intent are shared by all rows;
 * stopVoicePlayback and onPlayCompleted reset that shared state.
 */
package com.jaldavia.shz.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;
import com.jaldavia.shz.media.PlayMediaService;
import com.jaldavia.shz.view.FontTextView;
import com.jaldavia.shz.view.IconTextView;
import com.jaldavia.shz.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppConfig;
import unnamed.CollectionUtils;
import unnamed.ContentFormatter;
import unnamed.ContentTouchListener;
import unnamed.DynamicAdditionalInfo;
import unnamed.DynamicItem;
import unnamed.ImageGridAdapter;
import unnamed.ImageGridItemClickListener;
import unnamed.ImageInfo;
import unnamed.ImageUrlUtil;
import unnamed.ItemClickListener;
import unnamed.LinkSpanUtil;
import unnamed.MoreActionClickListener;
import unnamed.DensityUtils;
import unnamed.NetworkUtil;
import unnamed.SingleImageClickListener;
import unnamed.TextLineUtil;
import unnamed.VideoClickListener;
import unnamed.VoiceClickListener;
import unnamed.VoicePlayer;

public class ProfileDynamicListAdapter extends BaseAdapter implements VoicePlayer.OnPlayCompletedListener {

    private Context context;
    private LayoutInflater inflater;
    private List<DynamicItem> dynamicList;
    private MoreActionListener moreActionListener;
    private View.OnClickListener clickListener;
    /**
     * Screen width minus 50dp, computed once in the constructor. It is the base for measuring how
     * many lines the text takes and for sizing the image grid columns.
     */
    private float contentWidth;

    /**
     * Takes effect only for rows bound after the call, because bindItemActions attaches the
     * more-action handler only while this listener is non-null.
     */
    public void setMoreActionListener(MoreActionListener moreActionListener) {
        this.moreActionListener = moreActionListener;
    }

    /**
     * Like the more-action setter, this matters only for rows bound afterwards; the listener is
     * shared by the like and reward layouts of every row.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface MoreActionListener {
        /**
         * Receives the clicked view and the adapter position of its row.
         */
        void onMoreActionClick(View view, int position);
    }

    /**
     * Does nothing when no player exists. Otherwise it cancels and releases the player, drops the
     * reference so a later bind sees no bound player, and stops PlayMediaService only if the flag
     * says audio was playing.
     */
    public void stopVoicePlayback() {
        if (voicePlayer != null) {
            voicePlayer.cancel();
            voicePlayer.release();
            voicePlayer = null;
            if(voicePlaying){
                voicePlaying = !voicePlaying;
                context.stopService(playIntent);
            }
        }
    }

    /**
     * Shared formatter instance that turns raw content into a Spannable for the content view.
     */
    private ContentFormatter textHelper;

    /**
     * Keeps the caller's list by reference, so changes to it appear after notifyDataSetChanged.
     * The list must not be null, since getCount reads its size.
     */
    public ProfileDynamicListAdapter(Context context, List<DynamicItem> dynamicList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.dynamicList = dynamicList;
        this.textHelper = ContentFormatter.getInstance();
        this.playIntent = new Intent(context, PlayMediaService.class);
        contentWidth = NetworkUtil.getScreenWidth() - AppConfig.dpToPx(50.0F, context);
    }

    @Override
    public int getCount() {
        return dynamicList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed index rather than the DynamicItem; callers needing the item read it
        // from their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ButterKnife.bind(this,convertView);

        ViewHolder holder = null;
        // A null convertView means no recycled row, so a new one is inflated and its holder is
        // stored as the tag; otherwise the holder saved earlier is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_profile_action, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder)convertView.getTag();
        }

        final DynamicItem dynamicItem = dynamicList.get(position);
        // The date header appears on the first row and wherever the date differs from the previous
        // row. For dates A, A, B, rows 0 and 2 show headers and row 1 hides all three date views.
        // getPublishDate must be non-null, as equals is called on it.
        if(position == 0 ){
            bindDateViews(holder.todayText, holder.dayTextTop, holder.dayTextDown, dynamicItem.getPublishDate());
        }else{
            String datePrev = dynamicList.get(position-1).getPublishDate();
            if(dynamicItem.getPublishDate().equals(datePrev)){
                holder.todayText.setVisibility(View.GONE);
                holder.dayTextTop.setVisibility(View.GONE);
                holder.dayTextDown.setVisibility(View.GONE);
            }else {
                bindDateViews(holder.todayText, holder.dayTextTop, holder.dayTextDown, dynamicItem.getPublishDate());
            }
        }
        // The separator depends on the next row: bottomLine when the next row starts a new date,
        // bottomLineTwo when it shares this date or this is the last row.
        if(position+1 < dynamicList.size()){
            if(!dynamicItem.getPublishDate().equals(dynamicList.get(position+1).getPublishDate())){
                holder.bottomLine.setVisibility(View.VISIBLE);
                holder.bottomLineTwo.setVisibility(View.GONE);
            }else{
                holder.bottomLine.setVisibility(View.GONE);
                holder.bottomLineTwo.setVisibility(View.VISIBLE);
            }
        }else{
            holder.bottomLine.setVisibility(View.GONE);
            holder.bottomLineTwo.setVisibility(View.VISIBLE);
        }
        // Cover images for video rows are requested at the screen width minus 67dp, in pixels.
        int coverWidth = context.getResources().getDisplayMetrics().widthPixels - (int)DensityUtils.dpToPx(67.0F);

        // 发布时间
        if(!TextUtils.isEmpty(dynamicItem.getPublishHHmm())){
            holder.publishTimeView.setText(dynamicItem.getPublishHHmm());
            holder.publishTimeView.setVisibility(View.VISIBLE);
        }else{
            holder.publishTimeView.setText("");
            holder.publishTimeView.setVisibility(View.GONE);
        }

        // 动态内容
        String rawContent = dynamicItem.getContent() == null ? "" : dynamicItem.getContent();
        Spannable spannable = textHelper.format(rawContent, 16);
        holder.contentTextView.setText(spannable);

        //关联服务
        DynamicItem.LinkedService linkedService = dynamicItem.getLinkedService();
        // Views are recycled, so the service view, line limit and ellipsis are reset before the
        // linked-service branch may change them.
        holder.serviceTextView.setVisibility(View.GONE);
        holder.contentTextView.setMaxLines(Integer.MAX_VALUE);
        holder.contentTextView.setEllipsize(null);
        if (linkedService != null) {
            // The link text is the copy icon string followed by the service title, and its target
            // is "services/" plus the item id, e.g. id 42 gives "services/42".
            Spannable linkStyle = LinkSpanUtil.createLinkSpan(context.getResources().getString(R.string.icon_copy) + linkedService.getItemTitle(),
                    "services/" + dynamicItem.getLinkedService().getItemId(),
                    context.getResources().getColor(R.color.bg_dynamic_content_service_linked)
            );
            float textSize = holder.contentTextView.getTextSize();
            // Lines are measured against contentWidth less another 11dp, using the content view's
            // current text size, for both the content and the link.
            float width = contentWidth - AppConfig.dpToPx(11.0F, context);
            float lines = TextLineUtil.getLineCount(width,textSize,spannable);
            float linesLinked = TextLineUtil.getLineCount(width,textSize,linkStyle);
            // 内容太多或者关联的服务的内容太多
            if((lines >= (float) (2.98)) || (lines + linesLinked >= (float)(2.98))){
                holder.serviceTextView.setText(linkStyle);
                holder.serviceTextView.setVisibility(View.VISIBLE);
                holder.serviceTextView.setMovementMethod(LinkMovementMethod.getInstance());
                holder.contentTextView.setMaxLines(3);
                holder.contentTextView.setEllipsize(TextUtils.TruncateAt.END);
            }else{
                // Adds a line break before the inline link when the fractional parts of both
                // measurements sum to 0.98 or more. For 1.5 and 0.6 the sum is 0.5 + 0.6 = 1.1, so
                // the link starts on a new line.
                if(lines - (int)lines + (linesLinked - (int)linesLinked) >= (float)0.98){
                    holder.contentTextView.append("\n");
                }
                holder.serviceTextView.setVisibility(View.GONE);
                holder.contentTextView.append(linkStyle);
            }
        }
        // 文字内容为空就隐藏
        if(TextUtils.isEmpty(holder.contentTextView.getText())){
            holder.contentTextView.setVisibility(View.GONE);
        }else{
            holder.contentTextView.setVisibility(View.VISIBLE);
        }
        // Each bind fixes the video block at 0.85 of 340dp by 218dp. At density 2 this gives 680 ×
        // 0.85 = 578px wide and 436 × 0.85 = 370px high.
        ViewGroup.LayoutParams layoutParams = holder.videoCellInfo.getLayoutParams();
        layoutParams.width = (int) (AppConfig.dpToPx(340f, context) * 0.85);
        layoutParams.height = (int) (AppConfig.dpToPx(218f, context) * 0.85);
        holder.videoCellInfo.setLayoutParams(layoutParams);
        // 隐藏所有附属信息的view
        holder.cellPhotoInfo.setVisibility(View.GONE);
        holder.videoCellInfo.setVisibility(View.GONE);
        holder.voiceViewGroup.setVisibility(View.GONE);
        // 音频等附属信息
        DynamicAdditionalInfo additionalInfo = dynamicItem.getAdditionalInfo();
        if (additionalInfo != null) {
            // Switching on a String throws a NullPointerException if the type is null, so
            // additional info must carry a type.
            switch (additionalInfo.getPublishType()) {
                case "0":	// 图片
                    holder.cellPhotoInfo.setVisibility(View.VISIBLE);
                    // An image item with a null or empty URL list shows no photo block at all.
                    if (dynamicItem.getAdditionalInfo().getImageUrls() == null || dynamicItem.getAdditionalInfo().getImageUrls().size() == 0) {
                        holder.cellPhotoInfo.setVisibility(View.GONE);
                        break;
                    }
                    if (dynamicItem.getAdditionalInfo().getImageUrls().size() == 1) {
                        holder.singleImage.setVisibility(View.VISIBLE);
                        holder.imageList.setVisibility(View.GONE);
                        ViewGroup.LayoutParams lp = holder.singleImage.getLayoutParams();
                        final ArrayList<String> imageUrls = dynamicItem.getAdditionalInfo().getImageUrls();
                        // Without size info the image gets a fixed box 114dp wide and 232dp high
                        // and is requested at the 114dp width.
                        ImageInfo imageInfo = ImageUrlUtil.getImageInfo(imageUrls.get(0));
                        float maxHeight = DensityUtils.dpToPx(232.0F);
                        float width = DensityUtils.dpToPx(114.0F);
                        Uri uri = null;
                        if(imageInfo == null){
                            width = DensityUtils.dpToPx(114.0F);
                            uri = Uri.parse(ImageUrlUtil.getImageUrl(imageUrls.get(0),(int)width));
                            lp.width = (int) width;
                            lp.height = (int) maxHeight;
                        }else{
                            float scaleHeight = 0;
                            // For a landscape image the box is 232dp wide, and its height is image
                            // height times 232dp / image width, but never below 114dp. A 2000×1000
                            // image gives 116dp, while a 3000×1000 image gives about 77dp, so
                            // 114dp is used instead. The URL width is 232dp when the scaled value
                            // wins and 114dp otherwise.
                            if(imageInfo.isLandscape()){
                                scaleHeight = maxHeight/imageInfo.getWidth();
                                float widthScale = scaleHeight * imageInfo.getHeight();
                                if(width > widthScale){
                                    width = DensityUtils.dpToPx(114f);
                                    uri = Uri.parse(ImageUrlUtil.getImageUrl(imageUrls.get(0),(int)(width)));
                                }else{
                                    width = widthScale;
                                    uri = Uri.parse(ImageUrlUtil.getImageUrl(imageUrls.get(0),(int)(maxHeight)));
                                }
                                lp.width = (int)maxHeight;
                                lp.height = (int)width;
                            }else{
                                // For a portrait image the box is 232dp high, and its width is
                                // image width times 232dp / image height, with a floor of 114dp. A
                                // 1000×2000 image gives a width of 116dp; a 500×2000 image gives
                                // 58dp, so the width stays 114dp.
                                scaleHeight = maxHeight/imageInfo.getHeight();
                                float widthScale = scaleHeight * imageInfo.getWidth();
                                if(width > widthScale){
                                    width = DensityUtils.dpToPx(114f);
                                    uri = Uri.parse(ImageUrlUtil.getImageUrl(imageUrls.get(0),(int)(width)));
                                }else{
                                    width = widthScale;
                                    uri = Uri.parse(ImageUrlUtil.getImageUrl(imageUrls.get(0),(int)(maxHeight)));
                                }
                                lp.width = (int)width;
                                lp.height = (int) maxHeight;
                            }
                        }

                        holder.singleImage.setLayoutParams(lp);
                        holder.singleImage.setImageURI(uri);
                        // The suffix test ignores case, so both .gif and .GIF show the GIF marker.
                        if (imageUrls.get(0).toLowerCase().endsWith(".gif")) {
                            holder.singleImageGifFlag.setVisibility(View.VISIBLE);
                        } else {
                            holder.singleImageGifFlag.setVisibility(View.GONE);
                        }
                        holder.singleImage.setOnClickListener(new SingleImageClickListener(this,dynamicItem,imageUrls));
                    } else {
                        holder.singleImage.setVisibility(View.GONE);
                        holder.imageList.setVisibility(View.VISIBLE);
                        float spaceLeft = AppConfig.dpToPx(4.0f, context);
                        float padding = spaceLeft * 2.0F;
                        float hSpacing = AppConfig.dpToPx(5f * 2, context);
                        // Three columns share contentWidth less 8dp of padding and 10dp of
                        // spacing; the result is truncated to int before the division by 3. For
                        // contentWidth 1000px at density 2: (1000 − 16 − 20) = 964, and 964 / 3 =
                        // 321px per column.
                        int imageViewSize = (int) (contentWidth - padding - hSpacing) / 3;
                        holder.imageList.setColumnWidth(imageViewSize);
                        ImageGridAdapter adapter = new ImageGridAdapter(context, dynamicItem.getAdditionalInfo().getImageUrls(), imageViewSize);
                        holder.imageList.setAdapter(adapter);
                        holder.imageList.setOnItemClickListener(new ImageGridItemClickListener(this,dynamicItem));
                    }
                    break;
                case "2":	// 直播视频
                    holder.videoCellInfo.setVisibility(View.VISIBLE);
                    holder.videoPlayButton.setVisibility(View.GONE);
                    holder.videoPlayBackTitle.setVisibility(View.GONE);
                    holder.liveVideoTitle.setVisibility(View.VISIBLE);
                    // An empty cover URL clears the image and hides the cover, so a recycled row
                    // does not keep another item's picture.
                    if (TextUtils.isEmpty(additionalInfo.getVideoPic())) {
                        holder.coverImageView.setImageURI(null);
                        holder.coverImageView.setVisibility(View.GONE);
                    } else {
                        Uri uri = Uri.parse(ImageUrlUtil.getImageUrl(additionalInfo.getVideoPic(),coverWidth));
                        holder.coverImageView.setImageURI(uri);
                        holder.coverImageView.setVisibility(View.VISIBLE);
                    }
                    break;
                case "3":	// 直播视频的回放
                    holder.videoCellInfo.setVisibility(View.VISIBLE);
                    holder.videoPlayButton.setVisibility(View.VISIBLE);
                    holder.videoPlayBackTitle.setVisibility(View.VISIBLE);
                    holder.liveVideoTitle.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(additionalInfo.getVideoPic())) {
                        holder.coverImageView.setImageURI(null);
                        holder.coverImageView.setVisibility(View.GONE);
                    } else {
                        Uri uri = Uri.parse(ImageUrlUtil.getImageUrl(additionalInfo.getVideoPic(),coverWidth));
                        holder.coverImageView.setImageURI(uri);
                        holder.coverImageView.setVisibility(View.VISIBLE);
                    }
                    break;
                case "1":	// 语音
                    // 复用的视图正在播放语音时先停止播放
                    if(voicePlayer != null){
                        if(voicePlayer.isBoundTo(holder.voiceTimeSpan)){
                            stopVoicePlayback();
                        }
                    }
                    holder.voiceViewGroup.setVisibility(View.VISIBLE);
                    // The length is shown followed by a double quote, e.g. length 15 displays 15".
                    holder.voiceTimeSpan.setText(additionalInfo.getAudioLength() + "\"");
                    break;
                case "4":	// 视频，封面取第一张图片
                    // Clears the duration text as well as hiding the photo and voice blocks, so
                    // nothing from a previous voice item remains in this row.
                    holder.cellPhotoInfo.setVisibility(View.GONE);
                    holder.voiceViewGroup.setVisibility(View.GONE);
                    holder.voiceTimeSpan.setText("");
                    holder.videoCellInfo.setVisibility(View.VISIBLE);
                    holder.liveVideoTitle.setVisibility(View.GONE);
                    holder.videoPlayButton.setVisibility(View.VISIBLE);
                    holder.videoPlayBackTitle.setVisibility(View.GONE);
                    // The first image URL serves as the video cover; a missing list or an empty
                    // first URL hides the cover.
                    if(CollectionUtils.isEmpty(additionalInfo.getImageUrls())
                            || TextUtils.isEmpty(additionalInfo.getImageUrls().get(0))){
                        holder.coverImageView.setImageURI(null);
                        holder.coverImageView.setVisibility(View.GONE);
                    }else{
                        String realUrl = additionalInfo.getImageUrls().get(0);
                        Uri uri = Uri.parse(ImageUrlUtil.getImageUrl(realUrl,coverWidth));
                        holder.coverImageView.setImageURI(uri);
                        holder.coverImageView.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
        // A zero count hides the view; otherwise the number is shown as text.
        if (dynamicItem.getReplyCount() != 0L) {
            holder.replayCountView.setVisibility(View.VISIBLE);
            holder.replayCountView.setText("" + dynamicItem.getReplyCount());
        } else {
            holder.replayCountView.setVisibility(View.GONE);
        }

        if (dynamicItem.getSupportCount() != 0L) {
            holder.supportCountView.setVisibility(View.VISIBLE);
            holder.supportCountView.setText("" + dynamicItem.getSupportCount());
        } else {
            holder.supportCountView.setVisibility(View.GONE);
        }

        if (dynamicItem.getBonusCount() != 0) {
            holder.awardCountView.setVisibility(View.VISIBLE);
            // The bonus value is divided by 100.0 before display, so 250 shows as "2.5元".
            holder.awardCountView.setText(dynamicItem.getBonusCount() / 100.0 + "元");
        } else {
            holder.awardCountView.setVisibility(View.GONE);
        }

        if (dynamicItem.isSupported()) {
            holder.supportIcon.setImageResource(R.mipmap.icon_timeline_zan_clicked);
        } else {
            holder.supportIcon.setImageResource(R.mipmap.icon_timeline_zan_normal);
        }

        bindItemActions(position,holder, dynamicItem,convertView);
        return convertView;
    }

    /**
     * Reassigns every handler on each bind because the row views are recycled and would otherwise
     * keep the listeners of the item shown before. The voice, video, touch and item handlers are
     * always set; the more-action, like and reward handlers only when their listeners exist.
     */
    private void bindItemActions(int position,ViewHolder holder, final DynamicItem dynamicItem,final View convertView) {
        // 语音播放按钮
        holder.voiceViewGroup.setOnClickListener(new VoiceClickListener(this,holder, dynamicItem));
        // 视频播放按钮
        holder.videoCellInfo.setOnClickListener(new VideoClickListener(this, dynamicItem));
        // 更多操作
        if(moreActionListener != null){
            holder.moreActionView.setOnClickListener(new MoreActionClickListener(this,position));
        }
        // 点赞和打赏
        if(clickListener != null){
            // The same map is set as the tag on both layouts and carries the row index as a
            // decimal string under "position"; row 3 gives {"position": "3"}.
            Map<String,String> map  = new HashMap<String,String>();
            map.put("position", position+"");
            holder.supportLayout.setTag(map);
            holder.rewardLayout.setTag(map);
            holder.supportLayout.setOnClickListener(clickListener);
            holder.rewardLayout.setOnClickListener(clickListener);
        }

        // 内容的连接事件回调处理
        holder.contentTextView.setOnTouchListener(new ContentTouchListener(this));

        // item点击
        convertView.setOnClickListener(new ItemClickListener(this,dynamicItem));
    }

    // 维护音频播放状态
    private VoicePlayer voicePlayer;
    /**
     * True while audio is considered playing. The voice listeners set it through setVoicePlaying,
     * and onPlayCompleted and stopVoicePlayback clear it.
     */
    private boolean voicePlaying = false;

    /**
     * Built once in the constructor for PlayMediaService and used by stopVoicePlayback to stop
     * that service.
     */
    private Intent playIntent;

    // 供外部监听器类访问适配器状态
    public static VoicePlayer getVoicePlayer(ProfileDynamicListAdapter adapter) {
        return adapter.voicePlayer;
    }

    /**
     * Returns the value it stored, so a caller can assign and use the player in a single
     * expression.
     */
    public static VoicePlayer setVoicePlayer(ProfileDynamicListAdapter adapter, VoicePlayer voicePlayer) {
        adapter.voicePlayer = voicePlayer;
        return voicePlayer;
    }

    public static boolean setVoicePlaying(ProfileDynamicListAdapter adapter, boolean voicePlaying) {
        adapter.voicePlaying = voicePlaying;
        return voicePlaying;
    }

    public static Context getContext(ProfileDynamicListAdapter adapter) {
        return adapter.context;
    }

    public static Intent getPlayIntent(ProfileDynamicListAdapter adapter) {
        return adapter.playIntent;
    }

    public static boolean isVoicePlaying(ProfileDynamicListAdapter adapter) {
        return adapter.voicePlaying;
    }

    public static MoreActionListener getMoreActionListener(ProfileDynamicListAdapter adapter) {
        return adapter.moreActionListener;
    }

    @Override
    public void onPlayCompleted() {
        if(voicePlaying){
            voicePlaying = false;
        }
    }

    /**
     * An 11-character date is split into two parts: characters 5 to 7 go to the lower view and
     * characters 8 to 9 go to the upper one. Any other length is shown whole in the single today
     * view.
     */
    private void bindDateViews(TextView today, TextView dayTop,TextView dayDown,String date){
        if(date.length() == 11){
            // 历史日期
            today.setVisibility(View.GONE);
            dayTop.setVisibility(View.VISIBLE);
            dayDown.setVisibility(View.VISIBLE);
            dayDown.setText(date.substring(5,8)); // 月
            dayTop.setText(date.substring(8,10)); // 日
        }else{
            // 今天
            today.setVisibility(View.VISIBLE);
            dayTop.setVisibility(View.GONE);
            dayDown.setVisibility(View.GONE);
            today.setText(date);
        }
    }

    /**
     * Holds the views of one row so getView does not look them up again on each bind. Its
     * package-private fields are assigned by the generated binder in the same package.
     */
    public class ViewHolder {

        // 日期视图
        @Bind(R.id.todayText)
        TextView todayText;
        @Bind(R.id.dayTextTop)
        TextView dayTextTop;
        @Bind(R.id.dayTextDown)
        TextView dayTextDown;
        @Bind(R.id.contentTextView)
        TextView contentTextView;
        @Bind(R.id.serviceTextView)
        TextView serviceTextView;

        @Bind(R.id.cellPhotoInfo)
        View cellPhotoInfo;
        @Bind(R.id.singleImage)
        SimpleDraweeView singleImage;
        @Bind(R.id.singleImage_gif_flag)
        FontTextView singleImageGifFlag;
        @Bind(R.id.imageList)
        MyGridView imageList;

        @Bind(R.id.videoCellInfo)
        View videoCellInfo;
        @Bind(R.id.coverImageView)
        SimpleDraweeView coverImageView;
        @Bind(R.id.videoPlayButton)
        IconTextView videoPlayButton;		// 视频播放按钮
        @Bind(R.id.videoPlayBackTitle)
        FontTextView videoPlayBackTitle;	// video回放标识
        @Bind(R.id.liveVideoTitle)
        FontTextView liveVideoTitle;		// 直播标识

        @Bind(R.id.voiceViewGroup)
        View voiceViewGroup;
        @Bind(R.id.voicePlayView)
        View voicePlayView;
        /**
         * These voice views are public, unlike the other fields, so code outside this package can
         * drive the play button, duration and animation of a row.
         */
        @Bind(R.id.voicePlayButton)
        public IconTextView voicePlayButton;

        @Bind(R.id.voiceTimeSpan)
        public TextView voiceTimeSpan;
        @Bind(R.id.voicePlayAnim)
        public ImageView voicePlayAnim;

        @Bind(R.id.publishTimeView)
        TextView publishTimeView;

        @Bind(R.id.replayCountView)
        TextView replayCountView;
        @Bind(R.id.supportLayout)
        View supportLayout;
        @Bind(R.id.supportIcon)
        ImageView supportIcon;
        @Bind(R.id.supportCountView)
        TextView supportCountView;
        @Bind(R.id.rewardLayout)
        View rewardLayout;
        @Bind(R.id.awardCountView)
        TextView awardCountView;
        @Bind(R.id.moreActionView)
        View moreActionView;

        @Bind(R.id.bottom_line)
        View bottomLine;
        @Bind(R.id.bottom_line_two)
        View bottomLineTwo;

        /**
         * Fills every annotated field from the row view through ButterKnife; a layout missing any
         * of the ids fails here with an exception.
         */
        public ViewHolder(View view){
            ButterKnife.bind(this,view);
        }

    }

}
