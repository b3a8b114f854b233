/*
 * Maps Daily objects to rows of the DAILY SQLite table for the AbstractDao base class, using the
 * _id column as the Long key. createTable and dropTable issue the DDL. The two bindValues methods
 * copy an entity's fields into the positional parameters of a statement, and the readEntity
 * methods copy a cursor row back into a new or existing Daily. Column ordinal n in Properties,
 * parameter n + 1 in bindValues and cursor column offset + n in readEntity all name the same
 * field, so the Properties list and every mapping method must change together.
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
 * DAO for table "DAILY".
*/
public class DailyDao extends AbstractDao<Daily, Long> {

    /**
     * createTable and dropTable spell the table name out in their SQL instead of reading this
     * constant, so a rename has to change all three.
     */
    public static final String TABLENAME = "DAILY";

    /**
     * Properties of entity Daily.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, a primary-key flag and its
         * column name. Only Id carries the flag, and it maps to _id rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinals must match the mapping methods. For example, Title has ordinal 2, is bound at
         * parameter 3 and is read from cursor column offset + 2.
         */
        public final static Property Daily_id = new Property(1, Integer.class, "daily_id", false, "DAILY_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Stime = new Property(3, String.class, "stime", false, "STIME");
        public final static Property Etime = new Property(4, String.class, "etime", false, "ETIME");
        public final static Property Dept_name = new Property(5, String.class, "dept_name", false, "DEPT_NAME");
        public final static Property Dept_id = new Property(6, String.class, "dept_id", false, "DEPT_ID");
        public final static Property Memo = new Property(7, String.class, "memo", false, "MEMO");
        public final static Property Scadat_date = new Property(8, String.class, "scadat_date", false, "SCADAT_DATE");
        public final static Property Scadat_date_end = new Property(9, String.class, "scadat_date_end", false, "SCADAT_DATE_END");
        public final static Property Scheduledate = new Property(10, String.class, "scheduledate", false, "SCHEDULEDATE");
        public final static Property Weekday = new Property(11, String.class, "weekday", false, "WEEKDAY");
        public final static Property Weekday_end = new Property(12, String.class, "weekday_end", false, "WEEKDAY_END");
        public final static Property Seyear = new Property(13, String.class, "seyear", false, "SEYEAR");
        public final static Property Preclassname = new Property(14, String.class, "preclassname", false, "PRECLASSNAME");
    }


    public DailyDao(DaoConfig config) {
        super(config);
    }
    
