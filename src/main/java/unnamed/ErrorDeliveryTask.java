/*
 * A Runnable posted to the main thread by ApiCallback.onFailure that hands a transport failure to
 * onError.
 */
package unnamed;

class ErrorDeliveryTask implements Runnable {

    final ApiClient.ApiCallback owner;
    final ApiException error;

    ErrorDeliveryTask(ApiClient.ApiCallback owner, ApiException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        owner.callback.onError(error);
    }

}
