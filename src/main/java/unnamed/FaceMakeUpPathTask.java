/*
 * Worker thread that passes the input path, the output path and the orientation, together with the
 * make-up parameters, faces, points and regions, to PGEditCoreAPI.doFaceMakeUp. It then reports
 * the output path to the optional callback with request id 0.
 */
package unnamed;

import java.util.List;
import java.util.Map;

import us.renbenix.edit.sdk.core.IPGEditCallback;
import us.renbenix.edit.sdk.core.PGEditCoreAPI;

public class FaceMakeUpPathTask extends Thread {

	final PGEditCoreAPI api;
	final String imagePath;
	final String outputPath;
	final int orientation;
	final Map params;
	final List faces;
	final List points;
	final List regions;
	final IPGEditCallback callback;

	public FaceMakeUpPathTask(PGEditCoreAPI api, String inputPath,
			String outputPath, int orientation, Map params, List faces,
			List points, List regions, IPGEditCallback callback) {
		super();
		this.api = api;
		this.imagePath = inputPath;
		this.outputPath = outputPath;
		this.orientation = orientation;
		this.params = params;
		this.faces = faces;
		this.points = points;
		this.regions = regions;
		this.callback = callback;
	}

	@Override
	public void run() {

		this.api.doFaceMakeUp(this.imagePath, this.outputPath,
				this.orientation, this.params, this.faces, this.points,
				this.regions);
		// The callback fires on the worker thread only after doFaceMakeUp returns. An exception
		// ends the thread without notifying anyone.
		if (this.callback!=null) {
			this.callback.onEditFinish(0, this.outputPath);
		}
	}
}
