/*
 * Reruns an HttpConnection through executeAuto, logging its retry count first.
 */
package unnamed;

class RetryRunnable implements Runnable {

    final HttpConnection task;

    // 重试任务
    RetryRunnable(HttpConnection task) {
        this.task = task;
    }

    @Override
    public void run() {
        Logger2.log("BDHttpConnection", "retry connection " + task.retryCount);
        task.executeAuto();
    }

}
