/*
 * Maps Lsnmgt objects to the SQLite table LSNMGT through greenDAO's AbstractDao. createTable and
 * dropTable manage the schema, the two bindValues overloads copy fields into statement parameters
 * 1 to 21, and the readEntity methods rebuild fields from cursor columns starting at a given
 * offset. After an insert, updateKeyAfterInsert writes the generated row id back into the entity.
 * One column order is shared by the Properties ordinals, the CREATE TABLE statement, the bind
 * indices (ordinal plus one) and the cursor offsets, so adding or moving a column means changing
 * all four in step.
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
 * DAO for table "LSNMGT".
*/
public class LsnmgtDao extends AbstractDao<Lsnmgt, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "LSNMGT";

    /**
     * Properties of entity Lsnmgt.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * This is the only property flagged as primary key. Its column is "_id" rather than an
         * upper-case form of the field name, so queries must use this Property and not a guessed
         * column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Checks = new Property(1, String.class, "checks", false, "CHECKS");
        public final static Property Clsname = new Property(2, String.class, "clsname", false, "CLSNAME");
        public final static Property Clsno = new Property(3, String.class, "clsno", false, "CLSNO");
        public final static Property Lesson = new Property(4, String.class, "lesson", false, "LESSON");
        public final static Property Lesson_desc = new Property(5, String.class, "lesson_desc", false, "LESSON_DESC");
        public final static Property Lib = new Property(6, String.class, "lib", false, "LIB");
        public final static Property Lsn_date = new Property(7, String.class, "lsn_date", false, "LSN_DATE");
        /**
         * Declared as Boolean but stored in an INTEGER column; see bindValues and readEntity for
         * the 1/0 conversion.
         */
        public final static Property Parttime = new Property(8, Boolean.class, "parttime", false, "PARTTIME");
        public final static Property Subname = new Property(9, String.class, "subname", false, "SUBNAME");
        public final static Property Subno = new Property(10, String.class, "subno", false, "SUBNO");
        public final static Property Tealist = new Property(11, String.class, "tealist", false, "TEALIST");
        public final static Property Week = new Property(12, String.class, "week", false, "WEEK");
        public final static Property Week_desc = new Property(13, String.class, "week_desc", false, "WEEK_DESC");
        public final static Property Room = new Property(14, String.class, "room", false, "ROOM");
        public final static Property Room_desc = new Property(15, String.class, "room_desc", false, "ROOM_DESC");
        public final static Property Teaid = new Property(16, Integer.class, "teaid", false, "TEAID");
        public final static Property Teaname = new Property(17, String.class, "teaname", false, "TEANAME");
        public final static Property Tag = new Property(18, Boolean.class, "tag", false, "TAG");
        public final static Property Schno = new Property(19, String.class, "schno", false, "SCHNO");
        /**
         * Ordinal 20 is the last column, so a row spans 21 cursor columns, from offset to offset +
         * 20.
         */
        public final static Property Teasub_groups = new Property(20, Integer.class, "teasub_groups", false, "TEASUB_GROUPS");
    }


    /**
     * Builds a DAO without a session.
     */
    public LsnmgtDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds a DAO bound to the given DaoSession.
     */
    public LsnmgtDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing if the table already exists. With
        // false, SQLite raises an error in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because "_id" is INTEGER PRIMARY KEY AUTOINCREMENT, SQLite generates the key when NULL
        // is bound to it. AUTOINCREMENT also stops SQLite from reusing ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"LSNMGT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CHECKS\" TEXT," + // 1: checks
                "\"CLSNAME\" TEXT," + // 2: clsname
                "\"CLSNO\" TEXT," + // 3: clsno
                "\"LESSON\" TEXT," + // 4: lesson
                "\"LESSON_DESC\" TEXT," + // 5: lesson_desc
                "\"LIB\" TEXT," + // 6: lib
                "\"LSN_DATE\" TEXT," + // 7: lsn_date
                "\"PARTTIME\" INTEGER," + // 8: parttime
                "\"SUBNAME\" TEXT," + // 9: subname
                "\"SUBNO\" TEXT," + // 10: subno
                "\"TEALIST\" TEXT," + // 11: tealist
                "\"WEEK\" TEXT," + // 12: week
                "\"WEEK_DESC\" TEXT," + // 13: week_desc
                "\"ROOM\" TEXT," + // 14: room
                "\"ROOM_DESC\" TEXT," + // 15: room_desc
                "\"TEAID\" INTEGER," + // 16: teaid
                "\"TEANAME\" TEXT," + // 17: teaname
                "\"TAG\" INTEGER," + // 18: tag
                "\"SCHNO\" TEXT," + // 19: schno
                "\"TEASUB_GROUPS\" INTEGER);"); // 20: teasub_groups
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LSNMGT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Lsnmgt entity) {
        // The statement can be reused across entities, and any null field below is skipped rather
        // than bound. Clearing first makes each skipped parameter NULL; without it, a null field
        // would keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so on insert SQLite assigns the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String checks = entity.getChecks();
        if (checks != null) {
            stmt.bindString(2, checks);
        }
 
        String clsname = entity.getClsname();
        if (clsname != null) {
            stmt.bindString(3, clsname);
        }
 
        String clsno = entity.getClsno();
        if (clsno != null) {
            stmt.bindString(4, clsno);
        }
 
        String lesson = entity.getLesson();
        if (lesson != null) {
            stmt.bindString(5, lesson);
        }
 
        String lesson_desc = entity.getLesson_desc();
        if (lesson_desc != null) {
            stmt.bindString(6, lesson_desc);
        }
 
        String lib = entity.getLib();
        if (lib != null) {
            stmt.bindString(7, lib);
        }
 
        String lsn_date = entity.getLsn_date();
        if (lsn_date != null) {
            stmt.bindString(8, lsn_date);
        }
 
        Boolean parttime = entity.getParttime();
        if (parttime != null) {
            // true binds 1 and false binds 0; readEntity turns any non-zero value back into true.
            stmt.bindLong(9, parttime ? 1L: 0L);
        }
 
        String subname = entity.getSubname();
        if (subname != null) {
            stmt.bindString(10, subname);
        }
 
        String subno = entity.getSubno();
        if (subno != null) {
            stmt.bindString(11, subno);
        }
 
        String tealist = entity.getTealist();
        if (tealist != null) {
            stmt.bindString(12, tealist);
        }
 
        String week = entity.getWeek();
        if (week != null) {
            stmt.bindString(13, week);
        }
 
        String week_desc = entity.getWeek_desc();
        if (week_desc != null) {
            stmt.bindString(14, week_desc);
        }
 
        String room = entity.getRoom();
        if (room != null) {
            stmt.bindString(15, room);
        }
 
        String room_desc = entity.getRoom_desc();
        if (room_desc != null) {
            stmt.bindString(16, room_desc);
        }
 
        Integer teaid = entity.getTeaid();
        if (teaid != null) {
            // The Integer is widened to long for binding; the cursor reads it back with getInt.
            stmt.bindLong(17, teaid);
        }
 
        String teaname = entity.getTeaname();
        if (teaname != null) {
            stmt.bindString(18, teaname);
        }
 
        Boolean tag = entity.getTag();
        if (tag != null) {
            stmt.bindLong(19, tag ? 1L: 0L);
        }
 
        String schno = entity.getSchno();
        if (schno != null) {
            stmt.bindString(20, schno);
        }
 
        Integer teasub_groups = entity.getTeasub_groups();
        if (teasub_groups != null) {
            stmt.bindLong(21, teasub_groups);
        }
    }

    /**
     * Does the same mapping for Android's SQLiteStatement instead of greenDAO's DatabaseStatement.
     * Any change to one overload's indices or conversions must be repeated in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Lsnmgt entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String checks = entity.getChecks();
        if (checks != null) {
            stmt.bindString(2, checks);
        }
 
        String clsname = entity.getClsname();
        if (clsname != null) {
            stmt.bindString(3, clsname);
        }
 
        String clsno = entity.getClsno();
        if (clsno != null) {
            stmt.bindString(4, clsno);
        }
 
        String lesson = entity.getLesson();
        if (lesson != null) {
            stmt.bindString(5, lesson);
        }
 
        String lesson_desc = entity.getLesson_desc();
        if (lesson_desc != null) {
            stmt.bindString(6, lesson_desc);
        }
 
        String lib = entity.getLib();
        if (lib != null) {
            stmt.bindString(7, lib);
        }
 
        String lsn_date = entity.getLsn_date();
        if (lsn_date != null) {
            stmt.bindString(8, lsn_date);
        }
 
        Boolean parttime = entity.getParttime();
        if (parttime != null) {
            stmt.bindLong(9, parttime ? 1L: 0L);
        }
 
        String subname = entity.getSubname();
        if (subname != null) {
            stmt.bindString(10, subname);
        }
 
        String subno = entity.getSubno();
        if (subno != null) {
            stmt.bindString(11, subno);
        }
 
        String tealist = entity.getTealist();
        if (tealist != null) {
            stmt.bindString(12, tealist);
        }
 
        String week = entity.getWeek();
        if (week != null) {
            stmt.bindString(13, week);
        }
 
        String week_desc = entity.getWeek_desc();
        if (week_desc != null) {
            stmt.bindString(14, week_desc);
        }
 
        String room = entity.getRoom();
        if (room != null) {
            stmt.bindString(15, room);
        }
 
        String room_desc = entity.getRoom_desc();
        if (room_desc != null) {
            stmt.bindString(16, room_desc);
        }
 
        Integer teaid = entity.getTeaid();
        if (teaid != null) {
            stmt.bindLong(17, teaid);
        }
 
        String teaname = entity.getTeaname();
        if (teaname != null) {
            stmt.bindString(18, teaname);
        }
 
        Boolean tag = entity.getTag();
        if (tag != null) {
            stmt.bindLong(19, tag ? 1L: 0L);
        }
 
        String schno = entity.getSchno();
        if (schno != null) {
            stmt.bindString(20, schno);
        }
 
        Integer teasub_groups = entity.getTeasub_groups();
        if (teasub_groups != null) {
            stmt.bindLong(21, teasub_groups);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, which is the first of the entity's columns at the given
        // offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Lsnmgt readEntity(Cursor cursor, int offset) {
        // The offset lets this entity's columns start anywhere in a wider row. For example, with
        // offset 3, id is read from column 3 and teasub_groups from column 23. Each column is
        // checked with isNull first, so NULL becomes null rather than 0 or false.
        Lsnmgt entity = new Lsnmgt( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // checks
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // clsname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // clsno
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lesson
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // lesson_desc
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // lib
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // lsn_date
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // parttime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // subname
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // subno
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // tealist
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // week
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // week_desc
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // room
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // room_desc
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // teaid
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // teaname
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0, // tag
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // schno
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20) // teasub_groups
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Lsnmgt entity, int offset) {
        // Overwrites every field of the given entity, including setting fields to null where the
        // column is NULL. It uses the same offsets and conversions as the constructor-based
        // readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChecks(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setClsname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setClsno(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLesson(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLesson_desc(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLib(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLsn_date(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setParttime(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setSubname(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSubno(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTealist(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setWeek(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setWeek_desc(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setRoom(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRoom_desc(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setTeaid(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setTeaname(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTag(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setSchno(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setTeasub_groups(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Lsnmgt entity, long rowId) {
        // Stores the row id SQLite assigned to the inserted row in the entity and returns it as
        // the key. For example, rowId 42 sets id to 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Lsnmgt entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Lsnmgt entity) {
        // Returns true only once id is set, whether by the caller, by updateKeyAfterInsert, or by
        // readEntity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // greenDAO checks this flag before update operations; returning true allows rows of this
        // table to be updated in place.
        return true;
    }
    
}
