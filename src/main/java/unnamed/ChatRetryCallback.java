/*
 * Retry action for a failed chat load: it asks the fragment to load conversations again with the
 * failed request's page size.
 */
package unnamed;

class ChatRetryCallback implements RetryDialogs.RetryAction {
    final ChatLoadCallback owner;

    ChatRetryCallback(ChatLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onRetry() {
        owner.fragment.loadConversations(owner.pageSize);
    }
}
