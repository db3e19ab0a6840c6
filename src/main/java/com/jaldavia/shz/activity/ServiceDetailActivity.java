/*
 * Shows one service and its activity from an id passed as a string extra. onCreate finds the
 * views, wires the footer and header buttons to listener classes that receive this activity,
 * builds the action sheet, and finally calls loadItem, whose ItemDataCallback receives this
 * activity. Those listener and callback classes read and change its state through the static
 * accessors at the end of the file. showItem stores the item and fills every section. Message
 * paging keeps three values in step, commentPage, commentLoading and hasMoreComments: loadComments
 * resets them, onScroll advances them, and showCommentError plus the setters move them back.
 */
package com.jaldavia.shz.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.baoyz.actionsheet.ActionSheet;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;
import com.jaldavia.shz.view.ResizeRelativeLayout;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.AuthorProfileClickListener;
import unnamed.ServiceDetailBuyClickListener;
import unnamed.ServiceDetailBackClickListener;
import unnamed.CommentAdapter;
import unnamed.CommentApi;
import unnamed.CommentListCallback;
import unnamed.ServiceDetailCommentLoadCallback;
import unnamed.CommentSubmitCallback;
import unnamed.ContactClickListener;
import unnamed.ImageClickListener;
import unnamed.ImagePagerAdapter;
import unnamed.ImageUrlUtil;
import unnamed.ItemApi;
import unnamed.LegacyItemApi;
import unnamed.ItemDataCallback;
import unnamed.ItemDetail;
import unnamed.ItemSummary;
import unnamed.LikeCallback;
import unnamed.LikeListClickListener;
import unnamed.Navigator;
import unnamed.OpusListClickListener;
import unnamed.OrderClickListener;
import unnamed.ScrollToCommentListener;
import unnamed.ServiceActionClickListener;
import unnamed.ShareClickListener;
import unnamed.ToastUtil;
import unnamed.TradeCommentClickListener;
import unnamed.TradeListClickListener;
import unnamed.UnlikeCallback;
import unnamed.UserAvatarAdapter;
import unnamed.LikeUserProfileClickListener;

/**
 * A service page, route "detail/<id>": the service's photos, price, seller and description, the
 * users who like it, its trades, ratings and works, and the messages left on it, paged as the page
 * scrolls. The footer chats with the seller, likes, books and buys.
 */
public class ServiceDetailActivity extends BaseActivity implements AbsListView.OnScrollListener {

    /**
     * Used both as page size and as offset step: page 2 asks offset 20.
     */
    private static final int PAGE_SIZE = 10;

    /** The service's body, hidden while it loads or fails. */
    public View contentView;
    /**
     * Starts from the item's like count in showItem.
     */
    public int likeCount;
    public TextView likeCountText;

