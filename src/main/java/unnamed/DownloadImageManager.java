/*
 * Downloads images by URL into one cache directory, reporting files already on disk at once and
 * queuing the rest. Each request becomes a map in a list used as a first-in, first-out queue.
 * processNext copies the head's URL, name prefix and callback into shared fields, sets busy and
 * runs processQueueRunnable on a new thread. finishTask reports through the saved callback, clears
 * those fields, drops the head and calls processNext again, so downloads start one after another.
 */
package unnamed;

import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class DownloadImageManager {
	public static interface Callback2 {
		public void onResult(Error error, String url, String filePath);
	}

	private static class InstanceHolder {
		private static DownloadImageManager instance = new DownloadImageManager();
	}

	/**
	 * These fields describe the download in flight; processNext sets them from the queue head and
	 * finishTask clears them.
	 */
	String currentUrl = null;
	String currentSpecialName = null;
	private Callback2 callback;

	/**
	 * Stays true from the start of a download thread until finishTask; while it is set,
	 * processNext starts nothing.
	 */
	private boolean busy = false;
	ImageLoader loader = null;

	private ArrayList<HashMap<String, Object>> taskQueue;
	/**
	 * Every download lands in this cache directory; getFilePath, saveStream and deleteByName all
	 * build their paths on it.
	 */
	private static final String downloadDir = FileUtils.getCacheDirectory(AppContext.getContext()) + "/com.baidu.appx.images.downloads/";

	Runnable queueRunnable = new DownloadImageRunnable(this);
	
	Handler successHandler = new ResultHandler(this);
	
	Handler errorHandler = new DownloadErrorHandler(this);

	private Runnable processQueueRunnable = new DownloadRunnable(this);

	private DownloadImageManager() {
	}

	public static DownloadImageManager getInstance() {
		return InstanceHolder.instance;
	}

	public void download(String url, Callback2 cb) {
		download(url, null, cb);
	}

	/**
	 * For a null URL, cb is called synchronously with an Error; if the target file is already
	 * present, cb gets its path; only a missing file is queued. specialName becomes a file-name
	 * prefix, so the same URL with different names maps to different files.
	 */
	public void download(final String url, final String specialName, Callback2 cb) {
		if (null == url) {
			if (cb != null)
				cb.onResult(new Error("DownloadImageMng: url cannot be empty!"), null, null);
		} else {
			File file = new File(getFilePath(url, specialName));

			if (file.exists()) {
				if (cb != null)
					cb.onResult(null, url, getFilePath(url, specialName));
			} else {
				HashMap<String, Object> item = new HashMap<String, Object>();
				item.put("KEY_URL", url);
				item.put("KEY_CALLBACK", cb);
				item.put("KEY_SPECIAL_NAME", specialName);
				getTaskQueue().add(item);

				processNext();
			}
		}
	}

	public void deleteByName(String name) {
		File inputDir = new File(downloadDir);

		File[] files = inputDir.listFiles();

		// listFiles returns null when the directory is missing, which ends the loop at once. Any
		// file whose name contains name anywhere is deleted, not only a prefix match.
		for (int i = 0; files != null && i < files.length; i++) {
			File file = files[i];
			if (file.getName().contains(name))
				file.delete();
		}
	}

	private ArrayList<HashMap<String, Object>> getTaskQueue() {
		if (taskQueue == null) {
			taskQueue = new ArrayList<HashMap<String, Object>>();
		}

		return taskQueue;
	}

	/**
	 * Static forwarder to getFilePath for code outside this class.
	 */
	static String access$3800(DownloadImageManager manager, String url, String specialName) {
		return manager.getFilePath(url, specialName);
	}

	/**
	 * Builds downloadDir + prefix + digestHex of the URL bytes + extension. For example,
	 * specialName "big_" and a URL ending "/a/b.png" give downloadDir + "big_" + digest + ".png".
	 */
	private String getFilePath(String url, String specialName) {
		String prefix = "";
		String filename = "";
		String suffix = "";

		if ((specialName != null) && (specialName.length() > 0)) {
			prefix = specialName;
		}

		filename = Md5Util.digestHex(url.getBytes());

		// The extension comes from the last path segment only: "/img" has no dot and gets none,
		// and "x.tar.gz" keeps just ".gz".
		String[] urls = url.substring(url.lastIndexOf('/') + 1).split("\\.");
		if (urls.length >= 2) {
			suffix = "." + urls[urls.length - 1];
		}

		return downloadDir + prefix + filename + suffix;
	}

	private void processNext() {
		// The head stays in the queue while it downloads; finishTask removes it afterwards.
		if (!busy && (getTaskQueue().size() > 0)) {
			HashMap<String, Object> map = getTaskQueue().get(0);

			currentUrl = (String) map.get("KEY_URL");
			currentSpecialName = (String) map.get("KEY_SPECIAL_NAME");
			callback = (Callback2) map.get("KEY_CALLBACK");

			busy = true;
			(new Thread(processQueueRunnable)).start();
		}
	}

	/**
	 * A malformed URL yields null instead of an exception, while connection and I/O failures still
	 * throw. Only HTTP 200 returns the body stream; any other status returns null. The connect
	 * timeout is 5000 ms.
	 */
	final InputStream openUrlStream(String urlString) throws Exception {
		URL url;

		InputStream in = null;

		try {
			url = new URL(urlString);
		} catch (Exception e) {
			return in;
		}

		HttpURLConnection conn = null;

		conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5000);
		conn.setRequestMethod("GET");
		System.out.println("!!!!!!!!!!!!!!! url =" + url + " resonseCode = " + conn.getResponseCode());
		if (conn.getResponseCode() == 200) {
			in = conn.getInputStream();
		} else {
			System.out.println("!!!!!!!!!!!!!!! connection fail");
			in = null;
		}

		return in;
	}

	/**
	 * Static forwarder to saveStream.
	 */
	static void downloadAndSave(DownloadImageManager manager, InputStream in, String url) throws IOException {
		manager.saveStream(in, url);
	}

	private void saveStream(InputStream in, String url) throws IOException {
		// currentSpecialName is used so that the saved path matches the one download checked.
		// mkdir creates only the last directory level.
		File tmpFolder = new File(downloadDir);

		if (!tmpFolder.exists()) {
			tmpFolder.mkdir();
		}

		String filePath = getFilePath(url, currentSpecialName);
		System.out.println("!!!!!!!!!!!!! path = " + filePath);
		FileUtils.copyStreamToFile(filePath, in);
	}

	static void access$4400(DownloadImageManager manager, Error e, String fullPath) {
		manager.finishTask(e, fullPath);
	}

	/**
	 * Reports e and fullPath with the current task's URL before clearing state, then removes the
	 * head and starts the next queued item, if there is one.
	 */
	private void finishTask(Error e, String fullPath) {
		if (callback != null) {
			callback.onResult(e, currentUrl, fullPath);
		}

		currentUrl = null;
		currentSpecialName = null;
		callback = null;
		busy = false;

		if (getTaskQueue().size() > 0) {
			getTaskQueue().remove(0);
		}

		processNext();
	}
}
