/*
 * Forwards both outcomes unchanged, so fetchInvitation's caller receives the full reply object
 * rather than its "data" field.
 */
package unnamed;

final class InvitationCallback implements LegacyApiClient.LegacyCallback {

    final LegacyApiClient.LegacyCallback callback;

    InvitationCallback(LegacyApiClient.LegacyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object response) {
        callback.onSuccess(response);
    }

    @Override
    public void onError(ApiException e) {
        callback.onError(e);
    }
}
