/*
 * Switches between two fragment pages, comments and likes, in one container. onCreate first picks
 * up any fragments the fragment manager still holds under their tags, so after the activity is
 * recreated the old pages are reused, then it opens tab 0. selectTab hides every other page, and
 * either adds the chosen one under its tag on first use or shows it again, then marks its tab.
 * current starts at -1 so the first selectTab always runs.
 */
package com.jaldavia.shz.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.fragment.DynamicNewsListFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The comments and likes others left on the user's posts (route dynamicNews), one tab each.
 */
public class DynamicNewsListActivity extends BaseActivity {

    /**
     * Serves both as the type handed to each fragment and as its tag in the manager; index 0 is
     * comments, 1 is likes.
     */
    private static final String[] TYPES = {"comment", "support"};

    public TextView tabComment;
    public TextView tabSupport;

    private Unbinder unbinder;
    private final Fragment[] pages = new Fragment[2];
    private int current = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_news_list);
        unbinder = ButterKnife.bind(this);
        configureHeader(R.string.dynamic_news_title, true);
        for (int i = 0; i < pages.length; i++) {
            pages[i] = getSupportFragmentManager().findFragmentByTag(TYPES[i]);
        }
        tabComment.setOnClickListener(v -> selectTab(0));
        tabSupport.setOnClickListener(v -> selectTab(1));
        selectTab(0);
    }

    /** Shows the comments (0) or the likes (1), creating the page the first time. */
    public void selectTab(int index) {
        // Tapping the tab that is already open does nothing.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            if (i != index && pages[i] != null) {
                transaction.hide(pages[i]);
            }
        }
        if (pages[index] == null) {
            pages[index] = DynamicNewsListFragment.newInstance(TYPES[index]);
            transaction.add(R.id.newsContent, pages[index], TYPES[index]);
        } else {
            transaction.show(pages[index]);
        }
        // Commits even after the state has been saved, at the cost that such a switch can be lost
        // on restore.
        transaction.commitAllowingStateLoss();
        tabComment.setSelected(index == 0);
        tabSupport.setSelected(index == 1);
        current = index;
    }

    @Override
    protected void onDestroy() {
        // Releases the ButterKnife bindings before the activity goes away.
        unbinder.unbind();
        super.onDestroy();
    }
}
