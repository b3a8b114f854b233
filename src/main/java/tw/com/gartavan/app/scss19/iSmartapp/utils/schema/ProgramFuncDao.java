/*
 * Maps ProgramFunc objects to rows of the PROGRAM_FUNC table for greenDAO's AbstractDao, which
 * calls the overrides here. createTable and dropTable manage the table, and bindValues writes an
 * entity's eight fields into a statement. readEntity and readKey rebuild entities from a cursor,
 * and updateKeyAfterInsert stores the generated key back. All of them share one column order:
 * property ordinal n is cursor column offset + n and statement parameter n + 1. Adding or moving a
 * column therefore means changing every one of them in step.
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
 * DAO for table "PROGRAM_FUNC".
*/
public class ProgramFuncDao extends AbstractDao<ProgramFunc, Long> {

    public static final String TABLENAME = "PROGRAM_FUNC";

    /**
     * Properties of entity ProgramFunc.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal must match the column's position in createTable; for example Prog_func,
         * ordinal 3, is the fourth column, read at offset + 3 and bound at parameter 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Prog_name = new Property(1, String.class, "prog_name", false, "PROG_NAME");
        public final static Property Prog_img = new Property(2, String.class, "prog_img", false, "PROG_IMG");
        public final static Property Prog_func = new Property(3, String.class, "prog_func", false, "PROG_FUNC");
        public final static Property Prog_func_name = new Property(4, String.class, "prog_func_name", false, "PROG_FUNC_NAME");
        public final static Property View_type = new Property(5, String.class, "view_type", false, "VIEW_TYPE");
        public final static Property Func_type = new Property(6, String.class, "func_type", false, "FUNC_TYPE");
        public final static Property Status = new Property(7, String.class, "status", false, "STATUS");
    }


    public ProgramFuncDao(DaoConfig config) {
        super(config);
    }
    
    public ProgramFuncDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL starts CREATE TABLE IF NOT EXISTS, so a second call
        // changes nothing; with false it fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PROGRAM_FUNC\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PROG_NAME\" TEXT," + // 1: prog_name
                "\"PROG_IMG\" TEXT," + // 2: prog_img
                "\"PROG_FUNC\" TEXT," + // 3: prog_func
                "\"PROG_FUNC_NAME\" TEXT," + // 4: prog_func_name
                "\"VIEW_TYPE\" TEXT," + // 5: view_type
                "\"FUNC_TYPE\" TEXT," + // 6: func_type
                "\"STATUS\" TEXT);"); // 7: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROGRAM_FUNC\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProgramFunc entity) {
        // Clearing first matters because the statement is reused: a field skipped below for being
        // null then binds as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so an insert stores NULL in the INTEGER PRIMARY KEY column
        // and SQLite assigns the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String prog_name = entity.getProg_name();
        if (prog_name != null) {
            stmt.bindString(2, prog_name);
        }
 
        String prog_img = entity.getProg_img();
        if (prog_img != null) {
            stmt.bindString(3, prog_img);
        }
 
        String prog_func = entity.getProg_func();
        if (prog_func != null) {
            stmt.bindString(4, prog_func);
        }
 
        String prog_func_name = entity.getProg_func_name();
        if (prog_func_name != null) {
            stmt.bindString(5, prog_func_name);
        }
 
        String view_type = entity.getView_type();
        if (view_type != null) {
            stmt.bindString(6, view_type);
        }
 
        String func_type = entity.getFunc_type();
        if (func_type != null) {
            stmt.bindString(7, func_type);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(8, status);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProgramFunc entity) {
        // Same binding as the DatabaseStatement overload but for the platform SQLiteStatement; the
        // two must stay identical, or rows would differ by which statement type wrote them.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String prog_name = entity.getProg_name();
        if (prog_name != null) {
            stmt.bindString(2, prog_name);
        }
 
        String prog_img = entity.getProg_img();
        if (prog_img != null) {
            stmt.bindString(3, prog_img);
        }
 
        String prog_func = entity.getProg_func();
        if (prog_func != null) {
            stmt.bindString(4, prog_func);
        }
 
        String prog_func_name = entity.getProg_func_name();
        if (prog_func_name != null) {
            stmt.bindString(5, prog_func_name);
        }
 
        String view_type = entity.getView_type();
        if (view_type != null) {
            stmt.bindString(6, view_type);
        }
 
        String func_type = entity.getFunc_type();
        if (func_type != null) {
            stmt.bindString(7, func_type);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(8, status);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns; offset lets them start anywhere in a
        // wider cursor, so with offset 2 the id is read from column 2.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ProgramFunc readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so a SQL NULL becomes a Java null rather than
        // whatever getLong or getString would return for it.
        ProgramFunc entity = new ProgramFunc( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // prog_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // prog_img
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // prog_func
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // prog_func_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // view_type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // func_type
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // status
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ProgramFunc entity, int offset) {
        // Fills an existing instance in place instead of allocating one, using the same column
        // offsets as the constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProg_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProg_img(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProg_func(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProg_func_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setView_type(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFunc_type(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatus(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ProgramFunc entity, long rowId) {
        // Copies the row id SQLite produced into the entity, so after inserting an object with a
        // null id and getting row 17 back, getId returns 17.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ProgramFunc entity) {
        // A null entity yields null here rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProgramFunc entity) {
        // Unlike getKey, a null entity reaches getId and throws NullPointerException.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that stored rows of this type may be updated.
        return true;
    }
    
}
