/*
 * Shows the top three entries of a reward ranking in three slots. Every constructor inflates
 * rank_list_head_123 into this view and binds its twelve slot views. updateRankList then fills
 * slots 1, 2 and 3 from list positions 0, 1 and 2, stopping at the end of the list. Each filled
 * slot shows an avatar, the user's name and the amount divided by 100, and its avatar gets a click
 * listener built from this view and the whole list. setNameColor can recolor the three names at
 * any time after binding.
 */
package com.jaldavia.shz.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;

import java.util.List;

import unnamed.ImageUrlUtil;
import unnamed.RankFirstClickListener;
import unnamed.RankSecondClickListener;
import unnamed.RankThirdClickListener;
import unnamed.RewardUser;

public class RankListHead123 extends LinearLayout  {

    /**
     * Each slot has a container view plus avatar, name and amount views; updateRankList toggles
     * visibility only on the container and the avatar.
     */
    @Bind(R.id.rankContainer1)
    public View rankContainer1;

    @Bind(R.id.rankAvatar1)
    public SimpleDraweeView rankAvatar1;

    @Bind(R.id.rankName1)
    public FontTextView rankName1;

    @Bind(R.id.moneyCount1)
    public FontTextView moneyCount1;

    @Bind(R.id.rankContainer2)
    public View rankContainer2;

    @Bind(R.id.rankAvatar2)
    public SimpleDraweeView rankAvatar2;

    @Bind(R.id.rankName2)
    public FontTextView rankName2;

    @Bind(R.id.moneyCount2)
    public FontTextView moneyCount2;

    @Bind(R.id.rankContainer3)
    public View rankContainer3;

    @Bind(R.id.rankAvatar3)
    public SimpleDraweeView rankAvatar3;

    @Bind(R.id.rankName3)
    public FontTextView rankName3;

    @Bind(R.id.moneyCount3)
    public FontTextView moneyCount3;

    public RankListHead123(Context context) {
        super(context);
        init(null, 0);
    }

    public RankListHead123(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public RankListHead123(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        LayoutInflater.from(getContext()).inflate(R.layout.rank_list_head_123, this);
        // Binding here covers instances built in code; onFinishInflate binds again when this view
        // comes from XML.
        ButterKnife.bind(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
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

    /**
     * res is a color resource id, resolved through the given context and applied to all three
     * names.
     */
    public void setNameColor(int res,Context context){
        rankName1.setTextColor(context.getResources().getColor(res));
        rankName2.setTextColor(context.getResources().getColor(res));
        rankName3.setTextColor(context.getResources().getColor(res));
    }


    /**
     * data must be non-null because size() is called on it; entries beyond the third are ignored.
     */
    public void updateRankList(List<RewardUser> data, Context context){

        // hide all
        rankAvatar1.setVisibility(View.INVISIBLE);
        rankAvatar2.setVisibility(View.INVISIBLE);
        rankAvatar3.setVisibility(View.INVISIBLE);
        rankContainer1.setVisibility(View.INVISIBLE);
        rankContainer2.setVisibility(View.INVISIBLE);
        rankContainer3.setVisibility(View.INVISIBLE);

        // Starting with every slot hidden lets a shorter list leave later slots invisible.
        // INVISIBLE keeps their space, so the filled slots do not shift.
        int size = data.size();

        // An empty list leaves all three slots hidden.
        if(size<=0){
            rankContainer1.setVisibility(View.INVISIBLE);
            return;
        }

        rankAvatar1.setVisibility(View.VISIBLE);
        rankContainer1.setVisibility(View.VISIBLE);
        String userAvatar = data.get(0).getUserAvatar();
        String gender = data.get(0).getGender();

        // A missing avatar, either empty or the literal string "null", falls back to a default
        // avatar requested with the user's id and gender. Otherwise the image URL is built for the
        // avatar's layout-param width.
        if(TextUtils.isEmpty(userAvatar)||userAvatar.equals("null")) {
            Uri defaultAvatarUri = ImageUrlUtil.getDefaultAvatar(context, String.valueOf(data.get(0).getUserId()), gender);
            rankAvatar1.setImageURI(defaultAvatarUri);
        }else {
            Uri avatarUri = Uri.parse(ImageUrlUtil.getImageUrl(userAvatar, rankAvatar1.getLayoutParams().width));
            rankAvatar1.setImageURI(avatarUri);
        }
        rankName1.setText(data.get(0).getUserName());
        // Amounts are divided by 100 as floats, e.g. 12345 shows as 123.45 and 500 as 5.0.
        moneyCount1.setText(String.valueOf(data.get(0).getAmount()/100f));
        // The listener is given this view and the whole list rather than a single entry.
        rankAvatar1.setOnClickListener(new RankFirstClickListener(this, data));

        // A one-entry list stops here, leaving slots 2 and 3 hidden; text set in them by an
        // earlier call is not cleared.
        if(size<=1){
            rankContainer2.setVisibility(View.INVISIBLE);
            return;
        }
        rankAvatar2.setVisibility(View.VISIBLE);
        rankContainer2.setVisibility(View.VISIBLE);
         userAvatar = data.get(1).getUserAvatar();
         gender = data.get(1).getGender();

        // Slot 2 repeats slot 1's steps, reading the avatar width from the params fetched here.
        ViewGroup.LayoutParams layoutParams = rankAvatar2.getLayoutParams();
        if(TextUtils.isEmpty(userAvatar)||userAvatar.equals("null")) {
            Uri defaultAvatarUri = ImageUrlUtil.getDefaultAvatar(context, String.valueOf(data.get(1).getUserId()), gender);
            rankAvatar2.setImageURI(defaultAvatarUri);
        }else {
            Uri avatarUri = Uri.parse(ImageUrlUtil.getImageUrl(userAvatar, layoutParams.width));
            rankAvatar2.setImageURI(avatarUri);
        }
        rankName2.setText(data.get(1).getUserName());
        moneyCount2.setText(String.valueOf(data.get(1).getAmount() / 100f));
        rankAvatar2.setOnClickListener(new RankSecondClickListener(this, data));

        // A two-entry list stops here with slot 3 hidden; three or more entries fill every slot.
        if(size<=2){
            rankContainer3.setVisibility(View.INVISIBLE);
            return;
        }
        rankAvatar3.setVisibility(View.VISIBLE);
        rankContainer3.setVisibility(View.VISIBLE);
        userAvatar = data.get(2).getUserAvatar();
        gender =  data.get(2).getGender();
        ViewGroup.LayoutParams layoutParams1 = rankAvatar3.getLayoutParams();
        if(TextUtils.isEmpty(userAvatar)||userAvatar.equals("null")) {
            Uri defaultAvatarUri = ImageUrlUtil.getDefaultAvatar(context, String.valueOf(data.get(2).getUserId()), gender);
            rankAvatar3.setImageURI(defaultAvatarUri);
        }else {
            Uri avatarUri = Uri.parse(ImageUrlUtil.getImageUrl(userAvatar, layoutParams1.width));
            rankAvatar3.setImageURI(avatarUri);
        }
        rankName3.setText(data.get(2).getUserName());
        moneyCount3.setText(String.valueOf(data.get(2).getAmount() / 100f));
        rankAvatar3.setOnClickListener(new RankThirdClickListener(this, data));

    }
}
