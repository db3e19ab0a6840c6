/*
 * Butter Knife binding for ProfileDataFragment. Six views go into the fragment's fields, and three
 * clicks are wired: follow to toggleFollow, the edit view to openProfileData and the favorite view
 * to openFavorites. unbind detaches the three listeners, then nulls the fields and drops its
 * target.
 */
package unnamed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.fragment.ProfileDataFragment;

/**
 * Binds ProfileDataFragment's views and its follow and own-entry clicks; clears them on unbind.
 */
public class ProfileDataFragmentUnbinder<T extends ProfileDataFragment> implements Unbinder {

    protected T target;
    /**
     * The edit and favorite views are only click targets with no field on the fragment, so the
     * unbinder keeps them here to detach their listeners later.
     */
    private View editView;
    private View favoriteView;

    public ProfileDataFragmentUnbinder(final T target, Finder finder, Object source) {
        this.target = target;
        target.gender = finder.findRequiredViewAsType(source, R.id.profileDataGender, "field 'gender'");
        target.city = finder.findRequiredViewAsType(source, R.id.profileDataCity, "field 'city'");
        target.labels = finder.findRequiredViewAsType(source, R.id.profileDataLabels, "field 'labels'");
        target.introduce = finder.findRequiredViewAsType(source, R.id.profileDataIntroduce, "field 'introduce'");
        // follow is both a field and a click target, which the quoted error text reflects.
        target.follow = finder.findRequiredViewAsType(source, R.id.profileDataFollow, "field 'follow' and method 'toggleFollow'");
        target.ownEntries = finder.findRequiredView(source, R.id.profileDataOwn, "field 'ownEntries'");
        editView = finder.findRequiredView(source, R.id.profileDataEdit, "method 'openProfileData'");
        favoriteView = finder.findRequiredView(source, R.id.profileDataFavorite, "method 'openFavorites'");
        // Each listener captures the final target parameter, so it keeps the fragment referenced
        // until unbind sets the listener to null.
        target.follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.toggleFollow();
            }
        });
        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.openProfileData();
            }
        });
        favoriteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.openFavorites();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The listeners go first, while follow, editView and favoriteView are still set; once
        // those are nulled below, there is nothing left to detach the listeners from.
        target.follow.setOnClickListener(null);
        editView.setOnClickListener(null);
        favoriteView.setOnClickListener(null);
        target.gender = null;
        target.city = null;
        target.labels = null;
        target.introduce = null;
        target.follow = null;
        target.ownEntries = null;
        editView = null;
        favoriteView = null;
        this.target = null;
    }
}
