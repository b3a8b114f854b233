/*
 * Maps Awrd objects to rows of the AWRD SQLite table for greenDAO's AbstractDao, which calls these
 * overrides when it inserts, updates, loads or deletes. Writes go through bindValues, which copies
 * the entity's eighteen fields into statement parameters 1 to 18. Reads go through readEntity,
 * which pulls cursor columns offset to offset+17 back into an Awrd. The column order set in
 * createTable is shared by the bind positions, the cursor offsets and the Properties indexes, so
 * all four must change together. The Long _id column is the key, and it is written back to the
 * entity after an insert by updateKeyAfterInsert.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.schema;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

public class AwrdDao extends AbstractDao<Awrd, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable; renaming one without the
     * others makes them point at different tables.
     */
    public static final String TABLENAME = "AWRD";

    /**
     * Passes the config straight to AbstractDao; this form takes no DaoSession.
     */
    public AwrdDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the one-argument constructor, but also hands the DaoSession to the base class.
     */
    public AwrdDao(org.greenrobot.greendao.internal.DaoConfig config, tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The prefix makes a repeated call a no-op when the table already exists; without it, a
        // second call fails because the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order defines position: _id is 0 and TEANAME is 17. bindValues uses position+1 as
        // its parameter index, and readEntity uses offset+position. Because _id is INTEGER PRIMARY
        // KEY AUTOINCREMENT, inserting a NULL there makes SQLite assign a new, higher row id.
        db.execSQL("CREATE TABLE " + constraint + "\"AWRD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TABLE_ID\" INTEGER," + // 1: table_id
                "\"LIB\" INTEGER," + // 2: lib
                "\"LIBNAME\" TEXT," + // 3: libname
                "\"RSN\" TEXT," + // 4: rsn
                "\"RSNID\" TEXT," + // 5: rsnid
                "\"MEMO\" TEXT," + // 6: memo
                "\"SCORE\" INTEGER," + // 7: score
                "\"SEYEAR\" TEXT," + // 8: seyear
                "\"SESEM\" TEXT," + // 9: sesem
                "\"CON_TIME\" TEXT," + // 10: con_time
                "\"SCHNO\" TEXT," + // 11: schno
                "\"CLSNO\" TEXT," + // 12: clsno
                "\"NO\" TEXT," + // 13: no
                "\"STDID\" INTEGER," + // 14: stdid
                "\"STDNAME\" TEXT," + // 15: stdname
                "\"TEAID\" INTEGER," + // 16: teaid
                "\"TEANAME\" TEXT);"); // 17: teaname
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an error from execSQL instead of
        // passing silently.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AWRD\"";
        db.execSQL(sql);
    }

    /**
     * Fills the statement's eighteen parameters from the entity, one for each column in
     * createTable order. A field that is null is skipped, so its parameter keeps the NULL left by
     * clearBindings. This overload works on greenDAO's DatabaseStatement wrapper, and the overload
     * below works on Android's SQLiteStatement; both must bind the same fields to the same
     * positions.
     */
    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, Awrd entity) {
        // A statement can be bound again for the next entity, so clearing comes first. Without it,
        // a field that is null on this entity would keep the value bound for the previous one.
        stmt.clearBindings();
 
        // When id is null, _id is left NULL, so on insert SQLite picks the row id. A set id writes
        // or targets that exact row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer table_id = entity.getTable_id();
        if (table_id != null) {
            // Integer fields are unboxed and widened to long for bindLong; for example, table_id
            // 42 is bound as 42L at parameter 2.
            stmt.bindLong(2, table_id);
        }
 
        Integer lib = entity.getLib();
        if (lib != null) {
            stmt.bindLong(3, lib);
        }
 
        String libname = entity.getLibname();
        if (libname != null) {
            stmt.bindString(4, libname);
        }
 
        String rsn = entity.getRsn();
        if (rsn != null) {
            stmt.bindString(5, rsn);
        }
 
        String rsnid = entity.getRsnid();
        if (rsnid != null) {
            stmt.bindString(6, rsnid);
        }
 
        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(7, memo);
        }
 
        Integer score = entity.getScore();
        if (score != null) {
            stmt.bindLong(8, score);
        }
 
        String seyear = entity.getSeyear();
        if (seyear != null) {
            stmt.bindString(9, seyear);
        }
 
        String sesem = entity.getSesem();
        if (sesem != null) {
            stmt.bindString(10, sesem);
        }
 
        String con_time = entity.getCon_time();
        if (con_time != null) {
            stmt.bindString(11, con_time);
        }
 
        String schno = entity.getSchno();
        if (schno != null) {
            stmt.bindString(12, schno);
        }
 
        String clsno = entity.getClsno();
        if (clsno != null) {
            stmt.bindString(13, clsno);
        }
 
        String no = entity.getNo();
        if (no != null) {
            stmt.bindString(14, no);
        }
 
        Integer stdid = entity.getStdid();
        if (stdid != null) {
            stmt.bindLong(15, stdid);
        }
 
        String stdname = entity.getStdname();
        if (stdname != null) {
            stmt.bindString(16, stdname);
        }
 
        Integer teaid = entity.getTeaid();
        if (teaid != null) {
            stmt.bindLong(17, teaid);
        }
 
        String teaname = entity.getTeaname();
        if (teaname != null) {
            stmt.bindString(18, teaname);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, field for field and position for position,
     * but on a raw Android statement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Awrd entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer table_id = entity.getTable_id();
        if (table_id != null) {
            stmt.bindLong(2, table_id);
        }
 
        Integer lib = entity.getLib();
        if (lib != null) {
            stmt.bindLong(3, lib);
        }
 
        String libname = entity.getLibname();
        if (libname != null) {
            stmt.bindString(4, libname);
        }
 
        String rsn = entity.getRsn();
        if (rsn != null) {
            stmt.bindString(5, rsn);
        }
 
        String rsnid = entity.getRsnid();
        if (rsnid != null) {
            stmt.bindString(6, rsnid);
        }
 
        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(7, memo);
        }
 
        Integer score = entity.getScore();
        if (score != null) {
            stmt.bindLong(8, score);
        }
 
        String seyear = entity.getSeyear();
        if (seyear != null) {
            stmt.bindString(9, seyear);
        }
 
        String sesem = entity.getSesem();
        if (sesem != null) {
            stmt.bindString(10, sesem);
        }
 
        String con_time = entity.getCon_time();
        if (con_time != null) {
            stmt.bindString(11, con_time);
        }
 
        String schno = entity.getSchno();
        if (schno != null) {
            stmt.bindString(12, schno);
        }
 
        String clsno = entity.getClsno();
        if (clsno != null) {
            stmt.bindString(13, clsno);
        }
 
        String no = entity.getNo();
        if (no != null) {
            stmt.bindString(14, no);
        }
 
        Integer stdid = entity.getStdid();
        if (stdid != null) {
            stmt.bindLong(15, stdid);
        }
 
        String stdname = entity.getStdname();
        if (stdname != null) {
            stmt.bindString(16, stdname);
        }
 
        Integer teaid = entity.getTeaid();
        if (teaid != null) {
            stmt.bindLong(17, teaid);
        }
 
        String teaname = entity.getTeaname();
        if (teaname != null) {
            stmt.bindString(18, teaname);
        }
    }

    /**
     * Reads only the key column, found at offset because _id is the first column. A NULL there
     * returns null instead of 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new Awrd from eighteen consecutive cursor columns starting at offset. Offset is
     * nonzero when these columns follow other columns in the same row; with offset 5, for example,
     * score is read from column 12. Each column is checked with isNull first, because getInt or
     * getLong would turn a NULL into 0 and lose the difference between absent and zero.
     */
    @Override
    public Awrd readEntity(Cursor cursor, int offset) {
        // Arguments must follow the Awrd constructor's parameter order, which here matches column
        // order 0 through 17.
        Awrd entity = new Awrd( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // table_id
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // lib
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // libname
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // rsn
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // rsnid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // memo
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // score
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // seyear
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // sesem
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // con_time
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // schno
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // clsno
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // no
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // stdid
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // stdname
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // teaid
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // teaname
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing Awrd from the cursor with the same offsets as the
     * constructor form. A NULL column sets its field to null, so no stale value from an earlier
     * load survives.
     */
    @Override
    public void readEntity(Cursor cursor, Awrd entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTable_id(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setLib(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setLibname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRsn(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRsnid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMemo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setScore(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setSeyear(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSesem(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCon_time(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSchno(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setClsno(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setNo(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setStdid(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setStdname(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setTeaid(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setTeaname(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    /**
     * Called with SQLite's new row id after an insert. Storing it on the entity lets later updates
     * and deletes find the same row.
     */
    @Override
    protected final Long updateKeyAfterInsert(Awrd entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity and also for an entity that was never inserted, since both
     * give no id.
     */
    @Override
    public Long getKey(Awrd entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Expects a non-null entity. It is true only once an id is set, either by the caller or by
     * updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(Awrd entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells the base class that Awrd instances may be refilled in place through the
     * three-argument readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Properties of entity Awrd.*/
    public static class Properties {
        /**
         * The first argument is the column position used by bindValues and readEntity, and the
         * fourth marks the primary key; only Id sets it. The last argument is the SQL column name
         * used when queries are built from these properties.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Table_id = new Property(1, Integer.class, "table_id", false, "TABLE_ID");
        public final static Property Lib = new Property(2, Integer.class, "lib", false, "LIB");
        public final static Property Libname = new Property(3, String.class, "libname", false, "LIBNAME");
        public final static Property Rsn = new Property(4, String.class, "rsn", false, "RSN");
        public final static Property Rsnid = new Property(5, String.class, "rsnid", false, "RSNID");
        public final static Property Memo = new Property(6, String.class, "memo", false, "MEMO");
        public final static Property Score = new Property(7, Integer.class, "score", false, "SCORE");
        public final static Property Seyear = new Property(8, String.class, "seyear", false, "SEYEAR");
        public final static Property Sesem = new Property(9, String.class, "sesem", false, "SESEM");
        public final static Property Con_time = new Property(10, String.class, "con_time", false, "CON_TIME");
        public final static Property Schno = new Property(11, String.class, "schno", false, "SCHNO");
        public final static Property Clsno = new Property(12, String.class, "clsno", false, "CLSNO");
        public final static Property No = new Property(13, String.class, "no", false, "NO");
        public final static Property Stdid = new Property(14, Integer.class, "stdid", false, "STDID");
        public final static Property Stdname = new Property(15, String.class, "stdname", false, "STDNAME");
        public final static Property Teaid = new Property(16, Integer.class, "teaid", false, "TEAID");
        public final static Property Teaname = new Property(17, String.class, "teaname", false, "TEANAME");
    }

}
