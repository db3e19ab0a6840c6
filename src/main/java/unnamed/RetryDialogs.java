/*
 * Declares a single no-argument callback to run when retrying.
 */
package unnamed;

/**
 * Holds the action an error view runs when the user asks to try again.
 */
public class RetryDialogs {

    public interface RetryAction {
        void onRetry();
    }
}
