/*
 * FamousDetailsPresenter calls showLoading first, then hideLoading followed by either onDataLoaded
 * or onLoadError.
 */
package unnamed;

/**
 * What the famous details presenter tells its screen.
 */
public interface FamousDetailsView {
    void onDataLoaded();

    void showLoading();

    void hideLoading();

    void onLoadError(ErrorInfo error);
}
