/*
 * Edit callback that forwards the request id and result to the optional listener, then sets the
 * API's pending-callback field to null. The listener is notified before the field is cleared.
 */
package unnamed;

import us.renbenix.edit.sdk.core.IPGEditCallback;
import us.renbenix.edit.sdk.core.PGEditCoreAPI;

public class PendingCallbackClearer implements EditCallback {
	
	final PGEditCoreAPI api;
	final IPGEditCallback callback;
	
	public PendingCallbackClearer(PGEditCoreAPI api, IPGEditCallback callback){
		this.api = api;
		this.callback = callback;
	}
	
	@Override
	public void onEditResult(int requestId, Object result) {
		if (callback != null) {
			callback.onEditFinish(requestId, result);
		}
		if (this.api.mPenddingCallback != null) {
			this.api.mPenddingCallback = null;
		}
	}
}
