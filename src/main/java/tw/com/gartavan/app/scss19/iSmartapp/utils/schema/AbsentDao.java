/*
 * A greenDAO data access object that maps Absent to the ABSENT table. Properties, the CREATE TABLE
 * columns, the bind indexes and the cursor offsets all follow one order: id, stdno, time. A new
 * column must therefore go in the same place in each of them. The framework calls bindValues to
 * write an entity, readEntity and readKey to read rows, and updateKeyAfterInsert to give the new
 * row id back to the entity.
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
 * DAO for table "ABSENT".
*/
public class AbsentDao extends AbstractDao<Absent, Long> {

    public static final String TABLENAME = "ABSENT";

    /**
     * Properties of entity Absent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, field name, primary-key flag and column name. The
         * id lives in column _id, and the other columns use upper-case names.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Stdno = new Property(1, String.class, "stdno", false, "STDNO");
        public final static Property Time = new Property(2, String.class, "time", false, "TIME");
    }


    public AbsentDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This form is used when the DAO belongs to a DaoSession.
     */
    public AbsentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing if the table already exists, so repeated
        // calls are harmless.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ABSENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"STDNO\" TEXT," + // 1: stdno
                "\"TIME\" TEXT);"); // 2: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists, dropping a table that is not there does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ABSENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Absent entity) {
        // Statements are reused, and a null field is simply left unbound. Without this clear it
        // would keep the previous entity's value; after the clear, unbound parameters are NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Index 1 is _id. Leaving it NULL for a new entity lets SQLite assign the next row id.
            stmt.bindLong(1, id);
        }
 
        String stdno = entity.getStdno();
        if (stdno != null) {
            stmt.bindString(2, stdno);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Absent entity) {
        // The same binding for the raw SQLiteStatement form; both overloads must stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String stdno = entity.getStdno();
        if (stdno != null) {
            stmt.bindString(2, stdno);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so they can follow other
        // columns in a joined query. Column offset+0 is _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Absent readEntity(Cursor cursor, int offset) {
        // A NULL column becomes null rather than 0 or an empty string.
        Absent entity = new Absent( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // stdno
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Absent entity, int offset) {
        // Fills an existing instance in place instead of creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStdno(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Absent entity, long rowId) {
        // Copies the SQLite row id into the entity after insert, so the same object can then be
        // updated or deleted.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Absent entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Absent entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls on Absent entities.
        return true;
    }
    
}
