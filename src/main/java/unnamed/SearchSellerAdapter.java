/*
 * RecyclerView strip of sellers, each shown with an avatar and a nick; tapping one opens that
 * person's profile route. sellersOf turns a list of found services into the list of distinct
 * sellers, which setUsers then loads into the adapter's own list.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The strip of the people who offer the services found in a scene: avatar and nick; a tap opens
 * the person's page.
 */
public class SearchSellerAdapter extends RecyclerView.Adapter<SearchSellerAdapter.UserHolder> {
    private final Activity activity;
    /**
     * Owned by the adapter. setUsers copies into it, so later changes to the caller's list are not
     * shown until setUsers is called again.
     */
    private final List<UserInfo> users = new ArrayList<>();

    public SearchSellerAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setUsers(List<UserInfo> list) {
        users.clear();
        users.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserHolder(activity.getLayoutInflater().inflate(R.layout.item_search_user, parent, false));
    }

    @Override
    public void onBindViewHolder(UserHolder holder, int position) {
        final UserInfo user = users.get(position);
        // With no avatar, a default is chosen from the user's id and gender. Otherwise the image
        // URL is requested at the view's layout width.
        holder.avatar.setImageURI(TextUtils.isEmpty(user.getUserAvatar())
                ? ImageUrlUtil.getDefaultAvatar(activity, user.getUserId(), user.getUserGender())
                : Uri.parse(ImageUrlUtil.getImageUrl(user.getUserAvatar(), holder.avatar.getLayoutParams().width)));
        holder.nick.setText(user.getUserName());
        // A new listener on each bind, capturing this position's user, so a recycled row never
        // opens the previous user's profile.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.getInstance().open("profile/" + user.getUserId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    static class UserHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView avatar;
        final TextView nick;

        UserHolder(View view) {
            super(view);
            avatar = (SimpleDraweeView) view.findViewById(R.id.search_user_avatar);
            nick = (TextView) view.findViewById(R.id.search_user_nick);
        }
    }

    /** The sellers of the given services, each once, in order of first appearance. */
    public static List<UserInfo> sellersOf(List<ItemSummary> items) {
        List<UserInfo> out = new ArrayList<>();
        // Ids are compared as strings from String.valueOf. For items by users 7, 9 and 7, the
        // output is seller 7 and then seller 9.
        List<String> seen = new ArrayList<>();
        for (ItemSummary item : items) {
            String id = String.valueOf(item.getUserId());
            if (seen.contains(id)) {
                continue;
            }
            seen.add(id);
            // Name, avatar and gender come from that seller's first item; their later items are
            // skipped.
            UserInfo user = new UserInfo();
            user.setUserId(id);
            user.setUserName(item.getUserName());
            user.setUserAvatar(item.getUserAvatar());
            user.setUserGender(item.getUserGender());
            out.add(user);
        }
        return out;
    }
}
