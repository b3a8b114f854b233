/*
 * Maps L_Inventory_Order objects to rows of the L__INVENTORY__ORDER table through greenDAO's
 * AbstractDao, which calls the overridden hooks here. On write, bindValues copies each field into
 * a prepared statement slot. On read, readEntity builds or refills an object from a cursor, and
 * updateKeyAfterInsert stores the new row id back into the object. Properties, createTable,
 * bindValues and both readEntity methods share one column order, so adding or moving a column
 * means changing all of them together.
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
 * DAO for table "L__INVENTORY__ORDER".
*/
public class L_Inventory_OrderDao extends AbstractDao<L_Inventory_Order, Long> {

    /**
     * Must match the quoted table name used by createTable and dropTable below.
     */
    public static final String TABLENAME = "L__INVENTORY__ORDER";

    /**
     * Properties of entity L_Inventory_Order.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal. The cursor is read at offset plus that number,
         * and the statement is bound at that number plus one because SQLite bind slots start at 1.
         * For example, Accept has ordinal 12, is read at offset + 12 and is bound at slot 13. The
         * id is the primary key, stored in "_id" as a primitive long.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Seyear = new Property(1, String.class, "seyear", false, "SEYEAR");
        public final static Property Sesem = new Property(2, String.class, "sesem", false, "SESEM");
        public final static Property Dates = new Property(3, String.class, "dates", false, "DATES");
        public final static Property Datee = new Property(4, String.class, "datee", false, "DATEE");
        public final static Property Fdates = new Property(5, String.class, "fdates", false, "FDATES");
        public final static Property Fdatee = new Property(6, String.class, "fdatee", false, "FDATEE");
        public final static Property Checkno = new Property(7, String.class, "checkno", false, "CHECKNO");
        public final static Property Name = new Property(8, String.class, "name", false, "NAME");
        public final static Property Place = new Property(9, String.class, "place", false, "PLACE");
        public final static Property Acc = new Property(10, String.class, "acc", false, "ACC");
        public final static Property Accitem = new Property(11, String.class, "accitem", false, "ACCITEM");
        public final static Property Accept = new Property(12, String.class, "accept", false, "ACCEPT");
    }


    public L_Inventory_OrderDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Does the same as the config-only constructor and also gives the base class the owning
     * DaoSession.
     */
    public L_Inventory_OrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, repeated calls do nothing once the table exists. With false, a
        // second call fails with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The _id column is NOT NULL, and bindValues always binds the primitive id, so an insert
        // stores whatever id the object holds.
        db.execSQL("CREATE TABLE " + constraint + "\"L__INVENTORY__ORDER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"SEYEAR\" TEXT," + // 1: seyear
                "\"SESEM\" TEXT," + // 2: sesem
                "\"DATES\" TEXT," + // 3: dates
                "\"DATEE\" TEXT," + // 4: datee
                "\"FDATES\" TEXT," + // 5: fdates
                "\"FDATEE\" TEXT," + // 6: fdatee
                "\"CHECKNO\" TEXT," + // 7: checkno
                "\"NAME\" TEXT," + // 8: name
                "\"PLACE\" TEXT," + // 9: place
                "\"ACC\" TEXT," + // 10: acc
                "\"ACCITEM\" TEXT," + // 11: accitem
                "\"ACCEPT\" TEXT);"); // 12: accept
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is not there does nothing instead of
        // raising an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"L__INVENTORY__ORDER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, L_Inventory_Order entity) {
        // The statement is reused across entities. Clearing it first makes every slot NULL, so a
        // null field, which is skipped below, is stored as NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
        // A primitive long can't be null, so the id is always bound and never left NULL.
        stmt.bindLong(1, entity.getId());
 
        // Each string field is bound only when non-null. Its slot is its Properties ordinal plus
        // one: seyear is ordinal 1 and goes to slot 2.
        String seyear = entity.getSeyear();
        if (seyear != null) {
            stmt.bindString(2, seyear);
        }
 
        String sesem = entity.getSesem();
        if (sesem != null) {
            stmt.bindString(3, sesem);
        }
 
