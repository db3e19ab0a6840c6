/*
 * Meets ButterKnife's Unbinder contract for BarcodeScannerActivity: the constructor only stores
 * the target and touches no views, and unbind only drops that reference.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.activity.BarcodeScannerActivity;

/**
 * BarcodeScannerActivity makes its scanner view in code and has no bound fields, so there is
 * nothing to bind; unbind only lets go of the target.
 */
public class BarcodeScannerActivity_ViewBinding<T extends BarcodeScannerActivity> implements Unbinder {

    protected T target;

    public BarcodeScannerActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
    }

    @Override
    public void unbind() {
        this.target = null;
    }
}
