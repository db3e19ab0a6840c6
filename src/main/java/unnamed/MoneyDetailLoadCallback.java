/*
 * Handles one load of fund records for the money or coin detail screen. On success it hides the
 * loading view. An empty list then shows the fragment's empty view for the current detail type.
 * Otherwise a new CoinDetailAdapter built from the records is set on the list, and the fragment is
 * told the load finished. A failure is logged with the detail type and page, then shown as an
 * error page whose retry calls loadData again.
 */
package unnamed;

import android.util.Log;
import android.view.LayoutInflater;

import com.jaldavia.shz.activity.fragment.MoneyCoinDetailFragment;

import java.util.List;

public class MoneyDetailLoadCallback implements LegacyApiClient.LegacyCallback {
    final MoneyCoinDetailFragment fragment;
    /**
     * Read only by the failure log line; the success path takes the type from the fragment
     * instead.
     */
    final int detailType;

    public MoneyDetailLoadCallback(MoneyCoinDetailFragment fragment, int detailType) {
        this.fragment = fragment;
        this.detailType = detailType;
    }

    @Override
    public void onSuccess(Object data) {
        MoneyCoinDetailFragment.getLoadHelper(fragment).hideLoading(MoneyCoinDetailFragment.getLoadingView(fragment));
        List<FundRecord> loadedData = (List<FundRecord>) data;
        if (loadedData.size() == 0) {
            MoneyCoinDetailFragment.showEmpty(
                    fragment,
                    MoneyCoinDetailFragment.getDetailType(fragment),
                    MoneyCoinDetailFragment.getEmptyView(fragment));
        } else {
            MoneyCoinDetailFragment.setDetailAdapter(fragment,
                    new CoinDetailAdapter(LayoutInflater.from(MoneyCoinDetailFragment.getHostActivity(fragment)),
                            loadedData,
                            MoneyCoinDetailFragment.getDetailType(fragment)));
            MoneyCoinDetailFragment.getDetailList(fragment).setAdapter(MoneyCoinDetailFragment.getDetailAdapter(fragment));
            MoneyCoinDetailFragment.onDetailLoaded(fragment);
        }
    }

    @Override
    public void onError(ApiException error) {
        Log.e(MoneyCoinDetailFragment.class.getName(),
                "req money detail fail, detailType=" + detailType + ", page=" + MoneyCoinDetailFragment.getPage(fragment) + ", " + error.toString());
        MoneyCoinDetailFragment.getLoadHelper(fragment).showErrorPage(error, MoneyCoinDetailFragment.getErrorContainer(fragment), null,
                new MoneyDetailRetryCallback(this));
    }
}
