/*
 * Adapter that shows one avatar per viewing user. Each row keeps its SimpleDraweeView in an
 * AvatarHolder set as the view tag. A user with an empty avatar string gets a default avatar URI
 * derived from the user id and gender; any other user gets the avatar URL sized to the view's
 * layout width.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;

import java.util.ArrayList;

public class UserAvatarAdapter extends BaseAdapter {

    ArrayList<ItemSummary.ItemViewUser> users;
    LayoutInflater inflater;
    Context context;

    public UserAvatarAdapter(Context context, ArrayList<ItemSummary.ItemViewUser> viewUsers) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.users = viewUsers;
        this.context = context;
    }

    @Override
    public int getCount() {
        // users must be non-null, since it is dereferenced directly here and in getUser and
        // getView.
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        // Delegates to getUser, so both return the same ItemViewUser for a position.
        return getUser(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class AvatarHolder {
        public SimpleDraweeView avatar;
    }

    public ItemSummary.ItemViewUser getUser(int position) {
        return this.users.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AvatarHolder avatarHolder;
        SimpleDraweeView avatar;
        // A null convertView gets a fresh inflated row and holder; otherwise its tag must be an
        // AvatarHolder set by an earlier call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_view_user, parent, false);
            avatar = (SimpleDraweeView) convertView.findViewById(R.id.imageAvatar);

            avatarHolder = new AvatarHolder();
            avatarHolder.avatar = avatar;
            convertView.setTag(avatarHolder);
        } else {
            avatarHolder = (AvatarHolder) convertView.getTag();
        }

        // params.width is either a pixel size or a negative constant such as MATCH_PARENT (-1) or
        // WRAP_CONTENT (-2), and that value is passed on as the size.
        ViewGroup.LayoutParams params = avatarHolder.avatar.getLayoutParams();
        ItemSummary.ItemViewUser viewUser = users.get(position);
        // TextUtils.isEmpty is true for both null and "", so either case falls back to the default
        // avatar.
        if (TextUtils.isEmpty(viewUser.getUserAvatar())) {
            Uri resourceUri = ImageUrlUtil.getDefaultAvatar(context, String.valueOf(viewUser.getUserId()), viewUser.getGender());
            avatarHolder.avatar.setImageURI(resourceUri);
        } else {
            Uri uri = Uri.parse(ImageUrlUtil.getImageUrl(viewUser.getUserAvatar(), params.width));
            avatarHolder.avatar.setImageURI(uri);
        }
        return convertView;
    }
}
