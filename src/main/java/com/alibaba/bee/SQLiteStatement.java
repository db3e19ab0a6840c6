/*
 * Wraps Android's compiled statement so callers bind and run it through this package's type. Only
 * DBManager.compileStatement builds one, since the constructor is package-private.
 */
package com.alibaba.bee;

/**
 * A compiled statement of one of DBManager's databases.
 */
public class SQLiteStatement {

    private final android.database.sqlite.SQLiteStatement statement;

    SQLiteStatement(android.database.sqlite.SQLiteStatement statement) {
        this.statement = statement;
    }

    /**
     * Parameter indexes start at 1.
     */
    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    public void bindNull(int index) {
        statement.bindNull(index);
    }

    public void execute() {
        statement.execute();
    }

    /**
     * Drops the bound values so the same compiled statement can be run again for the next row.
     */
    public void clearBindings() {
        statement.clearBindings();
    }

    public void close() {
        statement.close();
    }
}
