/*
 * Marks a field as a table column and keeps that mark at run time, so DatabaseUtils can find it by
 * reflection.
 */
package com.alibaba.bee;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A field of a row class stored in a column: its name, its place among the columns (from 1; column
 * 0 is the row id) and whether no two rows may share a value in it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DBColumn {

    String name();

    /**
     * Only the relative order counts, because columns are sorted ascending by this value.
     */
    int sortorder();

    /**
     * When true, the column gets UNIQUE in CREATE TABLE.
     */
    boolean isUnique() default false;
}
