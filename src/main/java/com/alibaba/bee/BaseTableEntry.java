/*
 * Maps a subclass's DBColumn fields to and from SQLite by reflection. Every method walks the
 * fields in the order DatabaseUtils.columnFields gives, so statement parameters, cursor columns
 * and CREATE columns line up by position. bindArgs feeds a compiled REPLACE, fillWithCursor reads
 * a query row back into the fields, and clear resets them so one instance can be reused for the
 * next row.
 */
package com.alibaba.bee;

import android.database.Cursor;

import java.lang.reflect.Field;

/**
 * A row of a table: its DBColumn fields are bound to a statement, filled from a cursor and
 * cleared for reuse.
 */
public abstract class BaseTableEntry {

    /**
     * Binds the column fields in column order; for statements from
     * DatabaseUtils.getReplaceStatement.
     */
    public void bindArgs(SQLiteStatement statement) {
        // Statement parameters are numbered from 1, so the first column field binds to parameter
        // 1.
        int index = 1;
        for (Field field : DatabaseUtils.columnFields(getClass())) {
            Object value = get(field);
            if (value == null) {
                statement.bindNull(index);
            } else if (value instanceof Number) {
                statement.bindLong(index, ((Number) value).longValue());
            } else {
                statement.bindString(index, value.toString());
            }
            index++;
        }
    }

    /**
     * Reads a cursor over DatabaseUtils.getColumnNames: column 0 is the row id.
     */
    public void fillWithCursor(Cursor cursor) {
        // Starts at 1 because cursor column 0 is the row id, which no field holds.
        int index = 1;
        for (Field field : DatabaseUtils.columnFields(getClass())) {
            Class<?> type = field.getType();
            Object value;
            if (cursor.isNull(index)) {
                // A primitive field can't hold null, so NULL reads as 0 for a number field and as
                // null only for a String field.
                value = type == String.class ? null : (type == long.class ? (Object) 0L : (Object) 0);
            } else if (type == long.class) {
                value = cursor.getLong(index);
            } else if (type == int.class) {
                value = cursor.getInt(index);
            } else {
                value = cursor.getString(index);
            }
            set(field, value);
            index++;
        }
    }

    /**
     * Resets each column field: 0 for long and int fields, null for any other type.
     */
    public void clear() {
        for (Field field : DatabaseUtils.columnFields(getClass())) {
            Class<?> type = field.getType();
            set(field, type == long.class ? (Object) 0L : (type == int.class ? (Object) 0 : null));
        }
    }

    /**
     * columnFields already made the field accessible, so an IllegalAccessException is rethrown
     * unchecked instead of being declared.
     */
    private Object get(Field field) {
        try {
            return field.get(this);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void set(Field field, Object value) {
        try {
            field.set(this, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
