/*
 * Retry action for a failed company-list load; it asks the activity to load the companies again.
 */
package unnamed;

class PickKuaidiRetryAction
    implements RetryDialogs.RetryAction
{

    final PickKuaidiLoadCallback outer;

    @Override
    public void onRetry()
    {
        outer.activity.loadCompanies();
    }

    PickKuaidiRetryAction(PickKuaidiLoadCallback pickkuaidiloadcallback)
    {
        outer = pickkuaidiloadcallback;
    }
}
