/*
 * Binds the activity's single content container field through ButterKnife's Finder and nulls it on
 * unbind. That can run only once, because the target reference is cleared too.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.MDMyLotteryActivity;

/**
 * Binds MDMyLotteryActivity's page container (layout activity_md_my_lottery) and clears it again
 * on unbind.
 */
public class MDMyLotteryActivityUnbinder<T extends MDMyLotteryActivity> implements Unbinder {

    protected T target;

    public MDMyLotteryActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // The id must exist in the source; otherwise construction throws.
        target.contentView = finder.findRequiredViewAsType(source, R.id.lottery_content, "field 'contentView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        target.contentView = null;
        this.target = null;
    }
}
