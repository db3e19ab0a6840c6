/*
 * Delivers a parsed ApiResult on the main thread, calling onSuccess with its data or onError with
 * its error.
 */
package unnamed;

class ResultDeliveryTask implements Runnable {

    final ApiClient.ApiCallback owner;
    final ApiClient.ApiCallback.ApiResult result;

    ResultDeliveryTask(ApiClient.ApiCallback owner, ApiClient.ApiCallback.ApiResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        if (result.success) {
            owner.callback.onSuccess(result.data);
        } else {
            // An envelope code of 206 logs the user out and opens the sign-in screen, and onError
            // still runs afterwards.
            if (result.error != null && result.error.getCode() == ApiException.CODE_SIGN_IN_REQUIRED) {
                AppConfig.getInstance().logout();
                Navigator.getInstance().navigate("signin");
            }
            owner.callback.onError(result.error);
        }
    }

}
