/*
 * Lets greenDAO store Bassem objects in the BASSEM SQLite table: it creates and drops the table,
 * copies entity fields into insert and update statements, and builds or refills entities from
 * cursor rows. One column sequence, id, seyear, sesem, sem_start, sem_end, is repeated in the
 * Property ordinals, the CREATE TABLE text, the bind positions and the cursor offsets, so a change
 * in one place must be made in all of them. The base class drives these calls, and the nullable id
 * is filled from the SQLite row id after an insert.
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
 * DAO for table "BASSEM".
*/
public class BassemDao extends AbstractDao<Bassem, Long> {

    /**
     * This name also appears quoted inside the create and drop SQL, so the constant and those
     * strings must stay equal.
     */
    public static final String TABLENAME = "BASSEM";

    /**
     * Properties of entity Bassem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 are the column positions that readEntity reads from; only Id is the
         * primary key, and it is stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Seyear = new Property(1, String.class, "seyear", false, "SEYEAR");
        public final static Property Sesem = new Property(2, String.class, "sesem", false, "SESEM");
        public final static Property Sem_start = new Property(3, String.class, "sem_start", false, "SEM_START");
        public final static Property Sem_end = new Property(4, String.class, "sem_end", false, "SEM_END");
    }


    public BassemDao(DaoConfig config) {
        super(config);
    }
    
    public BassemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "BASSEM" (...), so an
        // existing table is left alone; with false the statement fails if the table is already
        // there. AUTOINCREMENT lets SQLite choose the _id when none is bound.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BASSEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SEYEAR\" TEXT," + // 1: seyear
                "\"SESEM\" TEXT," + // 2: sesem
                "\"SEM_START\" TEXT," + // 3: sem_start
                "\"SEM_END\" TEXT);"); // 4: sem_end
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BASSEM\"";
        db.execSQL(sql);
    }

    /**
     * Each field is bound at its ordinal plus one, because SQL parameters start at 1; for example,
     * sem_end, ordinal 4, goes to position 5. clearBindings runs first so that a null field is
     * stored as NULL rather than a value left over from an earlier use of the statement, and a
     * null id leaves _id for SQLite to assign.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Bassem entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String seyear = entity.getSeyear();
        if (seyear != null) {
            stmt.bindString(2, seyear);
        }
 
        String sesem = entity.getSesem();
        if (sesem != null) {
            stmt.bindString(3, sesem);
        }
 
        String sem_start = entity.getSem_start();
        if (sem_start != null) {
            stmt.bindString(4, sem_start);
        }
 
        String sem_end = entity.getSem_end();
        if (sem_end != null) {
            stmt.bindString(5, sem_end);
        }
    }

    /**
     * Binds the same fields for a plain Android statement; this method and the overload above must
     * keep identical fields and positions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Bassem entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String seyear = entity.getSeyear();
        if (seyear != null) {
            stmt.bindString(2, seyear);
        }
 
        String sesem = entity.getSesem();
        if (sesem != null) {
            stmt.bindString(3, sesem);
        }
 
        String sem_start = entity.getSem_start();
        if (sem_start != null) {
            stmt.bindString(4, sem_start);
        }
 
        String sem_end = entity.getSem_end();
        if (sem_end != null) {
            stmt.bindString(5, sem_end);
        }
    }

    /**
     * offset is the cursor column where this entity's row begins, so with offset 3 the id is read
     * from column 3.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Bassem readEntity(Cursor cursor, int offset) {
        Bassem entity = new Bassem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // seyear
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sesem
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sem_start
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // sem_end
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing instance in place, turning NULL columns into null
     * fields.
     */
    @Override
    public void readEntity(Cursor cursor, Bassem entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSeyear(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSesem(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSem_start(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSem_end(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /**
     * Writes the new row id into the entity and returns it; an entity inserted with a null id that
     * SQLite numbers 7 then returns 7 from getId().
     */
    @Override
    protected final Long updateKeyAfterInsert(Bassem entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Bassem entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once an id is set, either by the caller or after an insert.
     */
    @Override
    public boolean hasKey(Bassem entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
