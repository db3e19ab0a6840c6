/*
 * Keeps the chat's items in one list owned by the adapter and renders each into the
 * item_chat_message layout, hiding every content view but the one for the message's kind. Items
 * arrive through addMessage, appendMessages, prependMessages or replaceMessages, each of which
 * refreshes the list view. Taps become listener objects that get the adapter, and voice playback
 * shares one player and one target view across all rows.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The rows of a chat, oldest first: the signed-in user's on the right with their sending state
 * (sending, failed, read or unread), the other side's on the left. A row shows text with its faces,
 * a picture, a voice clip to play, a service card or an address.
 */
public class ChatAdapter extends BaseAdapter {

    /** What a tap on a row's content asks the screen to do. */
    public interface ClickHandler {
        void onTextClick(String text);

        void onMessageClick(ChatMessage message);
    }

    private final Context context;
    private final LayoutInflater inflater;
    private final String selfId;
    final ClickHandler clickHandler;
    /**
     * getMessages returns this same list, so changes made through it show only after
     * notifyDataSetChanged.
     */
    private final List<ChatMessageItem> messages = new ArrayList<>();

    /** The one player of voice clips, and the clip view it plays for. */
    MediaPlayer mediaPlayer;
    /**
     * Set by a voice row's tap just before playback is handed on, so onVoicePlayStart knows which
     * row to relabel.
     */
    TextView voicePlayTarget;

