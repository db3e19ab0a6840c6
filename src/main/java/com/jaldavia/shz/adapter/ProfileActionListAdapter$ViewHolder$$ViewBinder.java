/*
 * Connects each widget field of a ProfileActionListAdapter.ViewHolder to its view inside one
 * inflated row and later drops those references. bind looks up every view by its resource id
 * through the ButterKnife Finder, checks and casts it to the field's declared type, and stores it
 * on the target. unbind sets the same fields back to null. ViewHolder's constructor reaches this
 * class through ButterKnife.bind, which locates the binder by its class name. The two methods have
 * to cover the same fields, so a field added to ViewHolder with @Bind needs a matching line in
 * each.
 */
package com.jaldavia.shz.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;
import com.jaldavia.shz.view.IconTextView;

/**
 * T is bounded by ViewHolder, so the binder writes straight into the holder's package-private
 * fields. That works only because it sits in the same package as the adapter.
 */
public class ProfileActionListAdapter$ViewHolder$$ViewBinder<T extends ProfileActionListAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Has no fields and keeps no state between calls, so one instance can bind any number of
     * holders.
     */
    public ProfileActionListAdapter$ViewHolder$$ViewBinder() {
    }

    /**
     * Throws at the first missing or mistyped view, so any fields after that one stay unset. The
     * quoted "field '…'" strings feed only the error message and name the Java field, not the
     * layout id.
     */
    @Override
    public void bind(butterknife.ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails when the id is absent from source. castView then fails when the
        // view is not a GridView, so a layout change surfaces here rather than as a later
        // ClassCastException.
        target.gridImage = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.gridImage, "field \'gridImage\'"), R.id.gridImage, "field \'gridImage\'");
        target.todayText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.todayText, "field \'todayText\'"), R.id.todayText, "field \'todayText\'");
        target.dayTextTop = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.dayTextTop, "field \'dayTextTop\'"), R.id.dayTextTop, "field \'dayTextTop\'");
        target.dayTextDown = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.dayTextDown, "field \'dayTextDown\'"), R.id.dayTextDown, "field \'dayTextDown\'");
        // Declared as a plain View, so only its presence is checked and no castView step is
        // needed. The same holds for the other View-typed fields below.
        target.actionRight = (View) finder.findRequiredView(source, R.id.actionRight, "field \'actionRight\'");
        target.supportCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.supportCount, "field \'supportCount\'"), R.id.supportCount, "field \'supportCount\'");
        target.bonusCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.bonusCount, "field \'bonusCount\'"), R.id.bonusCount, "field \'bonusCount\'");
        target.content = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.content, "field \'content\'"), R.id.content, "field \'content\'");
        target.imageSingle = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.imageSingle, "field \'imageSingle\'"), R.id.imageSingle, "field \'imageSingle\'");
        target.imageLayout = (View) finder.findRequiredView(source, R.id.imageLayout, "field \'imageLayout\'");
        target.supportLayout = (View) finder.findRequiredView(source, R.id.supportLayout, "field \'supportLayout\'");
        target.rewardLayout = (View) finder.findRequiredView(source, R.id.rewardLayout, "field \'rewardLayout\'");
        target.supportIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.supportIcon, "field \'supportIcon\'"), R.id.supportIcon, "field \'supportIcon\'");
        // The field name and the id differ here. linkService reads serviceTagView, and the message
        // names the field so an error points to the Java member.
        target.linkService = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.serviceTagView, "field \'linkService\'"), R.id.serviceTagView, "field \'linkService\'");
        // linkServiceLayout comes from the dynamic_relate_service id. The listeners in the adapter
        // attach to this view, not to linkService.
        target.linkServiceLayout = (View) finder.findRequiredView(source, R.id.dynamic_relate_service, "field \'linkServiceLayout\'");
        target.sellCountView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sellCountView, "field \'sellCountView\'"), R.id.sellCountView, "field \'sellCountView\'");
        // Uses the snake_case id bottom_line. The adapter toggles this view against bottomLineTwo.
        target.bottomLine = (View) finder.findRequiredView(source, R.id.bottom_line, "field \'bottomLine\'");
        target.videoCellInfo = (View) finder.findRequiredView(source, R.id.videoCellInfo, "field \'videoCellInfo\'");
        target.coverImageView = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.coverImageView, "field \'coverImageView\'"), R.id.coverImageView, "field \'coverImageView\'");
        target.videoPlayButton = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.videoPlayButton, "field \'videoPlayButton\'"), R.id.videoPlayButton, "field \'videoPlayButton\'");
        target.liveVideoGroup = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.liveVideoGroup, "field \'liveVideoGroup\'"), R.id.liveVideoGroup, "field \'liveVideoGroup\'");
        target.videoTimeView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.videoTimeView, "field \'videoTimeView\'"), R.id.videoTimeView, "field \'videoTimeView\'");
        target.voiceViewGroup = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.voiceViewGroup, "field \'voiceViewGroup\'"), R.id.voiceViewGroup, "field \'voiceViewGroup\'");
        target.voiceViewRoot = (View) finder.findRequiredView(source, R.id.voiceViewRoot, "field \'voiceViewRoot\'");
        target.voiceTimeSpan = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.voiceTimeSpan, "field \'voiceTimeSpan\'"), R.id.voiceTimeSpan, "field \'voiceTimeSpan\'");
        // IconTextView is the project's own widget, and castView checks that the layout really
        // declares it.
        target.voicePlayButton = (IconTextView) finder.castView((View) finder.findRequiredView(source, R.id.voicePlayButton, "field \'voicePlayButton\'"), R.id.voicePlayButton, "field \'voicePlayButton\'");
        target.bottomLineTwo = (View) finder.findRequiredView(source, R.id.bottom_line_two, "field \'bottomLineTwo\'");
        target.messageCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.messageCount, "field \'messageCount\'"), R.id.messageCount, "field \'messageCount\'");
        target.starIconGroup = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.starIconGroup, "field \'starIconGroup\'"), R.id.starIconGroup, "field \'starIconGroup\'");
        target.publishTimeViewTop = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.publishTimeViewTop, "field \'publishTimeViewTop\'"), R.id.publishTimeViewTop, "field \'publishTimeViewTop\'");
        target.publishTimeView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.publishTimeView, "field \'publishTimeView\'"), R.id.publishTimeView, "field \'publishTimeView\'");
        target.additionalInfoLayout = (View) finder.findRequiredView(source, R.id.additionalInfoLayout, "field \'additionalInfoLayout\'");
        target.serviceScore = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.serviceScore, "field \'serviceScore\'"), R.id.serviceScore, "field \'serviceScore\'");
    }

    /**
     * Clears every field bound above, one for one, so the holder no longer keeps the row's views
     * reachable. Any read of these fields after this call gives null.
     */
    @Override
    public void unbind(T target) {
        target.gridImage = null;
        target.todayText = null;
        target.dayTextTop = null;
        target.dayTextDown = null;
        target.actionRight = null;
        target.supportCount = null;
        target.bonusCount = null;
        target.content = null;
        target.imageSingle = null;
        target.imageLayout = null;
        target.supportLayout = null;
        target.rewardLayout = null;
        target.supportIcon = null;
        target.linkService = null;
        target.linkServiceLayout = null;
        target.sellCountView = null;
        target.bottomLine = null;
        target.videoCellInfo = null;
        target.coverImageView = null;
        target.videoPlayButton = null;
        target.liveVideoGroup = null;
        target.videoTimeView = null;
        target.voiceViewGroup = null;
        target.voiceViewRoot = null;
        target.voiceTimeSpan = null;
        target.voicePlayButton = null;
        target.bottomLineTwo = null;
        target.messageCount = null;
        target.starIconGroup = null;
        target.publishTimeViewTop = null;
        target.publishTimeView = null;
        target.additionalInfoLayout = null;
        target.serviceScore = null;
    }
}
