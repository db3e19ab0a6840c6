/*
 * Looks up four views of a GetRedPapersActivity in source and writes them into its fields. unbind
 * nulls them again so the activity no longer holds them. All lookups happen in the constructor,
 * and unbind may come at most once after it, because it clears target.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.GetRedPapersActivity;

/**
 * Binds GetRedPapersActivity's @BindView fields (layout activity_get_red_papers) and clears them.
 */
public class GetRedPapersActivityUnbinder<T extends GetRedPapersActivity> implements Unbinder {

    protected T target;

    public GetRedPapersActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // findRequiredViewAsType throws, naming the field, when the id is missing, so binding
        // fails at once instead of leaving a null field.
        target.mLoadingAndErrorLayout = finder.findRequiredViewAsType(source, R.id.loading_and_error_layout, "field 'mLoadingAndErrorLayout'");
        target.mRedPacketsLayout = finder.findRequiredViewAsType(source, R.id.red_papers_layout, "field 'mRedPacketsLayout'");
        target.mRedPacketsList = finder.findRequiredViewAsType(source, R.id.red_papers_list, "field 'mRedPacketsList'");
        target.mBtnDone = finder.findRequiredViewAsType(source, R.id.btn_done, "field 'mBtnDone'");
    }

    @Override
    public void unbind() {
        // Copied to a local because the field is nulled at the end; a second unbind would read
        // null here and throw.
        T target = this.target;
        target.mLoadingAndErrorLayout = null;
        target.mRedPacketsLayout = null;
        target.mRedPacketsList = null;
        target.mBtnDone = null;
        this.target = null;
    }
}
