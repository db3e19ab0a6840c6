/*
 * Butter Knife binding for ProfileDataActivity. Six text and avatar views go into the activity's
 * fields, and the six row views listed in ROWS share one click listener that calls
 * target.onRowClick with the tapped row. The unbinder keeps the row views in its own array, since
 * the activity has no fields for them.
 */
package unnamed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.ProfileDataActivity;

/**
 * Binds ProfileDataActivity's views and the click of each of its rows; clears them on unbind.
 */
public class ProfileDataActivityUnbinder<T extends ProfileDataActivity> implements Unbinder {

    /**
     * Ids of the clickable rows; rows is sized from ROWS.length, so adding an id here needs no
     * other change in this class.
     */
    private static final int[] ROWS = {R.id.completeRateRow, R.id.nicknameRow, R.id.genderRow, R.id.labelRow,
            R.id.introduceRow, R.id.qrcodeRow};

    protected T target;
    private final View[] rows = new View[ROWS.length];

    public ProfileDataActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;
        target.avatar = finder.findRequiredViewAsType(source, R.id.profileDataAvatar, "field 'avatar'");
        target.completeRateText = finder.findRequiredViewAsType(source, R.id.completeRateText, "field 'completeRateText'");
        target.nicknameText = finder.findRequiredViewAsType(source, R.id.nicknameText, "field 'nicknameText'");
        target.genderText = finder.findRequiredViewAsType(source, R.id.genderText, "field 'genderText'");
        target.labelText = finder.findRequiredViewAsType(source, R.id.labelText, "field 'labelText'");
        target.introduceText = finder.findRequiredViewAsType(source, R.id.introduceText, "field 'introduceText'");
        // One listener serves all rows; onRowClick receives the clicked View and can tell the rows
        // apart by its id.
        View.OnClickListener rowClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onRowClick(v);
            }
        };
        for (int i = 0; i < ROWS.length; i++) {
            // The quoted text names the bound method, for the error thrown if the id is missing.
            rows[i] = finder.findRequiredView(source, ROWS[i], "method 'onRowClick'");
            rows[i].setOnClickListener(rowClick);
        }
    }

    @Override
    public void unbind() {
        T target = this.target;
        target.avatar = null;
        target.completeRateText = null;
        target.nicknameText = null;
        target.genderText = null;
        target.labelText = null;
        target.introduceText = null;
        // Each listener is detached before its array slot is cleared, while the view can still be
        // reached.
        for (int i = 0; i < rows.length; i++) {
            rows[i].setOnClickListener(null);
            rows[i] = null;
        }
        this.target = null;
    }
}
