/*
 * Butter Knife binding for the QR code screen: the constructor fills the activity's three view
 * fields from the source, and unbind nulls them and drops the target.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.QRCodeCreateActivity;

/**
 * Binds QRCodeCreateActivity's avatar, nick and code image; clears them on unbind.
 */
public class QRCodeCreateActivityUnbinder<T extends QRCodeCreateActivity> implements Unbinder {

    protected T target;

    public QRCodeCreateActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // A missing id or a view of the wrong type makes the finder throw here, so the layout must
        // hold all three.
        target.avatar = finder.findRequiredViewAsType(source, R.id.qrAvatar, "field 'avatar'");
        target.nick = finder.findRequiredViewAsType(source, R.id.qrNick, "field 'nick'");
        target.qrImage = finder.findRequiredViewAsType(source, R.id.qrImage, "field 'qrImage'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        target.avatar = null;
        target.nick = null;
        target.qrImage = null;
        this.target = null;
    }
}
