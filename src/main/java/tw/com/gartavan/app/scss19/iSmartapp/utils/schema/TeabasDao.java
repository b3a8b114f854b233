/*
 * Maps Teabas objects to and from the SQLite table TEABAS for greenDAO. createTable and dropTable
 * manage the schema. On a write, greenDAO fills an insert or update statement through a bindValues
 * overload, and after an insert updateKeyAfterInsert copies the new row id back into the entity.
 * On a read, readEntity and readKey pull values out of a Cursor. Column order is the shared
 * contract: the Property ordinals, the column list in createTable, the 1-based bind indexes and
 * the cursor offsets all follow one twelve-column sequence, so adding or moving a column means
 * changing every one of them together.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.schema;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TeabasDao extends AbstractDao<Teabas, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, which repeat it as a literal
     * rather than using this constant.
     */
    public static final String TABLENAME = "TEABAS";

    /**
     * Properties of entity Teabas.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position: readEntity adds it to the cursor offset, and
         * bindValues uses it plus one as the parameter index, so Teaid (ordinal 7) binds at
         * parameter 8 and is read from cursor column offset+7.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Arrivedate = new Property(1, String.class, "arrivedate", false, "ARRIVEDATE");
        public final static Property Atschool = new Property(2, String.class, "atschool", false, "ATSCHOOL");
        public final static Property Birthday = new Property(3, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Idno = new Property(4, String.class, "idno", false, "IDNO");
        public final static Property Pos_id = new Property(5, String.class, "pos_id", false, "POS_ID");
        public final static Property Teachdate = new Property(6, String.class, "teachdate", false, "TEACHDATE");
        /**
         * Teaid is the only non-key numeric column: it is stored as INTEGER, bound with bindLong
         * and read back with getInt.
         */
        public final static Property Teaid = new Property(7, Integer.class, "teaid", false, "TEAID");
        public final static Property Teaname = new Property(8, String.class, "teaname", false, "TEANAME");
        public final static Property Teamail = new Property(9, String.class, "teamail", false, "TEAMAIL");
        public final static Property Teapic = new Property(10, String.class, "teapic", false, "TEAPIC");
        public final static Property Schno = new Property(11, String.class, "schno", false, "SCHNO");
    }


    public TeabasDao(DaoConfig config) {
        super(config);
    }
    
    public TeabasDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted with a NULL id gets a new
        // rowid that SQLite does not reuse from deleted rows; every other column is nullable with
        // no default.
        db.execSQL("CREATE TABLE " + constraint + "\"TEABAS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ARRIVEDATE\" TEXT," + // 1: arrivedate
                "\"ATSCHOOL\" TEXT," + // 2: atschool
                "\"BIRTHDAY\" TEXT," + // 3: birthday
                "\"IDNO\" TEXT," + // 4: idno
                "\"POS_ID\" TEXT," + // 5: pos_id
                "\"TEACHDATE\" TEXT," + // 6: teachdate
                "\"TEAID\" INTEGER," + // 7: teaid
                "\"TEANAME\" TEXT," + // 8: teaname
                "\"TEAMAIL\" TEXT," + // 9: teamail
                "\"TEAPIC\" TEXT," + // 10: teapic
                "\"SCHNO\" TEXT);"); // 11: schno
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEABAS\"";
        db.execSQL(sql);
    }

    /**
     * Fills a greenDAO DatabaseStatement from the entity; parameter n receives the column whose
     * Property ordinal is n-1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Teabas entity) {
        // Resets all parameters to NULL first, because null fields below are skipped rather than
        // bound; on a reused statement a null field would otherwise keep the previous entity's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, which lets SQLite assign the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String arrivedate = entity.getArrivedate();
        if (arrivedate != null) {
            stmt.bindString(2, arrivedate);
        }
 
        String atschool = entity.getAtschool();
        if (atschool != null) {
            stmt.bindString(3, atschool);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(4, birthday);
        }
 
        String idno = entity.getIdno();
        if (idno != null) {
            stmt.bindString(5, idno);
        }
 
        String pos_id = entity.getPos_id();
        if (pos_id != null) {
            stmt.bindString(6, pos_id);
        }
 
        String teachdate = entity.getTeachdate();
        if (teachdate != null) {
            stmt.bindString(7, teachdate);
        }
 
        Integer teaid = entity.getTeaid();
        if (teaid != null) {
            // The Integer is unboxed and widened to long for binding.
            stmt.bindLong(8, teaid);
        }
 
        String teaname = entity.getTeaname();
        if (teaname != null) {
            stmt.bindString(9, teaname);
        }
 
        String teamail = entity.getTeamail();
        if (teamail != null) {
            stmt.bindString(10, teamail);
        }
 
        String teapic = entity.getTeapic();
        if (teapic != null) {
            stmt.bindString(11, teapic);
        }
 
        String schno = entity.getSchno();
        if (schno != null) {
            stmt.bindString(12, schno);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but on Android's SQLiteStatement; greenDAO
     * calls whichever matches the statement it holds, so both must bind identical indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Teabas entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String arrivedate = entity.getArrivedate();
        if (arrivedate != null) {
            stmt.bindString(2, arrivedate);
        }
 
        String atschool = entity.getAtschool();
        if (atschool != null) {
            stmt.bindString(3, atschool);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(4, birthday);
        }
 
        String idno = entity.getIdno();
        if (idno != null) {
            stmt.bindString(5, idno);
        }
 
        String pos_id = entity.getPos_id();
        if (pos_id != null) {
            stmt.bindString(6, pos_id);
        }
 
        String teachdate = entity.getTeachdate();
        if (teachdate != null) {
            stmt.bindString(7, teachdate);
        }
 
        Integer teaid = entity.getTeaid();
        if (teaid != null) {
            stmt.bindLong(8, teaid);
        }
 
        String teaname = entity.getTeaname();
        if (teaname != null) {
            stmt.bindString(9, teaname);
        }
 
        String teamail = entity.getTeamail();
        if (teamail != null) {
            stmt.bindString(10, teamail);
        }
 
        String teapic = entity.getTeapic();
        if (teapic != null) {
            stmt.bindString(11, teapic);
        }
 
        String schno = entity.getSchno();
        if (schno != null) {
            stmt.bindString(12, schno);
        }
    }

    /**
     * Receives the row id SQLite returned for an insert; storing it in the entity lets later
     * getKey and hasKey calls see the stored key.
     */
    @Override
    protected final Long updateKeyAfterInsert(Teabas entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Teabas entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Teabas entity) {
        // Precondition: entity is non-null, since getId is called without a check; true means the
        // entity already carries a key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO write values back into existing entity instances, as the
        // three-argument readEntity does.
        return true;
    }
    
    @Override
    public Teabas readEntity(Cursor cursor, int offset) {
        // Builds a new Teabas with the all-argument constructor, whose parameter order must follow
        // column order; offset is the cursor column holding the id, so with offset 12 teaid comes
        // from column 19. Each SQL NULL becomes a Java null rather than 0 or an empty string.
        Teabas entity = new Teabas( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // arrivedate
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // atschool
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // birthday
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // idno
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pos_id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // teachdate
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // teaid
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // teaname
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // teamail
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // teapic
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // schno
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Teabas entity, int offset) {
        // Overwrites every field of the given entity in place, including the id, so any column
        // that is NULL clears that field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setArrivedate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAtschool(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBirthday(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIdno(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPos_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTeachdate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTeaid(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setTeaname(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTeamail(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTeapic(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSchno(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column at offset and returns null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

}
