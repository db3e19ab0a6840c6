/*
 * Builds the overlay shown above a live video stream and runs it for two roles, the host and a
 * viewer. The layout is inflated in the constructor and fields are bound in onFinishInflate;
 * bindLiveInfo must then run before the other methods, since it fixes the role, shows that role's
 * buttons, attaches the chat adapter and one shared click listener, and starts the service-info
 * and reward-rank requests. Callers then push chat, reward, viewer-count and timing updates in,
 * while taps open popups and dialogs, post status changes to the server and call back the
 * registered EventListener.
 */
package com.jaldavia.shz.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.BaseActivity;
import com.jaldavia.shz.activity.ReportActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppSession;
import unnamed.ToastUtil;
import unnamed.ChatListAdapter;
import unnamed.TrackEvent;
import unnamed.TrackReporter;
import unnamed.LiveRoom;
import unnamed.LiveManager;
import unnamed.ApiClient;
import unnamed.LiveHostDetail;
import unnamed.RewardUser;
import unnamed.ShareMenuItem;
import unnamed.ServiceItem;
import unnamed.ChatMessage;
import unnamed.ServiceInfoApi;
import unnamed.TimeFormatter;
import unnamed.ImageUtil;
import unnamed.ShareCallback;
import unnamed.HostHeaderClickListener;
import unnamed.ProfileEnterListener;
import unnamed.ProfileDialogCloseListener;
import unnamed.AddAttentionCallback;
import unnamed.ExitDialogNegativeListener;
import unnamed.ExitDialogPositiveListener;
import unnamed.ExitDialogCloseListener;
import unnamed.ExitDialogDismissListener;
import unnamed.ExitDialogCancelListener;
import unnamed.RewardTopCallback;
import unnamed.RewardDialogCallback;
import unnamed.ShareMenuCallback;
import unnamed.ItemLoadCallback;
import unnamed.ViewerClickListener;
import unnamed.HostClickListener;
import unnamed.AttentionCallback;
import unnamed.LiveStatusCallback;
import unnamed.LiveStatusIntCallback;
import unnamed.FirstLiveTipPopup;
import unnamed.RewardDialog;
import unnamed.RewardRankPopup;
import unnamed.CustomDialog;
import unnamed.ShareMenuPopup;
import unnamed.SharePopup;

public class LiveTopLayerView extends LinearLayout{

    private static final String TAG = "LiveTopLayerView";
    
    /**
     * Created in initView and reused for the profile dialog and the reward-rank rows, so it is
     * non-null once construction finishes.
     */
    private LayoutInflater inflater;
    private LiveHostDetail liveInfo;
    private BaseActivity activity;
    private ServiceItem serviceItem;

    /**
     * Popups and dialogs are created lazily on first use and then kept, so later taps reuse the
     * same instance.
     */
    private RewardRankPopup rewardRankPopup;
    private SharePopup sharePopup;
    private RewardDialog rewardDialog;
    private FirstLiveTipPopup firstLiveTip;
    private ShareMenuPopup shareMenuPopup;

    /**
     * Shared by every exit dialog shown from this view; created on the first showExitDialog call.
     */
    private CustomDialog.DialogBuilder dialogBuilder;
    private Context context;

    private static final int DEFAULT_FLAG = 0;
    
    /**
     * Filled by LiveTopLayerView$$ViewBinder; these fields must stay non-private and are null
     * until binding has run.
     */
    @Bind(R.id.host_info_layout)
    LiveHostInfoView mHostInfoView;
    @Bind(R.id.btn_beauty)
    TextView mBeautyBtn;
    @Bind(R.id.btn_switch_camera)
    TextView mSwitchCameraBtn;
    @Bind(R.id.btn_more)
    TextView mMoreBtn;
    @Bind(R.id.btn_share)
    TextView mShareBtn;
    @Bind(R.id.btn_close)
    View mCloseBtn;
    @Bind(R.id.coinview)
    CoinView mCoinView;
    

    @Bind(R.id.watchNumber)
    TextView watchNumber;
    @Bind(R.id.liveTime)
    TextView liveTime;

    @Bind(R.id.liveRedDot)
    View liveRedDot;

    @Bind(R.id.reward_top_rank)
    LinearLayout rewardTopRank;
    @Bind(R.id.chatList)
    ListView chatList;

    @Bind(R.id.periscopeLayout)
    PeriscopeLayout periscopeLayout;

    private ChatListAdapter chatAdapter;

