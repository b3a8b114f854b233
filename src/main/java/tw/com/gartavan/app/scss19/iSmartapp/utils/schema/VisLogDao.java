/*
 * Maps visit-log records (VisLog) to and from the SQLite table VIS_LOG through greenDAO's
 * AbstractDao, keyed by the Long row id in column _id. The Properties ordinals, the column order
 * in createTable, the 1-based parameter indexes in both bindValues overloads and the cursor
 * positions in readEntity all follow one sequence of 23 columns, so adding or moving a field means
 * changing all of them together. Writes go through bindValues; when the id is null SQLite assigns
 * one, which updateKeyAfterInsert copies back into the entity. Reads build or refill an entity
 * from a cursor row with readEntity. createTable must have run before any of these, and dropTable
 * removes the table with all its rows.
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
 * DAO for table "VIS_LOG".
*/
public class VisLogDao extends AbstractDao<VisLog, Long> {

    /**
     * The same table name is also written out inside the createTable and dropTable SQL, so
     * renaming the table means editing all three places.
     */
    public static final String TABLENAME = "VIS_LOG";

    /**
     * Properties of entity VisLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (the true flag) and maps the field id onto column _id; the
         * ordinal is also the cursor position readEntity uses, so with offset 0 the id is read
         * from column 0 and bound as statement parameter 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Visid = new Property(1, Integer.class, "visid", false, "VISID");
        public final static Property Cardid = new Property(2, Integer.class, "cardid", false, "CARDID");
        public final static Property Cardname = new Property(3, String.class, "cardname", false, "CARDNAME");
        /**
         * The fourth argument is the Java field name and the fifth the column name, and here they
         * differ: visitTime is stored in VISIT_TIME.
         */
        public final static Property VisitTime = new Property(4, String.class, "visitTime", false, "VISIT_TIME");
        public final static Property Incktime = new Property(5, String.class, "incktime", false, "INCKTIME");
        public final static Property Otcktime = new Property(6, String.class, "otcktime", false, "OTCKTIME");
        public final static Property Resname = new Property(7, String.class, "resname", false, "RESNAME");
        public final static Property Resposid = new Property(8, String.class, "resposid", false, "RESPOSID");
        public final static Property Resposname = new Property(9, String.class, "resposname", false, "RESPOSNAME");
        public final static Property Restable = new Property(10, String.class, "restable", false, "RESTABLE");
        public final static Property Resteaid = new Property(11, Integer.class, "resteaid", false, "RESTEAID");
        public final static Property Rfid = new Property(12, String.class, "rfid", false, "RFID");
        public final static Property Writename = new Property(13, String.class, "writename", false, "WRITENAME");
        public final static Property Writeoutteaid = new Property(14, Integer.class, "writeoutteaid", false, "WRITEOUTTEAID");
        public final static Property Writeteaid = new Property(15, Integer.class, "writeteaid", false, "WRITETEAID");
        public final static Property Device_id = new Property(16, String.class, "device_id", false, "DEVICE_ID");
        public final static Property Status = new Property(17, String.class, "status", false, "STATUS");
        public final static Property Idcard_pic = new Property(18, String.class, "idcard_pic", false, "IDCARD_PIC");
        public final static Property Visitor_pic = new Property(19, String.class, "visitor_pic", false, "VISITOR_PIC");
        public final static Property Visdata = new Property(20, String.class, "visdata", false, "VISDATA");
        public final static Property Upload_id = new Property(21, String.class, "upload_id", false, "UPLOAD_ID");
        /**
         * A Boolean kept in an INTEGER column as 1 or 0; bindValues and readEntity do the
         * conversion in both directions.
         */
        public final static Property Nosync = new Property(22, Boolean.class, "nosync", false, "NOSYNC");
    }


    /**
     * Both constructors only pass their arguments to AbstractDao; this class keeps no instance
     * state of its own, only the static schema.
     */
    public VisLogDao(DaoConfig config) {
        super(config);
    }
    
    public VisLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL starts CREATE TABLE IF NOT EXISTS "VIS_LOG" and does
        // nothing when the table already exists; with false an existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in Properties ordinal order 0 to 22 and none is NOT NULL, so every field
        // may be absent. _id is INTEGER PRIMARY KEY AUTOINCREMENT: a row inserted with NULL there
        // gets a rowid larger than any used before. nosync is INTEGER because SQLite has no
        // boolean type.
        db.execSQL("CREATE TABLE " + constraint + "\"VIS_LOG\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VISID\" INTEGER," + // 1: visid
                "\"CARDID\" INTEGER," + // 2: cardid
                "\"CARDNAME\" TEXT," + // 3: cardname
                "\"VISIT_TIME\" TEXT," + // 4: visitTime
                "\"INCKTIME\" TEXT," + // 5: incktime
                "\"OTCKTIME\" TEXT," + // 6: otcktime
                "\"RESNAME\" TEXT," + // 7: resname
                "\"RESPOSID\" TEXT," + // 8: resposid
                "\"RESPOSNAME\" TEXT," + // 9: resposname
                "\"RESTABLE\" TEXT," + // 10: restable
                "\"RESTEAID\" INTEGER," + // 11: resteaid
                "\"RFID\" TEXT," + // 12: rfid
                "\"WRITENAME\" TEXT," + // 13: writename
                "\"WRITEOUTTEAID\" INTEGER," + // 14: writeoutteaid
                "\"WRITETEAID\" INTEGER," + // 15: writeteaid
                "\"DEVICE_ID\" TEXT," + // 16: device_id
                "\"STATUS\" TEXT," + // 17: status
                "\"IDCARD_PIC\" TEXT," + // 18: idcard_pic
                "\"VISITOR_PIC\" TEXT," + // 19: visitor_pic
                "\"VISDATA\" TEXT," + // 20: visdata
                "\"UPLOAD_ID\" TEXT," + // 21: upload_id
                "\"NOSYNC\" INTEGER);"); // 22: nosync
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the SQL is DROP TABLE "VIS_LOG", which fails when the table is
        // missing; true adds IF EXISTS so that case becomes a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIS_LOG\"";
        db.execSQL(sql);
    }

    /**
     * Copies the entity into the statement's parameters, where parameter n takes property ordinal
     * n-1 (id is 1, nosync is 23). Null fields are skipped. They end up as NULL only because
     * clearBindings ran first. The SQLiteStatement overload below repeats this body, so edits must
     * go into both.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, VisLog entity) {
        // A reused statement keeps the previous entity's bindings; without clearing, a null field
        // here would be written with the last entity's value instead of NULL.
        stmt.clearBindings();
 
        // When id is null nothing is bound at parameter 1, so the insert passes NULL for _id and
        // SQLite picks the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Integer fields are bound through bindLong, widening int to long; SQLite stores them as
        // INTEGER.
        Integer visid = entity.getVisid();
        if (visid != null) {
            stmt.bindLong(2, visid);
        }
 
        Integer cardid = entity.getCardid();
        if (cardid != null) {
            stmt.bindLong(3, cardid);
        }
 
        String cardname = entity.getCardname();
        if (cardname != null) {
            stmt.bindString(4, cardname);
        }
 
        String visitTime = entity.getVisitTime();
        if (visitTime != null) {
            stmt.bindString(5, visitTime);
        }
 
        String incktime = entity.getIncktime();
        if (incktime != null) {
            stmt.bindString(6, incktime);
        }
 
        String otcktime = entity.getOtcktime();
        if (otcktime != null) {
            stmt.bindString(7, otcktime);
        }
 
        String resname = entity.getResname();
        if (resname != null) {
            stmt.bindString(8, resname);
        }
 
        String resposid = entity.getResposid();
        if (resposid != null) {
            stmt.bindString(9, resposid);
        }
 
        String resposname = entity.getResposname();
        if (resposname != null) {
            stmt.bindString(10, resposname);
        }
 
        String restable = entity.getRestable();
        if (restable != null) {
            stmt.bindString(11, restable);
        }
 
        Integer resteaid = entity.getResteaid();
        if (resteaid != null) {
            stmt.bindLong(12, resteaid);
        }
 
        String rfid = entity.getRfid();
        if (rfid != null) {
            stmt.bindString(13, rfid);
        }
 
        String writename = entity.getWritename();
        if (writename != null) {
            stmt.bindString(14, writename);
        }
 
        Integer writeoutteaid = entity.getWriteoutteaid();
        if (writeoutteaid != null) {
            stmt.bindLong(15, writeoutteaid);
        }
 
        Integer writeteaid = entity.getWriteteaid();
        if (writeteaid != null) {
            stmt.bindLong(16, writeteaid);
        }
 
        String device_id = entity.getDevice_id();
        if (device_id != null) {
            stmt.bindString(17, device_id);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(18, status);
        }
 
        String idcard_pic = entity.getIdcard_pic();
        if (idcard_pic != null) {
            stmt.bindString(19, idcard_pic);
        }
 
        String visitor_pic = entity.getVisitor_pic();
        if (visitor_pic != null) {
            stmt.bindString(20, visitor_pic);
        }
 
        String visdata = entity.getVisdata();
        if (visdata != null) {
            stmt.bindString(21, visdata);
        }
 
        String upload_id = entity.getUpload_id();
        if (upload_id != null) {
            stmt.bindString(22, upload_id);
        }
 
        // True binds 1 and false binds 0. A null Boolean stays unbound and is stored as NULL, so
        // the column keeps three distinct states.
        Boolean nosync = entity.getNosync();
        if (nosync != null) {
            stmt.bindLong(23, nosync ? 1L: 0L);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload above, for a raw Android SQLiteStatement; the
     * parameter indexes must stay identical between the two.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VisLog entity) {
        // Cleared for the same reason as in the other overload: values left from the previous
        // entity must not leak into this one.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer visid = entity.getVisid();
        if (visid != null) {
            stmt.bindLong(2, visid);
        }
 
        Integer cardid = entity.getCardid();
        if (cardid != null) {
            stmt.bindLong(3, cardid);
        }
 
        String cardname = entity.getCardname();
        if (cardname != null) {
            stmt.bindString(4, cardname);
        }
 
        String visitTime = entity.getVisitTime();
        if (visitTime != null) {
            stmt.bindString(5, visitTime);
        }
 
        String incktime = entity.getIncktime();
        if (incktime != null) {
            stmt.bindString(6, incktime);
        }
 
        String otcktime = entity.getOtcktime();
        if (otcktime != null) {
            stmt.bindString(7, otcktime);
        }
 
        String resname = entity.getResname();
        if (resname != null) {
            stmt.bindString(8, resname);
        }
 
        String resposid = entity.getResposid();
        if (resposid != null) {
            stmt.bindString(9, resposid);
        }
 
        String resposname = entity.getResposname();
        if (resposname != null) {
            stmt.bindString(10, resposname);
        }
 
        String restable = entity.getRestable();
        if (restable != null) {
            stmt.bindString(11, restable);
        }
 
        Integer resteaid = entity.getResteaid();
        if (resteaid != null) {
            stmt.bindLong(12, resteaid);
        }
 
        String rfid = entity.getRfid();
        if (rfid != null) {
            stmt.bindString(13, rfid);
        }
 
        String writename = entity.getWritename();
        if (writename != null) {
            stmt.bindString(14, writename);
        }
 
        Integer writeoutteaid = entity.getWriteoutteaid();
        if (writeoutteaid != null) {
            stmt.bindLong(15, writeoutteaid);
        }
 
        Integer writeteaid = entity.getWriteteaid();
        if (writeteaid != null) {
            stmt.bindLong(16, writeteaid);
        }
 
        String device_id = entity.getDevice_id();
        if (device_id != null) {
            stmt.bindString(17, device_id);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(18, status);
        }
 
        String idcard_pic = entity.getIdcard_pic();
        if (idcard_pic != null) {
            stmt.bindString(19, idcard_pic);
        }
 
        String visitor_pic = entity.getVisitor_pic();
        if (visitor_pic != null) {
            stmt.bindString(20, visitor_pic);
        }
 
        String visdata = entity.getVisdata();
        if (visdata != null) {
            stmt.bindString(21, visdata);
        }
 
        String upload_id = entity.getUpload_id();
        if (upload_id != null) {
            stmt.bindString(22, upload_id);
        }
 
        Boolean nosync = entity.getNosync();
        if (nosync != null) {
            stmt.bindLong(23, nosync ? 1L: 0L);
        }
    }

    /**
     * Reads only the key column at the given offset and returns null when _id is NULL, so a caller
     * can get the id without building a whole entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VisLog readEntity(Cursor cursor, int offset) {
        // Column offset + k holds property ordinal k. With offset 0, id comes from column 0 and
        // nosync from column 22. With offset 5, as when this table's columns follow five others in
        // a row, they come from columns 5 and 27. Each column is tested with isNull first because
        // the primitive getters cannot report NULL. nosync reads the stored value with getShort
        // and compares it to 0, so 1 gives true and 0 gives false.
        VisLog entity = new VisLog(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // visid
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // cardid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cardname
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // visitTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // incktime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // otcktime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // resname
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // resposid
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // resposname
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // restable
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // resteaid
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // rfid
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // writename
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // writeoutteaid
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // writeteaid
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // device_id
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // status
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // idcard_pic
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // visitor_pic
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // visdata
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // upload_id
            cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0 // nosync
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VisLog entity, int offset) {
        // Overwrites every field of the given entity, setting it to null when its column is NULL,
        // so nothing from the entity's earlier contents survives; positions follow the same offset
        // + ordinal scheme as the readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVisid(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCardid(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setCardname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVisitTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIncktime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOtcktime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setResname(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setResposid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setResposname(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRestable(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setResteaid(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setRfid(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setWritename(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setWriteoutteaid(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setWriteteaid(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setDevice_id(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setStatus(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setIdcard_pic(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setVisitor_pic(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setVisdata(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setUpload_id(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // Any non-zero stored value reads as true, and NULL stays null rather than becoming false.
        entity.setNosync(cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(VisLog entity, long rowId) {
        // rowId is the key SQLite assigned to the new row; writing it back means getKey and hasKey
        // see it from now on. For example, an entity inserted with a null id that lands in row 42
        // leaves here with id 42, and 42 is also returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VisLog entity) {
        // A null entity yields a null key instead of an exception; otherwise the id field is
        // returned as is, which is null for an entity that was never inserted or loaded.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(VisLog entity) {
        // True once the entity carries an id, whether set by the caller, by updateKeyAfterInsert
        // or by readEntity; the entity itself must be non-null here.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run UPDATE statements for VisLog entities.
        return true;
    }
    
}
