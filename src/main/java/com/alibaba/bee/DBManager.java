/*
 * Keeps one lazily opened SQLiteDatabase per name and makes sure each table exists before the
 * first statement, query or update on it, building the CREATE from the row class. Every public
 * call goes through open first, so init must run before anything else. ensureTable remembers each
 * database and table pair, so the CREATE runs once per process.
 */
package com.alibaba.bee;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The IM's local databases, one per name (an account), in SQLite through Android's own classes.
 * A table is created from its row class the first time it is used. Encryption is asked for with
 * setCryptEnabled, but Android's SQLite has none, so the flag is only kept.
 */
public class DBManager {

    private static final DBManager instance = new DBManager();
    /**
     * Finds the table a statement writes to, in any letter case: in "REPLACE INTO msg (a,b) VALUES
     * (?,?)" group 1 is "msg".
     */
    private static final Pattern TABLE = Pattern.compile("(?i)\\bINTO\\s+(\\w+)");

    private Context context;
    private boolean cryptEnabled;
    private final Map<String, SQLiteDatabase> databases = new HashMap<String, SQLiteDatabase>();
    /**
     * Keys are "dbName/table", so the same table name in two databases is created in each of them.
     */
    private final Set<String> tables = new HashSet<String>();

    private DBManager() {
    }

    public static DBManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Only the application context is kept, so the singleton never holds on to an activity.
        this.context = context.getApplicationContext();
    }

    public void setCryptEnabled(boolean enabled) {
        cryptEnabled = enabled;
    }

    /**
     * Opens the database (a file that is no database throws SQLiteException) and answers its path.
     */
    public String getPath(String dbName) {
        return open(dbName).getPath();
    }

    public void beginTransaction(String dbName) {
        open(dbName).beginTransaction();
    }

    public void setTransactionSuccessful(String dbName) {
        open(dbName).setTransactionSuccessful();
    }

    public void endTransaction(String dbName) {
        SQLiteDatabase db = open(dbName);
        // Ends only a transaction that is open, so a call with none open does nothing.
        if (db.inTransaction()) {
            db.endTransaction();
        }
    }

    public SQLiteStatement compileStatement(String dbName, Class<?> rowClass, String sql) {
        SQLiteDatabase db = open(dbName);
        Matcher table = TABLE.matcher(sql);
        // A statement with no INTO in it, such as a DELETE, is compiled without a table check.
        if (table.find()) {
            ensureTable(dbName, db, rowClass, table.group(1));
        }
        return new SQLiteStatement(db.compileStatement(sql));
    }

    public Cursor query(String dbName, Class<?> rowClass, String table, String[] columns, String selection,
                        String[] selectionArgs, String orderBy, String limit) {
        SQLiteDatabase db = open(dbName);
        ensureTable(dbName, db, rowClass, table);
        return db.query(table, columns, selection, selectionArgs, null, null, orderBy, limit);
    }

    public int update(String dbName, Class<?> rowClass, String table, ContentValues values, String where,
                      String[] whereArgs) {
        SQLiteDatabase db = open(dbName);
        ensureTable(dbName, db, rowClass, table);
        return db.update(table, values, where, whereArgs);
    }

    private synchronized SQLiteDatabase open(String dbName) {
        SQLiteDatabase db = databases.get(dbName);
        // A database that was closed is opened again, and the new handle replaces the stale entry.
        if (db == null || !db.isOpen()) {
            java.io.File file = context.getDatabasePath(dbName);
            // Creates the parent directory when it is missing, because openOrCreateDatabase needs
            // that directory to exist.
            file.getParentFile().mkdirs();
            db = SQLiteDatabase.openOrCreateDatabase(file, null);
            databases.put(dbName, db);
        }
        return db;
    }

    private synchronized void ensureTable(String dbName, SQLiteDatabase db, Class<?> rowClass, String table) {
        // Set.add is false for a pair already seen, so the CREATE runs at most once per process
        // for each pair; IF NOT EXISTS covers tables made in earlier runs.
        if (tables.add(dbName + "/" + table)) {
            db.execSQL(DatabaseUtils.getCreateStatement(rowClass, table));
        }
    }
}
