/*
 * Builds one view per square for a page adapter, choosing an item layout from the position and the
 * square's error type. Normal items get a background image, name, join badge, member and feed
 * totals with a day-change arrow, up to three user avatars in a horizontal RecyclerView, and skill
 * tags placed in wrapping rows by setting margins inside a RelativeLayout. Exception items show
 * the square's error text, and "more" items show totalCount and attach MoreSquaresClickListener.
 * Tag placement shares the cursorX and cursorY fields between addOccupationTags and layoutTag, so
 * one square's tags are laid out in a single pass.
 */
package com.jaldavia.shz.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;
import com.jaldavia.shz.view.IconTextView;

import java.util.List;

import unnamed.AppSession;
import unnamed.CollectionUtils;
import unnamed.ImageUtils;
import unnamed.MoreSquaresClickListener;
import unnamed.SquareClickListener;
import unnamed.UserListData;

public class SquareAdapter extends BasePageAdapter {
    /**
     * getView compares against these ordinals: normal is 0, more is 1, exception is 2.
     */
    enum ItemType {
        ITEM_TYPE_NORMAL, ITEM_TYPE_MORE, ITEM_TYPE_EXCEPTION
    }

    List<UserListData> squares;
    public Context context;
    LayoutInflater inflater;
    private int horizontalSpacing;
    private int verticalSpacing;
    /**
     * Screen width minus 60dp; a tag that would end past this x position starts a new row.
     */
    private int availableWidth;
    /**
     * cursorX and cursorY mark where the next tag's top-left margin goes; they carry over between
     * layoutTag calls within one addOccupationTags pass.
     */
    private int cursorX;
    private int cursorY;
    private int tagHeight;
    /**
     * At most this many users are passed to the avatar row.
     */
    private final int spanCount = 3;
    /**
     * Shown in the "more" item and compared with 5 to decide which positions become that item.
     */
    private int totalCount = 0;

    /**
     * The context must be an Activity, since its window manager supplies the screen size; any
     * other Context fails the cast with a ClassCastException.
     */
    public SquareAdapter(Context context, List<UserListData> squares) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.squares = squares;
        this.context = context;

