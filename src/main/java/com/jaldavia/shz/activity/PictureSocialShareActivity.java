/*
 * Shows a shareable picture card for one of three subjects chosen by the "type" extra (a feed
 * post, a service item or a user profile), each card with a QR code, above a grid of share
 * targets. onCreate binds the views, then readExtrasAndSetup reads the extras and picks the
 * visible card, then loadShareData starts loading the subject and fills shareItems. Profile and
 * post results are handed to ApiCallback and FeedLoadCallback, which receive this activity; the
 * public static methods expose its private fill and share-text methods to such outside classes.
 * QrCodeTask renders the QR bitmap off the main thread using qrCodeSize, so that field is set
 * before each task starts, and SaveQrCodeTask writes a snapshot of the visible card to a file.
 */
package com.jaldavia.shz.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;
import com.jaldavia.shz.view.FontTextView;
import com.jaldavia.shz.view.IconTextView;
import com.jaldavia.shz.view.ProfileAvatarView;
import com.jaldavia.shz.view.SquareImageView;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiCallback;
import unnamed.FeedLoadCallback;
import unnamed.CloseClickListener;
import unnamed.ShareItemClickListener;
import unnamed.ServiceLoadCallback;
import unnamed.ApiClient;
import unnamed.DynamicAdditionalInfo;
import unnamed.DynamicItem;
import unnamed.JobInfo;
import unnamed.ProfileInfo;
import unnamed.ServiceItem;
import unnamed.AppConfig;
import unnamed.CollectionUtils;
import unnamed.DensityUtils;
import unnamed.FeedService;
import unnamed.ItemApi;
import unnamed.ImageUrlUtil;
import unnamed.QrCodeUtil;
import unnamed.ShareHelper;
import unnamed.SharePanel;
import unnamed.ToastUtil;

public class PictureSocialShareActivity extends BaseActivity {
    /**
     * Created in onCreate before any loading starts; this class only hands it out through
     * getShareHelper.
     */
    private ShareHelper shareHelper;

    @Bind(R.id.dynamicAvatar)
    SimpleDraweeView dynamicAvatar;
    @Bind(R.id.dynamicNickName)
    TextView dynamicNickName;
    @Bind(R.id.dynamicJobIcon)
    SimpleDraweeView dynamicJobIcon;
    @Bind(R.id.dynamicJobTitle)
    TextView dynamicJobTitle;
    @Bind(R.id.dynamicItemTitle)
    TextView dynamicItemTitle;
    @Bind(R.id.dynamicItemPrice)
    TextView dynamicItemPrice;
    @Bind(R.id.dynamicItemContent)
    TextView dynamicItemContent;
    @Bind(R.id.dynamicQRCode)
    SquareImageView dynamicQRCode;
    @Bind(R.id.dynamicLayout)
    View dynamicLayout;
    @Bind(R.id.profileAvatar)
    ProfileAvatarView profileAvatar;
    @Bind(R.id.profileUserName)
    TextView profileUserName;
    @Bind(R.id.profileJobIcon)
    SimpleDraweeView profileJobIcon;
    @Bind(R.id.profileJobTitle)
    TextView profileJobTitle;
    @Bind(R.id.itemIconOne)
    SimpleDraweeView itemIconOne;
    @Bind(R.id.itemIconTwo)
    SimpleDraweeView itemIconTwo;
    @Bind(R.id.itemIconThree)
    SimpleDraweeView itemIconThree;
    @Bind(R.id.itemTitleOne)
    TextView itemTitleOne;
    @Bind(R.id.itemTitleTwo)
    TextView itemTitleTwo;
    @Bind(R.id.itemTitleThree)
    TextView itemTitleThree;
    @Bind(R.id.itemOneLayout)
    LinearLayout itemOneLayout;
    @Bind(R.id.itemTwoLayout)
    LinearLayout itemTwoLayout;
    @Bind(R.id.itemThreeLayout)
    LinearLayout itemThreeLayout;
    @Bind(R.id.profileQRCode)
    ImageView profileQRCode;
    @Bind(R.id.profileQRCodeTip)
    TextView profileQRCodeTip;
    @Bind(R.id.profileLayout)
    View profileLayout;
    @Bind(R.id.profileQRCodeLayout)
    RelativeLayout profileQRCodeLayout;
    @Bind(R.id.shareContents)
    GridView shareContents;
    @Bind(R.id.closeButton)
    IconTextView closeButton;
    @Bind(R.id.dynamicBgUp)
    SimpleDraweeView dynamicBgUp;

