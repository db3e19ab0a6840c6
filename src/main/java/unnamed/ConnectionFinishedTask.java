/*
 * A Runnable that logs a finished HttpConnection through Logger2 and then hands the stored
 * request, ErrorInfo and argument to the HttpCallback's onResult.
 */
package unnamed;

class ConnectionFinishedTask implements Runnable {

    private final HttpCallback callbackHandler;
    private final HttpConnection request;
    private final ErrorInfo response;
    private final Object argument;
    final HttpConnection connection;

    ConnectionFinishedTask(HttpConnection connection,
                           HttpCallback callbackHandler,
                           HttpConnection request,
                           ErrorInfo response,
                           Object argument) {
        this.connection = connection;
        this.callbackHandler = callbackHandler;
        this.request = request;
        this.response = response;
        this.argument = argument;
    }

    @Override
    public void run() {
        // The log line describes the connection field, while onResult receives the separate
        // request field.
        Logger2.log("BDHttpConnection",
                "------ connection finished ------ "
                        + Logger2.describe(connection.request)
                        + Logger2.describe(connection.responseHandler));

        callbackHandler.onResult(request, response, argument);
    }

}
