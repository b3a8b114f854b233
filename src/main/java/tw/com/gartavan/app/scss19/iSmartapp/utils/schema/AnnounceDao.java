/*
 * Maps Announce objects to and from the ANNOUNCE SQLite table for the greenDAO framework. One
 * column order, id at 0 through schno at 13, is shared by the Properties ordinals, the column list
 * in createTable, the bind indexes in both bindValues overloads and the cursor offsets in the
 * readEntity methods, so all of these must change together. AbstractDao drives the flow. It calls
 * bindValues to fill an insert or update statement, then updateKeyAfterInsert to copy the new row
 * id into the entity. It calls readEntity or readKey to turn a cursor row back into an object.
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
 * DAO for table "ANNOUNCE".
 */
public class AnnounceDao extends AbstractDao<Announce, Long> {

    /**
     * The framework uses this name when it builds its own statements; the SQL strings in
     * createTable and dropTable repeat it literally, so a rename must touch all three.
     */
    public static final String TABLENAME = "ANNOUNCE";

    /**
     * Properties of entity Announce.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the cursor offset used in readEntity, and the bind index is the
         * ordinal plus one; for example, Opn_title has ordinal 2, is read at offset+2 and is bound
         * at index 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Table_id = new Property(1, Integer.class, "table_id", false, "TABLE_ID");
        public final static Property Opn_title = new Property(2, String.class, "opn_title", false, "OPN_TITLE");
        public final static Property Opn_content = new Property(3, String.class, "opn_content", false, "OPN_CONTENT");
        public final static Property Opn_impt = new Property(4, String.class, "opn_impt", false, "OPN_IMPT");
        public final static Property Opn_sdate = new Property(5, String.class, "opn_sdate", false, "OPN_SDATE");
        public final static Property Opn_edate = new Property(6, String.class, "opn_edate", false, "OPN_EDATE");
        public final static Property Room = new Property(7, String.class, "room", false, "ROOM");
        public final static Property Pos_id = new Property(8, String.class, "pos_id", false, "POS_ID");
        public final static Property Con_time = new Property(9, String.class, "con_time", false, "CON_TIME");
        /**
         * Declared as Boolean here, but its column is INTEGER; bindValues and readEntity convert
         * between the two.
         */
        public final static Property Read = new Property(10, Boolean.class, "read", false, "READ");
        public final static Property Read_time = new Property(11, String.class, "read_time", false, "READ_TIME");
        public final static Property Teaid = new Property(12, Integer.class, "teaid", false, "TEAID");
        public final static Property Schno = new Property(13, String.class, "schno", false, "SCHNO");
    }


    /**
     * Builds the DAO without a session; the second constructor also hands the owning DaoSession to
     * AbstractDao.
     */
    public AnnounceDao(DaoConfig config) {
        super(config);
    }

    public AnnounceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns an increasing id when none
        // is bound and does not reuse the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"ANNOUNCE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TABLE_ID\" INTEGER," + // 1: table_id
                "\"OPN_TITLE\" TEXT," + // 2: opn_title
                "\"OPN_CONTENT\" TEXT," + // 3: opn_content
                "\"OPN_IMPT\" TEXT," + // 4: opn_impt
                "\"OPN_SDATE\" TEXT," + // 5: opn_sdate
                "\"OPN_EDATE\" TEXT," + // 6: opn_edate
                "\"ROOM\" TEXT," + // 7: room
                "\"POS_ID\" TEXT," + // 8: pos_id
                "\"CON_TIME\" TEXT," + // 9: con_time
                "\"READ\" INTEGER," + // 10: read
                "\"READ_TIME\" TEXT," + // 11: read_time
                "\"TEAID\" INTEGER," + // 12: teaid
                "\"SCHNO\" TEXT);"); // 13: schno
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ANNOUNCE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Announce entity) {
        // Statements can be reused, so earlier bindings are cleared first. A null field then skips
        // its bind and the parameter stays NULL, rather than keeping the previous entity's value.
        stmt.clearBindings();

        // A null id leaves parameter 1 as NULL, which lets SQLite pick the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer table_id = entity.getTable_id();
        if (table_id != null) {
            stmt.bindLong(2, table_id);
        }

        String opn_title = entity.getOpn_title();
        if (opn_title != null) {
            stmt.bindString(3, opn_title);
        }

        String opn_content = entity.getOpn_content();
        if (opn_content != null) {
            stmt.bindString(4, opn_content);
        }

        String opn_impt = entity.getOpn_impt();
        if (opn_impt != null) {
            stmt.bindString(5, opn_impt);
        }

        String opn_sdate = entity.getOpn_sdate();
        if (opn_sdate != null) {
            stmt.bindString(6, opn_sdate);
        }

        String opn_edate = entity.getOpn_edate();
        if (opn_edate != null) {
            stmt.bindString(7, opn_edate);
        }

        String room = entity.getRoom();
        if (room != null) {
            stmt.bindString(8, room);
        }

        String pos_id = entity.getPos_id();
        if (pos_id != null) {
            stmt.bindString(9, pos_id);
        }

        String con_time = entity.getCon_time();
        if (con_time != null) {
            stmt.bindString(10, con_time);
        }

        Boolean read = entity.getRead();
        // Booleans become 1 or 0; readEntity reverses this by testing the stored value against
        // zero.
        if (read != null) {
            stmt.bindLong(11, read ? 1L : 0L);
        }

        String read_time = entity.getRead_time();
        if (read_time != null) {
            stmt.bindString(12, read_time);
        }

        Integer teaid = entity.getTeaid();
        if (teaid != null) {
            stmt.bindLong(13, teaid);
        }

        String schno = entity.getSchno();
        if (schno != null) {
            stmt.bindString(14, schno);
        }
    }

    /**
     * Binds the same values as the DatabaseStatement overload, but onto the raw Android statement
     * type. The two bodies must stay identical, or rows written through the two paths would
     * differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Announce entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer table_id = entity.getTable_id();
        if (table_id != null) {
            stmt.bindLong(2, table_id);
        }

        String opn_title = entity.getOpn_title();
        if (opn_title != null) {
            stmt.bindString(3, opn_title);
        }

        String opn_content = entity.getOpn_content();
        if (opn_content != null) {
            stmt.bindString(4, opn_content);
        }

        String opn_impt = entity.getOpn_impt();
        if (opn_impt != null) {
            stmt.bindString(5, opn_impt);
        }

        String opn_sdate = entity.getOpn_sdate();
        if (opn_sdate != null) {
            stmt.bindString(6, opn_sdate);
        }

        String opn_edate = entity.getOpn_edate();
        if (opn_edate != null) {
            stmt.bindString(7, opn_edate);
        }

        String room = entity.getRoom();
        if (room != null) {
            stmt.bindString(8, room);
        }

        String pos_id = entity.getPos_id();
        if (pos_id != null) {
            stmt.bindString(9, pos_id);
        }

        String con_time = entity.getCon_time();
        if (con_time != null) {
            stmt.bindString(10, con_time);
        }

        Boolean read = entity.getRead();
        if (read != null) {
            stmt.bindLong(11, read ? 1L : 0L);
        }

        String read_time = entity.getRead_time();
        if (read_time != null) {
            stmt.bindString(12, read_time);
        }

        Integer teaid = entity.getTeaid();
        if (teaid != null) {
            stmt.bindLong(13, teaid);
        }

        String schno = entity.getSchno();
        if (schno != null) {
            stmt.bindString(14, schno);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the primary key, at the first column of this entity. The offset lets the
        // entity's columns start partway into a wider cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Announce readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so that SQL NULL becomes a Java null instead
        // of a primitive zero from the cursor getter.
        Announce entity = new Announce(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // table_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // opn_title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // opn_content
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // opn_impt
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // opn_sdate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // opn_edate
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // room
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // pos_id
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // con_time
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // read
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // read_time
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // teaid
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // schno
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Announce entity, int offset) {
        // Refills an existing object in place, using the same column order as the constructor call
        // above, and overwrites every field, including with nulls.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTable_id(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setOpn_title(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOpn_content(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOpn_impt(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOpn_sdate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOpn_edate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRoom(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPos_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCon_time(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Any non-zero value reads as true: 1 gives true, 0 gives false and NULL gives null.
        entity.setRead(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setRead_time(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTeaid(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setSchno(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Announce entity, long rowId) {
        // Copies the row id from the insert into the entity and also returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Announce entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Announce entity) {
        // True whenever the entity carries an id, for example after it has been loaded or
        // inserted.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that rows of this entity may be changed in place
        // through its update calls.
        return true;
    }
    
}
