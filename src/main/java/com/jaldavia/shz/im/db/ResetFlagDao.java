/*
 * Maps ResetFlag entities to the RESET_FLAG SQLite table through greenDAO's AbstractDao, which
 * calls the hooks below. The base class fills insert and update statements with bindValues,
 * rebuilds entities from cursor rows with readKey and readEntity, and copies the generated row id
 * into the entity with updateKeyAfterInsert. Column order is fixed: index 0 is the _id key and
 * index 1 is RESET_ID, and every bind and every cursor read relies on that order.
 */
package com.jaldavia.shz.im.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import unnamed.DaoSession;
import unnamed.ResetFlag;

public class ResetFlagDao extends AbstractDao<ResetFlag, Long> {

    public static final String TABLENAME = "RESET_FLAG";

    /**
     * Properties of entity ResetFlag.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag matches the _id column, which SQLite fills from the
         * row id when it is left unbound.
         */
        public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public final static Property resetIdProperty = new Property(1, String.class, "resetId", false, "RESET_ID");
    }
    ;


    public ResetFlagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // RESET_ID is NOT NULL UNIQUE, so SQLite rejects an insert whose resetId is already
        // stored.
        db.execSQL("CREATE TABLE " + constraint + "\"RESET_FLAG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"RESET_ID\" TEXT NOT NULL UNIQUE );"); // 1: resetId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RESET_FLAG\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ResetFlag entity) {
        // Statements are reused between entities, so bindings are cleared first; otherwise a null
        // id would leave the previous entity's id in slot 1.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 as NULL, so SQLite assigns a new row id to the INTEGER PRIMARY
        // KEY.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // resetId must be non-null here, because Android's bindString rejects null and the column
        // is NOT NULL as well.
        stmt.bindString(2, entity.getResetId());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, which lets a query that
        // selects other columns first still read the entity correctly.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ResetFlag readEntity(Cursor cursor, int offset) {
        ResetFlag entity = new ResetFlag( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1) // resetId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ResetFlag entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setResetId(cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ResetFlag entity, long rowId) {
        // Called after an insert with SQLite's new row id, so that later updates and deletes can
        // find the row by its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ResetFlag entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
