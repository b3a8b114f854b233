/*
 * Maps MsgHub objects to rows of the MSG_HUB SQLite table through greenDAO's AbstractDao. The
 * static methods create or drop the table, the two bindValues overloads copy an entity's thirteen
 * fields into statement parameters, and readKey and the two readEntity methods rebuild data from a
 * cursor. Every part relies on one column order: a property with ordinal n is the nth column
 * declared in createTable, statement parameter n + 1, and cursor column offset + n. Only _id is
 * numeric. When an entity's id is null, SQLite picks one on insert and updateKeyAfterInsert copies
 * it back into the entity.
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
 * DAO for table "MSG_HUB".
*/
public class MsgHubDao extends AbstractDao<MsgHub, Long> {

    /**
     * createTable and dropTable spell out MSG_HUB themselves instead of reading this constant, so
     * renaming the table means changing all three places.
     */
    public static final String TABLENAME = "MSG_HUB";

    /**
     * Properties of entity MsgHub.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal, which must equal the column's position in
         * createTable and be one less than its bind index in bindValues. The fourth argument marks
         * the primary key; only Id sets it, mapped to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Sender_idno = new Property(1, String.class, "sender_idno", false, "SENDER_IDNO");
        public final static Property Rev_idno = new Property(2, String.class, "rev_idno", false, "REV_IDNO");
        public final static Property Schno = new Property(3, String.class, "schno", false, "SCHNO");
        public final static Property Posid = new Property(4, String.class, "posid", false, "POSID");
        public final static Property Requestid = new Property(5, String.class, "requestid", false, "REQUESTID");
        public final static Property Send_time = new Property(6, String.class, "send_time", false, "SEND_TIME");
        public final static Property App_readtag = new Property(7, String.class, "app_readtag", false, "APP_READTAG");
        public final static Property App_rawdata = new Property(8, String.class, "app_rawdata", false, "APP_RAWDATA");
        public final static Property App_readinfo = new Property(9, String.class, "app_readinfo", false, "APP_READINFO");
        public final static Property App_readtime = new Property(10, String.class, "app_readtime", false, "APP_READTIME");
        /**
         * Example of the index rule: Sms_cont has ordinal 11, so bindValues binds it as parameter
         * 12 and readEntity reads it from cursor column offset + 11.
         */
        public final static Property Sms_cont = new Property(11, String.class, "sms_cont", false, "SMS_CONT");
        public final static Property Sms_title = new Property(12, String.class, "sms_title", false, "SMS_TITLE");
    }


    public MsgHubDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Both constructors hand the DaoConfig to AbstractDao; this one also records the owning
     * DaoSession.
     */
    public MsgHubDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has MSG_HUB does nothing
        // instead of failing with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id an alias of SQLite's rowid, and AUTOINCREMENT keeps new
        // ids from reusing those of deleted rows. The trailing numbers are the property ordinals.
        db.execSQL("CREATE TABLE " + constraint + "\"MSG_HUB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SENDER_IDNO\" TEXT," + // 1: sender_idno
                "\"REV_IDNO\" TEXT," + // 2: rev_idno
                "\"SCHNO\" TEXT," + // 3: schno
                "\"POSID\" TEXT," + // 4: posid
                "\"REQUESTID\" TEXT," + // 5: requestid
                "\"SEND_TIME\" TEXT," + // 6: send_time
                "\"APP_READTAG\" TEXT," + // 7: app_readtag
                "\"APP_RAWDATA\" TEXT," + // 8: app_rawdata
                "\"APP_READINFO\" TEXT," + // 9: app_readinfo
                "\"APP_READTIME\" TEXT," + // 10: app_readtime
                "\"SMS_CONT\" TEXT," + // 11: sms_cont
                "\"SMS_TITLE\" TEXT);"); // 12: sms_title
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error; either way all stored
        // rows are lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MSG_HUB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MsgHub entity) {
        // greenDAO reuses prepared statements, so clearing first is what makes a null field become
        // SQL NULL. Without it, the field would keep the value bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so parameter 1 is NULL and SQLite assigns a fresh rowid on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Every text field follows this pattern: null stays unbound and is stored as NULL, and any
        // other value, including an empty string, is bound as text at ordinal + 1.
        String sender_idno = entity.getSender_idno();
        if (sender_idno != null) {
            stmt.bindString(2, sender_idno);
        }
 
        String rev_idno = entity.getRev_idno();
        if (rev_idno != null) {
            stmt.bindString(3, rev_idno);
        }
 
        String schno = entity.getSchno();
        if (schno != null) {
            stmt.bindString(4, schno);
        }
 
        String posid = entity.getPosid();
        if (posid != null) {
            stmt.bindString(5, posid);
        }
 
        String requestid = entity.getRequestid();
        if (requestid != null) {
            stmt.bindString(6, requestid);
        }
 
        String send_time = entity.getSend_time();
        if (send_time != null) {
            stmt.bindString(7, send_time);
        }
 
        String app_readtag = entity.getApp_readtag();
        if (app_readtag != null) {
            stmt.bindString(8, app_readtag);
        }
 
        String app_rawdata = entity.getApp_rawdata();
        if (app_rawdata != null) {
            stmt.bindString(9, app_rawdata);
        }
 
        String app_readinfo = entity.getApp_readinfo();
        if (app_readinfo != null) {
            stmt.bindString(10, app_readinfo);
        }
 
        String app_readtime = entity.getApp_readtime();
        if (app_readtime != null) {
            stmt.bindString(11, app_readtime);
        }
 
        String sms_cont = entity.getSms_cont();
        if (sms_cont != null) {
            stmt.bindString(12, sms_cont);
        }
 
        // Parameter 13 matches the thirteenth column, SMS_TITLE. Adding a column means extending
        // this method, the SQLiteStatement overload, both readEntity methods and Properties
        // together.
        String sms_title = entity.getSms_title();
        if (sms_title != null) {
            stmt.bindString(13, sms_title);
        }
    }

    /**
     * Same bindings for Android's own SQLiteStatement. greenDAO calls one overload or the other
     * depending on the statement type it holds, so the two bodies must stay identical or stored
     * rows would depend on the code path.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MsgHub entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String sender_idno = entity.getSender_idno();
        if (sender_idno != null) {
            stmt.bindString(2, sender_idno);
        }
 
        String rev_idno = entity.getRev_idno();
        if (rev_idno != null) {
            stmt.bindString(3, rev_idno);
        }
 
        String schno = entity.getSchno();
        if (schno != null) {
            stmt.bindString(4, schno);
        }
 
        String posid = entity.getPosid();
        if (posid != null) {
            stmt.bindString(5, posid);
        }
 
        String requestid = entity.getRequestid();
        if (requestid != null) {
            stmt.bindString(6, requestid);
        }
 
        String send_time = entity.getSend_time();
        if (send_time != null) {
            stmt.bindString(7, send_time);
        }
 
        String app_readtag = entity.getApp_readtag();
        if (app_readtag != null) {
            stmt.bindString(8, app_readtag);
        }
 
        String app_rawdata = entity.getApp_rawdata();
        if (app_rawdata != null) {
            stmt.bindString(9, app_rawdata);
        }
 
        String app_readinfo = entity.getApp_readinfo();
        if (app_readinfo != null) {
            stmt.bindString(10, app_readinfo);
        }
 
        String app_readtime = entity.getApp_readtime();
        if (app_readtime != null) {
            stmt.bindString(11, app_readtime);
        }
 
        String sms_cont = entity.getSms_cont();
        if (sms_cont != null) {
            stmt.bindString(12, sms_cont);
        }
 
        String sms_title = entity.getSms_title();
        if (sms_title != null) {
            stmt.bindString(13, sms_title);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the entity's first column. offset shifts every read when the entity's columns
        // do not start at cursor column 0. isNull is checked first, so a NULL column yields a null
        // key rather than whatever getLong returns for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public MsgHub readEntity(Cursor cursor, int offset) {
        // Builds a new entity from thirteen consecutive columns starting at offset. For example,
        // with offset 2, id comes from column 2 and sms_title from column 14. Each NULL column
        // becomes a null field.
        MsgHub entity = new MsgHub( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sender_idno
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // rev_idno
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // schno
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // posid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // requestid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // send_time
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // app_readtag
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // app_rawdata
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // app_readinfo
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // app_readtime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // sms_cont
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // sms_title
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MsgHub entity, int offset) {
        // Fills an existing instance in place, using the same column mapping as the constructor
        // call above. Every field is overwritten, including with null, so no stale value survives
        // the reload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSender_idno(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRev_idno(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSchno(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPosid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRequestid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSend_time(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setApp_readtag(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setApp_rawdata(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setApp_readinfo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setApp_readtime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSms_cont(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSms_title(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MsgHub entity, long rowId) {
        // Receives the rowid SQLite produced for the insert. Because _id aliases the rowid, this
        // is the row's primary key, and storing it lets the entity later be updated or deleted by
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MsgHub entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MsgHub entity) {
        // True once an id is present, whether set by the caller or written by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that MsgHub instances can be changed after creation, which
        // the in-place readEntity and updateKeyAfterInsert depend on.
        return true;
    }
    
}
