/*
 * Shows the screen that follows publishing or saving a service, or submitting a comment, and lets
 * the user share, view or continue. onCreate builds a ServiceItem from the intent extras. Its
 * ShareUser comes from the extras for a comment, or from AppConfig's current user otherwise, and
 * onCreate picks the title text and buttons for the case. The share handlers send either that user
 * or the whole item to WeChat moments, WeChat, Sina or QQ through ShareHelper. The other buttons
 * navigate away and close the screen.
 */
package com.jaldavia.shz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kg.framework.BaseLoadActivity;
import com.jaldavia.shz.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.CheckCommentClickListener;
import unnamed.CheckDetailClickListener;
import unnamed.ContinuePublishClickListener;
import unnamed.Navigator;
import unnamed.ServiceItem;
import unnamed.ShareHelper;
import unnamed.ShareUser;
import unnamed.ToastUtil;

public class ServiceCommentCompleteActivity extends BaseLoadActivity {

    @BindView(R.id.backButton)
    public TextView backButton;

    @BindView(R.id.checkCommentButton)
    public TextView checkCommentButton;

    @BindView(R.id.checkDetailButton)
    public TextView checkDetailButton;

    @BindView(R.id.continuePublishButton)
    public TextView continuePublishButton;

    @BindView(R.id.publishHintTitle)
    public TextView publishHintTitle;

    @BindView(R.id.publishHintIntro)
    public TextView publishHintIntro;

    ShareHelper shareHelper;
    private boolean editMode = false;
    /**
     * Built only when the intent has extras and stays null otherwise, which every share handler
     * checks before sharing.
     */
    ServiceItem shareContent;
    /**
     * True when opened after a comment; it selects the comment texts and buttons, and with
     * fromService false it makes the handlers share the user rather than the item.
     */
    private boolean fromComment;
    /**
     * Read only on the comment path; it stays false otherwise.
     */
    private boolean fromService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_comment_complete);
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fromComment = extras.getBoolean("isComment");
            // The single "image" extra becomes a one-element image list, and the "title" extra is
            // stored as the item's tag.
            ArrayList<String> images2 = new ArrayList<>();
            images2.add(extras.getString("image"));
            shareContent = new ServiceItem();
            shareContent.setImages(images2);
            shareContent.setContent(extras.getString("desc"));
            shareContent.setItemId(extras.getString("itemId"));
            shareContent.setTag(extras.getString("title"));
            ShareUser user = new ShareUser();

            // With bindGezi set, serviceJoinSquare is opened at once with this item's id and type
            // 0.
            boolean bindGezi = extras.getBoolean("bindGezi", false);
            if(bindGezi){
                Bundle args = new Bundle();
                args.putString("serviceId", shareContent.getItemId());
                args.putInt("type", 0);
                Navigator.getInstance().navigate("serviceJoinSquare", args, this);
            }

            // In the comment case the shared user comes from the extras, only the check-comment
            // button stays visible, and its listener gets the order number.
            if (fromComment){
                fromService = extras.getBoolean("isService");
                user.setUserId(extras.getString("userId"));
                user.setUserAvatar(extras.getString("userAvatar"));
                user.setUserName(extras.getString("nickName"));
                shareContent.setUser(user);
                String orderNo = extras.getString("orderNo");
                publishHintTitle.setText("评价成功!");
                publishHintIntro.setText("你的评价是每个服务者进步的动力~");

                checkDetailButton.setVisibility(View.GONE);
                continuePublishButton.setVisibility(View.GONE);
                checkCommentButton.setVisibility(View.VISIBLE);
                checkCommentButton.setOnClickListener(new CheckCommentClickListener(this, orderNo));
            }else{
                // Otherwise the current user from AppConfig is attached to the item, with no
                // avatar set.
                user.setUserId(AppConfig.getInstance().getUserId());
                user.setUserName(AppConfig.getInstance().getUserInfo("nick"));
                shareContent.setUser(user);
            }
        }

        // Read outside the extras check; getBooleanExtra falls back to false when the extra is
        // absent.
        editMode = getIntent().getBooleanExtra("editMode", false);

        // The comment case has already set its title, so only a publish chooses between the saved
        // and the published title.
        if(!fromComment){
            publishHintTitle.setText(editMode ? "保存成功" : "发布成功");
        }
        // 微信分享
        shareHelper = new ShareHelper(this);

        checkDetailButton.setOnClickListener(new CheckDetailClickListener(this));

        // 继续录入
        continuePublishButton.setOnClickListener(new ContinuePublishClickListener(this));
    }

    @OnClick(R.id.backButton)
    public void handleClose(View v){
        finish();
    }

    public void handleShareCircle(View v){
        if (shareContent == null) {
            ToastUtil.show("分享内容不存在");
            return;
        }
        // Shares the user only for a comment not made on a service; for example, isComment true
        // with isService false shares the user, and every other combination shares the item.
        if (fromComment && !fromService){
            shareHelper.shareUser(shareContent.getUser(), SHARE_MEDIA.WEIXIN_CIRCLE);
        }else{
            shareHelper.shareService(shareContent, SHARE_MEDIA.WEIXIN_CIRCLE);
        }
    }

    public void handleShareWechat(View v){
        if (shareContent == null) {
            ToastUtil.show("分享内容不存在");
            return;
        }
        // Same user-or-item choice as handleShareCircle, sent to WeChat.
        if (fromComment && !fromService){
            shareHelper.shareUser(shareContent.getUser(), SHARE_MEDIA.WEIXIN);
        }else{
            shareHelper.shareService(shareContent, SHARE_MEDIA.WEIXIN);
        }
    }

    public void handleShareSina(View v){
        if (shareContent == null) {
            ToastUtil.show("分享内容不存在");
            return;
        }
        // Same user-or-item choice, sent to Sina.
        if (fromComment && !fromService){
            shareHelper.shareUser(shareContent.getUser(), SHARE_MEDIA.SINA);
        }else{
            shareHelper.shareService(shareContent, SHARE_MEDIA.SINA);
        }
    }

    public void handleShareQQ(View v){
        if (shareContent == null) {
            ToastUtil.show("分享内容不存在");
            return;
        }
        // Same user-or-item choice, sent to QQ.
        if (fromComment && !fromService){
            shareHelper.shareUser(shareContent.getUser(), SHARE_MEDIA.QQ);
        }else{
            shareHelper.shareService(shareContent, SHARE_MEDIA.QQ);
        }
    }

    @OnClick(R.id.checkDetailButton)
    public void handlerCheckServiceDetail(View v){
        // Opens the detail route for this item's id, then finishes so that back does not return to
        // this screen.
        Navigator.getInstance().navigate("services/" + shareContent.getItemId(), this);
        finish();
    }

    @OnClick(R.id.continuePublishButton)
    public void continuePublishService(View v){
        // Opens the publish route and finishes this screen in the same way.
        Navigator.getInstance().navigate("publish", this);
        finish();
    }

}
