/*
 * Loads the fragment's current page of trades when scrolling stops with the last row in view.
 */
package unnamed;

import android.widget.AbsListView;

import com.jaldavia.shz.activity.fragment.TradeListFragment;

public class TradeListScrollListener implements AbsListView.OnScrollListener {

    final TradeListFragment f;
    
    public TradeListScrollListener(TradeListFragment f) {
	this.f = f;
    } 
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
	// 下拉到空闲是，且最后一个item的数等于数据的总数时，进行更新
	if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
	    // For a list of 20 rows this fires when position 19 is the last visible one.
	    if(view.getLastVisiblePosition() == view.getCount() - 1) {
		TradeListFragment.loadTrades(f, TradeListFragment.getPage(f));
	    }
	}
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
	    int visibleItemCount, int totalItemCount) {
	
    }

}
