/*
 * Maps Score objects to the seven columns of the SCORE SQLite table for greenDAO's AbstractDao,
 * which calls these overrides when it writes or reads rows. Writing goes through bindValues;
 * reading goes through readKey and the two readEntity methods. Each column keeps one ordinal
 * across the Properties list, the CREATE TABLE text, the bind index (ordinal plus one) and the
 * cursor column (offset plus ordinal). Three Integer columns, one Double and two String columns
 * sit beside the Long key, which SQLite assigns when id is null and updateKeyAfterInsert copies
 * back.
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
 * DAO for table "SCORE".
*/
public class ScoreDao extends AbstractDao<Score, Long> {

    /**
     * Kept equal to the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "SCORE";

    /**
     * Properties of entity Score.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property that passes true as the key flag, and the last argument maps it
         * to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Table_id = new Property(1, Integer.class, "table_id", false, "TABLE_ID");
        public final static Property Stdid = new Property(2, Integer.class, "stdid", false, "STDID");
        public final static Property Clsno = new Property(3, String.class, "clsno", false, "CLSNO");
        public final static Property Subno = new Property(4, String.class, "subno", false, "SUBNO");
        /**
         * The last argument sets the SQL column name, so the camelCase field timesOfTest maps to
         * TIMES_OF_TEST.
         */
        public final static Property TimesOfTest = new Property(5, Integer.class, "timesOfTest", false, "TIMES_OF_TEST");
        /**
         * Example of the shared ordinal: Grdscore is 6, so it is bound with bindDouble at index 7
         * and read with getDouble at offset + 6.
         */
        public final static Property Grdscore = new Property(6, Double.class, "grdscore", false, "GRDSCORE");
    }


    public ScoreDao(DaoConfig config) {
        super(config);
    }
    
    public ScoreDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // This is an empty string when ifNotExists is false, so creating a table that already
        // exists then fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SCORE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TABLE_ID\" INTEGER," + // 1: table_id
                "\"STDID\" INTEGER," + // 2: stdid
                "\"CLSNO\" TEXT," + // 3: clsno
                "\"SUBNO\" TEXT," + // 4: subno
                "\"TIMES_OF_TEST\" INTEGER," + // 5: timesOfTest
                "\"GRDSCORE\" REAL);"); // 6: grdscore
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCORE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Score entity) {
        // On a reused statement, skipped nulls would otherwise keep the previous entity's value;
        // after clearing they are NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving id unbound sends NULL, and the AUTOINCREMENT key then takes a fresh row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer table_id = entity.getTable_id();
        if (table_id != null) {
            // The Integer is unboxed and widened to long, since the statement's only binder for
            // whole numbers takes a long; the INTEGER column stores it unchanged.
            stmt.bindLong(2, table_id);
        }
 
        Integer stdid = entity.getStdid();
        if (stdid != null) {
            stmt.bindLong(3, stdid);
        }
 
        String clsno = entity.getClsno();
        if (clsno != null) {
            stmt.bindString(4, clsno);
        }
 
        String subno = entity.getSubno();
        if (subno != null) {
            stmt.bindString(5, subno);
        }
 
        Integer timesOfTest = entity.getTimesOfTest();
        if (timesOfTest != null) {
            stmt.bindLong(6, timesOfTest);
        }
 
        Double grdscore = entity.getGrdscore();
        if (grdscore != null) {
            stmt.bindDouble(7, grdscore);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Score entity) {
        // Mirror of the DatabaseStatement overload for the platform SQLiteStatement; a column
        // change must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer table_id = entity.getTable_id();
        if (table_id != null) {
            stmt.bindLong(2, table_id);
        }
 
        Integer stdid = entity.getStdid();
        if (stdid != null) {
            stmt.bindLong(3, stdid);
        }
 
        String clsno = entity.getClsno();
        if (clsno != null) {
            stmt.bindString(4, clsno);
        }
 
        String subno = entity.getSubno();
        if (subno != null) {
            stmt.bindString(5, subno);
        }
 
        Integer timesOfTest = entity.getTimesOfTest();
        if (timesOfTest != null) {
            stmt.bindLong(6, timesOfTest);
        }
 
        Double grdscore = entity.getGrdscore();
        if (grdscore != null) {
            stmt.bindDouble(7, grdscore);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key alone from the first column of this entity's block, which starts at
        // offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Score readEntity(Cursor cursor, int offset) {
        // Integer columns come back through getInt and are then boxed, so table_id, stdid and
        // timesOfTest are read as int values. The argument order must match the Score constructor.
        Score entity = new Score( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // table_id
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // stdid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // clsno
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // subno
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // timesOfTest
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6) // grdscore
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Score entity, int offset) {
        // Overwrites every field of the given object, id included, with the row's values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTable_id(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setStdid(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setClsno(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSubno(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTimesOfTest(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setGrdscore(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Score entity, long rowId) {
        // Stores the row id SQLite returned for the insert, so the object now carries its key and
        // hasKey returns true for it.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Score entity) {
        // Returns null both for a null entity and for one whose id is null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Score entity) {
        // Dereferences entity directly, so a null argument throws NullPointerException.
        return entity.getId() != null;
    }

    /**
     * Returning true tells the base class that Score objects may be changed in place, as the
     * setter-based readEntity does.
     */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
