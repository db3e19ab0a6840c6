/*
 * Displays the list it is given without copying it, so changes made to that same list appear after
 * notifyDataSetChanged. Each row is a reused or freshly inflated item_dynamic_comment view.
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
 * A post's comments: the author's avatar and nick, and the text with its expressions.
 */
public class DynamicCommentAdapter extends BaseAdapter {

    private final Context context;
    private final List<DynamicComment> comments;

    public DynamicCommentAdapter(Context context, List<DynamicComment> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever comments are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reusing convertView saves inflating a row for each item, but every field below must then
        // be set again, or a previous comment's data would show.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_dynamic_comment, parent, false);
        DynamicComment comment = comments.get(position);
        // An empty avatar sets a null URI, so a reused row drops the previous comment's picture
        // instead of keeping it.
        if (!TextUtils.isEmpty(comment.getAvatar())) {
            ((SimpleDraweeView) row.findViewById(R.id.commentAvatar)).setImageURI(Uri.parse(comment.getAvatar()));
        } else {
            ((SimpleDraweeView) row.findViewById(R.id.commentAvatar)).setImageURI((Uri) null);
        }
        ((TextView) row.findViewById(R.id.commentNick)).setText(comment.getNick());
        ((TextView) row.findViewById(R.id.commentContent)).setText(ContentFormatter.getInstance().format(comment.getContent(), 16));
        return row;
    }
}
