/*
 * Requests the next page of PickServiceActivity's list when the user scrolls down to the end.
 */
package unnamed;

import android.widget.AbsListView;

import com.jaldavia.shz.activity.PickServiceActivity;

public class ServiceListScrollListener
    implements android.widget.AbsListView.OnScrollListener
{
    final PickServiceActivity activity;
    private int lastFirstVisibleItem;
    private boolean scrollingDown;

    public ServiceListScrollListener(PickServiceActivity pickserviceactivity)
    {
        activity = pickserviceactivity;
        scrollingDown = false;
        lastFirstVisibleItem = 0;
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
        // Direction comes from comparing the first visible index with the last one seen; an
        // unchanged index keeps the previous direction.
        if(lastFirstVisibleItem < i)
            scrollingDown = true;
        else
        if(lastFirstVisibleItem > i)
            scrollingDown = false;
        lastFirstVisibleItem = i;
        // k is the total item count, i the first visible index and j the visible count, so k == i
        // + j means the last item is on screen, as with 20 items, first 15 and 5 visible.
        // Requiring a downward scroll keeps a list that already fits on screen from loading at
        // once.
        if(k == i + j && scrollingDown)
            PickServiceActivity.loadNextPage(activity);
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
    }
}
