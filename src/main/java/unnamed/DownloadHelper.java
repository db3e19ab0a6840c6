/*
 * Keeps a process-wide registry of downloads queued through the system DownloadManager and sends
 * completion events back to the callbacks given at enqueue time. enqueueDownload queues the
 * request and stores a record of download id, package name, callback and extra object.
 * onDownloadComplete finds a record by download id, and onPackageComplete finds one by package
 * name; each calls the stored callback. All callers share one lazily created list through the
 * singleton. Only onPackageComplete removes a record, so a download-complete event leaves its
 * record in place for the package event.
 */
package unnamed;

import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.baidu.appx.app_download.CompleteReceiver;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class DownloadHelper {

    private static final String DOWNLOAD_DIRECTORY = "appX.DownloadApp.hiyo";
    private static final String KEY_DOWNLOAD_ID = "KEY_DOWNLOAD_ID";
    private static final String KEY_PACKAGE_NAME = "KEY_PACKAGE_NAME";
    private static final String KEY_CALLBACK = "KEY_CALLBACK";
    private static final String KEY_EXTEND = "KEY_EXTEND";

    /**
     * Each map holds the four KEY_ entries written by addRecord. The list is created lazily by
     * getRecords, so read it only through that method.
     */
    private ArrayList<HashMap<String, Object>> records;

    private DownloadHelper() {
    }

    public static DownloadHelper getInstance() {
        return Holder.INSTANCE;
    }

    public void enqueueDownload(final Context context, String url, String packageName, CompleteReceiver.a callback, Object extend) {

        DownloadManager dm = (DownloadManager) context
                .getSystemService(Context.DOWNLOAD_SERVICE);

        Request r = new Request(Uri.parse(url));

        // if sdcard is mounted successfully
        if (FileUtils.isExternalStorageMounted()
                && ensureDirectory(DOWNLOAD_DIRECTORY))
        {
            // The file lands at <public dir>/appX.DownloadApp.hiyo/<packageName>.apk. If storage
            // is not mounted or the directory cannot be made, no destination is set and
            // DownloadManager picks its default location.
            r.setDestinationInExternalPublicDir(DOWNLOAD_DIRECTORY, packageName + ".apk");
        }

        r.setVisibleInDownloadsUi(true);

        long downloadId = dm.enqueue(r);
        // The id returned by enqueue is the key that onDownloadComplete later matches against.
        addRecord(downloadId, packageName, callback, extend);

    }

    public boolean onDownloadComplete(long downloadId) {
        boolean bFound = false;
        for (int i = 0; i < getRecords().size(); ++i) {
            HashMap<String, Object> map = getRecords().get(i);

            // The stored Long is unboxed, so this compares by value.
            if ((Long) map.get(KEY_DOWNLOAD_ID) != downloadId) {
                continue;
            }

            CompleteReceiver.a callback = (CompleteReceiver.a) map
                    .get(KEY_CALLBACK);

            if (callback != null) {
                callback.a(map.get(KEY_EXTEND));
            }
            bFound = true;
            // Stops at the first record with this id and leaves that record in the list.
            break;

        }

        return bFound;
    }

    public boolean onPackageComplete(String packageName) {
        boolean found = false;
        HashMap<String, Object> map = null;
        for (int i = 0; i < getRecords().size(); ++i) {
            map = getRecords().get(i);

            // Matches the first record whose package name equals the argument; any later record
            // with the same name stays pending.
            if (!((String) map.get(KEY_PACKAGE_NAME)).equals(packageName)
                    ) {
                continue;
            }

            CompleteReceiver.a callback = (CompleteReceiver.a) map
                    .get(KEY_CALLBACK);

            if (callback != null) {
                Object extend = map.get(KEY_EXTEND);
                callback.b(extend);
                callback.c(extend);
            }

            found = true;
            break;
        }

        // only the matched record is finished; others stay pending
        if (found) {
            removeRecord(map);
        }
        return found;
    }

    private boolean ensureDirectory(String dir) {
        File file = Environment.getExternalStoragePublicDirectory(dir);
        boolean OK = true;
        // An existing directory counts as success; otherwise the result of mkdirs decides.
        if (!(file.exists() && file.isDirectory())) {
            OK = file.mkdirs();
        }
        return OK;
    }

    private ArrayList<HashMap<String, Object>> getRecords() {
        if (records == null) {
            records = new ArrayList<HashMap<String, Object>>();
        }
        return records;
    }

    private void addRecord(long downloadId, String packageName, CompleteReceiver.a callback, Object extend) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put(KEY_DOWNLOAD_ID, downloadId);
        map.put(KEY_PACKAGE_NAME, packageName);
        map.put(KEY_CALLBACK, callback);
        map.put(KEY_EXTEND, extend);
        getRecords().add(map);
    }

    private void removeRecord(HashMap<String, Object> map) {
        getRecords().remove(map);
    }

    static class Holder {

        /**
         * Created when Holder is first loaded, which happens on the first getInstance call.
         */
        private static DownloadHelper INSTANCE = new DownloadHelper();

    }
}
