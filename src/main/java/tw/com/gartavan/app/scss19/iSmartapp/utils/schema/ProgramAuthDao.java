/*
 * Maps ProgramAuth objects to rows of the PROGRAM_AUTH SQLite table through greenDAO's
 * AbstractDao. It follows one column order throughout: property ordinal n is the nth column in
 * createTable, statement parameter n + 1, and cursor column offset + n. Seven fields are stored as
 * TEXT. showPublic is a nullable Boolean kept in an INTEGER column as 1 or 0 and turned back into
 * a Boolean on read. A null id leaves the key to SQLite on insert, and updateKeyAfterInsert copies
 * the assigned rowid into the entity.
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
 * DAO for table "PROGRAM_AUTH".
*/
public class ProgramAuthDao extends AbstractDao<ProgramAuth, Long> {

    /**
     * createTable and dropTable spell out PROGRAM_AUTH themselves, so renaming the table means
     * editing this constant and both SQL strings.
     */
    public static final String TABLENAME = "PROGRAM_AUTH";

    /**
     * Properties of entity ProgramAuth.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal and must match both the column's position in
         * createTable and its bind index minus one. Only Id is flagged as the primary key, mapped
         * to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Idno = new Property(1, String.class, "idno", false, "IDNO");
        public final static Property Schno = new Property(2, String.class, "schno", false, "SCHNO");
        public final static Property Pos_id = new Property(3, String.class, "pos_id", false, "POS_ID");
        public final static Property Prog_auth = new Property(4, String.class, "prog_auth", false, "PROG_AUTH");
        public final static Property Prog_name = new Property(5, String.class, "prog_name", false, "PROG_NAME");
        public final static Property Prog_name_en = new Property(6, String.class, "prog_name_en", false, "PROG_NAME_EN");
        public final static Property Prog_id = new Property(7, String.class, "prog_id", false, "PROG_ID");
        /**
         * ShowPublic is the only non-String, non-key property. Its Java type is Boolean while
         * createTable gives the column INTEGER, and bindValues and readEntity convert between the
         * two.
         */
        public final static Property ShowPublic = new Property(8, Boolean.class, "showPublic", false, "SHOW_PUBLIC");
    }


    public ProgramAuthDao(DaoConfig config) {
        super(config);
    }
    
    public ProgramAuthDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SQLite has no boolean column type, so SHOW_PUBLIC is declared INTEGER. With ifNotExists
        // true, an existing table is left untouched instead of raising an error.
        db.execSQL("CREATE TABLE " + constraint + "\"PROGRAM_AUTH\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IDNO\" TEXT," + // 1: idno
                "\"SCHNO\" TEXT," + // 2: schno
                "\"POS_ID\" TEXT," + // 3: pos_id
                "\"PROG_AUTH\" TEXT," + // 4: prog_auth
                "\"PROG_NAME\" TEXT," + // 5: prog_name
                "\"PROG_NAME_EN\" TEXT," + // 6: prog_name_en
                "\"PROG_ID\" TEXT," + // 7: prog_id
                "\"SHOW_PUBLIC\" INTEGER);"); // 8: showPublic
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL fail; otherwise the table and its
        // rows are removed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROGRAM_AUTH\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProgramAuth entity) {
        // Statements are reused, so clearing first ensures a null field is stored as NULL instead
        // of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so SQLite assigns the next rowid for the INTEGER PRIMARY KEY
        // column.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String idno = entity.getIdno();
        if (idno != null) {
            stmt.bindString(2, idno);
        }
 
        String schno = entity.getSchno();
        if (schno != null) {
            stmt.bindString(3, schno);
        }
 
        String pos_id = entity.getPos_id();
        if (pos_id != null) {
            stmt.bindString(4, pos_id);
        }
 
        String prog_auth = entity.getProg_auth();
        if (prog_auth != null) {
            stmt.bindString(5, prog_auth);
        }
 
        String prog_name = entity.getProg_name();
        if (prog_name != null) {
            stmt.bindString(6, prog_name);
        }
 
        String prog_name_en = entity.getProg_name_en();
        if (prog_name_en != null) {
            stmt.bindString(7, prog_name_en);
        }
 
        String prog_id = entity.getProg_id();
        if (prog_id != null) {
            stmt.bindString(8, prog_id);
        }
 
        Boolean showPublic = entity.getShowPublic();
        if (showPublic != null) {
            // true is stored as 1 and false as 0 at parameter 9. A null showPublic stays unbound
            // and is stored as NULL, so the column holds three states.
            stmt.bindLong(9, showPublic ? 1L: 0L);
        }
    }

    /**
     * Same bindings for Android's SQLiteStatement. greenDAO picks an overload by statement type,
     * so both bodies must bind identical indices and conversions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ProgramAuth entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String idno = entity.getIdno();
        if (idno != null) {
            stmt.bindString(2, idno);
        }
 
        String schno = entity.getSchno();
        if (schno != null) {
            stmt.bindString(3, schno);
        }
 
        String pos_id = entity.getPos_id();
        if (pos_id != null) {
            stmt.bindString(4, pos_id);
        }
 
        String prog_auth = entity.getProg_auth();
        if (prog_auth != null) {
            stmt.bindString(5, prog_auth);
        }
 
        String prog_name = entity.getProg_name();
        if (prog_name != null) {
            stmt.bindString(6, prog_name);
        }
 
        String prog_name_en = entity.getProg_name_en();
        if (prog_name_en != null) {
            stmt.bindString(7, prog_name_en);
        }
 
        String prog_id = entity.getProg_id();
        if (prog_id != null) {
            stmt.bindString(8, prog_id);
        }
 
        Boolean showPublic = entity.getShowPublic();
        if (showPublic != null) {
            stmt.bindLong(9, showPublic ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id yields a null key. offset lets the entity's columns start anywhere in the
        // cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public ProgramAuth readEntity(Cursor cursor, int offset) {
        // Reads nine consecutive columns from offset; with offset 3, id is column 3 and showPublic
        // column 11. The last column is read with getShort and compared with 0, so 1 gives true, 0
        // gives false, any other non-zero value also gives true, and NULL stays null.
        ProgramAuth entity = new ProgramAuth( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // idno
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // schno
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pos_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // prog_auth
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // prog_name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // prog_name_en
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // prog_id
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0 // showPublic
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ProgramAuth entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdno(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSchno(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPos_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProg_auth(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProg_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProg_name_en(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setProg_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Round trip example: setShowPublic(false) is bound as 0, getShort returns 0, and 0 != 0
        // gives false again.
        entity.setShowPublic(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ProgramAuth entity, long rowId) {
        // rowId is the value SQLite assigned on insert. Because _id aliases the rowid, it becomes
        // the entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ProgramAuth entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProgramAuth entity) {
        // Keyed means only that id is non-null, whether the caller set it or updateKeyAfterInsert
        // did.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true marks ProgramAuth instances as mutable, which the in-place readEntity and
        // updateKeyAfterInsert require.
        return true;
    }
    
}