    public DailyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "DAILY" (...), so
        // it does nothing when the table already exists. With false, SQLite rejects it in that
        // case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert that leaves it NULL gets a fresh
        // row id that is never reused from deleted rows. Every other column is nullable and
        // declares no default.
        db.execSQL("CREATE TABLE " + constraint + "\"DAILY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DAILY_ID\" INTEGER," + // 1: daily_id
                "\"TITLE\" TEXT," + // 2: title
                "\"STIME\" TEXT," + // 3: stime
                "\"ETIME\" TEXT," + // 4: etime
                "\"DEPT_NAME\" TEXT," + // 5: dept_name
                "\"DEPT_ID\" TEXT," + // 6: dept_id
                "\"MEMO\" TEXT," + // 7: memo
                "\"SCADAT_DATE\" TEXT," + // 8: scadat_date
                "\"SCADAT_DATE_END\" TEXT," + // 9: scadat_date_end
                "\"SCHEDULEDATE\" TEXT," + // 10: scheduledate
                "\"WEEKDAY\" TEXT," + // 11: weekday
                "\"WEEKDAY_END\" TEXT," + // 12: weekday_end
                "\"SEYEAR\" TEXT," + // 13: seyear
                "\"PRECLASSNAME\" TEXT);"); // 14: preclassname
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DAILY\"";
        db.execSQL(sql);
    }

    /**
     * Copies the fields into an insert or update statement held as a DatabaseStatement. Parameters
     * are 1-based while ordinals are 0-based, hence the shift by one throughout.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Daily entity) {
        // Null fields below are skipped rather than bound. Clearing first is what makes a skipped
        // parameter NULL instead of the value left by the previous entity bound to this statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite assigns the next row id. A non-null id
        // is written as given, and a plain insert of an id that already exists fails on the
        // primary key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer daily_id = entity.getDaily_id();
        if (daily_id != null) {
            // bindLong widens the Integer, so 42 is bound as 42L. A null daily_id stays NULL
            // rather than becoming 0.
            stmt.bindLong(2, daily_id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            // Each position is the ordinal plus one: title, ordinal 2, goes to 3 and preclassname,
            // ordinal 14, goes to 15.
            stmt.bindString(3, title);
        }
 
        String stime = entity.getStime();
        if (stime != null) {
            stmt.bindString(4, stime);
        }
 
        String etime = entity.getEtime();
        if (etime != null) {
            stmt.bindString(5, etime);
        }
 
        String dept_name = entity.getDept_name();
        if (dept_name != null) {
            stmt.bindString(6, dept_name);
        }
 
        String dept_id = entity.getDept_id();
        if (dept_id != null) {
            stmt.bindString(7, dept_id);
        }
 
        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(8, memo);
        }
 
        String scadat_date = entity.getScadat_date();
        if (scadat_date != null) {
            stmt.bindString(9, scadat_date);
        }
 
        String scadat_date_end = entity.getScadat_date_end();
        if (scadat_date_end != null) {
            stmt.bindString(10, scadat_date_end);
        }
 
        String scheduledate = entity.getScheduledate();
        if (scheduledate != null) {
            stmt.bindString(11, scheduledate);
        }
 
        String weekday = entity.getWeekday();
        if (weekday != null) {
            stmt.bindString(12, weekday);
        }
 
        String weekday_end = entity.getWeekday_end();
        if (weekday_end != null) {
            stmt.bindString(13, weekday_end);
        }
 
        String seyear = entity.getSeyear();
        if (seyear != null) {
            stmt.bindString(14, seyear);
        }
 
        String preclassname = entity.getPreclassname();
        if (preclassname != null) {
            stmt.bindString(15, preclassname);
        }
    }

    /**
     * Binds the same fields for the Android SQLiteStatement type. Its positions and null handling
     * must stay identical to the overload above, or rows written through the two paths would
     * differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Daily entity) {
        // Cleared for the same reason as in the other overload, so skipped null fields come out as
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer daily_id = entity.getDaily_id();
        if (daily_id != null) {
            stmt.bindLong(2, daily_id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String stime = entity.getStime();
        if (stime != null) {
            stmt.bindString(4, stime);
        }
 
        String etime = entity.getEtime();
        if (etime != null) {
            stmt.bindString(5, etime);
        }
 
        String dept_name = entity.getDept_name();
        if (dept_name != null) {
            stmt.bindString(6, dept_name);
        }
 
        String dept_id = entity.getDept_id();
        if (dept_id != null) {
            stmt.bindString(7, dept_id);
        }
 
        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(8, memo);
        }
 
        String scadat_date = entity.getScadat_date();
        if (scadat_date != null) {
            stmt.bindString(9, scadat_date);
        }
 
        String scadat_date_end = entity.getScadat_date_end();
        if (scadat_date_end != null) {
            stmt.bindString(10, scadat_date_end);
        }
 
        String scheduledate = entity.getScheduledate();
        if (scheduledate != null) {
            stmt.bindString(11, scheduledate);
        }
 
        String weekday = entity.getWeekday();
        if (weekday != null) {
            stmt.bindString(12, weekday);
        }
 
        String weekday_end = entity.getWeekday_end();
        if (weekday_end != null) {
            stmt.bindString(13, weekday_end);
        }
 
        String seyear = entity.getSeyear();
        if (seyear != null) {
            stmt.bindString(14, seyear);
        }
 
        String preclassname = entity.getPreclassname();
        if (preclassname != null) {
            stmt.bindString(15, preclassname);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0. Checking isNull first keeps a NULL _id as null
        // instead of letting getLong turn it into a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Daily readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column. With offset 3, title comes
        // from column 5 and preclassname from column 17. Each NULL column becomes a null field,
        // never 0 or an empty string.
        Daily entity = new Daily( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // daily_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // stime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // etime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // dept_name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // dept_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // memo
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // scadat_date
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // scadat_date_end
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // scheduledate
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // weekday
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // weekday_end
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // seyear
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // preclassname
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Daily entity, int offset) {
        // Overwrites every field of the given object, id included, with this row's values. A NULL
        // column resets the field to null rather than keeping the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // getInt matches the Integer type of daily_id, and the isNull check keeps NULL as null.
        entity.setDaily_id(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEtime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDept_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDept_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMemo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setScadat_date(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setScadat_date_end(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setScheduledate(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setWeekday(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setWeekday_end(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSeyear(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPreclassname(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Daily entity, long rowId) {
        // Receives the row id SQLite returned for the insert. Storing it in the entity lets getKey
        // and hasKey see the new key. For example, the first row ever inserted into the table gets
        // 1.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Daily entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Daily entity) {
        // Calls getId directly, so the entity must be non-null. It returns false for an object
        // with no id yet, such as a new Daily before its insert.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows existing DAILY rows to be changed through update calls on this
        // DAO.
        return true;
    }
    
}
