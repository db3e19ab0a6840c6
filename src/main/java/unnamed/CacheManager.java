/*
 * Deletes plain files from a single directory, optionally filtered; subdirectories and their
 * contents are never touched.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

/**
 * The application's cache directory: the files left there (the copies of sent pictures and the
 * like) are cleared.
 */
public class CacheManager {

    private final File dir;

    public CacheManager(File dir) {
        this.dir = dir;
    }

    /**
     * Deletes the files of the directory that the filter accepts, all of them for a null filter;
     * directories (other caches' own) stay.
     */
    public void clear(FileFilter filter) {
        File[] files = dir.listFiles();
        // listFiles returns null when the directory is missing or unreadable, and then there is
        // nothing to clear.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && (filter == null || filter.accept(file))) {
                // The result of delete is not checked; a file that cannot be deleted stays, and
                // the loop goes on.
                file.delete();
            }
        }
    }
}
