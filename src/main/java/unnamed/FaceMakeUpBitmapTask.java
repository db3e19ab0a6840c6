/*
 * Worker thread that passes the bitmap, parameters, faces, points and regions to
 * PGEditCoreAPI.doFaceMakeUp. It then reports the same bitmap object to the optional callback with
 * request id 0. Start it with start(). The callback runs on this worker thread, and if
 * doFaceMakeUp throws, the callback is never called.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.List;
import java.util.Map;

import us.renbenix.edit.sdk.core.IPGEditCallback;
import us.renbenix.edit.sdk.core.PGEditCoreAPI;

public class FaceMakeUpBitmapTask extends Thread {

	final PGEditCoreAPI api;
	final Bitmap bitmap;
	final Map params;
	final List faces;
	final List points;
	final List regions;
	final IPGEditCallback callback;

	public FaceMakeUpBitmapTask(PGEditCoreAPI api, Bitmap bitmap, Map params,
			List faces, List points, List regions, IPGEditCallback callback) {
		this.api = api;
		this.bitmap = bitmap;
		this.params = params;
		this.faces = faces;
		this.points = points;
		this.regions = regions;
		this.callback = callback;
	}

	@Override
	public void run() {
		this.api.doFaceMakeUp(this.bitmap, this.params, this.faces, this.points,
				this.regions);
		if (this.callback!=null) {
			this.callback.onEditFinish(0, this.bitmap);
		}
	}
}
