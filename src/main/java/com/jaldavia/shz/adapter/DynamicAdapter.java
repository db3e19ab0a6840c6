/*
 * Turns a list of posts into rows showing author, text, like count and tip count. Each bind
 * attaches new click listeners that pass that row's post and position to the Callback set by
 * setCallback. Taps do nothing while no callback is set.
 */
package com.jaldavia.shz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;

import java.util.List;

import unnamed.DynamicFeed;
import unnamed.ImageUtils;

/**
 * The posts about a service: author, text, likes and tips. The like, tip and menu buttons of a row
 * go to the callback with that row's post and position.
 */
public class DynamicAdapter extends BaseAdapter {

    /** What a row's buttons ask for. */
    public interface Callback {
        void onSupport(DynamicFeed feed, int position);

        void onReward(DynamicFeed feed, int position);

        void onMore(DynamicFeed feed, int position, View view);
    }

    private final Context context;
    private final List<DynamicFeed> feeds;
    private Callback callback;

    public DynamicAdapter(Context context, List<DynamicFeed> feeds) {
        this.context = context;
        this.feeds = feeds;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return feeds.size();
    }

    @Override
    public Object getItem(int position) {
        return feeds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every field and listener below is reset on each bind. A reused row
        // never keeps data or clicks from the post it showed before.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_dynamic_feed, parent, false);
        final DynamicFeed feed = feeds.get(position);
        SimpleDraweeView avatar = (SimpleDraweeView) view.findViewById(R.id.feedAvatar);
        // A post without a user gets a null avatar URL here and an empty nick on the next line.
        ImageUtils.displayImage(context, feed.getUser() == null ? null : feed.getUser().getAvatarUrl(), avatar.getLayoutParams(), avatar);
        ((TextView) view.findViewById(R.id.feedNick)).setText(feed.getUser() == null ? "" : feed.getUser().getUserNick());
        ((TextView) view.findViewById(R.id.feedContent)).setText(feed.getContent());
        TextView support = (TextView) view.findViewById(R.id.feedSupport);
        // The label shows the like state and the count, for example "已赞 12" when liked or "赞 12"
        // when not.
        support.setText((feed.isSupported() ? "已赞 " : "赞 ") + feed.getSupportCount());
        ((TextView) view.findViewById(R.id.feedReward)).setText("打赏 " + feed.getBonusCount());
        // The menu button is passed to onMore as well, so the callback has a view to anchor to.
        final View more = view.findViewById(R.id.feedMore);
        support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this bind's post and position, so a tap always reports the
                // post the row currently shows.
                if (callback != null) callback.onSupport(feed, position);
            }
        });
        view.findViewById(R.id.feedReward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.onReward(feed, position);
            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.onMore(feed, position, more);
            }
        });
        return view;
    }
}
