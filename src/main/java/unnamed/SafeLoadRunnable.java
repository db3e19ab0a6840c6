/*
 * Runs an HttpConnection's synchronous load on whatever thread executes this runnable. Any
 * Exception is logged and reported through notifyUnknownError instead of escaping run.
 */
package unnamed;

class SafeLoadRunnable implements Runnable {
    final HttpConnection loader;

    SafeLoadRunnable(HttpConnection loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        try {
            loader.executeSync();
        } catch (Exception e){
            Logger2.error(e);
            loader.notifyUnknownError();
        }
    }
}
