/*
 * Relays a writer's stop event to LogManager's current listener; start events and a missing
 * listener are dropped.
 */
package unnamed;

class WriterStateForwarder implements WriterStateListener {
    final LogManager owner;

    WriterStateForwarder(LogManager owner) {
        this.owner = owner;
    }

    @Override
    public void onStateChange(boolean isStop) {
        if (owner.listener != null && isStop) {
            owner.listener.onUploadState(isStop);
        }
    }
}
