/*
 * Detects a database file that SQLite refuses to open and deletes it along with its side files,
 * then calls ConversationServiceImpl.resetLoadedState(). It also exposes the current account id
 * from AppContext.
 */
package com.alibaba.wukong.im;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.bee.DBManager;

import java.io.File;
import java.io.FileFilter;

public class DatabaseHelper {
    protected static String getCurrentAccount() {
        return AppContext.getInstance().getAccountId();
    }

    protected static String getCurrentAccountOrNull() {
        // Returns null in place of the id when AppContext reports the account as missing;
        // getCurrentAccount returns the id in every case.
        return AppContext.getInstance().isAccountMissing() ? null : AppContext.getInstance().getAccountId();
    }

    public static void checkDatabase(Context context, String dbFileName) {
        boolean _isDatabaseEncrypt = false;
        if (!TextUtils.isEmpty(dbFileName)) {
            try {
                // Used only as a probe: the returned path is ignored and only a thrown
                // SQLiteException matters. A null or empty file name skips the probe entirely.
                DBManager.getInstance().getPath(dbFileName);
            } catch (SQLiteException e) {
                String err = e.getMessage();
                // Only a message containing "error code 26" marks the file for deletion, and the
                // log text reads it as encrypted or not a database. Other SQLiteExceptions are
                // swallowed and the file is kept.
                if (err != null && err.contains("error code 26")) {
                    Log.e("IMDatabase", "file is encrypted or is not a database");
                    TraceUtils.error("[TAG] Check DB", "[DB] err 26");
                    _isDatabaseEncrypt = true;
                }
            }
        }

        if (_isDatabaseEncrypt) {
            deleteDatabase(context.getDatabasePath(dbFileName));
            resetDatabaseState();
        }
    }

    private static boolean deleteDatabase(File file) {
        boolean deleted = false;
        if (file == null) {
            return deleted;
        }
        // Each delete result is OR-ed in, so the method returns true if any single file was
        // removed; side files that do not exist add false.
        deleted |= file.delete();
        deleted |= new File(file.getPath() + "-journal").delete();
        deleted |= new File(file.getPath() + "-shm").delete();
        deleted |= new File(file.getPath() + "-wal").delete();
        deleted |= new File(file.getPath() + "-encrypt").delete();

        File dir = file.getParentFile();
        if (dir != null) {
            // Example: for im.db this matches any name in the same directory that starts with
            // im.db-mj, such as im.db-mj0a1b.
            final String prefix = file.getName() + "-mj";
            File[] files = dir.listFiles(new JournalFileFilter(prefix));
            for (File f : files) {
                deleted |= f.delete();
            }
        }
        return deleted;
    }

    private static void resetDatabaseState() {
        ConversationServiceImpl.resetLoadedState();
    }

    static final class JournalFileFilter implements FileFilter {

        final String prefix;

        JournalFileFilter(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public boolean accept(File pathname) {
            return pathname.getName().startsWith(prefix);
        }
    }

}
