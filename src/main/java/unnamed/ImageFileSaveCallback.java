/*
 * Edit callback that treats the result as a source path and hands it, with the source object and
 * the destination path, to FileStore.save. It then notifies the optional callback with the
 * destination path instead of the result. Last, it deletes the temp file if one exists.
 */
package unnamed;

import java.io.File;

import us.renbenix.edit.sdk.core.IPGEditCallback;
import us.renbenix.edit.sdk.core.PGEditCoreAPI;

public class ImageFileSaveCallback implements EditCallback {
	final PGEditCoreAPI api;
	final Object source;
	final String path;
	final IPGEditCallback callback;
	final String tempPath;

	public ImageFileSaveCallback(PGEditCoreAPI api, Object source, String path,
			IPGEditCallback callback, String tempPath) {
		this.api = api;
		this.source = source;
		this.path = path;
		this.callback = callback;
		this.tempPath = tempPath;
	}

	@Override
	public void onEditResult(int requestId, Object result) {
		// A result that is not a String throws ClassCastException before anything is saved.
		String sourcePath = (String) result;
		FileStore.save(this.source, this.path, sourcePath);
		if (callback != null) {
			callback.onEditFinish(requestId, this.path);
		}
		// The temp file is removed only after the callback returns, so the listener can still find
		// it on disk.
		File file = new File(tempPath);
		if (file.exists()) {
			file.delete();
		}
	}
}
