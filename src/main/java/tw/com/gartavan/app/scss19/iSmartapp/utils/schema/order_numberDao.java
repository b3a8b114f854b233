/*
 * Maps order_number objects to and from the ORDER_NUMBER SQLite table, on top of greenDAO's
 * AbstractDao. The seven columns keep one order across Properties, createTable, the bind methods
 * and the readers. Ordinal n is read from cursor column offset plus n and bound at statement index
 * n plus one. On insert an unset id is left for SQLite to assign, and updateKeyAfterInsert then
 * copies the new row id into the entity so that getKey and hasKey see it as stored.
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
 * DAO for table "ORDER_NUMBER".
*/
public class order_numberDao extends AbstractDao<order_number, Long> {

    /**
     * The table name is also written out literally in createTable and dropTable, so all three must
     * change together.
     */
    public static final String TABLENAME = "ORDER_NUMBER";

    /**
     * Properties of entity order_number.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The property name keeps the field's mixed case, MS_field, while the SQL column is
         * upper-cased to MS_FIELD. This constant lets queries name the column without spelling
         * either string.
         */
        public final static Property MS_field = new Property(1, String.class, "MS_field", false, "MS_FIELD");
        public final static Property M_field = new Property(2, String.class, "M_field", false, "M_FIELD");
        public final static Property Doc_remark = new Property(3, String.class, "doc_remark", false, "DOC_REMARK");
        public final static Property Tax_ratio = new Property(4, String.class, "tax_ratio", false, "TAX_RATIO");
        public final static Property Tax_method = new Property(5, String.class, "tax_method", false, "TAX_METHOD");
        public final static Property TC_field = new Property(6, String.class, "TC_field", false, "TC_FIELD");
    }


    public order_numberDao(DaoConfig config) {
        super(config);
    }
    
    public order_numberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every non-key column is TEXT, so tax_ratio and tax_method are stored and read back as
        // strings with no numeric conversion. IF NOT EXISTS is added only when ifNotExists is
        // true.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_NUMBER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MS_FIELD\" TEXT," + // 1: MS_field
                "\"M_FIELD\" TEXT," + // 2: M_field
                "\"DOC_REMARK\" TEXT," + // 3: doc_remark
                "\"TAX_RATIO\" TEXT," + // 4: tax_ratio
                "\"TAX_METHOD\" TEXT," + // 5: tax_method
                "\"TC_FIELD\" TEXT);"); // 6: TC_field
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_NUMBER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, order_number entity) {
        // Clearing first stops a reused statement from keeping values from the previous entity. A
        // null field is then simply skipped and binds as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An unset id stays unbound, which lets AUTOINCREMENT pick the next _id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String MS_field = entity.getMS_field();
        if (MS_field != null) {
            stmt.bindString(2, MS_field);
        }
 
        String M_field = entity.getM_field();
        if (M_field != null) {
            stmt.bindString(3, M_field);
        }
 
        String doc_remark = entity.getDoc_remark();
        if (doc_remark != null) {
            stmt.bindString(4, doc_remark);
        }
 
        String tax_ratio = entity.getTax_ratio();
        // tax_ratio has ordinal 4, so it binds at index 5. Every bind here is its Properties
        // ordinal plus one.
        if (tax_ratio != null) {
            stmt.bindString(5, tax_ratio);
        }
 
        String tax_method = entity.getTax_method();
        if (tax_method != null) {
            stmt.bindString(6, tax_method);
        }
 
        String TC_field = entity.getTC_field();
        if (TC_field != null) {
            stmt.bindString(7, TC_field);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, order_number entity) {
        // Mirrors the DatabaseStatement overload for a plain Android SQLiteStatement. Both must
        // bind the same fields at the same indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String MS_field = entity.getMS_field();
        if (MS_field != null) {
            stmt.bindString(2, MS_field);
        }
 
        String M_field = entity.getM_field();
        if (M_field != null) {
            stmt.bindString(3, M_field);
        }
 
        String doc_remark = entity.getDoc_remark();
        if (doc_remark != null) {
            stmt.bindString(4, doc_remark);
        }
 
        String tax_ratio = entity.getTax_ratio();
        if (tax_ratio != null) {
            stmt.bindString(5, tax_ratio);
        }
 
        String tax_method = entity.getTax_method();
        if (tax_method != null) {
            stmt.bindString(6, tax_method);
        }
 
        String TC_field = entity.getTC_field();
        if (TC_field != null) {
            stmt.bindString(7, TC_field);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column comes back as null, not as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public order_number readEntity(Cursor cursor, int offset) {
        // With offset 2, for example, id is read from column 2 and TC_field from column 8. Each
        // NULL column becomes a null field.
        order_number entity = new order_number( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // MS_field
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // M_field
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // doc_remark
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // tax_ratio
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // tax_method
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // TC_field
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, order_number entity, int offset) {
        // Overwrites all seven fields of the given object, nulls included, so afterwards it
        // reflects only this cursor row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMS_field(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setM_field(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDoc_remark(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTax_ratio(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTax_method(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTC_field(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(order_number entity, long rowId) {
        // For a table keyed by INTEGER PRIMARY KEY, SQLite's rowid is the _id value, so this keeps
        // the entity's id equal to its stored key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(order_number entity) {
        // Returns null for a null entity. hasKey has no such check and needs a non-null argument.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(order_number entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
