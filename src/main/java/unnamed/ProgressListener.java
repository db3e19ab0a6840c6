/*
 * Callback interface that reports a single integer progress value.
 */
package unnamed;

public interface ProgressListener {
	public void onProgress(int progress);
}
