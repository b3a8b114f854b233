/*
 * Maps Gencity objects to rows of the GENCITY SQLite table for greenDAO's AbstractDao, which calls
 * these hooks when it inserts, loads and updates rows. Properties fixes each column's ordinal.
 * bindValues writes fields to statement slots at ordinal plus one, while readKey and both
 * readEntity forms read cursor columns at offset plus ordinal. The key is a primitive long in a
 * NOT NULL column, so it is always bound and always read without a null check. createTable and
 * dropTable are static and need only a Database, not a DAO instance.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.schema;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class GencityDao extends AbstractDao<Gencity, Long> {

    public static final String TABLENAME = "GENCITY";

    /**
     * Properties of entity Gencity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true marks Id as the primary key on _id, and long.class means it can never hold
         * null, unlike the seven String columns.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Alle_country = new Property(1, String.class, "alle_country", false, "ALLE_COUNTRY");
        public final static Property City = new Property(2, String.class, "city", false, "CITY");
        public final static Property City_id = new Property(3, String.class, "city_id", false, "CITY_ID");
        public final static Property Country = new Property(4, String.class, "country", false, "COUNTRY");
        public final static Property Country_id = new Property(5, String.class, "country_id", false, "COUNTRY_ID");
        public final static Property Status = new Property(6, String.class, "status", false, "STATUS");
        public final static Property Zip_code = new Property(7, String.class, "zip_code", false, "ZIP_CODE");
    }


    public GencityDao(DaoConfig config) {
        super(config);
    }
    
    public GencityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "GENCITY" (...),
        // so running it when the table already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GENCITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"ALLE_COUNTRY\" TEXT," + // 1: alle_country
                "\"CITY\" TEXT," + // 2: city
                "\"CITY_ID\" TEXT," + // 3: city_id
                "\"COUNTRY\" TEXT," + // 4: country
                "\"COUNTRY_ID\" TEXT," + // 5: country_id
                "\"STATUS\" TEXT," + // 6: status
                "\"ZIP_CODE\" TEXT);"); // 7: zip_code
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite fails the statement when the table is missing; true makes
        // that case a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GENCITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Gencity entity) {
        // The statement may be reused across entities. A null field skips its bind, and only
        // because of this clearing does that slot reach SQLite as NULL rather than keeping the
        // previous entity's value.
        stmt.clearBindings();
        // The id is bound with no null branch, matching the primitive key. Slots are the Property
        // ordinal plus one, so Zip_code (ordinal 7) goes to slot 8.
        stmt.bindLong(1, entity.getId());
 
        String alle_country = entity.getAlle_country();
        if (alle_country != null) {
            stmt.bindString(2, alle_country);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(3, city);
        }
 
        String city_id = entity.getCity_id();
        if (city_id != null) {
            stmt.bindString(4, city_id);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(5, country);
        }
 
        String country_id = entity.getCountry_id();
        if (country_id != null) {
            stmt.bindString(6, country_id);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(7, status);
        }
 
        String zip_code = entity.getZip_code();
        if (zip_code != null) {
            stmt.bindString(8, zip_code);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for Android's SQLiteStatement; the two must
     * change together or the two paths would write different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Gencity entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String alle_country = entity.getAlle_country();
        if (alle_country != null) {
            stmt.bindString(2, alle_country);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(3, city);
        }
 
        String city_id = entity.getCity_id();
        if (city_id != null) {
            stmt.bindString(4, city_id);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(5, country);
        }
 
        String country_id = entity.getCountry_id();
        if (country_id != null) {
            stmt.bindString(6, country_id);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(7, status);
        }
 
        String zip_code = entity.getZip_code();
        if (zip_code != null) {
            stmt.bindString(8, zip_code);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull test is made, relying on the key column being NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Gencity readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal, so with offset 3 (entity columns following
        // three others in a row) city comes from column 5 and zip_code from column 10. Each String
        // column is tested with isNull first so SQL NULL becomes Java null.
        Gencity entity = new Gencity(
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // alle_country
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // city
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // city_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // country
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // country_id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // status
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // zip_code
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Gencity entity, int offset) {
        // Refills an existing object in place from the same positions as the constructor form,
        // overwriting every field including the id.
        entity.setId(cursor.getLong(offset + 0));
        entity.setAlle_country(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCity(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCity_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCountry(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCountry_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setZip_code(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Gencity entity, long rowId) {
        // rowId is the id SQLite gave the inserted row; storing it keeps the object's key equal to
        // the row's _id, e.g. rowId 42 sets the id to 42 and returns 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Gencity entity) {
        // A null entity yields null rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Gencity entity) {
        // Always throws, for any entity: a primitive key has no null state that could mark an
        // object as not yet saved.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Constant flag read by AbstractDao; true declares Gencity objects writable by this DAO, as
     * updateKeyAfterInsert does when it sets the id.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
