/*
 * Restarts the fund list when the user pulls to refresh. It asks FundApi for the first page of the
 * detail type given at construction and hands the reply to MoneyDetailRefreshCallback.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.jaldavia.shz.activity.fragment.MoneyCoinDetailFragment;

public class MoneyDetailRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final int detailType;
    final MoneyCoinDetailFragment fragment;

    public MoneyDetailRefreshListener(MoneyCoinDetailFragment fragment, int detailType) {
        this.fragment = fragment;
        this.detailType = detailType;
    }

    @Override
    public void onRefresh() {
        // The page is reset before the request so that getPage passes 0. setHasMore(true) below
        // undoes the false left by an earlier empty load-more page.
        MoneyCoinDetailFragment.setPage(this.fragment, 0);
        FundApi.getFundList(detailType, MoneyCoinDetailFragment.getPage(fragment), MoneyCoinDetailFragment.getPageSize(fragment),
                new MoneyDetailRefreshCallback(this));
        MoneyCoinDetailFragment.setHasMore(this.fragment, true);
    }
}