        Display display = ((Activity) this.context).getWindowManager().getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);

        // Example: if 60dp converts to 180px on a 1080px-wide screen, tag rows wrap at 900px.
        availableWidth = screenSize.x;
        horizontalSpacing = (int) AppSession.dpToPx(8f, this.context);
        verticalSpacing = (int) AppSession.dpToPx(8f, this.context);
        cursorY = verticalSpacing;
        tagHeight = (int) AppSession.dpToPx(24f, this.context);
        availableWidth -= AppSession.dpToPx(60f, this.context);
    }

    /**
     * A fresh view and holder are inflated on every call with no recycling, so each page is built
     * from scratch.
     */
    @Override
    public View getView(int position) {
        View v;
        BaseViewHolder holder;
        if (getItemViewType(position) == ItemType.ITEM_TYPE_NORMAL.ordinal()) {
            v = inflater.inflate(R.layout.item_square_home, null);
            holder = new NormalViewHolder(v);
        } else if (getItemViewType(position) == ItemType.ITEM_TYPE_EXCEPTION.ordinal()){
            v = inflater.inflate(R.layout.item_square_exception, null);
            holder = new ExceptionViewHolder(v);
        } else {
            v = inflater.inflate(R.layout.item_square_more, null);
            holder = new MoreViewHolder(v);
        }
        // Every position, a "more" one included, needs an entry in squares, since it is read
        // before the type branch.
        UserListData userListData = squares.get(position);

        if (holder instanceof NormalViewHolder) {
            NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
            // The URL is sized to the image view's layout height from the inflated layout; an
            // empty result clears the image.
            String url = ImageUtils.getSizedImageUrl(userListData.getBackgroundPic(), normalViewHolder.squareImage.getLayoutParams().height);
            if (TextUtils.isEmpty(url)) {
                normalViewHolder.squareImage.setImageURI(null);
            } else {
                normalViewHolder.squareImage.setImageURI(Uri.parse(url));
            }
            normalViewHolder.squareName.setText(userListData.getName());
            //join status
            if (userListData.isGezhu()) {
                // isGezhu is checked first, so it wins over isJoined when both are true; when
                // neither is true, no badge is shown.
                normalViewHolder.join_status.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_status_gezhu));
            } else if (userListData.isJoined()) {
                normalViewHolder.join_status.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_status_joined));
            } else {
                normalViewHolder.join_status.setImageDrawable(null);
            }

            //user count
            normalViewHolder.userCount.setText(String.format("成员%s", userListData.getMember()));
            // Example: a day change of 5 shows "(5" next to the total; the arrow and visibility
            // below depend only on the sign.
            normalViewHolder.userIncCount.setText("(" + userListData.getMemberDayInc());
            if (userListData.getMemberDayInc() > 0) {
                normalViewHolder.squareUserCountIncStatus.setText(context.getResources().getString(R.string.icon_increase));
            } else if (userListData.getMemberDayInc() < 0) {
                normalViewHolder.squareUserCountIncStatus.setText(context.getResources().getString(R.string.icon_decrease));
            } else {
                normalViewHolder.squareUserCountIncStatus.setText("");
            }
            //user status
            if (userListData.getMemberDayInc() != 0) {
                normalViewHolder.userCountDynamic.setVisibility(View.VISIBLE);
            } else {
                normalViewHolder.userCountDynamic.setVisibility(View.GONE);
            }

            //feed count
            normalViewHolder.feedCount.setText(String.format("动态%s", userListData.getDynamic()));
            normalViewHolder.feedIncCount.setText("(" + userListData.getDynamicDayInc());
            if (userListData.getDynamicDayInc() > 0) {
                normalViewHolder.feedIncStatus.setText(context.getResources().getString(R.string.icon_increase));
            } else if (userListData.getDynamicDayInc() < 0) {
                normalViewHolder.feedIncStatus.setText(context.getResources().getString(R.string.icon_decrease));
            } else {
                normalViewHolder.feedIncStatus.setText("");
            }
            if (userListData.getDynamicDayInc() != 0) {
                normalViewHolder.feedCountDynamic.setVisibility(View.VISIBLE);
            } else {
                normalViewHolder.feedCountDynamic.setVisibility(View.GONE);
            }

            // No servers shows the empty placeholder instead of the avatar row.
            if (CollectionUtils.isEmpty(userListData.getServers())) {
                normalViewHolder.recyclerView.setVisibility(View.GONE);
                normalViewHolder.dataEmptyView.setVisibility(View.VISIBLE);
            } else {
                setUserRecycler(normalViewHolder.recyclerView, userListData.getServers());
                normalViewHolder.dataEmptyView.setVisibility(View.GONE);
            }

            // Tags are rebuilt for each square, starting from an emptied group.
            addOccupationTags(normalViewHolder.tagViewGroup, userListData.getSkills());
            // The click listener gets this adapter and the square's data.
            normalViewHolder.rootView.setOnClickListener(new SquareClickListener(this, userListData));
        } else if (holder instanceof ExceptionViewHolder) {
            ((ExceptionViewHolder) holder).descTextView.setText(userListData.getErrorDesc());
        } else {
            MoreViewHolder moreViewHolder = (MoreViewHolder) holder;
            // Example: with totalCount 12 the text is "共12个".
            moreViewHolder.squareCountView.setText("共" + totalCount + "个");
            moreViewHolder.rootView.setOnClickListener(new MoreSquaresClickListener(this));
        }
        return v;
    }

    /**
     * Example: with totalCount 8, positions 0 to 4 are normal or exception and positions 5 and up
     * are "more"; with totalCount 5 or less no position is "more". A positive errorType marks an
     * exception item.
     */
    private int getItemViewType(int position) {
        if (!(totalCount > 5 && position > 4)) {
            UserListData userListData = squares.get(position);
            if (userListData.getErrorType() > 0) {
                return ItemType.ITEM_TYPE_EXCEPTION.ordinal();
            } else {
                return ItemType.ITEM_TYPE_NORMAL.ordinal();
            }
        } else {
            return ItemType.ITEM_TYPE_MORE.ordinal();
        }
    }

    @Override
    public int getCount() {
        return squares.size();
    }

    /**
     * Each call clears the RecyclerView and gives it a new horizontal LinearLayoutManager and a
     * new SquareUserAdapter; an empty list just hides it.
     */
    public void setUserRecycler(RecyclerView recyclerView, List<UserListData.UserItem> users) {
        recyclerView.removeAllViews();
        if (CollectionUtils.isEmpty(users)) {
            recyclerView.setVisibility(View.GONE);
            return;
        }

        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // subList gives a view of the first spanCount entries, not a copy; five users become the
        // first three, two users stay two.
        users = users.subList(0, Math.min(spanCount, users.size()));
        SquareUserAdapter adapter = new SquareUserAdapter(context, users);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Resetting the cursor first makes every square's tags start at x 0 and one vertical spacing
     * down; empty tag strings are skipped without moving the cursor.
     */
    private void addOccupationTags(RelativeLayout tagViewGroup, List<String> tags) {
        tagViewGroup.removeAllViews();

        if (CollectionUtils.isEmpty(tags)) {
            tagViewGroup.setVisibility(View.GONE);
            return;
        }

        cursorX = 0;
        cursorY = verticalSpacing;
        tagViewGroup.setVisibility(View.VISIBLE);
        for (String tag : tags) {
            if (!TextUtils.isEmpty(tag)) {
                // Inflating with tagViewGroup as parent but not attaching gives the view
                // RelativeLayout.LayoutParams, which layoutTag casts and sets margins on.
                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_square_home_occpation_tag, tagViewGroup, false);
                textView.setText(tag);

                layoutTag(textView);
                tagViewGroup.addView(textView);
            }
        }
    }

    /**
     * Example with availableWidth 300, horizontalSpacing 10, verticalSpacing 10 and tagHeight 30:
     * widths 120, 120 and 100 go to (0,10) and (130,10), then 260+100 exceeds 300 so the third
     * wraps to (0,50), leaving cursorX at 110.
     */
    private void layoutTag(TextView tv) {
        // Measuring with UNSPECIFIED gives the tag's natural width before it is added to the
        // group.
        tv.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = tv.getMeasuredWidth();

        if (cursorX + width > availableWidth) {
            //New Row
            cursorX = 0;
            cursorY += tagHeight + verticalSpacing;
        }

        RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) tv.getLayoutParams();
        lps.setMargins(cursorX, cursorY, 0, 0);
        tv.setLayoutParams(lps);

        cursorX += width + horizontalSpacing;
    }

    /**
     * Empty supertype that lets getView hold any of the three holder kinds in one variable.
     */
    static class BaseViewHolder {

    }

    /**
     * Each holder binds its fields in its constructor and is used only inside the getView call
     * that created it.
     */
    static class MoreViewHolder extends BaseViewHolder {
        @Bind(R.id.rootView)
        View rootView;

        @Bind(R.id.squareCountView)
        TextView squareCountView;

        public MoreViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    static class ExceptionViewHolder extends BaseViewHolder {
        @Bind(R.id.descTextView)
        TextView descTextView;

        public ExceptionViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    static class NormalViewHolder extends BaseViewHolder {
        @Bind(R.id.rootView)
        View rootView;

        @Bind(R.id.join_status)
        ImageView join_status;

        @Bind(R.id.square_image)
        SimpleDraweeView squareImage;

        @Bind(R.id.squareName)
        TextView squareName;

        @Bind(R.id.userCount)
        TextView userCount;

        @Bind(R.id.userCountDynamic)
        View userCountDynamic;

        @Bind(R.id.userIncCount)
        TextView userIncCount;

        @Bind(R.id.squareUserCountIncStatus)
        IconTextView squareUserCountIncStatus;

        @Bind(R.id.feedCount)
        TextView feedCount;

        @Bind(R.id.feedCountDynamic)
        View feedCountDynamic;

        @Bind(R.id.feedIncCount)
        TextView feedIncCount;

        @Bind(R.id.feedIncStatus)
        IconTextView feedIncStatus;

        @Bind(R.id.user_recycler_view)
        RecyclerView recyclerView;

        @Bind(R.id.dataEmptyView)
        View dataEmptyView;

        @Bind(R.id.tagViewGroup)
        RelativeLayout tagViewGroup;

        public NormalViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
