/*
 * Stores Bascls objects in the BASCLS SQLite table by overriding the AbstractDao hooks that
 * greenDAO calls on insert, update, load and delete. bindValues writes the ten fields into
 * statement parameters 1 to 10, and readEntity reads cursor columns offset to offset+9 back into
 * an object. createTable fixes the column order, and the bind positions, cursor offsets and
 * Properties indexes all rely on that order. The Long id is the key, and updateKeyAfterInsert
 * copies it from SQLite after each insert.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.schema;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

public class BasclsDao extends AbstractDao<Bascls, Long> {

    /**
     * Must stay equal to the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "BASCLS";

    public BasclsDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public BasclsDao(org.greenrobot.greendao.internal.DaoConfig config, tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Position in this list is the column index: _id is 0 and YEAR is 9. Parameter indexes in
        // bindValues are that index plus one. A NULL _id on insert lets AUTOINCREMENT choose a
        // fresh row id.
        db.execSQL("CREATE TABLE " + constraint + "\"BASCLS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CLASSID\" TEXT," + // 1: classid
                "\"CLASSLIB\" TEXT," + // 2: classlib
                "\"CLASSNAME\" TEXT," + // 3: classname
                "\"SESEM\" TEXT," + // 4: sesem
                "\"SEYEAR\" TEXT," + // 5: seyear
                "\"SPECIAL\" TEXT," + // 6: special
                "\"TEAID\" INTEGER," + // 7: teaid
                "\"TEANAME\" TEXT," + // 8: teaname
                "\"YEAR\" TEXT);"); // 9: year
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BASCLS\"";
        db.execSQL(sql);
    }

    /**
     * Binds each non-null field at its column position plus one; a null field stays unbound and is
     * stored as NULL. Both overloads must agree: this one serves greenDAO's DatabaseStatement, and
     * the next serves Android's SQLiteStatement.
     */
    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, Bascls entity) {
        // The statement may still hold the previous entity's values, so clearing first keeps a
        // null field from reusing them.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String classid = entity.getClassid();
        if (classid != null) {
            stmt.bindString(2, classid);
        }
 
        String classlib = entity.getClasslib();
        if (classlib != null) {
            stmt.bindString(3, classlib);
        }
 
        String classname = entity.getClassname();
        if (classname != null) {
            stmt.bindString(4, classname);
        }
 
        String sesem = entity.getSesem();
        if (sesem != null) {
            stmt.bindString(5, sesem);
        }
 
        String seyear = entity.getSeyear();
        if (seyear != null) {
            stmt.bindString(6, seyear);
        }
 
        String special = entity.getSpecial();
        if (special != null) {
            stmt.bindString(7, special);
        }
 
        // The Integer teaid is widened to long for bindLong; for example, 7 binds as 7L at
        // parameter 8.
        Integer teaid = entity.getTeaid();
        if (teaid != null) {
            stmt.bindLong(8, teaid);
        }
 
        String teaname = entity.getTeaname();
        if (teaname != null) {
            stmt.bindString(9, teaname);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(10, year);
        }
    }

    /**
     * Mirrors the overload above on a raw SQLiteStatement, with the same fields at the same
     * positions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Bascls entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String classid = entity.getClassid();
        if (classid != null) {
            stmt.bindString(2, classid);
        }
 
        String classlib = entity.getClasslib();
        if (classlib != null) {
            stmt.bindString(3, classlib);
        }
 
        String classname = entity.getClassname();
        if (classname != null) {
            stmt.bindString(4, classname);
        }
 
        String sesem = entity.getSesem();
        if (sesem != null) {
            stmt.bindString(5, sesem);
        }
 
        String seyear = entity.getSeyear();
        if (seyear != null) {
            stmt.bindString(6, seyear);
        }
 
        String special = entity.getSpecial();
        if (special != null) {
            stmt.bindString(7, special);
        }
 
        Integer teaid = entity.getTeaid();
        if (teaid != null) {
            stmt.bindLong(8, teaid);
        }
 
        String teaname = entity.getTeaname();
        if (teaname != null) {
            stmt.bindString(9, teaname);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(10, year);
        }
    }

    /**
     * _id is the first column, so the key sits at offset itself. A NULL there yields null rather
     * than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Reads ten consecutive columns starting at offset; with offset 3, for example, teaid comes
     * from column 10. Every column is tested with isNull because getInt or getLong would return 0
     * for NULL, which cannot be told apart from a real zero.
     */
    @Override
    public Bascls readEntity(Cursor cursor, int offset) {
        Bascls entity = new Bascls( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // classid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // classlib
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // classname
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sesem
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // seyear
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // special
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // teaid
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // teaname
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // year
        );
        return entity;
    }
     
    /**
     * Refills an existing object from the same columns and sets each field, including to null, so
     * no earlier value remains.
     */
    @Override
    public void readEntity(Cursor cursor, Bascls entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClassid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setClasslib(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setClassname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSesem(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSeyear(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSpecial(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTeaid(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setTeaname(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setYear(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /**
     * Copies SQLite's assigned row id into the object, so later updates and deletes reach the same
     * row.
     */
    @Override
    protected final Long updateKeyAfterInsert(Bascls entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity and an entity that was never inserted both give null.
     */
    @Override
    public Long getKey(Bascls entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Expects a non-null entity; the result is true once id is set.
     */
    @Override
    public boolean hasKey(Bascls entity) {
        return entity.getId() != null;
    }

    /**
     * true lets the base class refill loaded Bascls objects in place through the three-argument
     * readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Properties of entity Bascls.*/
    public static class Properties {
        /**
         * The leading index must match the column position in createTable; only Id is flagged as
         * the primary key, and its SQL name is _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Classid = new Property(1, String.class, "classid", false, "CLASSID");
        public final static Property Classlib = new Property(2, String.class, "classlib", false, "CLASSLIB");
        public final static Property Classname = new Property(3, String.class, "classname", false, "CLASSNAME");
        public final static Property Sesem = new Property(4, String.class, "sesem", false, "SESEM");
        public final static Property Seyear = new Property(5, String.class, "seyear", false, "SEYEAR");
        public final static Property Special = new Property(6, String.class, "special", false, "SPECIAL");
        public final static Property Teaid = new Property(7, Integer.class, "teaid", false, "TEAID");
        public final static Property Teaname = new Property(8, String.class, "teaname", false, "TEANAME");
        public final static Property Year = new Property(9, String.class, "year", false, "YEAR");
    }

}
