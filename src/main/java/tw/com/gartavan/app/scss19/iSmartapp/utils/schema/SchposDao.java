/*
 * Maps Schpos objects to rows of the SCHPOS SQLite table for greenDAO's AbstractDao, whose insert,
 * load, update and delete methods call the overrides below. Every column has one ordinal that
 * links four places: its position in createTable, its Properties entry, its bind index in
 * bindValues (ordinal plus one) and its cursor column in the read methods (offset plus ordinal).
 * The id column is the key. A null id lets SQLite assign a row id on insert, and
 * updateKeyAfterInsert writes that id back into the object.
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
 * DAO for table "SCHPOS".
*/
public class SchposDao extends AbstractDao<Schpos, Long> {

    /**
     * Must match the quoted table name that createTable and dropTable spell out on their own.
     */
    public static final String TABLENAME = "SCHPOS";

    /**
     * Properties of entity Schpos.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the ordinal. For example, Pos_name has 3, so bindValues
         * binds it at index 4 and readEntity reads it at offset + 3. Changing a column means
         * updating all of these places together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Dept_id = new Property(1, String.class, "dept_id", false, "DEPT_ID");
        public final static Property Pos_id = new Property(2, String.class, "pos_id", false, "POS_ID");
        public final static Property Pos_name = new Property(3, String.class, "pos_name", false, "POS_NAME");
    }


    public SchposDao(DaoConfig config) {
        super(config);
    }
    
    public SchposDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, SQLite raises an error if SCHPOS already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SCHPOS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEPT_ID\" TEXT," + // 1: dept_id
                "\"POS_ID\" TEXT," + // 2: pos_id
                "\"POS_NAME\" TEXT);"); // 3: pos_name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCHPOS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Schpos entity) {
        // Null fields are skipped, not bound. Clearing first makes each skipped parameter NULL
        // rather than a value left on this statement by the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An unbound id is NULL, so the AUTOINCREMENT key column gets a new row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String dept_id = entity.getDept_id();
        if (dept_id != null) {
            stmt.bindString(2, dept_id);
        }
 
        String pos_id = entity.getPos_id();
        if (pos_id != null) {
            stmt.bindString(3, pos_id);
        }
 
        String pos_name = entity.getPos_name();
        if (pos_name != null) {
            stmt.bindString(4, pos_name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Schpos entity) {
        // Same bindings for the platform SQLiteStatement; both overloads must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String dept_id = entity.getDept_id();
        if (dept_id != null) {
            stmt.bindString(2, dept_id);
        }
 
        String pos_id = entity.getPos_id();
        if (pos_id != null) {
            stmt.bindString(3, pos_id);
        }
 
        String pos_name = entity.getPos_name();
        if (pos_name != null) {
            stmt.bindString(4, pos_name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Schpos readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinal order and must match the parameter order of the Schpos
        // constructor.
        Schpos entity = new Schpos( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // dept_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pos_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // pos_name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Schpos entity, int offset) {
        // Refills an existing object through its setters instead of creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDept_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPos_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPos_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Schpos entity, long rowId) {
        // rowId is the id SQLite gave the new row; later updates and deletes find the row by this
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Schpos entity) {
        // Returns null for a null entity, whereas hasKey throws NullPointerException on one.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Schpos entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true declares Schpos objects mutable, which matches the setters that the in-place
     * readEntity uses.
     */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
