/*
 * Binder for SearchCategoryResActivity. The constructor stores twenty-two required views in the
 * activity's fields, puts one debouncing click listener on six views, and forwards the input's
 * editor actions to the activity. unbind later nulls the stored fields and the target, in the
 * reverse direction of the constructor's assignments.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.SearchCategoryResActivity;

/**
 * Binds SearchCategoryResActivity's views (layout activity_search_category_res), its clicks and the
 * input's search action, and clears the fields again on unbind.
 */
public class SearchCategoryResActivityUnbinder<T extends SearchCategoryResActivity> implements Unbinder {

    protected T target;

    /**
     * target is final because the anonymous click and editor listeners below capture it.
     */
    public SearchCategoryResActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is absent or the view isn't of the field's
        // type, so the layout must contain every id listed here.
        target.searchUserContentFrame = finder.findRequiredViewAsType(source, R.id.search_user_content, "field 'searchUserContentFrame'");
        target.famousPepole = finder.findRequiredViewAsType(source, R.id.search_famous_pepole, "field 'famousPepole'");
        target.userName = finder.findRequiredViewAsType(source, R.id.famous_details_item_userName, "field 'userName'");
        target.desc = finder.findRequiredViewAsType(source, R.id.famous_details_item_desc, "field 'desc'");
        target.jobGroup = finder.findRequiredViewAsType(source, R.id.famous_details_item_job_group, "field 'jobGroup'");
        target.searchRecyclerView = finder.findRequiredViewAsType(source, R.id.searchRecyclerView, "field 'searchRecyclerView'");
        target.jobIcon = finder.findRequiredViewAsType(source, R.id.jobIcon, "field 'jobIcon'");
        target.jobTitle = finder.findRequiredViewAsType(source, R.id.jobTitle, "field 'jobTitle'");
        target.searchHint = finder.findRequiredViewAsType(source, R.id.search_hint, "field 'searchHint'");
        target.historyKeywords = finder.findRequiredViewAsType(source, R.id.search_history_keywords, "field 'historyKeywords'");
        // Stored before the editor listener is attached further down, so searchInput is not null
        // when that line runs.
        target.searchInput = finder.findRequiredViewAsType(source, R.id.head_search_input, "field 'searchInput'");
        target.searchHistoryGroup = finder.findRequiredViewAsType(source, R.id.search_history_group, "field 'searchHistoryGroup'");
        target.searchContentContainer = finder.findRequiredViewAsType(source, R.id.search_content_container, "field 'searchContentContainer'");
        target.searchContentTagText = finder.findRequiredViewAsType(source, R.id.search_content_tag_text, "field 'searchContentTagText'");
        target.suggestKws = finder.findRequiredViewAsType(source, R.id.search_suggest_kws_group, "field 'suggestKws'");
        target.searchKeywordClear = finder.findRequiredViewAsType(source, R.id.search_keyword_clear, "field 'searchKeywordClear'");
        target.searchResult = finder.findRequiredViewAsType(source, R.id.search_result, "field 'searchResult'");
        target.dragLayout = finder.findRequiredViewAsType(source, R.id.drag_layout, "field 'dragLayout'");
        // This is the suggestion strip that SceneSearchTextWatcher shows or hides as the input
        // changes.
        target.kwsScroll = finder.findRequiredViewAsType(source, R.id.suggest_scroll, "field 'kwsScroll'");
        target.rootView = finder.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'");
        target.avatarCategoryGroupView = finder.findRequiredViewAsType(source, R.id.famous_details_item_AvatarCategoryGroupView, "field 'avatarCategoryGroupView'");
        target.freashOne = finder.findRequiredViewAsType(source, R.id.fresh_one, "field 'freashOne'");
        // One instance is shared by all six views. Butter Knife's debouncing drops a further click
        // that arrives before the previous one has finished being handled.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The activity's onClick receives the tapped view and has to tell the six ids
                // apart itself.
                target.onClick(v);
            }
        };
        // These views are looked up only to attach the click listener and are not stored.
        // head_search_input and search_keyword_clear also appear among the fields above, so they
        // are both stored and clickable.
        for (int id : new int[] {R.id.head_search_cancel, R.id.head_search_input, R.id.search_keyword_clear, R.id.search_clean_history, R.id.famous_user, R.id.search_famous_load_more}) {
            finder.findRequiredView(source, id, "method 'onClick'").setOnClickListener(click);
        }
        target.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The activity's return value tells the system whether the action, such as the
                // keyboard's search key, was consumed.
                return target.onEditorAction(v, actionId, event);
            }
        });
    }

    @Override
    public void unbind() {
        // Only the stored fields are cleared here. The six click-only views were never kept in
        // fields.
        T target = this.target;
        target.searchUserContentFrame = null;
        target.famousPepole = null;
        target.userName = null;
        target.desc = null;
        target.jobGroup = null;
        target.searchRecyclerView = null;
        target.jobIcon = null;
        target.jobTitle = null;
        target.searchHint = null;
        target.historyKeywords = null;
        target.searchInput = null;
        target.searchHistoryGroup = null;
        target.searchContentContainer = null;
        target.searchContentTagText = null;
        target.suggestKws = null;
        target.searchKeywordClear = null;
        target.searchResult = null;
        target.dragLayout = null;
        target.kwsScroll = null;
        target.rootView = null;
        target.avatarCategoryGroupView = null;
        target.freashOne = null;
        // Cleared last, because the fields above are reached through it.
        this.target = null;
    }
}
