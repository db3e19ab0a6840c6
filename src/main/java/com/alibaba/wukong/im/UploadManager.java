/*
 * Entry point for file uploads. Each file is keyed by a hash of its content and a caller key: a
 * result cached for that key is reported at once, a running upload for it gains the new listener,
 * and otherwise a task is created, resumed from a saved breakpoint when one exists, and started.
 * The tasks map, guarded by its own lock, holds running tasks until dispatch removes one on
 * completion and runs its notifier on the app executor. Committable uploads skip the key, cache
 * and map.
 */
package com.alibaba.wukong.im;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.selrovel.protocol.media.MediaIdManager;
import com.selrovel.protocol.upload.UploaderExtra;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UploadManager implements UploadTask.TaskDispatcher {

    static class Holder {
        public static UploadManager instance = new UploadManager();

    }

    private static final String token = null;
    private final Map<String, UploadTask> tasks = new HashMap<String,  UploadTask>();

    private UploadManager() {
    }

    public static UploadManager getInstance() {
        return Holder.instance;

    }

    public void upload(String filePath, MediaUploadListener listener) {
        // Uses "000000" as the wkey.
        uploadPath("000000", filePath, listener);

    }

    public void uploadPath(String wkey, String filePath, MediaUploadListener listener) {
        if (filePath == null) {
            if (listener != null) {
                listener.onFailure("000000", -1, "default error, such as parameter, out of size limitation, invalid file and so on");
            }

            return;
        }

        uploadFileWithKey(wkey, new File(filePath), listener);
    }

    public void uploadFileWithKey(String wkey, File file, MediaUploadListener listener) {
        // Without a listener it returns at once and nothing is uploaded.
        if (listener == null) {
            return;
        }

        if (file == null || !file.exists() || !file.canRead()) {
            // Every early failure here reports "000000" as its key, not wkey.
            listener.onFailure("000000", -1, "default error, such as parameter, out of size limitation, invalid file and so on");

            return;
        }

        String key = UploadCache.getInstance().computeFileKey(file, wkey);
        if (TextUtils.isEmpty(key)) {
            listener.onFailure("000000", -1, "default error, such as parameter, out of size limitation, invalid file and so on");

            return;
        }

        // 1. found success result
        String text = UploadCache.getInstance().readCachedText(key);
        // A cached result replays a full progress event and success synchronously on the caller's
        // thread, keyed by wkey; the file length is cast to int for the sizes.
        if (!TextUtils.isEmpty(text)) {
            int size = (int) file.length();
            listener.onProgress(wkey, size, size, 100);
            listener.onSuccess(wkey, text);

            return;
        }

        // 2. found running task, or start a new one
        UploadTask task = null;
        // Lookup and insert happen under one lock, so two calls for the same file share one task;
        // the listener is added before start so early events reach it.
        synchronized (tasks) {
            task = tasks.get(key);

            if (task == null) {
                String path = file.getAbsolutePath();
                task = createTask(key, wkey, path);

                tasks.put(key, task);
                task.addListener(listener);
                task.start();

            } else {
                task.addListener(listener);
            }
        }

    }

    public UploadCommitter startCommittableUploadPath(String filePath, MediaUploadListener listener) {

        UploadCommitter result = null;

        do {

            if (filePath == null) {
                if (listener != null) {
                    listener.onFailure("000000", -1, "default error, such as parameter, out of size limitation, invalid file and so on");
                }

                break;
            }

            File file = new File(filePath);

            result = startCommittableUpload(file, listener);
        } while (false);

        return result;
    }

    public UploadCommitter startCommittableUpload(File file, MediaUploadListener listener) {
        UploadCommitter committer = null;

        if (listener == null) {
            return committer;
        }

        // Only a null file is rejected here; the caller later calls commit on the returned
        // committer.
        if (file == null) {
            listener.onFailure("000000", -1, "default error, such as parameter, out of size limitation, invalid file and so on");
            return committer;
        }

        String path = file.getAbsolutePath();
        UploaderExtra extra = buildExtra(path);

        // Not entered in tasks and not cached, so identical files each upload separately.
        SyncUploadTask task = new SyncUploadTask("000000", extra);
        task.setCallback(listener);

        task.start();

        committer = task.getCommitter();

        return committer;

    }

    private UploadTask createTask(String key, String wkey, String path) {

        UploaderExtra extra = null;
        // A saved breakpoint wins over fresh settings, so the upload resumes with the stored
        // fields.
        String commitString = UploadCache.getInstance().readBreakpoint(key);

        if (TextUtils.isEmpty(commitString)) {

            extra = buildExtra(path);

        } else {
            extra = AbstractUploadTask.deserialize(commitString);

        }

        return new UploadTask(wkey, key, extra, this);

    }

    private UploaderExtra buildExtra(String path) {
        UploaderExtra extra = new UploaderExtra();

        extra.setFilePath(path);
        extra.setToken(token);
        // MIME type is looked up from the path's extension and may be null for an unknown one; hd
        // is always set, mediaId only when MediaIdManager supports the path.
        extra.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path)));

        if (MediaIdManager.isTypeSupported(path)) {
            extra.setMediaId(true);
        }

        extra.setHd(true);

        return extra;
    }

    @Override
    public void dispatch(String key, Runnable runnable) {
        synchronized (tasks) {
            // Removing first means a request arriving while the notifier runs starts a fresh
            // lookup, which after a success finds the cached result.
            tasks.remove(key);

        }

        AppContext.getInstance().getExecutor().execute(runnable);

    }

}
