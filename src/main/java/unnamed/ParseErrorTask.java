/*
 * A Runnable posted by ApiCallback.onResponse when reading or parsing a reply throws; it hands
 * that error to onError.
 */
package unnamed;

class ParseErrorTask implements Runnable {

    final ApiClient.ApiCallback owner;
    final ApiException error;

    ParseErrorTask(ApiClient.ApiCallback owner, ApiException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        owner.callback.onError(error);
    }

}
