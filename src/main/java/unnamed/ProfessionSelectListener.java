/*
 * Stores the picked profession's occupationId on the fragment, then calls
 * StarFragment.accessLoadStars with true; this order puts the new id in place before the load
 * starts.
 */
package unnamed;

import com.jaldavia.shz.activity.fragment.StarFragment;

/**
 * A picked profession filters the star list, loaded again from its first page.
 */
public class ProfessionSelectListener implements ProfessionPopup.OnSelectListener {
    final StarFragment fragment;

    public ProfessionSelectListener(StarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelect(Profession profession) {
        fragment.occupationId = profession.getOccupationId();
        StarFragment.accessLoadStars(fragment, true);
    }
}
