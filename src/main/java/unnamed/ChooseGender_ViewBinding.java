/*
 * Butter Knife view binder for the gender screen: the constructor looks up two check views and two
 * rows in the given source and routes each row's tap to choose with a gender code, and unbind
 * undoes all of it.
 */
package unnamed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.ChooseGender;

/**
 * Binds ChooseGender's check marks and the taps on its two rows; clears them on unbind.
 */
public class ChooseGender_ViewBinding<T extends ChooseGender> implements Unbinder {

    protected T target;
    private View maleRow;
    private View femaleRow;

    public ChooseGender_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        // findRequiredView fails with an error naming the quoted field or method when the id is
        // absent from the layout, so the layout must hold all four ids.
        target.maleCheck = finder.findRequiredView(source, R.id.maleCheck, "field 'maleCheck'");
        target.femaleCheck = finder.findRequiredView(source, R.id.femaleCheck, "field 'femaleCheck'");
        maleRow = finder.findRequiredView(source, R.id.maleRow, "method 'choose'");
        femaleRow = finder.findRequiredView(source, R.id.femaleRow, "method 'choose'");
        maleRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "M" and "F" are the only codes this binder passes to choose.
                target.choose("M");
            }
        });
        femaleRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.choose("F");
            }
        });
    }

    @Override
    public void unbind() {
        // Listeners are removed before the references are dropped, so the rows no longer call into
        // the released screen.
        maleRow.setOnClickListener(null);
        femaleRow.setOnClickListener(null);
        maleRow = null;
        femaleRow = null;
        this.target.maleCheck = null;
        this.target.femaleCheck = null;
        this.target = null;
    }
}
