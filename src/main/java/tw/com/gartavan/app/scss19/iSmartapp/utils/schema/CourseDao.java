/*
 * Lets greenDAO store Course objects in the COURSE SQLite table: it creates and drops the table,
 * copies a Course's nine fields into insert and update statements, and turns cursor rows into new
 * or existing Course objects. One column sequence, id, name, domain_id, domain2_id, no, lib,
 * hours, memo, cno, is repeated in the Property ordinals, the CREATE TABLE text, both bindValues
 * methods and both readEntity methods, so adding or reordering a column means editing all of them
 * together. The base class calls these methods, and the nullable id comes from the SQLite row id
 * after an insert.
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
 * DAO for table "COURSE".
*/
public class CourseDao extends AbstractDao<Course, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, which spell it out instead of
     * using this constant.
     */
    public static final String TABLENAME = "COURSE";

    /**
     * Properties of entity Course.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the 0-based column position used with cursor offsets; only Id is the
         * primary key and maps to _id, while the other properties map to upper-case column names.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Domain_id = new Property(2, String.class, "domain_id", false, "DOMAIN_ID");
        public final static Property Domain2_id = new Property(3, String.class, "domain2_id", false, "DOMAIN2_ID");
        public final static Property No = new Property(4, String.class, "no", false, "NO");
        public final static Property Lib = new Property(5, String.class, "lib", false, "LIB");
        public final static Property Hours = new Property(6, String.class, "hours", false, "HOURS");
        public final static Property Memo = new Property(7, String.class, "memo", false, "MEMO");
        public final static Property Cno = new Property(8, String.class, "cno", false, "CNO");
    }


    public CourseDao(DaoConfig config) {
        super(config);
    }
    
    public CourseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space in "IF NOT EXISTS " keeps the SQL valid; with ifNotExists false the
        // statement reads CREATE TABLE "COURSE" (...) and fails if the table already exists. Every
        // column except _id is TEXT.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COURSE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"DOMAIN_ID\" TEXT," + // 2: domain_id
                "\"DOMAIN2_ID\" TEXT," + // 3: domain2_id
                "\"NO\" TEXT," + // 4: no
                "\"LIB\" TEXT," + // 5: lib
                "\"HOURS\" TEXT," + // 6: hours
                "\"MEMO\" TEXT," + // 7: memo
                "\"CNO\" TEXT);"); // 8: cno
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error instead of doing
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COURSE\"";
        db.execSQL(sql);
    }

    /**
     * Each field is bound at its ordinal plus one, because SQL parameters are 1-based: name goes
     * to 2 and cno to 9. clearBindings first resets every parameter to NULL, so a null field is
     * written as NULL rather than a value left over from an earlier use, and a null id leaves _id
     * for SQLite to assign.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Course entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String domain_id = entity.getDomain_id();
        if (domain_id != null) {
            stmt.bindString(3, domain_id);
        }
 
        String domain2_id = entity.getDomain2_id();
        if (domain2_id != null) {
            stmt.bindString(4, domain2_id);
        }
 
        String no = entity.getNo();
        if (no != null) {
            stmt.bindString(5, no);
        }
 
        String lib = entity.getLib();
        if (lib != null) {
            stmt.bindString(6, lib);
        }
 
        String hours = entity.getHours();
        if (hours != null) {
            stmt.bindString(7, hours);
        }
 
        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(8, memo);
        }
 
        String cno = entity.getCno();
        if (cno != null) {
            stmt.bindString(9, cno);
        }
    }

    /**
     * Repeats the binding above for a plain Android SQLiteStatement; any column change must be
     * copied here with the same positions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Course entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String domain_id = entity.getDomain_id();
        if (domain_id != null) {
            stmt.bindString(3, domain_id);
        }
 
        String domain2_id = entity.getDomain2_id();
        if (domain2_id != null) {
            stmt.bindString(4, domain2_id);
        }
 
        String no = entity.getNo();
        if (no != null) {
            stmt.bindString(5, no);
        }
 
        String lib = entity.getLib();
        if (lib != null) {
            stmt.bindString(6, lib);
        }
 
        String hours = entity.getHours();
        if (hours != null) {
            stmt.bindString(7, hours);
        }
 
        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(8, memo);
        }
 
        String cno = entity.getCno();
        if (cno != null) {
            stmt.bindString(9, cno);
        }
    }

    /**
     * isNull is checked first because getLong on a NULL column yields 0, not null; for a row that
     * starts at column 9 of a wider cursor, the id comes from column 9.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new Course from columns offset to offset + 8, in constructor order, turning each
     * NULL column into a null field.
     */
    @Override
    public Course readEntity(Cursor cursor, int offset) {
        Course entity = new Course( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // domain_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // domain2_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // no
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // lib
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // hours
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // memo
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // cno
        );
        return entity;
    }
     
    /**
     * Refreshes an existing instance in place by overwriting all nine fields, including setting a
     * field to null where its column is NULL.
     */
    @Override
    public void readEntity(Cursor cursor, Course entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDomain_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDomain2_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLib(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHours(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMemo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCno(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /**
     * Stores SQLite's row id as the key and returns it; a Course inserted with a null id that
     * receives row id 12 then returns 12 from getId().
     */
    @Override
    protected final Long updateKeyAfterInsert(Course entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for an entity that has no id yet.
     */
    @Override
    public Long getKey(Course entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once the id is set, either by the caller or after an insert.
     */
    @Override
    public boolean hasKey(Course entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true marks Course objects as changeable by the base class, which
     * updateKeyAfterInsert and the refilling readEntity both rely on.
     */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
