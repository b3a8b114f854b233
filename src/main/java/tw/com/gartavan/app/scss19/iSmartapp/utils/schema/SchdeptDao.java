/*
 * Maps Schdept objects to the four-column SCHDEPT table for greenDAO's AbstractDao, using the same
 * layout as ProgramFuncDao: property ordinal n is cursor column offset + n and statement parameter
 * n + 1. createTable and dropTable manage the table, and bindValues writes entities. readEntity
 * and readKey rebuild entities, and updateKeyAfterInsert writes the generated key back. A column
 * change must therefore be made in all of them together.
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
 * DAO for table "SCHDEPT".
*/
public class SchdeptDao extends AbstractDao<Schdept, Long> {

    public static final String TABLENAME = "SCHDEPT";

    /**
     * Properties of entity Schdept.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 follow the column order in createTable; Schno, ordinal 3, is bound at
         * parameter 4 and read at offset + 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Dept_id = new Property(1, String.class, "dept_id", false, "DEPT_ID");
        public final static Property Dept_name = new Property(2, String.class, "dept_name", false, "DEPT_NAME");
        public final static Property Schno = new Property(3, String.class, "schno", false, "SCHNO");
    }


    public SchdeptDao(DaoConfig config) {
        super(config);
    }
    
    public SchdeptDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS, so a repeated call leaves an existing table alone
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SCHDEPT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEPT_ID\" TEXT," + // 1: dept_id
                "\"DEPT_NAME\" TEXT," + // 2: dept_name
                "\"SCHNO\" TEXT);"); // 3: schno
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCHDEPT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Schdept entity) {
        // Cleared first so that a null field, which is skipped below, goes in as SQL NULL instead
        // of the value bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When no id is bound, NULL goes to the INTEGER PRIMARY KEY column on insert and SQLite
        // picks the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String dept_id = entity.getDept_id();
        if (dept_id != null) {
            stmt.bindString(2, dept_id);
        }
 
        String dept_name = entity.getDept_name();
        if (dept_name != null) {
            stmt.bindString(3, dept_name);
        }
 
        String schno = entity.getSchno();
        if (schno != null) {
            stmt.bindString(4, schno);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Schdept entity) {
        // Must bind exactly as the DatabaseStatement overload above does.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String dept_id = entity.getDept_id();
        if (dept_id != null) {
            stmt.bindString(2, dept_id);
        }
 
        String dept_name = entity.getDept_name();
        if (dept_name != null) {
            stmt.bindString(3, dept_name);
        }
 
        String schno = entity.getSchno();
        if (schno != null) {
            stmt.bindString(4, schno);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Schdept readEntity(Cursor cursor, int offset) {
        // isNull guards keep SQL NULLs as Java nulls; with offset 4, dept_id is read from column 5
        // and schno from column 7.
        Schdept entity = new Schdept( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // dept_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dept_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // schno
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Schdept entity, int offset) {
        // Overwrites every field of the given instance, NULL columns included, so no earlier value
        // survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDept_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDept_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSchno(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Schdept entity, long rowId) {
        // Stores the inserted row id on the entity, so getId returns the new key, for example 5
        // after an insert that produced row 5.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Schdept entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Schdept entity) {
        // Throws NullPointerException for a null entity, whereas getKey returns null.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