    private String userId;
    private String feedId;
    /**
     * Decides which card is visible, which layout is snapshotted and which ImageView receives the
     * QR bitmap; it stays 0 until readExtrasAndSetup reads the extra.
     */
    private int shareType = 0; // 0 动态 1 服务项 2 个人主页
    private ServiceItem serviceItem;

    private ShareItemAdapter shareAdapter;

    /**
     * Pixel width and height of the next QR bitmap; it is 0 until a fill method sets it from a
     * dimension resource.
     */
    private int qrCodeSize = 0;

    /**
     * Shared by the grid adapter, which reads it directly, and by the apply*ShareTexts methods,
     * which overwrite url, title and content on every entry.
     */
    private List<SharePanel.ShareItem> shareItems = new ArrayList<SharePanel.ShareItem>();

    // 供外部回调类访问
    public static UMImage getShareImage(PictureSocialShareActivity activity) {
        // Each of these static methods dereferences activity, so callers must pass a non-null
        // instance.
        return activity.createShareImage();
    }

    public static void setDynamicShareTexts(PictureSocialShareActivity activity, DynamicItem info) {
        activity.applyDynamicShareTexts(info);
    }

    public static void showProfile(PictureSocialShareActivity activity, ProfileInfo profileInfo) {
        activity.fillProfileInfo(profileInfo);
    }

    public static void showItem(PictureSocialShareActivity activity, ServiceItem item) {
        activity.fillItemInfo(item);
    }

    public static void showDynamic(PictureSocialShareActivity activity, Object object) {
        // Takes Object because fillDynamicInfo picks its branch from the runtime type (DynamicItem
        // or ServiceItem).
        activity.fillDynamicInfo(object);
    }

    public static List<SharePanel.ShareItem> getShareItems(PictureSocialShareActivity activity) {
        // Returns the field itself rather than a copy, so changes made through it show up in the
        // grid adapter.
        return activity.shareItems;
    }

    public static void setProfileShareTexts(PictureSocialShareActivity activity, ProfileInfo profileInfo) {
        activity.applyProfileShareTexts(profileInfo);
    }

    public static int getShareType(PictureSocialShareActivity activity) {
        return activity.shareType;
    }

    public static ServiceItem getServiceItem(PictureSocialShareActivity activity) {
        return activity.serviceItem;
    }

