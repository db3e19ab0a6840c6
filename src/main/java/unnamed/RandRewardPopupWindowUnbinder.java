/*
 * Butter Knife binding for the tip popup: the constructor fills six view fields on the popup, and
 * unbind nulls each one and then the target, so the popup keeps no views once unbound.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.widget.RandRewardPopupWindow;

/**
 * Binds the tip popup's views (layout popup_rand_reward) and clears them on unbind.
 */
public class RandRewardPopupWindowUnbinder<T extends RandRewardPopupWindow> implements Unbinder {

    protected T target;

    public RandRewardPopupWindowUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // Only the avatar and the amount are cast to their field types; a missing id makes the
        // finder throw during construction.
        target.avatarView = finder.findRequiredViewAsType(source, R.id.rewardAvatar, "field 'avatarView'");
        target.amountText = finder.findRequiredViewAsType(source, R.id.rewardAmount, "field 'amountText'");
        // The four buttons are found as plain View, so no type cast is made for them.
        target.changeButton = finder.findRequiredView(source, R.id.rewardChange, "field 'changeButton'");
        target.rewardButton = finder.findRequiredView(source, R.id.rewardButton, "field 'rewardButton'");
        target.otherButton = finder.findRequiredView(source, R.id.rewardOther, "field 'otherButton'");
        target.closeButton = finder.findRequiredView(source, R.id.rewardClose, "field 'closeButton'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        target.avatarView = null;
        target.amountText = null;
        target.changeButton = null;
        target.rewardButton = null;
        target.otherButton = null;
        target.closeButton = null;
        this.target = null;
    }
}