    @Bind(R.id.live_bottom_layout)
    View mBottomLayout;
    @Bind(R.id.btn_chat)
    public TextView mChatBtn;
    @Bind(R.id.btn_start)
    public TextView mStartLiveBtn;
    @Bind(R.id.btn_reward)
    ImageView mRewardBtn;
    @Bind(R.id.btn_attention)
    public TextView mAttentionBtn;
    @Bind(R.id.btn_praise)
    public TextView mPraiseBtn;


    /**
     * Set from the room details in bindLiveInfo; it selects the button set, the click listener and
     * the branch taken by most event methods, so those methods take the viewer branch until
     * bindLiveInfo has run.
     */
    private boolean isHostUser;
    /**
     * Checked when the start button is tapped; while true, the tap only disables the button.
     */
    private boolean liveStarted = false;

    /**
     * Backing list handed to the chat adapter, so addChatMessage changes it in place and then
     * notifies the adapter.
     */
    private List<ChatMessage> chatMessages = new ArrayList<ChatMessage>();
    private EventListener eventListener;

    /**
     * Strength sent when beauty is turned on, after toBeautyRate scales it.
     */
    private int beautyLevel = 80;
    /**
     * Flipped by each beauty button tap; starts false, so the first tap sends the scaled beauty
     * level.
     */
    private boolean beautyEnabled = false;


    /**
     * Both listeners are built once per view and receive this view; bindClickListeners attaches
     * exactly one of them to every control.
     */
    private View.OnClickListener viewerClickListener = new ViewerClickListener(this);

    private View.OnClickListener hostClickListener = new HostClickListener(this);

    /**
     * Last exit dialog created; showExitDialog returns early while it is showing, so repeated
     * close taps or stream-end events do not stack dialogs.
     */
    private Dialog exitDialog = null;

    /**
     * All constructors end here, so the content layout is inflated whichever constructor is used.
     */
    public LiveTopLayerView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public LiveTopLayerView(final Context context) {
        this(context, null);
    }

