/*
 * Maps LoginPhoneEvent objects to the two-column USER_PHONE_HISTORY table, which holds a long id
 * key and a phone number text, for greenDAO's AbstractDao. Column positions agree across the
 * Properties ordinals, the CREATE TABLE list, the bind indices (ordinal plus one) and the cursor
 * offsets. After an insert, the SQLite row id becomes the entity id.
 */
package cn.com.torrovo.common.greendao.common;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.DaoSession;
import unnamed.LoginPhoneEvent;

/**
 * DAO for table "USER_PHONE_HISTORY".
*/
//DAO 是用户用来操作数据表格里的每个字段的对象 dao是data access object的缩写
public class UserPhoneHistoryDao extends AbstractDao<LoginPhoneEvent, Long> {

    public static final String TABLENAME = "USER_PHONE_HISTORY";

    /**
     * Properties of entity LoginPhoneEvent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * phoneNumber has ordinal 1. It is bound at index 2 and read at offset + 1.
         */
        public final static Property Phone_number = new Property(1, String.class, "phoneNumber", false, "PHONE_NUMBER");
    }


    public UserPhoneHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Unlike USER_INFO_DETAIL, _id here is a plain INTEGER PRIMARY KEY without AUTOINCREMENT.
        // SQLite may therefore reuse the id of the highest row once that row is deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_PHONE_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PHONE_NUMBER\" TEXT);"); // 1: phoneNumber
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_PHONE_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, LoginPhoneEvent entity) {
        // Cleared so that a null phone number on a reused statement binds as NULL instead of
        // keeping the previous entity's number.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String phone_number = entity.getPhoneNumber();
        if (phone_number != null) {
            stmt.bindString(2, phone_number);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, LoginPhoneEvent entity) {
        // Makes the same two bindings as the method above, against Android's SQLiteStatement.
        // Changes must be made to both methods together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String phone_number = entity.getPhoneNumber();
        if (phone_number != null) {
            stmt.bindString(2, phone_number);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LoginPhoneEvent readEntity(Cursor cursor, int offset) {
        // Builds a new LoginPhoneEvent from the two columns starting at offset, with NULL columns
        // giving null fields.
        LoginPhoneEvent entity = new LoginPhoneEvent( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // phoneNumber
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LoginPhoneEvent entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPhoneNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(LoginPhoneEvent entity, long rowId) {
        // Stores the row id from the insert as the entity id, since _id is the alias of the SQLite
        // row id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LoginPhoneEvent entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LoginPhoneEvent entity) {
        // Requires a non-null entity and is true only when its id is set.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