    public static ShareHelper getShareHelper(PictureSocialShareActivity activity) {
        return activity.shareHelper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before ButterKnife.bind, because binding looks up each id in
        // it.
        setContentView(R.layout.activity_picture_social_share);
        shareHelper = new ShareHelper(this);

        // Binding comes before readExtrasAndSetup because that method already uses profileLayout,
        // dynamicLayout, closeButton and shareContents.
        ButterKnife.bind(this);
        readExtrasAndSetup();
        // Runs after the extras are read, since it branches on shareType and uses userId, feedId
        // and serviceItem.
        loadShareData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 加载分享需要数据
     */
    private void loadShareData() {
        // Profile share: requests the user's main page. userId is added only when non-empty,
        // although readExtrasAndSetup already requires it for this type.
        if (shareType == 2) {
            JSONObject requestParams = new JSONObject();
            if (!TextUtils.isEmpty(userId)) {
                requestParams.put("userId", userId);
            }

            // The reply is parsed as ProfileInfo and delivered to an ApiCallback that holds this
            // activity.
            ApiClient.request("2.0/user/getMainPage", requestParams, ProfileInfo.class, new ApiCallback(this));

        } else if (shareType == 0) {
            // Post share: the post details for feedId go to a FeedLoadCallback that holds this
            // activity.
            FeedService.getFeedDetail(feedId,
                    new FeedLoadCallback(this));
        } else if (shareType == 1) {
            // Service share: the item arrived in the intent, so the card is filled synchronously
            // and no request is made.
            fillDynamicInfo(serviceItem);
        }

        //初始化分享列表
        SharePanel.ShareItem shareWechat = new SharePanel.ShareItem(1, "微信好友",
                R.string.icon_wechat, R.drawable.bg_share_item, true);
        SharePanel.ShareItem shareMoments = new SharePanel.ShareItem(3, "朋友圈",
                R.string.icon_wechat_circle, R.drawable.bg_share_item, true);
        SharePanel.ShareItem shareWeibo = new SharePanel.ShareItem(4, "微博",
                R.string.icon_weibo, R.drawable.bg_share_item, true);
        SharePanel.ShareItem shareSave = new SharePanel.ShareItem(9, "保存至本地",
                R.string.icon_baocun, R.drawable.bg_share_item, true);

        // The four entries are appended every time this method runs, and their order in the list
        // is the order in the grid.
        shareItems.add(shareWechat);
        shareItems.add(shareMoments);
        shareItems.add(shareWeibo);
        shareItems.add(shareSave);

        // Item texts are applied only after the entries are added, because applyItemShareTexts
        // changes only entries already in shareItems; for types 0 and 2 this method sets no share
        // texts.
        if (shareType == 1) {
            applyItemShareTexts(serviceItem);
        }
    }

    /**
     * 处理外部参数
     */
    private void readExtrasAndSetup() {
        // Bundle.getInt returns 0 for a missing key, so an intent without "type" is treated as a
        // post share.
        Bundle bundle = getIntent().getExtras();
        shareType = bundle.getInt("type");
        userId = bundle.getString("userId");
        feedId = bundle.getString("feedId");
        serviceItem = (ServiceItem) bundle.getSerializable("serviceItem");

        // Each type needs its own key: 2 needs userId, 1 needs serviceItem and 0 needs feedId.
        // Because && binds tighter than ||, the first clause reads as (type 2 and empty userId).
        // For example, type 0 with no feedId shows the toast and finishes.
        if (shareType == 2 && TextUtils.isEmpty(userId)
                || (shareType == 1 && serviceItem == null)
                || (shareType == 0 && TextUtils.isEmpty(feedId))) {
            Toast.makeText(this, "分享失败了", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // The unused card is made INVISIBLE rather than GONE, so it keeps its space in the layout.
        if (shareType == 0 || shareType == 1) {
            profileLayout.setVisibility(View.INVISIBLE);
            dynamicLayout.setVisibility(View.VISIBLE);
        } else if (shareType == 2) {
            profileLayout.setVisibility(View.VISIBLE);
            dynamicLayout.setVisibility(View.INVISIBLE);
        }

        closeButton.setOnClickListener(new CloseClickListener(PictureSocialShareActivity.this));

        // The adapter is created while shareItems is still empty; it reads the list each time the
        // grid asks for a count or a row.
        shareAdapter = new ShareItemAdapter();
        shareContents.setAdapter(shareAdapter);
        shareAdapter.notifyDataSetChanged();

        // Clicks on grid items go to ShareItemClickListener, which is given this activity.
        shareContents.setOnItemClickListener(new ShareItemClickListener(PictureSocialShareActivity.this));
    }


    private void fillProfileInfo(ProfileInfo profileInfo) {
        // profileLayout is null before bind or after unbind; in that case the method returns
        // without touching any views.
        if (profileLayout == null) {
            return;
        }

        // The avatar URL is sized to profileAvatar's current width, which is 0 if the view has not
        // been laid out yet.
        String avatarUrl = ImageUrlUtil.getSizedImageUrl(profileInfo.getUser().getPicUrl(), profileAvatar.getWidth());
        profileAvatar.setImageURI(Uri.parse(avatarUrl));
        profileUserName.setText(profileInfo.getUser().getNick());
        List<ProfileInfo.Job> jobArray = profileInfo.getUser().getJobs();
        // Only the first job is shown; a null or empty list leaves the job views unchanged.
        if (jobArray != null && jobArray.size() > 0) {
            profileJobIcon.setImageURI(Uri.parse(jobArray.get(0).getIconUrl()));
            profileJobTitle.setText(jobArray.get(0).getTitle());
        }

        // profileQRCode first shows the avatar or launcher-icon bitmap, and the bitmap from the
        // QrCodeTask started at the end replaces it when that task finishes; if asBitmap yields
        // null, the view is left as it was.
        UMImage qrCodeImage = buildProfileQrImage(profileInfo);
        Bitmap qrBitMap = qrCodeImage.asBitmap();

        if (qrBitMap != null) {
            profileQRCode.setImageBitmap(qrBitMap);
        }

        List<ProfileInfo.Item> itemList = profileInfo.getUser().getItemList();

        // There are three fixed slots. With 2 items, slots one and two are filled and shown and
        // slot three is GONE; with 5 items, only the first three are shown.
        if (itemList != null) {
            // These starting values are overwritten by case 0 on the first pass; the default case
            // is never reached, because i only takes the values 0, 1 and 2.
            SimpleDraweeView icon = itemIconOne;
            TextView title = itemTitleOne;
            LinearLayout layout = itemOneLayout;

            int realItemCount = itemList.size();
            for(int i=0;i<3;i++) {
                switch (i)
                {
                    case 0:
                        icon=itemIconOne;
                        title=itemTitleOne;
                        layout = itemOneLayout;
                        break;
                    case 1:
                        icon = itemIconTwo;
                        title = itemTitleTwo;
                        layout = itemTwoLayout;
                        break;
                    case 2:
                        icon = itemIconThree;
                        title = itemTitleThree;
                        layout = itemThreeLayout;
                        break;
                    default:
                        break;
                }

                if (i < realItemCount) {
                    icon.setImageURI(Uri.parse(itemList.get(i).getItemUrl()));
                    title.setText("我能·" + itemList.get(i).getTitle());
                    layout.setVisibility(View.VISIBLE);
                } else {
                    layout.setVisibility(View.GONE);
                }
            }


            // With no items, the QR code uses the large size and a 35dp top padding; otherwise it
            // uses the regular size. qrCodeSize must be set here, before the QrCodeTask below
            // reads it.
            if(realItemCount == 0) {
                qrCodeSize = getResources().getDimensionPixelSize(R.dimen.qrcode_share_icon_size_large);
                profileQRCodeLayout.setPadding(0, (int)DensityUtils.dpToPx(35), 0, 0);
            } else {
                qrCodeSize = getResources().getDimensionPixelSize(R.dimen.qrcode_share_icon_size);
            }

        } else {
            //补齐
            qrCodeSize = getResources().getDimensionPixelSize(R.dimen.qrcode_share_icon_size_large);
            // A null item list gets the same QR size and padding as an empty one, but the three
            // slot layouts keep whatever visibility the layout gave them.
            profileQRCodeLayout.setPadding(0, (int)DensityUtils.dpToPx(35), 0, 0);
        }

        String tip;

        // Compares against the logged-in user's id to choose between the own-profile and
        // other-profile title. userId is non-empty here, because readExtrasAndSetup required it
        // for type 2.
        if (userId.equals(AppConfig.getInstance().getUserId())) {
            tip = String.format(getString(R.string.my_profile_share_title),
                    profileInfo.getUser().getNick());
        } else {
            tip = String.format(getString(R.string.profile_share_title),
                    profileInfo.getUser().getNick());
        }

        profileQRCodeTip.setText(tip);

        //生成二维码
        String qrCodeContent = ShareHelper.getProfileShareUrl(userId);
        // The QR code encodes the profile share URL for userId, at the qrCodeSize chosen above.
        new QrCodeTask().execute(qrCodeContent);
    }



    /**
     * Uses the user's avatar at 200 px when a picture URL exists; otherwise it falls back to the
     * launcher icon.
     */
    private UMImage buildProfileQrImage(ProfileInfo profileInfo) {
        UMImage qrCodeImage = null;
        ProfileInfo.User user = profileInfo.getUser();

        if (user != null && !TextUtils.isEmpty(user.getPicUrl())) {
            qrCodeImage = new UMImage(PictureSocialShareActivity.this, ImageUrlUtil.getSizedImageUrl(user.getPicUrl(), 200));
        } else {
            qrCodeImage = new UMImage(PictureSocialShareActivity.this, R.mipmap.ic_launcher);
        }

        return qrCodeImage;
    }

    /**
     * Snapshots the card currently in use for the share type; for any other shareType value it
     * returns null.
     */
    private UMImage createShareImage() {
        UMImage qrCodeImage = null;
        if (shareType == 2) {
            qrCodeImage = new UMImage(PictureSocialShareActivity.this, ImageUrlUtil.getViewBitmap(profileLayout));
        } else if (shareType == 0 || shareType == 1) {
            qrCodeImage = new UMImage(PictureSocialShareActivity.this, ImageUrlUtil.getViewBitmap(dynamicLayout));
        }

        return qrCodeImage;
    }


    /**
     * Fills the card from a post (DynamicItem) or a ServiceItem. Any other object, including null, does
     * nothing.
     */
    private void fillDynamicInfo(Object object) {
        // The same unbound-view guard as in fillProfileInfo.
        if (dynamicLayout == null) {
            return;
        }
        if (object instanceof DynamicItem) {
            DynamicItem dynamicInfo = (DynamicItem) object;
            //填充头像 优先用avatarUrl
            if (TextUtils.isEmpty(dynamicInfo.getUser().getAvatarUrl())) {
                dynamicAvatar.setImageURI(ImageUrlUtil.getDefaultAvatarUri(dynamicInfo.getUser().getUserId(),
                        dynamicInfo.getUser().getUserGender()));
            } else {
                dynamicAvatar.setImageURI(Uri.parse(dynamicInfo.getUser().getAvatarUrl()));
            }

            dynamicNickName.setText(dynamicInfo.getUser().getUserNick());
            List<JobInfo> jobInfos = dynamicInfo.getUser().getJobs();
            if (jobInfos != null && jobInfos.size() > 0) {
                dynamicJobIcon.setImageURI(Uri.parse(jobInfos.get(0).getIconUrl()));
                dynamicJobTitle.setText(jobInfos.get(0).getTitle());
            }

            DynamicAdditionalInfo additionalInfo = dynamicInfo.getAdditionalInfo();
            if (additionalInfo != null) {
                // Only publish types "0", "2" and "3" set the background; any other value leaves
                // dynamicBgUp unchanged.
                switch (additionalInfo.getPublishType()) {
                    case "0": // 图文
                    // A null or empty image list leaves the background untouched; otherwise the
                    // first image is used.
                    if (CollectionUtils.isNotEmpty(additionalInfo.getImageUrls())) {
                        Log.d("urls", "  " + additionalInfo.getImageUrls().get(0));
                        Uri imageUri = Uri.parse(ImageUrlUtil.getImageUrl(additionalInfo.getImageUrls().get(0)));
                        if (imageUri != null) {
                            dynamicBgUp.setImageURI(imageUri);
                        } else {
                            dynamicBgUp.setImageURI(null);
                        }
                    }
                    break;
                    case "2": // 视频
                    case "3": {
                        // An empty video cover clears the background instead of leaving an older
                        // image.
                        if (TextUtils.isEmpty(additionalInfo.getVideoPic())) {
                            dynamicBgUp.setImageURI(null);
                        } else {
                            Log.d("urls", "  " + additionalInfo.getVideoPic());
                            Uri imageUri = Uri.parse(ImageUrlUtil.getImageUrl(additionalInfo.getVideoPic()));
                            dynamicBgUp.setImageURI(imageUri);
                        }
                    }
                    break;
                }
            }

            //填充服务项信息
            if (dynamicInfo.getLinkedService() != null && !TextUtils.isEmpty(dynamicInfo.getLinkedService().getItemId())) {
                // The linked item's details are fetched by id and handed to a ServiceLoadCallback
                // holding this activity; in this branch the item title, price and content are not
                // otherwise filled.
                ItemApi.fetchItem(dynamicInfo.getLinkedService().getItemId(),
                        null, new ServiceLoadCallback(PictureSocialShareActivity.this));
            }


            // qrCodeSize is set before the task starts, because generateQrBitmap reads it on the
            // worker thread.
            qrCodeSize = getResources().getDimensionPixelSize(R.dimen.qrcode_share_icon_size_large);
            //生成二维码
            String qrCodeContent = ShareHelper.buildFeedUrl(feedId);
            new QrCodeTask().execute(qrCodeContent);
        } else if (object instanceof ServiceItem) {
            ServiceItem serviceItem = (ServiceItem) object;

            // Unlike the post branch, the avatar URL is parsed directly, with no default-avatar
            // fallback.
            dynamicAvatar.setImageURI(Uri.parse(serviceItem.getUser().getUserAvatar()));
            dynamicNickName.setText(serviceItem.getUser().getUserName());

            List<JobInfo> jobInfos = serviceItem.getUser().getJobs();
            if (jobInfos != null && jobInfos.size() > 0) {
                dynamicJobIcon.setImageURI(Uri.parse(jobInfos.get(0).getIconUrl()));
                dynamicJobTitle.setText(jobInfos.get(0).getTitle());
            }

            //图片处理
            ArrayList<String> images = serviceItem.getImages();
            // Only the first image is used; a null or empty list leaves the background unchanged.
            if(images != null && images.size() > 0) {
                dynamicBgUp.setImageURI(Uri.parse(images.get(0)));
            }

            // Item title, price and content are filled synchronously here, since the item is
            // already at hand.
            fillItemInfo(serviceItem);

            qrCodeSize = getResources().getDimensionPixelSize(R.dimen.qrcode_share_icon_size_large);
            //生成二维码
            String qrCodeContent = ShareHelper.getServiceShareUrl(serviceItem);
            new QrCodeTask().execute(qrCodeContent);
        }
    }

    private void fillItemInfo(ServiceItem item) {
        // For example, tag "design" and price 100 give the texts "我能·design" and "100元".
        dynamicItemTitle.setText("我能·" + item.getTag());
        dynamicItemPrice.setText(item.getPrice() + "元");
        dynamicItemContent.setText(item.getContent());
    }

    private void applyProfileShareTexts(ProfileInfo profileInfo) {
        // Every entry gets the same url, title and content; only the entry objects differ.
        for (SharePanel.ShareItem item : shareItems) {
            try {
                // A null nick becomes "", because String.format would otherwise print "null" into
                // the texts.
                String userName = "";
                if(profileInfo.getUser().getNick() != null) {
                    userName = profileInfo.getUser().getNick();
                }

                String shareTitle;
                String shareContent;

                // Own profile: the content string takes no name. Another user's profile: both the
                // title and the content are formatted with the name.
                if (userId.equals(AppConfig.getInstance().getUserId())) {
                    shareTitle = String.format(getString(R.string.my_profile_share_title),
                            userName);
                    shareContent = getString(R.string.my_profile_share_content);
                } else {
                    shareTitle = String.format(getString(R.string.profile_share_title),
                            userName);
                    shareContent = String.format(getString(R.string.profile_share_content),
                            userName);
                }

                //url
                String url = ShareHelper.getProfileShareUrl(profileInfo.getUser().getUserId());

                //文案
                item.setUrl(url);
                // The entry title comes from dynamic_share_title with the name, and the entry
                // content combines the shareTitle and shareContent built above through
                // dynamic_share_content.
                item.setTitle(String.format(getString(R.string.dynamic_share_title),
                        userName));
                item.setContent(String.format(getString(R.string.dynamic_share_content),
                        shareTitle, shareContent));
            } catch (Exception e) {
                // A failure is only printed: the loop goes on to the next entry, and any fields
                // already set on this entry, such as url, stay set.
                e.printStackTrace();
            }
        }
    }

    private void applyDynamicShareTexts(DynamicItem info) {
        for (SharePanel.ShareItem item : shareItems) {
            try {
                //url
                String url = ShareHelper.buildFeedUrl(info.getFeedId());

                //文案
                item.setUrl(url);
                // The title is formatted with the poster's nick, and the content with the nick and
                // the post text.
                item.setTitle(String.format(getString(R.string.dynamic_share_title),
                        info.getUser().getUserNick()));
                item.setContent(String.format(getString(R.string.dynamic_share_content),
                        info.getUser().getUserNick(), info.getContent()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void applyItemShareTexts(ServiceItem info) {
        for (SharePanel.ShareItem item : shareItems) {
            try {
                //url
                String url = ShareHelper.getServiceShareUrl(info);

                //文案
                item.setUrl(url);
                // The title is plain concatenation of label_i_can and the tag, with no format
                // call.
                item.setTitle(getString(R.string.label_i_can) + info.getTag());
                // The content is formatted with the owner's name and the item content.
                item.setContent(String.format(getString(R.string.dynamic_share_content),
                        info.getUser().getUserName(), info.getContent()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public class ShareItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Count, item and id all come from the live shareItems list, so they follow whatever
            // entries it holds.
            return shareItems.size();
        }

        @Override
        public Object getItem(int position) {
            return shareItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the id, so ids match entries only while the list order is
            // unchanged.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShareViewHolder holder = null;
            // A new row is inflated whenever convertView is null or carries no tag; otherwise the
            // holder stored as its tag is reused.
            if (convertView == null || convertView.getTag() == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflating with parent but attachToRoot false gives the row its layout params
                // while leaving the grid to add it.
                convertView = inflater.inflate(R.layout.item_share, parent, false);
                holder = new ShareViewHolder();
                holder.icon = (IconTextView) convertView.findViewById(R.id.shareIcon);
                holder.name = (FontTextView) convertView.findViewById(R.id.shareName);
                holder.layout = convertView.findViewById(R.id.layout_share_item);
            } else {
                holder = (ShareViewHolder) convertView.getTag();
            }

            SharePanel.ShareItem item = shareItems.get(position);

            holder.name.setText(item.getName());
            holder.icon.setText(item.getIcon());


            // The colors are applied on every call, so a reused row cannot keep colors from an
            // earlier binding.
            holder.icon.setTextColor(getResources().getColor(R.color.bg_share_color_picture));
            holder.name.setTextColor(getResources().getColor(R.color.bg_share_color_picture));

            return convertView;
        }
    }

    /**
     * Holds a row's subviews, looked up once when the row is inflated.
     */
    static class ShareViewHolder {
        View layout;
        IconTextView icon;
        FontTextView name;
    }


    /**
     * 生成二维码消息
     */
    public class QrCodeTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... params) {
            // Runs on the worker thread and only computes the bitmap; views are touched in
            // onPostExecute.
            return generateQrBitmap(params);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Runs on the main thread, where the ImageViews may be updated.
            showQrBitmap(bitmap);
        }

        protected Bitmap generateQrBitmap(String... params) {
            // Only the first argument is used, so execute needs at least one string.
            String url = params[0];
            // The bitmap is square, qrCodeSize on each side, using the value the field holds when
            // the task runs.
            return QrCodeUtil.createQrCode(url,
                    qrCodeSize,
                    qrCodeSize,
                    null);
        }

        protected void showQrBitmap(Bitmap bitmap) {
            //展示二维码
            if (bitmap != null) {
                // The target view follows shareType; a null bitmap leaves the current image in
                // place.
                if (shareType == 2) {
                    profileQRCode.setImageBitmap(bitmap);
                } else if (shareType == 0 || shareType == 1) {
                    dynamicQRCode.setImageBitmap(bitmap);
                }
            }
        }
    }

    public class SaveQrCodeTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            // Returns the saved file's path, or null when nothing was written.
            return saveQrCodeToFile(params);
        }

        @Override
        protected void onPostExecute(String path) {
            showSaveResult(path);
        }

        protected String saveQrCodeToFile(Void... params) {
            String path = null;
            // An empty image directory path skips saving, so the result stays null.
            String imageDirPath = ImageUrlUtil.getImageDirPath(PictureSocialShareActivity.this);
            try {
                if (!TextUtils.isEmpty(imageDirPath)) {
                    // The name carries the current time in milliseconds, so a time of 123 gives
                    // qrcode_123.jpg and repeated saves do not overwrite each other.
                    String filePath = ImageUrlUtil.getImageDirPath(PictureSocialShareActivity.this) + File.separator + "qrcode_" + System.currentTimeMillis() + ".jpg";

                    Bitmap bmp = null;
                    // The same card choice as createShareImage: profile for type 2, and the post
                    // or service card for types 0 and 1.
                    if (shareType == 2) {
                        bmp = ImageUrlUtil.getViewBitmap(profileLayout);
                    } else if (shareType == 0 || shareType == 1) {
                        bmp = ImageUrlUtil.getViewBitmap(dynamicLayout);
                    }
                    if (bmp != null) {
                        ImageUrlUtil.saveBitmap(bmp, filePath);
                        path = filePath;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception during the snapshot or write turns into a null path, which shows
                // the failure toast.
                path = null;
            }

            return path;
        }

        protected void showSaveResult(String path) {
            // A media-scan broadcast is sent so the gallery picks up the file; a failure there is
            // only printed, and the success toast is still shown.
            if (!TextUtils.isEmpty(path)) {
                try {
                    File file = new File(path);
                    if(file.exists()) {
                        Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        localIntent.setData(Uri.fromFile(file));
                        PictureSocialShareActivity.this.sendBroadcast(localIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The success toast includes the saved path; an empty path shows save_image_failed
                // instead.
                ToastUtil.show(String.format(getString(R.string.image_saved_in), path), Toast.LENGTH_LONG);
            } else {
                ToastUtil.show(getString(R.string.save_image_failed),Toast.LENGTH_LONG);
            }
        }
    }
}
