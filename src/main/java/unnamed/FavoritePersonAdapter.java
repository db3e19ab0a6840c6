/*
 * List adapter over a caller-owned List<FavoriteUser>. getView reuses or inflates an
 * item_favorite_person row, fills in the avatar and nick, and hooks the cancel button to an
 * optional listener. The list is held by reference and never changed here, so its owner edits it
 * and calls notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;

import java.util.List;

/**
 * The people the user follows: avatar, nick and a button to stop following, which the listener
 * hears about.
 */
public class FavoritePersonAdapter extends BaseAdapter {
    private final Context context;
    private final List<FavoriteUser> users;
    /**
     * Optional. It may be set after construction or left null, in which case cancel taps are
     * ignored.
     */
    private OnCancelAttentionListener cancelAttentionListener;

    public FavoritePersonAdapter(Context context, List<FavoriteUser> users) {
        this.context = context;
        this.users = users;
    }

    public void setOnCancelAttentionListener(OnCancelAttentionListener listener) {
        this.cancelAttentionListener = listener;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they shift when the list changes; they are not user ids.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_favorite_person, parent, false);
        final FavoriteUser user = users.get(position);
        SimpleDraweeView avatar = (SimpleDraweeView) view.findViewById(R.id.favoriteAvatar);
        // A null or empty avatar URL falls back to ImageUrlUtil's default avatar, built from the
        // user id and gender; otherwise the URL is parsed as given.
        avatar.setImageURI(TextUtils.isEmpty(user.getAvatarUrl())
                ? ImageUrlUtil.getDefaultAvatar(context, String.valueOf(user.getUserId()), user.getGender())
                : Uri.parse(user.getAvatarUrl()));
        ((TextView) view.findViewById(R.id.favoriteNick)).setText(user.getNick());
        // A new listener is set on every bind and replaces the one left by a recycled row, so the
        // captured user and position match the row now shown.
        view.findViewById(R.id.favoriteCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelAttentionListener != null) {
                    // The int id is sent as a string, so 42 becomes "42". It goes together with
                    // the row position the listener receives.
                    cancelAttentionListener.onCancelAttention(String.valueOf(user.getUserId()), position);
                }
            }
        });
        return view;
    }
}
