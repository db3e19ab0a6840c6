/*
 * Displays comments. Each row shows the commenter's avatar, nick, star level, relative post time,
 * text and an optional photo grid, with an optional seller reply block below. Rows reuse a view
 * holder kept in the view's tag, and each bind sets every visibility it controls, so a recycled
 * row does not keep the previous comment's photos or reply. Avatars carry the user id in their
 * tag, which a shared click listener reads to open that user's profile. Star levels become
 * icon-font text views built by renderStars, and photo grids use a nested adapter that loads each
 * url into a small image.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.jaldavia.shz.R;
import com.jaldavia.shz.view.FontTextView;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<CommentItem> comments;

    /**
     * Takes the inflater from the context's system service; the other constructor accepts one
     * ready-made.
     */
    public CommentAdapter(Context context, List<CommentItem> comments) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.comments = comments;
    }

    public CommentAdapter(Context context, LayoutInflater inflater, List<CommentItem> comments) {
        this.context = context;
        this.inflater = inflater;
        this.comments = comments;
    }

    /**
     * Replaces the backing list. None of the list-changing methods notify observers, so the caller
     * has to refresh the list view afterwards.
     */
    public void setComments(List<CommentItem> comments) {
        this.comments = comments;
    }

    public void addComments(List<CommentItem> comments) {
        // Appends in place, so the list given at construction or to setComments must accept
        // additions.
        this.comments.addAll(comments);
    }

    public void prependComment(CommentItem comment) {
        // Inserts at index 0, so the new comment appears first.
        this.comments.add(0, comment);
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (comments.size() == 0) {
            view = null;
        } else {
            CommentHolder holder;
            if (convertView == null) {
                view = inflater.inflate(R.layout.fragment_comment_item, null);
                holder = new CommentHolder();
                holder.buyAvatar = (SimpleDraweeView) view.findViewById(R.id.detail_comment_pj_buy_pic);
                holder.buyNick = (TextView) view.findViewById(R.id.detail_comment_pj_buy_nick);
                holder.buyLevel = (LinearLayout) view.findViewById(R.id.detail_comment_pj_buy_level);
                holder.buyTime = (RelativeTimeTextView) view.findViewById(R.id.detail_comment_pj_buy_posttime);
                holder.buyContent = (TextView) view.findViewById(R.id.detail_comment_pj_buy_content);
                holder.buyPics = (GridView) view.findViewById(R.id.detail_comment_pj_buy_pics_gridview);
                holder.sellAvatar = (SimpleDraweeView) view.findViewById(R.id.detail_comment_pj_sell_pic);
                holder.sellNick = (TextView) view.findViewById(R.id.detail_comment_pj_sell_nick);
                holder.sellLevel = (LinearLayout) view.findViewById(R.id.detail_comment_pj_sell_level);
                holder.sellTime = (RelativeTimeTextView) view.findViewById(R.id.detail_comment_pj_sell_posttime);
                holder.sellContent = (TextView) view.findViewById(R.id.detail_comment_pj_sell_content);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (CommentHolder) view.getTag();
            }

            CommentItem item = comments.get(position);
            CommentItem.CommentAuthor reply = item.getReply();
            CommentItem.CommentAuthor quote = item.getQuote();
            // One listener per bind serves both avatars; it finds the user from the clicked view's
            // tag.
            ProfileClickListener profileClickListener = new ProfileClickListener();

            // Records on the holder which comment this row now shows.
            holder.itemId = item.getItemId();
            holder.commentId = item.getCommentId();
            holder.type = item.getType();

            // user info
            ImageUtils.displayImage(context, item.getAvatar(), holder.buyAvatar.getLayoutParams(), holder.buyAvatar);
            // The tag must be the Long user id that ProfileClickListener casts back.
            holder.buyAvatar.setTag(item.getUserId());
            holder.buyAvatar.setOnClickListener(profileClickListener);
            holder.buyNick.setText(item.getNick());
            renderStars(item.getLevel(), holder.buyLevel);
            holder.buyTime.setReferenceTime(item.getCreateTime());

            // user comment
            if (quote != null) {
                // A comment that quotes someone gets a reply prefix with the quoted author's nick
                // before its text.
                holder.buyContent.setText("回复@" + item.getQuote().getNick() + "：" + item.getComment());
            } else {
                holder.buyContent.setText(item.getComment());
            }

            // user comment attached photos
            if (item.getImages() != null && item.getImages().size() > 0) {
                holder.buyPics.setAdapter(new PicAdapter(item.getImages()));
                holder.buyPics.setVisibility(View.VISIBLE);
            } else {
                holder.buyPics.setVisibility(View.GONE);
            }
            // seller reply
            View sellReplyFrame = view.findViewById(R.id.detail_comment_sell_reply);
            // Without a seller reply the whole reply block is hidden; with one, every reply field
            // is rewritten, so no earlier reply shows through.
            if (reply != null) {
                ImageUtils.displayImage(context, reply.getAvatar(), holder.sellAvatar.getLayoutParams(), holder.sellAvatar);
                holder.sellAvatar.setTag(reply.getUserId());
                holder.sellAvatar.setOnClickListener(profileClickListener);
                holder.sellNick.setText(reply.getNick());
                renderStars(reply.getLevel(), holder.sellLevel);
                holder.sellTime.setReferenceTime(reply.getCreateTime());
                holder.sellContent.setText(reply.getComment());
                sellReplyFrame.setVisibility(View.VISIBLE);
            } else {
                sellReplyFrame.setVisibility(View.GONE);
            }
        }
        return view;
    }

    class ProfileClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                // A missing or non-Long tag throws here and is only logged, so the tap does
                // nothing; a user id of 42 navigates to "profile/42".
                Long userId = (Long) v.getTag();
                Navigator.getInstance().navigate("profile/" + userId.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides the layout for a null, zero or negative level; otherwise it clears the old stars and
     * adds one star glyph per level, e.g. level 3 gives three.
     */
    public void renderStars(Integer level, LinearLayout layout) {
        if (level == null || level <= 0) {
            layout.setVisibility(View.GONE);
        } else {
            // Clearing first matters because a recycled row's layout still holds the previous
            // comment's stars.
            layout.removeAllViews();
            layout.setVisibility(View.VISIBLE);
            for (int j = 0; j < level; j ++) {
                TextView star = new FontTextView(context);
                LinearLayout.LayoutParams starParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                // The margins are in pixels: 10 above and 10 to the left of each star.
                starParam.setMargins(10, 10, 0, 0);
                star.setLayoutParams(starParam);
                star.setFocusable(true);
                star.setText(R.string.icon_pj_star);
                star.setTextColor(context.getResources().getColor(R.color.brand_b));
                // The star string is drawn with the app's icon typeface.
                star.setTypeface(AppConfig.getInstance().getIconTypeface());
                layout.addView(star);
            }
        }
    }

    /**
     * Caches the row's child views plus the ids and type of the comment last bound to it.
     */
    public static class CommentHolder {
        public Long itemId;
        public Long commentId;
        public Integer type;

        public SimpleDraweeView buyAvatar;
        public TextView buyNick;
        public RelativeTimeTextView buyTime;
        public TextView buyContent;
        public LinearLayout buyLevel;
        public GridView buyPics;

        public SimpleDraweeView sellAvatar;
        public TextView sellNick;
        public LinearLayout sellLevel;
        public RelativeTimeTextView sellTime;
        public TextView sellContent;
    }

    /**
     * Feeds comment photo urls to the nested grid, one image per url.
     */
    class PicAdapter extends BaseAdapter{
        List<String> urls;

        public PicAdapter(List<String> urls){
            this.urls = urls;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SimpleDraweeView imageView;
            if (convertView != null) {
                imageView = (SimpleDraweeView) convertView;
            } else {
                imageView = new SimpleDraweeView(context);
                // New images are 30dp squares, converted to pixels and center-cropped to fill.
                AbsListView.LayoutParams params = new AbsListView.LayoutParams((int) AppConfig.dpToPx(30f, context), (int) AppConfig.dpToPx(30f, context));
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setOnClickListener(new CommentPicClickListener(this, position));
            }
            // The url is loaded on every call, so a recycled image view shows the current
            // position's photo.
            ImageUtils.displayImage(context, urls.get(position), imageView.getLayoutParams(), imageView);
            return imageView;
        }
    }
}
