/*
 * Swaps a page between its content, a shared loading view and an error view, adding them to and
 * removing them from a root the caller passes in. The loading view is inflated once and reused.
 * The error view is inflated anew for each error and kept only so later calls can remove it or
 * change its text. Every show path first detaches whichever of the two views is attached, so these
 * calls leave at most one of them in place. Most public methods are aliases that forward to a few
 * shared paths.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldavia.shz.R;

/**
 * Shows a loading view in place of a content view while it loads, and an error view with a retry
 * when the load fails. The views are added on top of the given root, which is best a FrameLayout.
 */
public class ListLoadingHelper {

    /**
     * Taken by showErrorPage and the ErrorInfo form of showError, and placed in the error view's
     * click listener.
     */
    public interface RetryCallback {
        void onRetry();
    }

    private final LayoutInflater inflater;
    /**
     * Created by the first loading call and reused after that; it is moved between roots rather
     * than inflated again.
     */
    private View loadingView;
    /**
     * The last error view shown, or null before any error. Detaching it does not clear this
     * reference, so showMessage can still change its text after it is gone.
     */
    private View errorView;

    public ListLoadingHelper(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    /**
     * Hides the content and any earlier error, and shows the loading view in root.
     */
    public void showLoadingFor(ViewGroup root, View content) {
        removeView(errorView);
        // GONE rather than INVISIBLE, so the content takes no space while the loading view shows.
        content.setVisibility(View.GONE);
        // Inflated with attachToRoot false, so root supplies the layout params while addView below
        // does the attaching.
        if (loadingView == null) {
            loadingView = inflater.inflate(R.layout.status_loading, root, false);
        }
        // A view that already has a parent cannot be added again, so the loading view is detached
        // from this or any other root first. Two calls in a row therefore leave one loading view,
        // not two.
        removeView(loadingView);
        root.addView(loadingView);
    }

    /** The kg screens' name for showLoadingFor. */
    public void showLoading(ViewGroup root, View content) {
        showLoadingFor(root, content);
    }

    public void hideErrorView() {
        hideError();
    }

    /** The lists keep their own empty view (ListView.setEmptyView); the helper has none to hide. */
    public void hideEmptyView() {
    }

    /**
     * Removes the loading view and shows the content again.
     */
    public void hideLoading(View content) {
        // Does nothing to the loading view if it was never created or is already detached. The
        // content is made visible either way.
        removeView(loadingView);
        content.setVisibility(View.VISIBLE);
    }

    /**
     * The RetryAction and the RetryCallback go into the same listener type, each call filling one
     * slot and leaving the other null.
     */
    public void showError(ApiException exception, ViewGroup root, RetryDialogs.RetryAction retry) {
        showErrorView(exception, root, new ErrorRetryListener(this, retry, null));
    }

    /**
     * context is not used on this path.
     */
    public void showErrorPage(ApiException exception, ViewGroup root, Context context, RetryCallback retry) {
        showErrorView(exception, root, new ErrorRetryListener(this, null, retry));
    }

    /** The same under the names other screens call it by (LoadHelper, RetryViewHelper, state manager). */
    public void onLoadSuccess(View content) {
        hideLoading(content);
    }

    public void showContent(View content) {
        hideLoading(content);
    }

    public void onLoadError(ApiException exception, ViewGroup root, RetryDialogs.RetryAction retry) {
        showError(exception, root, retry);
    }

    public void showRetry(ApiException exception, ViewGroup root, RetryDialogs.RetryAction retry) {
        showError(exception, root, retry);
    }

    /** The load of this key (an order, a seller) arrived: its loading and error views go. */
    public void setKey(String key) {
        // key is not read. Any key removes both views and leaves the content's visibility as it
        // is.
        removeView(loadingView);
        removeView(errorView);
    }

    /** The loading view alone in root, with no content to hide (LoadingViewHelper). */
    public void showLoading(ViewGroup root) {
        // The same steps as showLoadingFor, without hiding any content view.
        removeView(errorView);
        if (loadingView == null) {
            loadingView = inflater.inflate(R.layout.status_loading, root, false);
        }
        removeView(loadingView);
        root.addView(loadingView);
    }

    public void hideLoading() {
        removeView(loadingView);
    }

    public void showNetworkError(ViewGroup root, View.OnClickListener retry) {
        // The network code makes showErrorView pick the network layout, which gets no message text
        // from this code.
        showErrorView(new ApiException(ApiException.CODE_NETWORK_ERROR, null), root, retry);
    }

    public void showLoadError(ViewGroup root, View.OnClickListener retry) {
        // -1 is not the network code, so the server layout is used, with the message of an
        // exception built with a null argument.
        showErrorView(new ApiException(-1, null), root, retry);
    }

    /** The text of the error view shown last. */
    public void showMessage(String message) {
        // If no error has been shown, or the last one used a layout without this text view,
        // findViewById gives null and nothing changes.
        TextView text = errorView == null ? null : (TextView) errorView.findViewById(R.id.textStatusErrorServer);
        if (text != null) {
            text.setText(message);
        }
    }

    /** The same error page for a kg screen's ErrorInfo. */
    public void showError(ErrorInfo error, ViewGroup root, Context context, RetryCallback retry) {
        // The ErrorInfo's code and description become the exception's code and message, so a
        // network code still yields the network view.
        showErrorPage(new ApiException(error.code, error.description), root, context, retry);
    }

    /**
     * A network error shows the network view; any other the server view with its message.
     */
    private void showErrorView(ApiException exception, ViewGroup root, View.OnClickListener retry) {
        // Both views are detached first, so an error replaces either the loading view or an
        // earlier error.
        removeView(loadingView);
        removeView(errorView);
        if (exception.getCode() == ApiException.CODE_NETWORK_ERROR) {
            // Only the network code chooses this layout. Every other code, including -1, takes the
            // server layout, with getMessage() as its text.
            errorView = inflater.inflate(R.layout.status_error_network, root, false);
        } else {
            errorView = inflater.inflate(R.layout.status_error_server, root, false);
            ((TextView) errorView.findViewById(R.id.textStatusErrorServer)).setText(exception.getMessage());
        }
        // The whole error view takes the tap. With a null listener the view just has no retry.
        errorView.setOnClickListener(retry);
        root.addView(errorView);
    }

    /**
     * Removes the loading and error views when the page goes away.
     */
    public void release() {
        removeView(loadingView);
        removeView(errorView);
    }

    void hideError() {
        removeView(errorView);
    }

    /**
     * Checks for null and for a missing parent, so it can be called on views never created or
     * already detached; the parent is cast to ViewGroup.
     */
    private static void removeView(View view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
