/*
 * Builds every piece of SQL for a row class from its DBColumn fields, so column names, order and
 * types all come from one place. columnFields sorts a class's fields by sortorder once and caches
 * the list. getColumnNames, getReplaceStatement and getCreateStatement all list columns in that
 * order, and BaseTableEntry relies on it when it binds and reads by position.
 */
package com.alibaba.bee;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The statements of a row class's table, from its DBColumn fields.
 */
public class DatabaseUtils {

    static final String ID = "_id";

    /**
     * Shared across threads. Two threads may both build a class's list; the later put wins, with
     * an equal list.
     */
    private static final Map<Class<?>, List<Field>> fields = new ConcurrentHashMap<Class<?>, List<Field>>();

    private DatabaseUtils() {
    }

    /**
     * The row id, then the columns in order.
     */
    public static String[] getColumnNames(Class<?> rowClass) {
        List<Field> columns = columnFields(rowClass);
        // Holds one slot more than there are fields, for the row id: fields a and b give {"_id",
        // "a", "b"}.
        String[] names = new String[columns.size() + 1];
        names[0] = ID;
        for (int i = 0; i < columns.size(); i++) {
            names[i + 1] = columns.get(i).getAnnotation(DBColumn.class).name();
        }
        return names;
    }

    /**
     * REPLACE of one row by its columns: a row with the same unique value is replaced.
     */
    public static String getReplaceStatement(Class<?> rowClass, String table) {
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (Field field : columnFields(rowClass)) {
            if (names.length() > 0) {
                names.append(',');
                marks.append(',');
            }
            names.append(field.getAnnotation(DBColumn.class).name());
            marks.append('?');
        }
        // Fields a and b into table t give "REPLACE INTO t (a,b) VALUES (?,?)". _id is left out,
        // so SQLite assigns it.
        return "REPLACE INTO " + table + " (" + names + ") VALUES (" + marks + ")";
    }

    static String getCreateStatement(Class<?> rowClass, String table) {
        // The row id is an autoincrementing INTEGER PRIMARY KEY and comes ahead of all field
        // columns.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table + " (" + ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columnFields(rowClass)) {
            DBColumn column = field.getAnnotation(DBColumn.class);
            Class<?> type = field.getType();
            sql.append(", ").append(column.name())
                    .append(type == long.class || type == int.class ? " INTEGER" : " TEXT");
            if (column.isUnique()) {
                sql.append(" UNIQUE");
            }
        }
        return sql.append(")").toString();
    }

    static List<Field> columnFields(Class<?> rowClass) {
        List<Field> columns = fields.get(rowClass);
        if (columns == null) {
            columns = new ArrayList<Field>();
            // getDeclaredFields covers only the class itself, so annotated fields of its
            // superclasses are not columns.
            for (Field field : rowClass.getDeclaredFields()) {
                if (field.isAnnotationPresent(DBColumn.class)) {
                    field.setAccessible(true);
                    columns.add(field);
                }
            }
            Collections.sort(columns, new Comparator<Field>() {
                @Override
                public int compare(Field a, Field b) {
                    // Sorts ascending by sortorder. Collections.sort is stable, so fields with the
                    // same value keep the order getDeclaredFields returned.
                    return a.getAnnotation(DBColumn.class).sortorder() - b.getAnnotation(DBColumn.class).sortorder();
                }
            });
            fields.put(rowClass, columns);
        }
        return columns;
    }
}
