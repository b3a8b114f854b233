/*
 * Maps VisPhoto objects to the SQLite table VIS_PHOTO through greenDAO's AbstractDao, with a Long
 * key in column _id and four nullable TEXT columns. The Properties ordinals, createTable's column
 * order, the 1-based parameters of both bindValues overloads and the cursor positions in
 * readEntity share one five-column sequence, so a field change must be applied in all of them.
 * Writes go through bindValues, and a null id lets SQLite assign one, which updateKeyAfterInsert
 * stores back. Reads rebuild or refill entities from cursor rows, and createTable must have run
 * first.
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
 * DAO for table "VIS_PHOTO".
*/
public class VisPhotoDao extends AbstractDao<VisPhoto, Long> {

    /**
     * The same name is also written out inside the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "VIS_PHOTO";

    /**
     * Properties of entity VisPhoto.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key (the true flag) in column _id; each ordinal k is read from cursor
         * column offset + k and bound as parameter k + 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Upload_id = new Property(1, String.class, "upload_id", false, "UPLOAD_ID");
        public final static Property VisitTime = new Property(2, String.class, "visitTime", false, "VISIT_TIME");
        public final static Property Image_idcard = new Property(3, String.class, "image_idcard", false, "IMAGE_IDCARD");
        public final static Property Image_visitor = new Property(4, String.class, "image_visitor", false, "IMAGE_VISITOR");
    }


    public VisPhotoDao(DaoConfig config) {
        super(config);
    }
    
    public VisPhotoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left untouched; with false, execSQL fails if
        // VIS_PHOTO already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with NULL there gets a new, never
        // reused rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"VIS_PHOTO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UPLOAD_ID\" TEXT," + // 1: upload_id
                "\"VISIT_TIME\" TEXT," + // 2: visitTime
                "\"IMAGE_IDCARD\" TEXT," + // 3: image_idcard
                "\"IMAGE_VISITOR\" TEXT);"); // 4: image_visitor
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Adds IF EXISTS only when asked; otherwise dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIS_PHOTO\"";
        db.execSQL(sql);
    }

    /**
     * Parameter n takes ordinal n-1, from id at 1 to image_visitor at 5; the SQLiteStatement
     * overload below must stay identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, VisPhoto entity) {
        // Null fields are skipped below, so clearing is what turns them into NULL instead of the
        // previous entity's values.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so SQLite assigns the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String upload_id = entity.getUpload_id();
        if (upload_id != null) {
            stmt.bindString(2, upload_id);
        }
 
        String visitTime = entity.getVisitTime();
        if (visitTime != null) {
            stmt.bindString(3, visitTime);
        }
 
        String image_idcard = entity.getImage_idcard();
        if (image_idcard != null) {
            stmt.bindString(4, image_idcard);
        }
 
        String image_visitor = entity.getImage_visitor();
        if (image_visitor != null) {
            stmt.bindString(5, image_visitor);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VisPhoto entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String upload_id = entity.getUpload_id();
        if (upload_id != null) {
            stmt.bindString(2, upload_id);
        }
 
        String visitTime = entity.getVisitTime();
        if (visitTime != null) {
            stmt.bindString(3, visitTime);
        }
 
        String image_idcard = entity.getImage_idcard();
        if (image_idcard != null) {
            stmt.bindString(4, image_idcard);
        }
 
        String image_visitor = entity.getImage_visitor();
        if (image_visitor != null) {
            stmt.bindString(5, image_visitor);
        }
    }

    /**
     * Reads just the key column; a NULL _id gives null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VisPhoto readEntity(Cursor cursor, int offset) {
        // With offset 3, id comes from column 3 and image_visitor from column 7. isNull is checked
        // first so that NULL columns become null fields.
        VisPhoto entity = new VisPhoto(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // upload_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // visitTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // image_idcard
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // image_visitor
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VisPhoto entity, int offset) {
        // Overwrites all five fields, nulling those whose column is NULL, so no earlier value of
        // the entity survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUpload_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVisitTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImage_idcard(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImage_visitor(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(VisPhoto entity, long rowId) {
        // Stores the assigned row id in the entity and returns it as the key; a new row 7 leaves
        // the entity with id 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VisPhoto entity) {
        // Returns null for a null entity, and otherwise the id, which is null before an insert.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(VisPhoto entity) {
        // The entity must be non-null; the result is true once an id is set.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run updates for VisPhoto entities.
        return true;
    }
    
}
