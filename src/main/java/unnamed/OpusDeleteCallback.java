/*
 * Completion handler for an opus delete request. On success it removes the entry at the stored
 * position and refreshes the list; both outcomes close the progress dialog. Errors show the
 * exception's message in a centered toast, or a fixed fallback text when the error is null.
 */
package unnamed;

import com.jaldavia.shz.activity.BaseActivity;
import com.jaldavia.shz.adapter.OpusAdapter;

public class OpusDeleteCallback implements LegacyApiClient.LegacyCallback {
    final OpusAdapter adapter;
    final int position;
    final BaseActivity activity;

    public OpusDeleteCallback(OpusAdapter adapter, int position, BaseActivity activity) {
        this.adapter = adapter;
        this.position = position;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        int opusPosition = position;
        // An int argument selects List.remove(int), so the entry is removed by index.
        adapter.opusList.remove(opusPosition);
        adapter.notifyDataSetChanged();
        activity.dismissProgressDialog();
    }

    @Override
    public void onError(ApiException error) {
        activity.dismissProgressDialog();
        DialogUtils.showCenteredToast((error != null ? error.getMessage() : "删除失败，请重试"));
    }
}
