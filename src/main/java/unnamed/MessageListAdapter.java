package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.jaldavia.shz.R;

import java.util.List;

/**
 * Rows can be ConversationItem or MessageItem. The list passed in is used directly, so the add,
 * remove and clear calls change the caller's list.
 */
public class MessageListAdapter extends BaseAdapter {

    /**
     * layout inflater
     */
    LayoutInflater inflater;

    /**
     * items
     */
    List<?> items;

    /**
     * context
     */
    Context c;

    public MessageListAdapter(Context context, List<?> items) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.c = context;
    }

    /**
     * add items
     */
    public void addItems(@SuppressWarnings("rawtypes") List items) {
        // Does not call notifyDataSetChanged, so the caller has to call it. removeItem works the
        // same way, while clearItems notifies by itself.
        this.items.addAll(items);
    }

    /**
     * remove an item
     */
    public void removeItem(int position) {
        this.items.remove(position);
    }

    /**
     * clear item
     */
    @SuppressWarnings("unchecked")
    public void clearItems() {
        this.items.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int index) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        // Conversation rows ignore convertView and inflate a new view each time. Their tag is the
        // item itself, not a holder.
        if (this.items.get(position) instanceof ConversationItem) {
            ConversationItem messageItem = (ConversationItem) this.items
                    .get(position);
            // type 2 uses the message layout, everything else the notification layout
            if (messageItem.getType() == 2) {
                v = inflater.inflate(R.layout.message_list_item, null);
                SimpleDraweeView avatar = (SimpleDraweeView) v.findViewById(R.id.message_item_usr_avatar);
                TextView name = (TextView) v.findViewById(R.id.message_item_title);
                TextView timelineTextView = (TextView) v.findViewById(R.id.message_item_content);
                TextView drafMark = (TextView) v.findViewById(R.id.message_prefix);
                RelativeTimeTextView timeText = (RelativeTimeTextView) v
                        .findViewById(R.id.message_item_time);
                TextView unreadNum = (TextView) v.findViewById(R.id.badge_with_number);
                // A non-empty draft is shown in place of the subtitle, and the draft marker is
                // shown with it.
                if (TextUtils.isEmpty(messageItem.getDraftMessage())) {
                    drafMark.setVisibility(View.GONE);
                    timelineTextView
                            .setText(TextFormatter
                                    .getInstance(c).format(
                                            messageItem.getSubTitle(),
                                            16));
                } else {
                    drafMark.setVisibility(View.VISIBLE);
                    timelineTextView
                            .setText(TextFormatter
                                    .getInstance(c).format(
                                            messageItem.getDraftMessage(),
                                            16));
                }
                timeText.setReferenceTime(messageItem.getTime());
                avatar
                        .setImageURI(Uri.parse(ImageUrlUtil.getImageUrl(messageItem.getAvatar(), avatar.getLayoutParams().width)));
                name.setText(messageItem.getUserName());
                // Counts of 1 to 99 get a fixed 15dp oval. Counts of 100 or more use WRAP_CONTENT
                // (-2) and a rectangle so the wider number fits.
                if (messageItem.getUnread() > 0) {
                    if (messageItem.getUnread() < 100) {
                        ViewGroup.LayoutParams params = unreadNum.getLayoutParams();
                        params.width = (int) AppConfig.dpToPx(15f, c);
                        params.height = (int) AppConfig.dpToPx(15f, c);
                        unreadNum.setLayoutParams(params);
                        unreadNum.setBackgroundResource(R.drawable.unread_highlight_oval);
                    } else {
                        ViewGroup.LayoutParams params = unreadNum.getLayoutParams();
                        params.width = -2;
                        params.height = -2;
                        unreadNum.setLayoutParams(params);
                        unreadNum.setBackgroundResource(R.drawable.unread_highlight_rectang);
                    }
                    unreadNum.setText(String.valueOf(messageItem.getUnread()));
                    unreadNum.setVisibility(View.VISIBLE);
                } else {
                    unreadNum.setVisibility(View.GONE);
                }
            } else {
                v = inflater.inflate(R.layout.notification_list_item, null);
                SimpleDraweeView systemIcon = (SimpleDraweeView) v.findViewById(R.id.notification_icon);

                ImageUtils.displayImage(c,messageItem.getAvatar(), systemIcon.getLayoutParams(),systemIcon);

                TextView nameView = (TextView) v.findViewById(R.id.notification_tag);
                nameView.setText(messageItem.getTitle());
                TextView contentView = (TextView) v.findViewById(R.id.notification_content);
                contentView.setText(messageItem.getSubTitle());
                TextView unreadNum = (TextView) v.findViewById(R.id.notification_unread);
                // The view is freshly inflated, so the layout's own visibility holds when there is
                // an unread count.
                if (messageItem.getUnread() > 0) {
                    unreadNum.setText(String.valueOf(messageItem.getUnread()));
                } else {
                    unreadNum.setVisibility(View.GONE);
                }
            }
            v.setTag(messageItem);

        } else {
            // Any row that is not a ConversationItem is cast to MessageItem. A reused convertView
            // is assumed to carry a MessageViewHolder tag.
            MessageViewHolder holder = null;
            if (convertView == null) {
                v = inflater.inflate(R.layout.message_list_item, null);
                holder = new MessageViewHolder();
                holder.avatar = (ImageView) v.findViewById(R.id.message_item_usr_avatar);
                holder.titleView = (TextView) v.findViewById(R.id.message_item_title);
                holder.contentView = (TextView) v.findViewById(R.id.message_item_content);
                holder.timeView = (RelativeTimeTextView) v.findViewById(R.id.message_item_time);
                holder.badgeDot = (TextView) v.findViewById(R.id.badge_red_dot);
                v.setTag(holder);
            } else {
                v = convertView;
                holder = (MessageViewHolder) v.getTag();
            }
            MessageItem item = (MessageItem) items.get(position);
            holder.contentView.setText(item.getSubTitle());
            holder.timeView.setReferenceTime(item.getTime());
            holder.titleView.setText(item.getTitle());
            // Keeps the bound item on the holder.
            holder.data = item;
            Uri avatarUri = Uri.parse(ImageUrlUtil.getImageUrl(item.getAvatar(), holder.avatar.getLayoutParams().width));
            holder.avatar.setImageURI(avatarUri);

            // Visibility is set in both branches because the holder is reused.
            if (item.getUnread() > 0) {
                holder.badgeDot.setVisibility(View.VISIBLE);
            } else {
                holder.badgeDot.setVisibility(View.GONE);
            }
        }
        return v;
    }

    public class MessageViewHolder {

        /**
         * 头像
         */
        public ImageView avatar;

        /**
         * 标题
         */
        public TextView titleView;

        public TextView subtitleView;

        /**
         * 内容
         */
        public TextView contentView;

        /**
         * 时间
         */
        public RelativeTimeTextView timeView;

        /**
         * unread
         */
        public TextView badgeDot;

        /**
         * 不显示
         */
        public Object data;
    }
}