    private ViewGroup itemKey;
    private Long itemId;
    /**
     * Null until showItem; toggleLike, showShare and OrderHandler read it, so they need the item
     * loaded first.
     */
    private ItemDetail itemDetail;
    private LayoutInflater inflater;
    private ListView commentListView;
    private View emptyCommentView;
    private View commentLoadingView;
    private TextView commentCountView;
    private TextView priceView;
    private TextView likeIcon;
    private GridView likeUsersView;
    private CommentAdapter commentAdapter;
    /**
     * True from a next-page request in onScroll until setCommentLoading clears it; while true,
     * onScroll requests nothing.
     */
    private boolean commentLoading;
    private boolean hasMoreComments = true;
    /**
     * Index of the last page requested, starting at 0 from loadComments.
     */
    private int commentPage;
    private int commentCount;
    private int commentPosition;
    private ImageBanner banner;
    private CommentHolder commentHolder;
    private ActionSheet.Builder actionSheet;
    /**
     * Created when the activity is constructed, so getOrderHandler never returns null.
     */
    private OrderHandler orderHandler = new OrderHandler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_detail);
        inflater = getLayoutInflater();
        // The "id" extra must be a decimal number; Long.valueOf throws on a missing or non-numeric
        // one.
        itemId = Long.valueOf(getIntent().getStringExtra("id"));
        ButterKnife.bind(this);
        itemKey = (ViewGroup) findViewById(R.id.detail_item_root);
        likeIcon = (TextView) findViewById(R.id.detail_like_icon);
        likeUsersView = (GridView) findViewById(R.id.detail_like_users);
        priceView = (TextView) findViewById(R.id.detail_price);
        commentListView = (ListView) findViewById(R.id.detail_comment_list);
        emptyCommentView = findViewById(R.id.detail_comment_empty);
        commentLoadingView = findViewById(R.id.detail_comment_loading);
        commentCountView = (TextView) findViewById(R.id.detail_comment_count);
        banner = new ImageBanner((ViewPager) findViewById(R.id.detail_banner));
        // CommentHolder's fields call findViewById when it is built, so it is created only after
        // setContentView.
        commentHolder = new CommentHolder();

        findViewById(R.id.action_bar_button_back).setOnClickListener(new ServiceDetailBackClickListener(this));
        TextView share = (TextView) findViewById(R.id.action_bar_button_right);
        share.setText(R.string.icon_share);
        share.setOnClickListener(new ShareClickListener(this));
        findViewById(R.id.action_bar_title).setOnClickListener(new ServiceActionClickListener(this));
        ((TextView) findViewById(R.id.action_bar_title)).setText(R.string.label_share);
        findViewById(R.id.detail_contact).setOnClickListener(new ContactClickListener(this));
        findViewById(R.id.detail_order).setOnClickListener(new OrderClickListener(this));
        findViewById(R.id.detail_like_count).setOnClickListener(new LikeListClickListener(this));
        findViewById(R.id.sellCountText).setOnClickListener(new TradeListClickListener(this));
        findViewById(R.id.evaluationCountText).setOnClickListener(new TradeCommentClickListener(this));
        findViewById(R.id.detail_opus).setOnClickListener(new OpusListClickListener(this));
        findViewById(R.id.detail_comment_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ServiceDetailActivity.this, CommentListActivity.class);
                intent.putExtra("itemId", itemId);
                startActivity(intent);
            }
        });
        // The keyboard shrinks the page: the comment being answered stays in sight above it.
        ((ResizeRelativeLayout) findViewById(R.id.service_detail_body_root_view))
                .setOnResizeListener(new ScrollToCommentListener(this, findViewById(R.id.service_detail_footer)));
        // Built once and kept; the second button (index 1) opens the home route and the first
        // files a report.
        actionSheet = ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(getString(R.string.detail_action_report), getString(R.string.detail_action_home))
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        if (index == 0) {
                            Intent intent = new Intent(ServiceDetailActivity.this, ReportActivity.class);
                            intent.putExtra("targetId", String.valueOf(itemId));
                            // 4 is the service kind in ReportActivity's list of targets.
                            intent.putExtra("target", 4);
                            startActivity(intent);
                        } else {
                            Navigator.getInstance().open("main");
                        }
                    }
                });
        // Loading starts only after every view and listener is in place.
        loadItem();
    }

    private void loadItem() {
        showLoadingFor(itemKey, contentView);
        ItemApi.fetchItem(String.valueOf(itemId), null, new ItemDataCallback(this));
    }

    public void reload() {
        // Both error views are hidden before a retry, so only the loading view shows.
        hideErrorNetworkView();
        hideErrorServerView();
        loadItem();
    }

    public void hideLoading() {
        hideLoadingView();
    }

    /** The login prompt of a request that needs a signed-in user: its tap loads again. */
    public void showLoginPrompt(View parent, View.OnClickListener listener) {
        // The parent must be a ViewGroup; the login text replaces the error view's own text.
        showErrorServerView((ViewGroup) parent, listener);
        setErrorServerText(getString(R.string.detail_login_prompt));
    }

    public void showErrorRetry(View parent, View.OnClickListener listener) {
        showErrorServerView((ViewGroup) parent, listener);
    }

    public void showItem(final ItemDetail item) {
        // itemDetail is set first, because showLikeUsers below writes into it.
        itemDetail = item;
        // A null image list becomes an empty one, giving a pager with no pages.
        banner.setPhotos(item.getImages() == null ? new ArrayList<String>() : item.getImages());
        SimpleDraweeView avatar = (SimpleDraweeView) findViewById(R.id.detail_user_pic);
        if (TextUtils.isEmpty(item.getUserAvatar())) {
            // Without an avatar, a default one is chosen from the user's id and gender; otherwise
            // the URL is sized to the avatar view's layout width.
            avatar.setImageURI(ImageUrlUtil.getDefaultAvatar(this, String.valueOf(item.getUserId()), item.getUserGender()));
        } else {
            avatar.setImageURI(Uri.parse(ImageUrlUtil.getImageUrl(item.getUserAvatar(), avatar.getLayoutParams().width)));
        }
        avatar.setOnClickListener(new AuthorProfileClickListener(this, item));
        ((TextView) findViewById(R.id.detail_user_nick)).setText(item.getUserName());
        ((TextView) findViewById(R.id.detail_user_tag)).setText(getString(R.string.label_i_can) + " \u00B7 " + item.getUserTag());
        priceView.setText(item.getPrice());
        ((TextView) findViewById(R.id.detail_content)).setText(item.getContent());
        // The listener gets priceView, so a purchase uses the price text as shown at tap time.
        findViewById(R.id.detail_buy).setOnClickListener(new ServiceDetailBuyClickListener(this, item, priceView));

        likeCount = item.getLikeCount();
        likeCountText.setText("喜欢（" + likeCount + "）");
        showLikeUsers(item.getLikeUsers());
        // Only isLike 1 counts as liked; the icon and its colour follow it.
        boolean liked = item.getIsLike() == 1;
        likeIcon.setText(liked ? R.string.icon_like_active : R.string.icon_like);
        likeIcon.setTextColor(getResources().getColor(liked ? R.color.brand_b : R.color.grey_b));
        findViewById(R.id.detail_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleLike();
            }
        });

        ((TextView) findViewById(R.id.sellCountText)).setText(item.getSellCount() > 0
                ? String.format(getString(R.string.sell_count), item.getSellCount()) : getString(R.string.sell_count_none));
        // A null evaluation count is taken as 0 and shows the no-rating text.
        int evaluations = item.getEvaluationCount() == null ? 0 : item.getEvaluationCount();
        ((TextView) findViewById(R.id.evaluationCountText)).setText(evaluations > 0
                ? String.format(getString(R.string.comment_count), evaluations) : getString(R.string.comment_count_none_rating));
        ((TextView) findViewById(R.id.detail_opus)).setText(String.format(getString(R.string.detail_opus), item.getOpusCount()));
        // A null message count becomes 0, and the count view is hidden at 0.
        commentCount = item.getMessageCount() == null ? 0 : item.getMessageCount();
        commentCountView.setText(String.valueOf(commentCount));
        commentCountView.setVisibility(commentCount > 0 ? View.VISIBLE : View.GONE);
    }

    private void toggleLike() {
        if (!AppConfig.getInstance().isLoggedIn()) {
            // Signed-out users go to sign-in with this detail's route to come back to.
            redirectToSignIn(this, "detail/" + itemId);
            return;
        }
        org.json.JSONObject params = new org.json.JSONObject();
        // org.json's checked exception must be caught; if put throws, no like request is sent.
        try {
            params.put("itemId", itemId);
        } catch (org.json.JSONException e) {
            return;
        }
        // The item's current state picks unlike or like, and the callback gets the item and icon
        // to update.
        if (itemDetail.getIsLike() == 1) {
            LegacyItemApi.delAttention(params, new UnlikeCallback(this, itemDetail, likeIcon));
        } else {
            LegacyItemApi.addAttention(params, new LikeCallback(this, itemDetail, likeIcon));
        }
    }

    public void showLikeUsers(ArrayList<ItemSummary.ItemViewUser> users) {
        // The item keeps the list the like callbacks change.
        itemDetail.setLikeUsers(users);
        // A new adapter is set on every call; a tap opens the profile of the user at that
        // position.
        likeUsersView.setAdapter(new UserAvatarAdapter(this, users));
        likeUsersView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                new LikeUserProfileClickListener(ServiceDetailActivity.this,
                        ((UserAvatarAdapter) parent.getAdapter()).getUser(position)).onClick(view);
            }
        });
    }

    /** The first page of the messages left on the service. */
    public void loadComments() {
        // Paging restarts: the first page is page 0, and more pages are assumed until
        // setHasMoreComments says otherwise.
        commentPage = 0;
        hasMoreComments = true;
        CommentApi.getComments(commentParams(0), new ServiceDetailCommentLoadCallback(this));
    }

    private JSONObject commentParams(int page) {
        JSONObject params = new JSONObject();
        params.put("itemId", itemId);
        params.put("pageSize", PAGE_SIZE);
        // offset is page times PAGE_SIZE: page 0 gives 0, page 3 gives 30.
        params.put("offset", page * PAGE_SIZE);
        // typeList is sent as the literal "2,4".
        params.put("typeList", "2,4");
        return params;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The last message in sight asks for the next page, one request at a time.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && hasMoreComments && !commentLoading && totalItemCount >= (commentPage + 1) * PAGE_SIZE) {
            // The last check asks that every page so far came back full: after page 0 with 10
            // messages, 10 >= 10 requests page 1 at offset 10, while 7 messages stop paging.
            // commentLoading is set before the request and is cleared only through
            // setCommentLoading.
            commentLoading = true;
            // The page is advanced before the request; showCommentError steps it back.
            commentPage++;
            commentLoadingView.setVisibility(View.VISIBLE);
            CommentApi.getComments(commentParams(commentPage), new CommentListCallback(this));
        }
    }

    /** The footer's like needs a signed-in user; sign-in comes back to the given route. */
    public static void redirectToSignIn(ServiceDetailActivity activity, String action) {
        Bundle params = new Bundle();
        // The route comes back as the "action" value of the sign-in route.
        params.putString("action", action);
        Navigator.getInstance().open("signin", params);
    }

    public static void openLogin(ServiceDetailActivity activity, String action) {
        redirectToSignIn(activity, action);
    }

    /** Buying opens the order form of the service at the price shown. */
    public static void startBuy(ServiceDetailActivity activity, ItemDetail item, TextView priceView) {
        Bundle params = new Bundle();
        // The price is read from the view's current text, not from the item.
        params.putString("price", priceView.getText().toString());
        Navigator.getInstance().open("order/" + item.getItemId(), params);
    }

    /** Shares the service's tag and text to WeChat; a failed share is told. */
    public static void showShare(final ServiceDetailActivity activity, View v) {
        // The seller's tag is the title and the content is the text; any status other than 200
        // shows the failure toast.
        new UMSocialService().postShare(activity, SHARE_MEDIA.WEIXIN, activity.itemDetail.getUserTag(),
                activity.itemDetail.getContent(), new SocializeListeners.SnsPostListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int status) {
                        if (status != 200) {
                            ToastUtil.show(activity.getString(R.string.detail_share_failed));
                        }
                    }
                });
    }

    /** Booking from the footer: the same order form as buying. */
    public class OrderHandler {
        public void handle() {
            // Reads itemDetail at tap time, so it needs showItem first.
            startBuy(ServiceDetailActivity.this, itemDetail, priceView);
        }
    }

    /** The service's photos as a pager; a tap opens the image browser at that photo. */
    public static class ImageBanner {
        private final ViewPager pager;
        /**
         * photos and imageViews share indexes: view i shows photo i.
         */
        private List<String> photos = new ArrayList<>();
        private ImageView[] imageViews = new ImageView[0];
        private int currentIndex;

        ImageBanner(ViewPager pager) {
            this.pager = pager;
        }

        void setPhotos(List<String> urls) {
            photos = urls;
            // One view per URL, sized to the screen width and tagged with its index.
            imageViews = new ImageView[urls.size()];
            for (int i = 0; i < urls.size(); i++) {
                SimpleDraweeView view = new SimpleDraweeView(pager.getContext());
                view.setImageURI(Uri.parse(ImageUrlUtil.getImageUrl(urls.get(i), pager.getResources().getDisplayMetrics().widthPixels)));
                view.setTag(i);
                view.setOnClickListener(new ImageClickListener(this));
                imageViews[i] = view;
            }
            pager.setAdapter(new ImagePagerAdapter(this));
            // The remembered page is kept if still in range, otherwise 0: index 3 with two photos
            // gives page 0.
            pager.setCurrentItem(currentIndex < urls.size() ? currentIndex : 0);
        }

        public static List<String> getPhotos(ImageBanner banner) {
            return banner.photos;
        }

        public static ImageView[] getImageViews(ImageBanner banner) {
            return banner.imageViews;
        }

        public static void setCurrentIndex(ImageBanner banner, int index) {
            banner.currentIndex = index;
        }
    }

    /** "写留言": the button opens the form; the form sends a message on the service. */
    public class CommentHolder {
        public final ServiceDetailActivity activity = ServiceDetailActivity.this;
        /**
         * These initializers call the outer activity's findViewById when the holder is built.
         */
        private final View commentForm = findViewById(R.id.detail_comment_form);
        private final View commentButton = findViewById(R.id.detail_comment_button);
        private final ScrollView scrollView = (ScrollView) findViewById(R.id.detail_scroll);
        private final EditText input = (EditText) findViewById(R.id.detail_comment_input);

        CommentHolder() {
            commentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Signed-out users are sent to sign-in, and the form stays closed.
                    if (!AppConfig.getInstance().isLoggedIn()) {
                        redirectToSignIn(activity, "detail/" + itemId);
                        return;
                    }
                    // The button gives way to the form, and the input takes focus.
                    commentButton.setVisibility(View.GONE);
                    commentForm.setVisibility(View.VISIBLE);
                    input.requestFocus();
                }
            });
            findViewById(R.id.detail_comment_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = input.getText().toString().trim();
                    // An input that is empty after trimming shows a toast and sends nothing.
                    if (text.length() == 0) {
                        ToastUtil.show("请输入内容");
                        return;
                    }
                    // The input is cleared when the request goes out; the nulls and 4 are passed
                    // to addComment as they stand.
                    input.setText("");
                    CommentApi.addComment(itemId, null, null, null, text, null, 4, new CommentSubmitCallback(CommentHolder.this));
                }
            });
        }

        public static View getCommentForm(CommentHolder holder) {
            return holder.commentForm;
        }

        public static View getCommentButton(CommentHolder holder) {
            return holder.commentButton;
        }

        public static ScrollView getScrollView(CommentHolder holder) {
            return holder.scrollView;
        }
    }

    // Accessors for the listeners and callbacks in unnamed.

    public static Long getItemId(ServiceDetailActivity activity) {
        return activity.itemId;
    }

    public static View getItemKey(ServiceDetailActivity activity) {
        return activity.itemKey;
    }

    public static ItemDetail getItemDetail(ServiceDetailActivity activity) {
        return activity.itemDetail;
    }

    /**
     * Same field as getItemDetail.
     */
    public static ItemDetail getItem(ServiceDetailActivity activity) {
        return activity.itemDetail;
    }

    public static Context getContext(ServiceDetailActivity activity) {
        return activity;
    }

    public static LayoutInflater getInflater(ServiceDetailActivity activity) {
        return activity.inflater;
    }

    public static ListView getCommentListView(ServiceDetailActivity activity) {
        return activity.commentListView;
    }

    /**
     * Same list as getCommentListView.
     */
    public static ListView getListView(ServiceDetailActivity activity) {
        return activity.commentListView;
    }

    public static View getEmptyCommentView(ServiceDetailActivity activity) {
        return activity.emptyCommentView;
    }

    public static View getCommentLoadingView(ServiceDetailActivity activity) {
        return activity.commentLoadingView;
    }

    public static CommentAdapter getCommentAdapter(ServiceDetailActivity activity) {
        return activity.commentAdapter;
    }

    public static void setCommentAdapter(ServiceDetailActivity activity, CommentAdapter adapter) {
        activity.commentAdapter = adapter;
    }

    public static void setCommentLoading(ServiceDetailActivity activity, boolean loading) {
        activity.commentLoading = loading;
    }

    public static void setHasMoreComments(ServiceDetailActivity activity, boolean hasMore) {
        activity.hasMoreComments = hasMore;
    }

    /** A failed next page can be asked for again by scrolling. */
    public static void showCommentError(ServiceDetailActivity activity) {
        // Example: if page 2 fails, commentPage returns to 1, and the next scroll to the end asks
        // for page 2 (offset 20) again, since 20 >= 20 still holds.
        activity.commentPage--;
    }

    public static TextView getCommentCountView(ServiceDetailActivity activity) {
        return activity.commentCountView;
    }

    public static int getCommentCount(ServiceDetailActivity activity) {
        return activity.commentCount;
    }

    public static void setCommentCount(ServiceDetailActivity activity, int count) {
        activity.commentCount = count;
    }

    public static int getHeaderHeight(ServiceDetailActivity activity) {
        // Read from the view each time; it is 0 before the header is laid out.
        return activity.findViewById(R.id.detail_header).getHeight();
    }

    public static int getCommentPosition(ServiceDetailActivity activity) {
        return activity.commentPosition;
    }

    public static ActionSheet.Builder getActionSheet(ServiceDetailActivity activity) {
        return activity.actionSheet;
    }

    public static OrderHandler getOrderHandler(ServiceDetailActivity activity) {
        return activity.orderHandler;
    }
}
