/*
 * Maps Lsnsub objects to rows of the SQLite table LSNSUB through greenDAO. createTable and
 * dropTable build and remove the table. Both bindValues methods write an entity's six fields into
 * a statement. readKey and the two readEntity methods rebuild values from a cursor, and
 * updateKeyAfterInsert stores the generated row id back on the entity. The column order must match
 * in four places: the Properties ordinals, the CREATE TABLE list, the bind indices (ordinal + 1)
 * and the cursor offsets (ordinal). Changing one without the others puts values in the wrong
 * columns.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.schema;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class LsnsubDao extends AbstractDao<Lsnsub, Long> {

    public static final String TABLENAME = "LSNSUB";

    /**
     * Each Property's first argument is its column position, and only Id has the primary-key flag
     * set, mapped to the "_id" column.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Classroom = new Property(1, String.class, "classroom", false, "CLASSROOM");
        public final static Property Lsnsub_id = new Property(2, Integer.class, "lsnsub_id", false, "LSNSUB_ID");
        public final static Property Teaid = new Property(3, Integer.class, "teaid", false, "TEAID");
        public final static Property Teaname = new Property(4, String.class, "teaname", false, "TEANAME");
        public final static Property Mode = new Property(5, String.class, "mode", false, "MODE");
    }


    public LsnsubDao(DaoConfig config) {
        super(config);
    }
    
    public LsnsubDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when LSNSUB already exists, so it can
        // run on every database open.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, an insert that leaves index 1 unbound
        // gets a fresh id from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"LSNSUB\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CLASSROOM\" TEXT," + // 1: classroom
                "\"LSNSUB_ID\" INTEGER," + // 2: lsnsub_id
                "\"TEAID\" INTEGER," + // 3: teaid
                "\"TEANAME\" TEXT," + // 4: teaname
                "\"MODE\" TEXT);"); // 5: mode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LSNSUB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Lsnsub entity) {
        // Statements are reused, and null fields are skipped rather than bound. Clearing first
        // leaves every skipped index as SQL NULL. Without it, if one entity with classroom "A101"
        // is followed by one with a null classroom, "A101" would be written again.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // SQL bind indices start at 1, so column ordinal 0 binds at index 1 and each later
            // field at its ordinal + 1.
            stmt.bindLong(1, id);
        }
 
        String classroom = entity.getClassroom();
        if (classroom != null) {
            stmt.bindString(2, classroom);
        }
 
        Integer lsnsub_id = entity.getLsnsub_id();
        if (lsnsub_id != null) {
            // The Integer is widened to long because the statement only offers bindLong for
            // integer columns.
            stmt.bindLong(3, lsnsub_id);
        }
 
        Integer teaid = entity.getTeaid();
        if (teaid != null) {
            stmt.bindLong(4, teaid);
        }
 
        String teaname = entity.getTeaname();
        if (teaname != null) {
            stmt.bindString(5, teaname);
        }
 
        String mode = entity.getMode();
        if (mode != null) {
            stmt.bindString(6, mode);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Lsnsub entity) {
        // Same binding as the DatabaseStatement version, for the platform SQLiteStatement, and the
        // same index order and null skipping must be kept in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String classroom = entity.getClassroom();
        if (classroom != null) {
            stmt.bindString(2, classroom);
        }
 
        Integer lsnsub_id = entity.getLsnsub_id();
        if (lsnsub_id != null) {
            stmt.bindLong(3, lsnsub_id);
        }
 
        Integer teaid = entity.getTeaid();
        if (teaid != null) {
            stmt.bindLong(4, teaid);
        }
 
        String teaname = entity.getTeaname();
        if (teaname != null) {
            stmt.bindString(5, teaname);
        }
 
        String mode = entity.getMode();
        if (mode != null) {
            stmt.bindString(6, mode);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Adding offset lets this read the key when the entity's columns start after other columns
        // in the same cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Lsnsub readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, so SQL NULL becomes a Java null instead of a
        // number or empty value. The constructor arguments follow column order 0 to 5.
        Lsnsub entity = new Lsnsub(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // classroom
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // lsnsub_id
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // teaid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // teaname
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // mode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Lsnsub entity, int offset) {
        // Fills an existing instance in place, using the same offsets and null checks as the
        // constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClassroom(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLsnsub_id(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTeaid(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setTeaname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Lsnsub entity, long rowId) {
        // After this, getId is non-null, so hasKey on the same entity returns true.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Lsnsub entity) {
        // A null entity yields a null key instead of a dereference.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Lsnsub entity) {
        // True once an id is present, either set by the caller or assigned by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // The entity has setters, so it can be changed in place, as updateKeyAfterInsert and the
        // in-place readEntity do.
        return true;
    }
    
}
