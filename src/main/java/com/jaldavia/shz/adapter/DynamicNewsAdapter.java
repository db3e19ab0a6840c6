/*
 * Shows rows of comments or likes on the user's posts, choosing by the mode given at construction.
 * Each row shows avatar, nick, text, a time relative to now and the text of the post concerned. In
 * mode 1 the row text is a fixed "liked" string instead of the item's content, and any other mode
 * shows the content.
 */
package com.jaldavia.shz.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.jaldavia.shz.R;

import java.util.List;

import unnamed.DynamicNewsItem;

/**
 * Rows of comments (mode 0) or likes (mode 1) on the user's posts: who, what, when, and the post.
 */
public class DynamicNewsAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<DynamicNewsItem> items;
    private final int mode;

    public DynamicNewsAdapter(Context context, List<DynamicNewsItem> items, int mode) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_dynamic_news, parent, false);
        DynamicNewsItem item = items.get(position);
        ((SimpleDraweeView) view.findViewById(R.id.newsAvatar)).setImageURI(Uri.parse(item.getAvatar() == null ? "" : item.getAvatar()));
        ((TextView) view.findViewById(R.id.newsNick)).setText(item.getNick());
        ((TextView) view.findViewById(R.id.newsContent)).setText(mode == 1 ? view.getContext().getString(R.string.dynamic_news_liked) : item.getContent());
        ((RelativeTimeTextView) view.findViewById(R.id.newsTime)).setReferenceTime(item.getTime());
        ((TextView) view.findViewById(R.id.newsDynamic)).setText(item.getDynamicContent());
        return view;
    }
}
