/*
 * Builds the invite page: after binding the views, onCreate hangs one ShareClickListener per
 * platform on the three share buttons and a CoinIntroEarnClickListener on the contacts entry. It
 * then starts loading the invitation. loadInviteInfo shows the loading state over rootView and
 * scrollView and hands the activity to an InviteInfoCallback, so the request's outcome comes back
 * through that object. Each share posts whatever inviteTitle shows at the moment of the tap, so a
 * share made before the load ends sends the text the view already held.
 */
package com.jaldavia.shz.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import butterknife.ButterKnife;
import unnamed.CoinIntroEarnClickListener;
import unnamed.InvitationApi;
import unnamed.InviteInfoCallback;
import unnamed.ToastUtil;

/**
 * The invite page (routes earn_mcoin_contacts_intro and share_invite): the M-coins an invited
 * friend's sign-up earns and the invitation text from invitation/get, share buttons, and the way
 * on to the phone's contacts (earn_mcoin_contacts).
 */
public class CoinContactsIntroActivity extends BaseActivity {

    public ViewGroup rootView;
    public ScrollView scrollView;
    public TextView inviteValue;
    public TextView inviteTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_contacts_intro);
        configureHeader(R.string.invite_title, true);
        // Must run after setContentView, since it binds against the views of the layout just set.
        ButterKnife.bind(this);
        findViewById(R.id.invite_share_weixin).setOnClickListener(new ShareClickListener(SHARE_MEDIA.WEIXIN));
        findViewById(R.id.invite_share_qq).setOnClickListener(new ShareClickListener(SHARE_MEDIA.QQ));
        findViewById(R.id.invite_share_weibo).setOnClickListener(new ShareClickListener(SHARE_MEDIA.SINA));
        findViewById(R.id.invite_contacts).setOnClickListener(new CoinIntroEarnClickListener(this));
        loadInviteInfo();
    }

    public void loadInviteInfo() {
        // Only shows the loading state and sends a new request, so calling it again for a retry
        // starts over cleanly.
        showLoadingFor(rootView, scrollView);
        InvitationApi.fetchInvitation(new InviteInfoCallback(this));
    }

    /** Shares the invitation text on one platform and tells how it ended (200 is success). */
    class ShareClickListener implements View.OnClickListener, SocializeListeners.SnsPostListener {
        /**
         * The one platform this listener posts to; the same object is also the post's listener, so
         * onComplete reports on this platform.
         */
        final SHARE_MEDIA platform;

        ShareClickListener(SHARE_MEDIA platform) {
            this.platform = platform;
        }

        @Override
        public void onClick(View v) {
            // The title comes from the string resource and the body from inviteTitle's current
            // text; passing this makes onComplete run when the post ends.
            new UMSocialService().postShare(CoinContactsIntroActivity.this, platform,
                    getString(R.string.invite_title), inviteTitle.getText().toString(), this);
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int status) {
            // Any status other than 200 shows the failure toast.
            ToastUtil.show(status == 200 ? "分享成功" : "分享失败");
        }
    }
}