    public ChatAdapter(Context context, String selfId, ClickHandler clickHandler) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.selfId = selfId;
        this.clickHandler = clickHandler;
    }

    public List<ChatMessageItem> getMessages() {
        return messages;
    }

    /** A message the user just sent, at the end. */
    public void addMessage(ChatMessage message) {
        messages.add(message);
        notifyDataSetChanged();
    }

    public void appendMessages(List<ChatMessageItem> items) {
        messages.addAll(items);
        notifyDataSetChanged();
    }

    public void prependMessages(List<ChatMessageItem> items) {
        // Inserts at index 0 keeping the given order, so older pages go above: [c, d] with [a, b]
        // prepended becomes [a, b, c, d].
        messages.addAll(0, items);
        notifyDataSetChanged();
    }

    public void replaceMessages(List<ChatMessageItem> items) {
        // Clearing first leaves exactly the given items, in their order.
        messages.clear();
        messages.addAll(items);
        notifyDataSetChanged();
    }

    void onVoicePlayStart(TextView target) {
        // Only the label changes; a null target leaves every view as it is.
        if (target != null) {
            target.setText(context.getString(R.string.chat_voice_playing));
        }
    }

    void onVoicePlayStop() {
        // A full refresh rebinds every row, which puts each voice row's length text back in place
        // of the playing label.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so it shifts whenever messages are prepended.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_chat_message, parent, false);
        // Each item is cast to ChatMessage, so every entry in the list must be one.
        ChatMessage item = (ChatMessage) messages.get(position);
        // With a null selfId every row is treated as the other side's.
        boolean mine = selfId != null && selfId.equals(item.getSendUserId());

        TextView time = (TextView) view.findViewById(R.id.chat_time);
        // The time shows only when the item asks for it and has an underlying message; it is
        // formatted as month-day and hour:minute on a 24-hour clock.
        time.setVisibility(item.getShowTime() && item.getMessage() != null ? View.VISIBLE : View.GONE);
        if (item.getMessage() != null) {
            time.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(item.getMessage().createdAt())));
        }
        SimpleDraweeView avatar = (SimpleDraweeView) view.findViewById(mine ? R.id.chat_avatar_right : R.id.chat_avatar_left);
        // INVISIBLE rather than GONE keeps the unused avatar's space, so rows on both sides line
        // up.
        view.findViewById(R.id.chat_avatar_left).setVisibility(mine ? View.INVISIBLE : View.VISIBLE);
        view.findViewById(R.id.chat_avatar_right).setVisibility(mine ? View.VISIBLE : View.INVISIBLE);
        // A missing avatar becomes an empty Uri rather than a null.
        avatar.setImageURI(Uri.parse(item.getSendUserAvatar() == null ? "" : item.getSendUserAvatar()));
        ((android.widget.LinearLayout) view.findViewById(R.id.chat_content)).setGravity(mine ? android.view.Gravity.RIGHT : android.view.Gravity.LEFT);

        TextView text = (TextView) view.findViewById(R.id.chat_text);
        SimpleDraweeView image = (SimpleDraweeView) view.findViewById(R.id.chat_image);
        TextView voice = (TextView) view.findViewById(R.id.chat_voice);
        View card = view.findViewById(R.id.chat_card);
        TextView address = (TextView) view.findViewById(R.id.chat_address);
        // Every content view is set hidden or shown on each bind, since a recycled row may still
        // show another kind's view.
        text.setVisibility(item.getType() == ChatMessage.TEXT ? View.VISIBLE : View.GONE);
        image.setVisibility(item.getType() == ChatMessage.IMG ? View.VISIBLE : View.GONE);
        voice.setVisibility(item.getType() == ChatMessage.VOICE ? View.VISIBLE : View.GONE);
        card.setVisibility(item.getType() == ChatMessage.SERVICE ? View.VISIBLE : View.GONE);
        address.setVisibility(item.getType() == ChatMessage.ADDRESS ? View.VISIBLE : View.GONE);
        switch (item.getType()) {
            case ChatMessage.TEXT:
                text.setText(TextFormatter.getInstance(context).format(item.getText(), 20));
                String words = item.getText() == null ? "" : item.getText().trim();
                text.setOnClickListener(words.startsWith("http://") || words.startsWith("https://")
                        ? new UrlClickListener(this, words) : new TextClickListener(this, words));
                text.setOnLongClickListener(new NoOpLongClickListener(this));
                break;
            case ChatMessage.IMG:
                String picture = item.getImage() == null ? "" : item.getImage();
                // A picture containing "://" is parsed as a URI and anything else is taken as a
                // local path, so "/sdcard/x.jpg" becomes a file URI.
                image.setImageURI(picture.contains("://") ? Uri.parse(picture) : Uri.fromFile(new java.io.File(picture)));
                image.setOnClickListener(new ObjectClickListener(this, item));
                break;
            case ChatMessage.VOICE:
                // Milliseconds are divided by 1000 with integer division, so a 4500 ms clip shows
                // 4.
                voice.setText(context.getString(R.string.chat_voice_length, item.getVoiceTime() / 1000));
                AudioPlayClickListener play = new AudioPlayClickListener(this, item.getVoiceUrl());
                // The tapped view is recorded before the play listener runs, so the start callback
                // relabels this row and not an older one.
                voice.setOnClickListener(v -> {
                    voicePlayTarget = (TextView) v;
                    play.onClick(v);
                });
                break;
            case ChatMessage.SERVICE:
                ((TextView) view.findViewById(R.id.chat_card_title)).setText(item.getExt().get("title"));
                ((TextView) view.findViewById(R.id.chat_card_price)).setText(item.getExt().get("price"));
                String cardPic = item.getExt().get("image");
                ((SimpleDraweeView) view.findViewById(R.id.chat_card_pic)).setImageURI(Uri.parse(cardPic == null ? "" : cardPic));
                card.setOnClickListener(new LinkClickListener(this, "services/" + item.getExt().get("itemId")));
                break;
            case ChatMessage.ADDRESS:
                // An address row shows only ext's name entry.
                address.setText(item.getExt().get("name"));
                break;
            default:
                break;
        }

        TextView status = (TextView) view.findViewById(R.id.chat_status);
        // The status view's listener is cleared on every bind, so a reused row carries none.
        status.setOnClickListener(null);
        if (!mine) {
            status.setVisibility(View.GONE);
        } else if (item.getLoading()) {
            status.setVisibility(View.VISIBLE);
            status.setText(R.string.chat_sending);
        } else if (item.getRetry()) {
            status.setVisibility(View.VISIBLE);
            status.setText(R.string.chat_send_failed);
        } else if (item.getMessage() != null) {
            status.setVisibility(View.VISIBLE);
            // An unread count of 0 or less shows read, any positive count unread.
            status.setText(item.getMessage().unReadCount() <= 0 ? R.string.chat_read : R.string.chat_unread);
        } else {
            status.setVisibility(View.GONE);
        }
        return view;
    }
}
