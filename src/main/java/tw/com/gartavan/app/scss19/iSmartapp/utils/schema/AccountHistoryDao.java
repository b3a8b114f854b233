/*
 * Maps AccountHistory objects to the two-column ACCOUNT_HISTORY table through greenDAO's
 * AbstractDao. The static createTable and dropTable run raw SQL against a Database. On insert,
 * AbstractDao calls bindValues to fill its reusable statement, then updateKeyAfterInsert to copy
 * the new row id back into the entity. When loading, readKey and readEntity read a cursor row
 * starting at a given column offset. Column positions must agree everywhere: Properties ordinals,
 * the CREATE TABLE order, 1-based bind indexes and 0-based cursor offsets.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.schema;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ACCOUNT_HISTORY".
*/
public class AccountHistoryDao extends AbstractDao<AccountHistory, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "ACCOUNT_HISTORY";

    /**
     * Properties of entity AccountHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 means cursor offset+0 and bind index 1. The column is named _id rather than
         * ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
    }


    public AccountHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public AccountHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a second call on an existing table does nothing instead of
        // failing with a table-exists SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With INTEGER PRIMARY KEY AUTOINCREMENT, SQLite assigns the id when _id is NULL and does
        // not reuse ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"ACCOUNT_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ACCOUNT\" TEXT);"); // 1: account
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite raise a
        // no-such-table error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACCOUNT_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AccountHistory entity) {
        // The statement is reused across entities and null fields are skipped below. Clearing
        // first makes a skipped parameter bind as NULL instead of keeping the previous entity's
        // value. A NULL id then lets SQLite assign a new one.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AccountHistory entity) {
        // Same binding as the DatabaseStatement version with the same 1-based indexes. Both
        // versions must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check turns a NULL _id into null rather than relying on getLong's result for
        // NULL, which Cursor leaves to the implementation.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AccountHistory readEntity(Cursor cursor, int offset) {
        // Reads id at offset and account at offset+1, so offset is where this entity's columns
        // start in a wider joined row.
        AccountHistory entity = new AccountHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // account
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AccountHistory entity, int offset) {
        // Overwrites both fields of an existing object in place, including setting them to null
        // when the columns are NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AccountHistory entity, long rowId) {
        // Writes the new SQLite row id back into the entity, so an object inserted with a null id
        // and given row 5 reports id 5 afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AccountHistory entity) {
        // Tolerates a null entity and returns null for it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(AccountHistory entity) {
        // Expects a non-null entity. A stored id of null means the entity has not yet been given a
        // row.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update operations on this table.
        return true;
    }
    
}
