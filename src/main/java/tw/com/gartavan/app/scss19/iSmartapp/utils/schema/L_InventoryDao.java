/*
 * Maps L_Inventory objects to rows of the L__INVENTORY SQLite table for greenDAO's AbstractDao,
 * which calls these hooks while inserting, loading and updating. The nested Properties class fixes
 * the ordinal of each of the seventeen columns. bindValues writes field values to statement slots
 * at ordinal plus one, while readKey and both readEntity forms read cursor columns at offset plus
 * ordinal. The id is a nullable Long. An object without one is inserted with the _id slot unbound
 * and SQLite generates the key. updateKeyAfterInsert then writes that key back, after which hasKey
 * returns true.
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
 * DAO for table "L__INVENTORY".
 */
public class L_InventoryDao extends AbstractDao<L_Inventory, Long> {

    /**
     * The same name is also written literally, quoted, in createTable and dropTable.
     */
    public static final String TABLENAME = "L__INVENTORY";

    /**
     * Properties of entity L_Inventory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Long.class lets the key be null before insert; the true marks it as the primary key
         * mapped to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Checkdate = new Property(1, String.class, "checkdate", false, "CHECKDATE");
        public final static Property Check_no = new Property(2, String.class, "check_no", false, "CHECK_NO");
        public final static Property Check_status = new Property(3, String.class, "check_status", false, "CHECK_STATUS");
        public final static Property Check_type = new Property(4, String.class, "check_type", false, "CHECK_TYPE");
        public final static Property Check_user = new Property(5, String.class, "check_user", false, "CHECK_USER");
        public final static Property No_book = new Property(6, String.class, "no_book", false, "NO_BOOK");
        public final static Property Bk_name = new Property(7, String.class, "bk_name", false, "BK_NAME");
        public final static Property Bk_grp = new Property(8, String.class, "bk_grp", false, "BK_GRP");
        public final static Property Bk_spe = new Property(9, String.class, "bk_spe", false, "BK_SPE");
        public final static Property Bk_index = new Property(10, String.class, "bk_index", false, "BK_INDEX");
        public final static Property Bk_place = new Property(11, String.class, "bk_place", false, "BK_PLACE");
        public final static Property Bk_status = new Property(12, String.class, "bk_status", false, "BK_STATUS");
        public final static Property Inv_time = new Property(13, String.class, "inv_time", false, "INV_TIME");
        /**
         * Inv_id is the only non-key numeric column, so it is bound with bindLong and read with
         * getLong instead of as a string.
         */
        public final static Property Inv_id = new Property(14, Long.class, "inv_id", false, "INV_ID");
        public final static Property Boxid = new Property(15, String.class, "boxid", false, "BOXID");
        public final static Property Shelf = new Property(16, String.class, "shelf", false, "SHELF");
    }


    public L_InventoryDao(DaoConfig config) {
        super(config);
    }
    
    public L_InventoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "L__INVENTORY"
        // (...), so running it when the table is already present does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id has no NOT NULL, matching the nullable key. As an INTEGER PRIMARY KEY it is the
        // table's rowid, and AUTOINCREMENT keeps SQLite from reusing ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"L__INVENTORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CHECKDATE\" TEXT," + // 1: checkdate
                "\"CHECK_NO\" TEXT," + // 2: check_no
                "\"CHECK_STATUS\" TEXT," + // 3: check_status
                "\"CHECK_TYPE\" TEXT," + // 4: check_type
                "\"CHECK_USER\" TEXT," + // 5: check_user
                "\"NO_BOOK\" TEXT," + // 6: no_book
                "\"BK_NAME\" TEXT," + // 7: bk_name
                "\"BK_GRP\" TEXT," + // 8: bk_grp
                "\"BK_SPE\" TEXT," + // 9: bk_spe
                "\"BK_INDEX\" TEXT," + // 10: bk_index
                "\"BK_PLACE\" TEXT," + // 11: bk_place
                "\"BK_STATUS\" TEXT," + // 12: bk_status
                "\"INV_TIME\" TEXT," + // 13: inv_time
                "\"INV_ID\" INTEGER," + // 14: inv_id
                "\"BOXID\" TEXT," + // 15: boxid
                "\"SHELF\" TEXT);"); // 16: shelf
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is not an error; with false SQLite fails the
        // statement.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"L__INVENTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, L_Inventory entity) {
        // The statement may be reused across entities. Clearing first means every field skipped
        // below for being null reaches SQLite as NULL, rather than keeping the prior entity's
        // value in that slot.
        stmt.clearBindings();
 
        // When id is null, slot 1 stays unbound, which on insert lets SQLite assign a fresh _id; a
        // non-null id is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String checkdate = entity.getCheckdate();
        if (checkdate != null) {
            stmt.bindString(2, checkdate);
        }
 
        String check_no = entity.getCheck_no();
        if (check_no != null) {
            stmt.bindString(3, check_no);
        }
 
        String check_status = entity.getCheck_status();
        if (check_status != null) {
            stmt.bindString(4, check_status);
        }
 
        String check_type = entity.getCheck_type();
        if (check_type != null) {
            stmt.bindString(5, check_type);
        }
 
        String check_user = entity.getCheck_user();
        if (check_user != null) {
            stmt.bindString(6, check_user);
        }
 
        String no_book = entity.getNo_book();
        if (no_book != null) {
            stmt.bindString(7, no_book);
        }
 
        String bk_name = entity.getBk_name();
        if (bk_name != null) {
            stmt.bindString(8, bk_name);
        }
 
        String bk_grp = entity.getBk_grp();
        if (bk_grp != null) {
            stmt.bindString(9, bk_grp);
        }
 
        String bk_spe = entity.getBk_spe();
        if (bk_spe != null) {
            stmt.bindString(10, bk_spe);
        }
 
        String bk_index = entity.getBk_index();
        if (bk_index != null) {
            stmt.bindString(11, bk_index);
        }
 
        String bk_place = entity.getBk_place();
        if (bk_place != null) {
            stmt.bindString(12, bk_place);
        }
 
        String bk_status = entity.getBk_status();
        if (bk_status != null) {
            stmt.bindString(13, bk_status);
        }
 
        String inv_time = entity.getInv_time();
        if (inv_time != null) {
            stmt.bindString(14, inv_time);
        }
 
        Long inv_id = entity.getInv_id();
        if (inv_id != null) {
            // Slot 15 is ordinal 14 plus one; the same rule sends Shelf, ordinal 16, to slot 17
            // below.
            stmt.bindLong(15, inv_id);
        }
 
        String boxid = entity.getBoxid();
        if (boxid != null) {
            stmt.bindString(16, boxid);
        }
 
        String shelf = entity.getShelf();
        if (shelf != null) {
            stmt.bindString(17, shelf);
        }
    }

    /**
     * Duplicate of the DatabaseStatement overload for Android's SQLiteStatement; any column change
     * must be made in both, or the two paths would write different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, L_Inventory entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String checkdate = entity.getCheckdate();
        if (checkdate != null) {
            stmt.bindString(2, checkdate);
        }
 
        String check_no = entity.getCheck_no();
        if (check_no != null) {
            stmt.bindString(3, check_no);
        }
 
        String check_status = entity.getCheck_status();
        if (check_status != null) {
            stmt.bindString(4, check_status);
        }
 
        String check_type = entity.getCheck_type();
        if (check_type != null) {
            stmt.bindString(5, check_type);
        }
 
        String check_user = entity.getCheck_user();
        if (check_user != null) {
            stmt.bindString(6, check_user);
        }
 
        String no_book = entity.getNo_book();
        if (no_book != null) {
            stmt.bindString(7, no_book);
        }
 
        String bk_name = entity.getBk_name();
        if (bk_name != null) {
            stmt.bindString(8, bk_name);
        }
 
        String bk_grp = entity.getBk_grp();
        if (bk_grp != null) {
            stmt.bindString(9, bk_grp);
        }
 
        String bk_spe = entity.getBk_spe();
        if (bk_spe != null) {
            stmt.bindString(10, bk_spe);
        }
 
        String bk_index = entity.getBk_index();
        if (bk_index != null) {
            stmt.bindString(11, bk_index);
        }
 
        String bk_place = entity.getBk_place();
        if (bk_place != null) {
            stmt.bindString(12, bk_place);
        }
 
        String bk_status = entity.getBk_status();
        if (bk_status != null) {
            stmt.bindString(13, bk_status);
        }
 
        String inv_time = entity.getInv_time();
        if (inv_time != null) {
            stmt.bindString(14, inv_time);
        }
 
        Long inv_id = entity.getInv_id();
        if (inv_id != null) {
            stmt.bindLong(15, inv_id);
        }
 
        String boxid = entity.getBoxid();
        if (boxid != null) {
            stmt.bindString(16, boxid);
        }
 
        String shelf = entity.getShelf();
        if (shelf != null) {
            stmt.bindString(17, shelf);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull test turns an SQL NULL in the key column into a null Long, matching the
        // nullable key type.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public L_Inventory readEntity(Cursor cursor, int offset) {
        // Builds a new object from offset plus ordinal. With offset 0, check_no comes from column
        // 2 and shelf from 16; with offset 5, as when these columns follow five others in a row,
        // they come from 7 and 21. Each column is tested with isNull first so SQL NULL becomes
        // Java null. id and inv_id use getLong and the rest use getString.
        L_Inventory entity = new L_Inventory(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // checkdate
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // check_no
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // check_status
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // check_type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // check_user
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // no_book
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // bk_name
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // bk_grp
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // bk_spe
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // bk_index
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // bk_place
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // bk_status
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // inv_time
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // inv_id
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // boxid
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // shelf
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, L_Inventory entity, int offset) {
        // Overwrites every field of an existing object from the same positions as the constructor
        // form, so a reused object keeps nothing from its previous row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCheckdate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCheck_no(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCheck_status(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCheck_type(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCheck_user(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNo_book(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBk_name(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBk_grp(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBk_spe(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBk_index(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBk_place(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setBk_status(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setInv_time(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setInv_id(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setBoxid(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setShelf(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(L_Inventory entity, long rowId) {
        // rowId is what SQLite returned for the insert. Storing it ties the object to its row:
        // rowId 42 sets the id to 42, returns 42, and hasKey becomes true.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(L_Inventory entity) {
        // A null entity yields null instead of throwing; a saved entity yields its id, and an
        // unsaved one null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(L_Inventory entity) {
        // Unlike getKey, this dereferences the entity, so the entity must not be null. It reports
        // whether an id has been set, either by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /**
     * Constant flag read by AbstractDao; true declares these objects writable by the DAO, as
     * updateKeyAfterInsert does when it sets the id.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