        String dates = entity.getDates();
        if (dates != null) {
            stmt.bindString(4, dates);
        }
 
        String datee = entity.getDatee();
        if (datee != null) {
            stmt.bindString(5, datee);
        }
 
        String fdates = entity.getFdates();
        if (fdates != null) {
            stmt.bindString(6, fdates);
        }
 
        String fdatee = entity.getFdatee();
        if (fdatee != null) {
            stmt.bindString(7, fdatee);
        }
 
        String checkno = entity.getCheckno();
        if (checkno != null) {
            stmt.bindString(8, checkno);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }
 
        String place = entity.getPlace();
        if (place != null) {
            stmt.bindString(10, place);
        }
 
        String acc = entity.getAcc();
        if (acc != null) {
            stmt.bindString(11, acc);
        }
 
        String accitem = entity.getAccitem();
        if (accitem != null) {
            stmt.bindString(12, accitem);
        }
 
        // ACCEPT is the last column, ordinal 12, so it goes to slot 13.
        String accept = entity.getAccept();
        if (accept != null) {
            stmt.bindString(13, accept);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, L_Inventory_Order entity) {
        // Does the same binding as the DatabaseStatement version above, for a raw Android
        // SQLiteStatement. Both must bind the same slots, or rows written through the two paths
        // would differ.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String seyear = entity.getSeyear();
        if (seyear != null) {
            stmt.bindString(2, seyear);
        }
 
        String sesem = entity.getSesem();
        if (sesem != null) {
            stmt.bindString(3, sesem);
        }
 
        String dates = entity.getDates();
        if (dates != null) {
            stmt.bindString(4, dates);
        }
 
        String datee = entity.getDatee();
        if (datee != null) {
            stmt.bindString(5, datee);
        }
 
        String fdates = entity.getFdates();
        if (fdates != null) {
            stmt.bindString(6, fdates);
        }
 
        String fdatee = entity.getFdatee();
        if (fdatee != null) {
            stmt.bindString(7, fdatee);
        }
 
        String checkno = entity.getCheckno();
        if (checkno != null) {
            stmt.bindString(8, checkno);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }
 
        String place = entity.getPlace();
        if (place != null) {
            stmt.bindString(10, place);
        }
 
        String acc = entity.getAcc();
        if (acc != null) {
            stmt.bindString(11, acc);
        }
 
        String accitem = entity.getAccitem();
        if (accitem != null) {
            stmt.bindString(12, accitem);
        }
 
        String accept = entity.getAccept();
        if (accept != null) {
            stmt.bindString(13, accept);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset + 0. Offset is where this
        // entity's columns begin in the cursor row.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public L_Inventory_Order readEntity(Cursor cursor, int offset) {
        // Reads thirteen consecutive columns starting at offset. isNull is checked before
        // getString, so a NULL text column becomes a null field rather than an empty string.
        L_Inventory_Order entity = new L_Inventory_Order( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // seyear
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sesem
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dates
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // datee
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fdates
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fdatee
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // checkno
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // name
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // place
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // acc
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // accitem
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // accept
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, L_Inventory_Order entity, int offset) {
        // Refills an existing object in place instead of allocating a new one, using the same
        // offsets as the constructing readEntity.
        entity.setId(cursor.getLong(offset + 0));
        entity.setSeyear(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSesem(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDates(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDatee(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFdates(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFdatee(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCheckno(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPlace(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAcc(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAccitem(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAccept(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(L_Inventory_Order entity, long rowId) {
        // Writes the database's row id into the object so later updates and deletes reach the same
        // row, and also returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(L_Inventory_Order entity) {
        // Only a null entity gives a null key. Otherwise the primitive id is boxed, so an object
        // made with the no-argument constructor reports 0.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(L_Inventory_Order entity) {
        // Every call throws UnsupportedOperationException, so code handling this entity must not
        // ask whether a key is present.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Marks these objects as changeable in place, which the setters and the in-place
        // readEntity rely on.
        return true;
    }
    
}