    public LiveTopLayerView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(getContext());
        // Inflates with this view as parent, so the content's views become children and can be
        // found by id when binding runs.
        inflater.inflate(R.layout.live_top_layer_content, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds the annotated fields; the ids come from the layout inflated in initView, which has
        // already run in the constructor.
        ButterKnife.bind(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the coin animation when the overlay leaves the window.
        mCoinView.release();
    }

    private void onMessageReceived(String msg){
    }


    /**
     * Sets up the whole overlay for one room. activity must be assigned before initLiveState,
     * because the first-live tip popup is built from it, and isHostUser must be set before
     * initLiveState and updateButtonsEnabled read it.
     */
    public void bindLiveInfo(BaseActivity act, LiveHostDetail liveInfo) {
        this.activity = act;
        isHostUser = liveInfo.isHost();
        this.liveInfo = liveInfo;
        
        initLiveState(liveInfo);
        // Needs this.liveInfo, assigned above, for the item id it requests.
        loadServiceInfo();
        
        mHostInfoView.setBackgroundResource(R.drawable.bg_live_video_host);
        updateButtonsEnabled();
        // The two button sets are mirror images: the host sees beauty, camera switch, start and
        // the red live dot; a viewer sees more, share, reward and praise, plus follow only when
        // not already following.
        if(isHostUser) {
            mBeautyBtn.setVisibility(VISIBLE);
            mSwitchCameraBtn.setVisibility(VISIBLE);
            mMoreBtn.setVisibility(GONE);
            mShareBtn.setVisibility(GONE);
            liveRedDot.setVisibility(View.VISIBLE);
            mStartLiveBtn.setVisibility(VISIBLE);
            mRewardBtn.setVisibility(GONE);
            mAttentionBtn.setVisibility(GONE);
            mChatBtn.setVisibility(GONE);
            mPraiseBtn.setVisibility(GONE);
        } else {
            mBeautyBtn.setVisibility(GONE);
            mSwitchCameraBtn.setVisibility(GONE);
            mMoreBtn.setVisibility(VISIBLE);
            mShareBtn.setVisibility(VISIBLE);
            liveRedDot.setVisibility(View.GONE);
            mStartLiveBtn.setVisibility(GONE);
            mRewardBtn.setVisibility(VISIBLE);
            if(liveInfo.isFollow()) {
                mAttentionBtn.setVisibility(GONE);
            } else {
                mAttentionBtn.setVisibility(VISIBLE);
            }
            mPraiseBtn.setVisibility(VISIBLE);
        }
        /* 设置用户头像 */
        String url = liveInfo.getHost().getUserAvatar();
        String gender = liveInfo.getHost().getGender();
        ViewGroup.LayoutParams lp = mHostInfoView.hostHeader.getLayoutParams();
        // An empty avatar or the literal text null counts as missing; then a default avatar built
        // from the host's user id and gender is used instead of a thumbnail sized to the header
        // width.
        if(!TextUtils.isEmpty(url) && !url.equals("null")){
            Uri uri = Uri.parse(ImageUtil.getThumbnailUrl(url, lp.width));
            mHostInfoView.hostHeader.setImageURI(uri);
        }else{
            Uri uri = ImageUtil.getDefaultAvatar(context, String.valueOf(liveInfo.getHost().getUserId()), gender);
            mHostInfoView.hostHeader.setImageURI(uri);
        }
        mHostInfoView.hostNick.setText(liveInfo.getHost().getUserName());
        mHostInfoView.hostHeader.setOnClickListener(new HostHeaderClickListener(this));
        mHostInfoView.iCan.setText("我能·" + liveInfo.getItem().getTitle());

        // The adapter gets the role, the host's user id and the shared message list that
        // addChatMessage fills later.
        chatAdapter = new ChatListAdapter(getContext(), isHostUser, liveInfo.getHost().getUserId().toString(), chatMessages);
        chatList.setAdapter(chatAdapter);
        // Listeners are attached only after the role is known, since bindClickListeners picks the
        // listener by isHostUser.
        bindClickListeners();
        loadRewardTopRank();
    }

    /**
     * Only viewers are affected: their action buttons are enabled when a session is logged in and
     * disabled otherwise, while the host's buttons are left alone. It can be called again after
     * the login state changes.
     */
    public void updateButtonsEnabled(){
        if(!isHostUser){
            if (AppSession.getInstance().isLoggedIn()) {
                mMoreBtn.setEnabled(true);
                mShareBtn.setEnabled(true);
                mRewardBtn.setEnabled(true);
                mAttentionBtn.setEnabled(true);
                mPraiseBtn.setEnabled(true);
            } else {
                mMoreBtn.setEnabled(false);
                mShareBtn.setEnabled(false);
                mRewardBtn.setEnabled(false);
                mAttentionBtn.setEnabled(false);
                mPraiseBtn.setEnabled(false);
            }
        }
    }

    /* 设置直播时间 */
    public void setLiveTime(long liveTime){
        this.liveTime.setVisibility(VISIBLE);
        // The argument is multiplied by 1000 before formatting, so a value of 90 reaches the
        // formatter as 90000.
        this.liveTime.setText(TimeFormatter.formatDuration(liveTime * 1000));
    }

    /* 设置播放人数 */
    public void setWatchNumber(int count,int more){
        watchNumber.setVisibility(VISIBLE);
        // Shows both counts in one label; count 120 and more 35 give the text 120人/目前35人.
        watchNumber.setText(String.format("%d人/目前%d人",count,more));
    }

    public void updateCloseButton(){
        // The host's close routes through onViewerButtonClick and a viewer's through
        // onHostButtonClick; with the close button these open exit dialog type 3 and type 4.
        if(isHostUser)onViewerButtonClick(mCloseBtn);//主播调用主播的消息处理机制
        else onHostButtonClick(mCloseBtn);//用户调用用户的消息处理机制
    }

    public void setBottomLayoutVisible(boolean visible){
        mBottomLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBeautyVisible(boolean visible) {
        // The beauty button can only appear for the host; for a viewer this always hides it.
        if (visible && isHostUser) {
            mBeautyBtn.setVisibility(VISIBLE);
        } else {
            mBeautyBtn.setVisibility(GONE);
        }
    }

    /**
     * Clears and hides the count and time labels until setWatchNumber or setLiveTime supply
     * values.
     */
    private void initLiveState(LiveHostDetail detail) {
        mHostInfoView.bindHostInfo(detail);
        watchNumber.setText("");
        liveTime.setText("");
        watchNumber.setVisibility(INVISIBLE);
        liveTime.setVisibility(View.INVISIBLE);
        /* 主播首次开始直播 */
        if (isHostUser && AppSession.getInstance().getBoolean("first_live", true)) {
            // The tip appears over the start button only while the stored first_live flag is true
            // (true when never stored), and the flag is written false right after, so it shows
            // once.
            if (firstLiveTip == null) {
                firstLiveTip = new FirstLiveTipPopup(activity);
            }
            firstLiveTip.showTip(mStartLiveBtn);
            firstLiveTip.setOutsideTouchable(true);
            firstLiveTip.setTouchable(true);
            firstLiveTip.setFocusable(true);
            AppSession.getInstance().putBoolean("first_live", false);
        }
    }

    private void bindClickListeners() {
        View.OnClickListener onClickListener;
        // Every control gets the same listener, chosen by role, so that listener has to tell
        // buttons apart by id.
        if(isHostUser) {
            onClickListener = hostClickListener;
        } else {
            onClickListener = viewerClickListener;
        }
        mHostInfoView.setOnClickListener(onClickListener);
        mBeautyBtn.setOnClickListener(onClickListener);
        mSwitchCameraBtn.setOnClickListener(onClickListener);
        mMoreBtn.setOnClickListener(onClickListener);
        mShareBtn.setOnClickListener(onClickListener);
        mCloseBtn.setOnClickListener(onClickListener);
        rewardTopRank.setOnClickListener(onClickListener);
        mChatBtn.setOnClickListener(onClickListener);
        mStartLiveBtn.setOnClickListener(onClickListener);
        mRewardBtn.setOnClickListener(onClickListener);
        mAttentionBtn.setOnClickListener(onClickListener);
        mPraiseBtn.setOnClickListener(onClickListener);
    }

    /**
     * Scales an integer level by 9/100 into the float the video control takes; 80 gives 9*80/100 =
     * 7.2 and 0 gives 0.
     */
    private float toBeautyRate(int rate){
        Log.d(TAG,"rate: " + rate);
        float percent = 9*(rate) / 100.0f;
        return percent;
    }

    // 主播点击事件.
    private void onViewerButtonClick(View v) {
        // Handles taps routed here for the host role; the room is fetched up front because the
        // beauty and camera cases use it.
        LiveRoom liveRoom = LiveManager.getInstance().getLiveRoom();
        switch (v.getId()) {
            //退出直播
            case R.id.btn_close:
                showExitDialog(3);
                break;
            //打赏排行Popup
            case R.id.reward_top_rank:
                // The rank popup exists only after a non-empty reward list arrived, so before that
                // the tap is ignored.
                if (rewardRankPopup != null) {
                    rewardRankPopup.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                }
                break;
            //展示主播简介Dialog
            case R.id.host_info_layout:
                showProfileDialog();
                break;
            //美颜
            case R.id.btn_beauty:
                // Turning beauty off sends 0 and turning it on sends the scaled level; the flag
                // flips afterwards and the toast reports the new state.
                if(beautyEnabled) {
                    liveRoom.getAvContext().getVideoCtrl().inputBeautyParam(0);
                } else {
                    liveRoom.getAvContext().getVideoCtrl().inputBeautyParam(toBeautyRate(beautyLevel));
                }
                beautyEnabled = !beautyEnabled;
                ToastUtil.show(beautyEnabled?"美颜功能已打开":"美颜功能已关闭");
                break;
            // 切换摄像头
            case R.id.btn_switch_camera:
                // Camera switching is skipped while the camera is off.
                if(liveRoom.isCameraOn()) {
                    liveRoom.switchCamera();
                }
                break;
            case R.id.btn_chat:
                if(eventListener != null){
                    eventListener.onChatClick();
                }
                break;
            case R.id.btn_start:
                // Disabled before anything else so repeated taps cannot send a second start
                // request.
                mStartLiveBtn.setEnabled(false);
                if(!liveStarted) {
                    if (firstLiveTip != null && firstLiveTip.isShowing()) {
                        firstLiveTip.dismiss();
                    }
                    // Status 0 fires onLiveStart; changeLiveStatus does that only for
                    // status 0.
                    changeLiveStatus(0);
                }
                break;
            case R.id.btn_praise:
                if(eventListener != null) {
                    eventListener.onPraiseClick();
                }
                break;
            default:
                break;
        }
    }

    // 观众点击事件.
    private void onHostButtonClick(View v) {
        LiveManager.getInstance().getLiveRoom();
        switch(v.getId()){
            //添加关注
            case R.id.btn_attention:
                followHost();
                break;
            //显示主播信息Dialog
            case R.id.host_info_layout:
                showProfileDialog();
                break;
            //更多菜单
            case R.id.btn_more:
                showShareMenu(v);
                break;
            //分享
            case R.id.btn_share:
                showSharePopup(v);
                break;
            //结束观看直播
            case R.id.btn_close:
                showExitDialog(4);
                break;
            //展示打赏排行榜Popup
            case R.id.reward_top_rank:
                if(rewardRankPopup != null) {
                    rewardRankPopup.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                }
                break;
            //切换聊天界面显示、隐藏状态
            case R.id.btn_chat:
                if(eventListener != null){
                    eventListener.onChatClick();
                }
                break;
            //打赏主播
            case R.id.btn_reward:
                if(rewardDialog == null){
                    // Created once with the room id and host id and then reused; its reward
                    // listener is attached only at creation.
                    rewardDialog = new RewardDialog((Activity) getContext(), liveInfo.getLiveRoomId().toString(),liveInfo.getHost().getUserId());
                    rewardDialog.setOnRewardListener(new RewardDialogCallback(this));
                }
                rewardDialog.show(v);
                break;
            case R.id.btn_praise:
                if(eventListener != null){
                    eventListener.onPraiseClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The menu list is rebuilt on each call with one item, the report entry carrying id 10, and
     * each tap toggles the popup: dismissed if showing, otherwise dropped below the anchor shifted
     * 50 pixels left.
     */
    public void showShareMenu(View v){
        if (shareMenuPopup == null) {
            shareMenuPopup = new ShareMenuPopup((Activity) getContext(), R.layout.popup_window_share_menu, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        List<ShareMenuItem> shareMenuItems = new ArrayList<>();
        //增加举报菜单项
        shareMenuItems.add(0, new ShareMenuItem(R.string.icon_jubao, getContext().getResources().getString(R.string.report), 10));
        shareMenuPopup.setItems(shareMenuItems);
        if (shareMenuPopup.isShowing()) {
            shareMenuPopup.dismiss();
        } else {
            shareMenuPopup.showAsDropDown(v, -50, 0);
        }
        // Set after showing, replacing the previous item listener on every call.
        shareMenuPopup.setOnItemClickListener(new ShareMenuCallback(this));
    }

    /**
     * Opens the report screen for this live room, passing the live id and the same target value 10
     * that the report menu item carries.
     */
    private void openReport(){
        Intent intent = new Intent();
        intent.setClass(getContext(), ReportActivity.class);
        intent.putExtra("targetId", liveInfo.getId());
        intent.putExtra("target", 10);
        getContext().startActivity(intent);
    }

    public void loadServiceInfo(){
        // Starts an item request; serviceItem is only read in this view, and while it is null the
        // share tracking and the profile dialog's service section are skipped.
        ServiceInfoApi.loadItem(liveInfo.getItem().getItemId().toString(), null,new ItemLoadCallback(this));
    }

    private void showSharePopup(View parent) {
        if(serviceItem != null){
            // A tracking event is reported only when service details are present, since it carries
            // their pvid.
            TrackEvent trackEvent = new TrackEvent();
            trackEvent.setType(6);
            trackEvent.setEventId("60001");
            trackEvent.setPvid(serviceItem.getPvid());
            TrackReporter.report(trackEvent);
        }
        Activity activity = (Activity) getContext();
        if(sharePopup == null){
            // Built on the first tap with whatever serviceItem holds at that moment, then reused
            // and toggled like the share menu.
            sharePopup = new SharePopup(activity,serviceItem,new ShareCallback(activity),1);
        }
        if(sharePopup.isShowing()) {
            sharePopup.dismiss();
        } else {
            sharePopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    public void playPeriscopeAnimation(ChatMessage message) {
        // Only messages of type 1 add a floating heart; other types are ignored.
        if (message.getType() == 1) {
            periscopeLayout.addHeart();
        }
    }

    public void addChatMessage(ChatMessage message) {
        chatMessages.add(message);
        // Keeps at most 20 messages: adding the 21st drops the oldest at index 0 before the
        // adapter refreshes.
        if(chatMessages.size() > 20) chatMessages.remove(0);
        chatAdapter.notifyDataSetChanged();
        chatList.setSelection(130);
        try {
            // For type 2 messages the amount text picks the coin animation: below 10 plays level
            // 0, 10 or more plays level 1, so 9.5 gives level 0 and 10 gives level 1; text that is
            // not a number plays nothing.
            if (message.getType() == 2 && message.getContent() != null) {
                Float value = Float.valueOf(message.getContent().getAmount());
                if (value < 10) {
                    mCoinView.playLevel(0);
                } else if (value >= 10) {
                    mCoinView.playLevel(1);
                } 
            }
        } catch (NumberFormatException e) {
            // 金额无法解析时不播放动画
        }
    }

    public void onRewardMessage(ChatMessage message) {
        // Only type 100 messages carry the reward ranking that replaces the strip.
        if (message.getType() == 100) {
            showRewardRank(message.getContent().getRewards());
        }
    }

    private void showRewardRank(List<RewardUser> rewardList){
        // An empty list leaves the strip and popup as they were; otherwise the strip is cleared, a
        // leading rank picture is added, then one avatar per user, and the popup receives the full
        // list.
        if (rewardList.size() > 0) {
            rewardTopRank.setVisibility(View.VISIBLE);
            rewardTopRank.removeAllViews();
            View pic = inflater.inflate(R.layout.item_live_video_rank_pic, null);
            rewardTopRank.addView(pic);
            if (rewardList != null && rewardList.size() != 0) {
                // Caps the rows at 10; with 14 rewarders, 10 avatars are drawn while the popup
                // still gets all 14.
                int length = rewardList.size() > 10 ? 10 : rewardList.size();
                for (int i = 0; i < length; i++) {
                    RewardUser user = rewardList.get(i);
                    View vi = inflater.inflate(R.layout.item_live_video_rank_avatar, null);
                    SimpleDraweeView avatar = (SimpleDraweeView) vi.findViewById(R.id.avatar);
                    
                    ViewGroup.LayoutParams lp = avatar.getLayoutParams();
                    // Same avatar rule as the host header: empty or null text falls back to a
                    // default avatar from user id and gender.
                    if(!TextUtils.isEmpty(user.getUserAvatar()) && !user.getUserAvatar().equals("null")){
                        Uri uri = Uri.parse(ImageUtil.getThumbnailUrl(user.getUserAvatar(), lp.width));
                        avatar.setImageURI(uri);
                    }else{
                        Uri uri = ImageUtil.getDefaultAvatar(context, String.valueOf(user.getUserId()),user.getGender());
                        avatar.setImageURI(uri);
                    }
                    
                    rewardTopRank.addView(vi);
                }
                if(rewardRankPopup == null){
                    rewardRankPopup = new RewardRankPopup((Activity)context);
                }
                rewardRankPopup.setData(rewardList);
            }
        }
    }

    /**
     * Only one listener is kept; setting another replaces it, and each notify path checks for null
     * first.
     */
    public void setOnEventListener(EventListener listener){
        eventListener = listener;
    }

    private void followHost(){
        // Only a viewer can follow; for the host the call does nothing. AttentionCallback handles
        // the response.
        if(!isHostUser){
            JSONObject params = new JSONObject();
            params.put("attentionUserId", liveInfo.getHost().getUserId());
            ApiClient.request("1.0/attention/addUserAttention", params, null, new AttentionCallback(this));
        }
    }

    /* 客户端向服务后台上报直播vid */
    public void reportLiveVid(String vid){
        JSONObject params;
        // Only the host reports the stream vid; it goes to the same status endpoint as
        // changeLiveStatus with status 0 but does not fire onLiveStart.
        if(isHostUser){
            params = new JSONObject();
            params.put("liveId", liveInfo.getId());
            params.put("userId", liveInfo.getUserId());
            params.put("status", 0);
            params.put("vid", vid);
            ApiClient.request("1.0/live/statusChange", params, null, new LiveStatusCallback(this));
        }
    }

    /* 客户端通知服务后台直播状态变化 */
    public void changeLiveStatus(final int status){
        // onLiveStart fires before the request, and only for the host with status 0.
        if (isHostUser && status == 0) {
            if (eventListener != null) {
                eventListener.onLiveStart();
            }
        }
        // The request carries the live id, the room owner's user id and the status, and the
        // callback receives the same status value.
        JSONObject params = new JSONObject();
        params.put("liveId", liveInfo.getId());
        params.put("userId", liveInfo.getUserId());
        params.put("status", status);
        ApiClient.request("1.0/live/statusChange", params, null, new LiveStatusIntCallback(this, status));
    }

    /* 显示主播简介对话框 */
    private void showProfileDialog() {
        // Builds a fresh profile dialog on each call from the host data and, when loaded, the
        // service item.
        View dialogContent = inflater.inflate(R.layout.dialog_profile, null);
        final View iconClose = dialogContent.findViewById(R.id.iconClose);

        SimpleDraweeView avatar = (SimpleDraweeView) dialogContent.findViewById(R.id.imageAvatar);
        String url = liveInfo.getHost().getUserAvatar();
        String gender = liveInfo.getHost().getGender();
        if(!TextUtils.isEmpty(url) && !url.equals("null")){
            Uri uri = Uri.parse(ImageUtil.getThumbnailUrl(url, avatar.getLayoutParams().width));
            avatar.setImageURI(uri);
        }else{
            Uri uri = ImageUtil.getDefaultAvatar(context, String.valueOf(liveInfo.getHost().getUserId()), gender);
            avatar.setImageURI(uri);
        }

        TextView genderIcon = (TextView) dialogContent.findViewById(R.id.genderIcon);
        TextView nickNameText = (TextView) dialogContent.findViewById(R.id.nickNameText);
        TextView descriptionText = (TextView) dialogContent.findViewById(R.id.descriptionText);

        // Gender values woman or F get the female icon and colour; any other value gets the male
        // icon.
        if (gender.equals("woman") || gender.equals("F")) {
            genderIcon.setText(getResources().getString(R.string.icon_gender_f));
            genderIcon.setTextColor(getResources().getColor(R.color.brand_b));
        } else {
            genderIcon.setText(getResources().getString(R.string.icon_gender_m));
            genderIcon.setTextColor(getResources().getColor(R.color.brand_i));
        }
        nickNameText.setText(liveInfo.getHost().getUserName());
        descriptionText.setText(liveInfo.getHost().getInstruction());

        // service
        SimpleDraweeView servicePic = (SimpleDraweeView) dialogContent.findViewById(R.id.servicePic);
        FontTextView serviceName = (FontTextView) dialogContent.findViewById(R.id.serviceName);
        FontTextView servicePrice = (FontTextView) dialogContent.findViewById(R.id.servicePrice);
        FontTextView orderCount = (FontTextView) dialogContent.findViewById(R.id.orderCount);

        // Once loaded, serviceItem must hold at least one image, or this line throws.
        if (serviceItem != null) {
            servicePic.setImageURI(Uri.parse(serviceItem.getImages().get(0)));
            serviceName.setText(serviceItem.getTag());
            servicePrice.setText(serviceItem.getPrice());
            orderCount.setText(serviceItem.getSellCount() + "人约单");
        }

        //star
        View stars = inflater.inflate(R.layout.service_stars_normal, null);
        View contentView = stars.findViewById(R.id.contentView);
        ViewGroup.LayoutParams params2 = contentView.getLayoutParams();
        // The stars row and the red bar below are both forced to 15 dp high.
        params2.height = (int) AppSession.dpToPx(15, context);
        contentView.setLayoutParams(params2);
        ViewGroup judge_star_group = (ViewGroup) dialogContent.findViewById(R.id.detail_judge_star_icon_group);
        View red_star = stars.findViewById(R.id.star_red_group);
        if (serviceItem != null) {
            // The red bar width is 75 dp scaled by the grade out of 5, so grade 4 gives 60 dp;
            // without service data the layout's own width stays.
            red_star.getLayoutParams().width = (int) ((int) AppSession.dpToPx(75, context) * serviceItem.getGrade() / 5.0);
        }
        red_star.getLayoutParams().height = (int)AppSession.dpToPx(15, context);
        judge_star_group.removeAllViews();
        judge_star_group.addView(stars);

        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(getContext());
        builder.setContentView(dialogContent);
        builder.setPositiveButton("进入个人主页", new ProfileEnterListener(this));

        final CustomDialog dialog = builder.create();

        iconClose.setOnClickListener(new ProfileDialogCloseListener(this, dialog));
        // A blank BitmapDrawable replaces the window background so only the content's own
        // background shows.
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        dialog.show();
    }

    private void addServiceAttention(){
        JSONObject param = new JSONObject();
        param.put("itemId",liveInfo.getItem().getItemId());
        ApiClient.request("1.0/attention/addAttention", (JSONObject) null, null, new AddAttentionCallback(this));
    }

    public void onViewerLeave(String who) {
        // The host only gets a toast; a viewer's leave tells the listener, posts status 1 and
        // exits the room, in that order.
        if (isHostUser) {
            ToastUtil.show("您已经离开");
        } else {
            notifyLeaveRoom();//通知调用的Activity观众离开
            changeLiveStatus(1);
            LiveManager.getInstance().getLiveRoom().exitRoom();
        }
    }

    /**
     * Posts status 1 and exits the room without notifying the listener.
     */
    public void leaveRoom(){
        changeLiveStatus(1);
        LiveManager.getInstance().getLiveRoom().exitRoom();
    }

    public void onStreamEnd(String msg){
        // A stream end opens exit dialog type 2 for the host and shows a message for a viewer.
        if (isHostUser) {
            showExitDialog(2);
        } else {
            showKickedToast(msg);
        }
    }

    private void showKickedToast(String msg) {
        // Uses the server text when present and a fixed message otherwise; activity must have been
        // set by bindLiveInfo.
        if(!TextUtils.isEmpty(msg)){
            activity.showMessage(msg);
        }else{
            activity.showMessage("主播被外星人抓走啦! 可能一会儿就回来~");
        }
    }

    private void showExitDialog(int type) {
        // Only one exit dialog at a time: a second request while one is showing is dropped.
        if (exitDialog != null && exitDialog.isShowing()) return;
        if (dialogBuilder == null) {
            dialogBuilder = new CustomDialog.DialogBuilder(getContext());
        }
        CustomDialog.DialogBuilder builder = dialogBuilder;
        ExitDialogNegativeListener negativeListener = new ExitDialogNegativeListener(this);
        ExitDialogPositiveListener positiveListener = new ExitDialogPositiveListener(this, type);
        
        String message = "";
        String posText = "";
        String negText = "";
        boolean hasNegText = false;

        View detailLayout = View.inflate(getContext(), R.layout.dialog_live_video_exit, null);
        View infoLayout = detailLayout.findViewById(R.id.live_info_layout);
        TextView tvMessage = (TextView) detailLayout.findViewById(R.id.tv_message);

        TextView closeBtn = (TextView) detailLayout.findViewById(R.id.btn_close);
        closeBtn.setOnClickListener(new ExitDialogCloseListener(this));
        
        // 主播退出
        if (type == 3) {
            // Host exit shows income, duration and visitor count with a single positive button and
            // no message text.
            detailLayout.setBackgroundResource(R.drawable.bg_dialog_top_grey_v); //灰色背景
            posText = "退出直播";
            hasNegText = false;
            //收益
            TextView tvAmount = (TextView) detailLayout.findViewById(R.id.tv_amount);
            // Income is divided by 100 and printed with two decimals, so 1234 reads 12.34元.
            tvAmount.setText(String.format("%.2f元", LiveManager.getInstance().getIncome() / 100f));

            //时长
            TextView tvTime = (TextView) detailLayout.findViewById(R.id.tv_live_video_time);
            // Duration is the current time in seconds minus the stored start time, then multiplied
            // by 1000 for the formatter; a start 125 seconds ago gives 125000.
            long now = System.currentTimeMillis() / 1000;
            long startTime = LiveManager.getInstance().getStartTime();
            long time = now - startTime;
            tvTime.setText(TimeFormatter.formatDuration(time * 1000));
            
            //观看人数
            TextView tvCount = (TextView) detailLayout.findViewById(R.id.tv_visitor_count);
            tvCount.setText("" + LiveManager.getInstance().getVisitorCount());
            
            tvMessage.setVisibility(View.GONE);
            message = "";

        } else if (type == 4) {
            //User is watching the streaming
            detailLayout.setBackgroundResource(R.drawable.bg_dialog_top);
            // Viewer exit asks a question with two buttons and hides the stats area.
            message = "是否结束观看直播";
            tvMessage.setText(message);
            posText = "去直播大厅";
            negText = "退出直播";
            hasNegText = true;
            infoLayout.setVisibility(View.GONE);

        } else if (type == 2) {
            //Host's streaming had been interrupted
            detailLayout.setBackgroundResource(R.drawable.bg_dialog_top);
            // When the host's stream is cut off, a notice with one button is shown and the stats
            // are hidden.
            message = "你的直播已被下线";
            tvMessage.setText(message);
            posText = "退出直播";
            hasNegText = false;
            infoLayout.setVisibility(View.GONE);
        }
        
        // Cancelable, so a back press can close it; cancel and dismiss both reach the listeners
        // set below.
        builder.setCancelable(true);
        if(hasNegText) builder.setNegativeButton(negText, negativeListener);
        builder.setPositiveButton(posText, positiveListener);
        if(detailLayout != null){
            builder.setContentView(detailLayout);
        } else {
            builder.setMessage(message);
            builder.setContentView(null);
        }
        // Kept in exitDialog so the early return at the top can see it on the next call.
        exitDialog = builder.create();

        exitDialog.setOnDismissListener(new ExitDialogDismissListener(this));
        exitDialog.setOnCancelListener(new ExitDialogCancelListener(this));
        exitDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        exitDialog.show();
    }

    private void notifyLeaveRoom(){
        if(eventListener != null){
            eventListener.onLeaveRoom();
        }
    }

    private void notifyRoomClosed(){
        if(eventListener != null){
            eventListener.onRoomClosed();
        }
    }

    /**
     * Requests up to 10 top rewarders for this live room; RewardTopCallback handles the result.
     */
    private void loadRewardTopRank(){
        JSONObject params = new JSONObject();
        params.put("topType", 0);
        params.put("role", 0);
        params.put("limit", 10);
        params.put("sourceId", liveInfo.getId());
        params.put("sourceType", 5);
        ApiClient.request("1.0/rewards/top", params, RewardUser.class, new RewardTopCallback(this));
    }

    /**
     * Callbacks from the overlay to its owner; this view itself calls onChatClick, onPraiseClick,
     * onLiveStart and onLeaveRoom.
     */
    public interface EventListener{
        void onChatClick();
        void onEvent(long roomId, String message);
        void onLiveStart();
        void onLiveStop();
        void onLeaveRoom();
        void onRoomClosed();
        void onFollowChanged();
        void onPraiseClick();
    }
    
}
