/*
 * Butter Knife binding for AboutMeActivity. The constructor looks up each view by id in source,
 * stores it in the activity's fields and wires the instruction row's click; unbind reverses every
 * step.
 */
package unnamed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.AboutMeActivity;

/**
 * Binds AboutMeActivity's views and the introduction's edit click; clears them again on unbind.
 */
public class AboutMeActivity_ViewBinding<T extends AboutMeActivity> implements Unbinder {

    protected T target;
    private View editView;

    public AboutMeActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        // findRequiredView and findRequiredViewAsType throw when the id is missing from source and
        // put the quoted text in the message, so a layout lacking any of these ids fails here.
        target.avatar = finder.findRequiredViewAsType(source, R.id.aboutAvatar, "field 'avatar'");
        target.textNick = finder.findRequiredViewAsType(source, R.id.textNick, "field 'textNick'");
        target.constellationRow = finder.findRequiredView(source, R.id.constellationRow, "field 'constellationRow'");
        target.constellation = finder.findRequiredViewAsType(source, R.id.constellation, "field 'constellation'");
        target.constellationIcon = finder.findRequiredViewAsType(source, R.id.constellationIcon, "field 'constellationIcon'");
        target.instruction = finder.findRequiredViewAsType(source, R.id.instruction, "field 'instruction'");
        target.bindWeixin = finder.findRequiredViewAsType(source, R.id.bindWeixin, "field 'bindWeixin'");
        target.bindWeibo = finder.findRequiredViewAsType(source, R.id.bindWeibo, "field 'bindWeibo'");
        target.bindQq = finder.findRequiredViewAsType(source, R.id.bindQq, "field 'bindQq'");
        // editView is kept so that unbind can remove the click listener later.
        editView = finder.findRequiredView(source, R.id.instructionRow, "method 'showEditDialog'");
        editView.setOnClickListener(new AboutMeEditClickListener(new AboutMeOwner(target)));
    }

    @Override
    public void unbind() {
        // unbind clears the fields, removes the click listener and finally drops target. Because
        // target is then null, a second unbind throws NullPointerException.
        T target = this.target;
        target.avatar = null;
        target.textNick = null;
        target.constellationRow = null;
        target.constellation = null;
        target.constellationIcon = null;
        target.instruction = null;
        target.bindWeixin = null;
        target.bindWeibo = null;
        target.bindQq = null;
        editView.setOnClickListener(null);
        editView = null;
        this.target = null;
    }
}
