/*
 * Binds famous-people cells: an avatar and name for each FamousUser, plus job title and
 * description when the inflated layout has them. The public constructor uses item_famous_people;
 * the package constructor lets another layout reuse the same binding. Rows are recycled, and every
 * shown field is set again on each bind.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;

import java.util.List;

/**
 * Cells of famous people (FamousUserAdapter's rows without the lines about them): avatar and name.
 */
public class PeopleAdapter extends BaseAdapter {
    final Context context;
    final List<FamousUser> users;
    /**
     * Any layout given here must contain famous_user_avatar and famous_user_name. famous_user_job
     * and famous_user_desc are optional, but only together.
     */
    final int layout;

    public PeopleAdapter(Context context, List<FamousUser> users) {
        this(context, users, R.layout.item_famous_people);
    }

    PeopleAdapter(Context context, List<FamousUser> users, int layout) {
        this.context = context;
        this.users = users;
        this.layout = layout;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public FamousUser getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
        FamousUser user = getItem(position);
        SimpleDraweeView avatar = (SimpleDraweeView) row.findViewById(R.id.famous_user_avatar);
        // A null or empty avatar falls back to a default picked from the user id and gender.
        // Otherwise the avatar URL is built for the avatar view's layout width.
        avatar.setImageURI(user.getAvatar() == null || user.getAvatar().isEmpty()
                ? ImageUrlUtil.getDefaultAvatar(context, user.getUserId(), user.getGender())
                : Uri.parse(ImageUrlUtil.getImageUrl(user.getAvatar(), avatar.getLayoutParams().width)));
        ((TextView) row.findViewById(R.id.famous_user_name)).setText(user.getUserName());
        TextView job = (TextView) row.findViewById(R.id.famous_user_job);
        // The job view's presence alone decides the extra lines. famous_user_desc is looked up
        // without a null check, so a layout with a job view must also have a description view.
        if (job != null) {
            job.setText(user.getJobTitle());
            ((TextView) row.findViewById(R.id.famous_user_desc)).setText(user.getDesc());
        }
        return row;
    }
}
