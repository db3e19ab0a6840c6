/*
 * Holds the two favourites tabs in one container. showTab builds each fragment on first use and
 * keeps it in a field, then replaces the container's content with it and marks the matching tab.
 * onCreate opens tab 0; no code here sets tab clicks on tabPerson or tabService.
 */
package com.jaldavia.shz.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.fragment.FavoritePersonFragment;
import com.jaldavia.shz.activity.fragment.FavoriteServiceFragment;

/**
 * 我的收藏: the people the user follows (FavoritePersonFragment) and the services (FavoriteServiceFragment),
 * one tab each.
 */
public class FavoritePersonActivity extends BaseActivity {

    public TextView tabPerson;
    public TextView tabService;

    private FavoritePersonFragment personFragment;
    private FavoriteServiceFragment serviceFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_person);
        ButterKnife.bind(this);
        configureHeader(R.string.title_activity_favorite, true);
        showTab(0);
    }

    /**
     * The fragments are kept, so going back to a tab shows the same one again.
     */
    public void showTab(int index) {
        Fragment fragment;
        if (index == 0) {
            if (personFragment == null) {
                personFragment = new FavoritePersonFragment();
            }
            fragment = personFragment;
        } else {
            if (serviceFragment == null) {
                serviceFragment = new FavoriteServiceFragment();
            }
            fragment = serviceFragment;
        }
        tabPerson.setSelected(index == 0);
        // Any index other than 0 means the service tab.
        tabService.setSelected(index != 0);
        // Commits even after the state has been saved, so a switch made then can be lost on
        // restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.favoriteContent, fragment).commitAllowingStateLoss();
    }
}
