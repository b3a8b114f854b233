/*
 * Maps UserService objects to and from the USER_SERVICE SQLite table, on top of greenDAO's
 * AbstractDao. Properties, createTable, both bindValues overloads and both readEntity methods
 * agree on one column order, with _id at position 0 and caindex at 13. Cursor reads use that
 * position plus an offset, while statement binds use it plus one because SQLite bind indexes start
 * at 1. After an insert the new row id is written back into the entity, which is what makes getKey
 * and hasKey report it as saved. Changing a column means editing all of these places together.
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
 * DAO for table "USER_SERVICE".
*/
public class UserServiceDao extends AbstractDao<UserService, Long> {

    /**
     * The table name is also spelled out in the string literals of createTable and dropTable, so
     * renaming the table means changing all three.
     */
    public static final String TABLENAME = "USER_SERVICE";

    /**
     * Properties of entity UserService.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's ordinal and matches the cursor offset used in
         * readEntity. true marks the primary key, and the last argument is the SQL column name,
         * here _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Idno_md5 = new Property(1, String.class, "idno_md5", false, "IDNO_MD5");
        public final static Property Schno = new Property(2, String.class, "schno", false, "SCHNO");
        public final static Property Server_ip = new Property(3, String.class, "server_ip", false, "SERVER_IP");
        public final static Property Service = new Property(4, String.class, "service", false, "SERVICE");
        /**
         * Typed Integer. bindValues widens it with bindLong and readEntity narrows it back with
         * getInt, so only values within int range round-trip unchanged.
         */
        public final static Property Tableid = new Property(5, Integer.class, "tableid", false, "TABLEID");
        public final static Property Username = new Property(6, String.class, "username", false, "USERNAME");
        public final static Property Access_token = new Property(7, String.class, "access_token", false, "ACCESS_TOKEN");
        public final static Property Preauth_token = new Property(8, String.class, "preauth_token", false, "PREAUTH_TOKEN");
        public final static Property Pic = new Property(9, String.class, "pic", false, "PIC");
        public final static Property Name = new Property(10, String.class, "name", false, "NAME");
        public final static Property Sname = new Property(11, String.class, "sname", false, "SNAME");
        public final static Property Status = new Property(12, String.class, "status", false, "STATUS");
        public final static Property Caindex = new Property(13, String.class, "caindex", false, "CAINDEX");
    }


    public UserServiceDao(DaoConfig config) {
        super(config);
    }
    
    public UserServiceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "USER_SERVICE".
        // Calling it on a database that already has the table then does nothing instead of raising
        // an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on the INTEGER PRIMARY KEY makes SQLite assign a new _id whenever an
        // insert leaves it unbound, without reusing ids of deleted rows. The column order in this
        // list is the ordinal order used everywhere else in the class.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_SERVICE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IDNO_MD5\" TEXT," + // 1: idno_md5
                "\"SCHNO\" TEXT," + // 2: schno
                "\"SERVER_IP\" TEXT," + // 3: server_ip
                "\"SERVICE\" TEXT," + // 4: service
                "\"TABLEID\" INTEGER," + // 5: tableid
                "\"USERNAME\" TEXT," + // 6: username
                "\"ACCESS_TOKEN\" TEXT," + // 7: access_token
                "\"PREAUTH_TOKEN\" TEXT," + // 8: preauth_token
                "\"PIC\" TEXT," + // 9: pic
                "\"NAME\" TEXT," + // 10: name
                "\"SNAME\" TEXT," + // 11: sname
                "\"STATUS\" TEXT," + // 12: status
                "\"CAINDEX\" TEXT);"); // 13: caindex
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL raise an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_SERVICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserService entity) {
        // When the statement is reused, a field that is null now is skipped below. Without this
        // clear it would keep the previous entity's value instead of binding as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound so SQLite assigns one on insert. A set id is bound at index 1
        // and becomes the row's _id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String idno_md5 = entity.getIdno_md5();
        if (idno_md5 != null) {
            stmt.bindString(2, idno_md5);
        }
 
        String schno = entity.getSchno();
        if (schno != null) {
            stmt.bindString(3, schno);
        }
 
        String server_ip = entity.getServer_ip();
        if (server_ip != null) {
            stmt.bindString(4, server_ip);
        }
 
        String service = entity.getService();
        if (service != null) {
            stmt.bindString(5, service);
        }
 
        Integer tableid = entity.getTableid();
        if (tableid != null) {
            // Integer tableid widens to long for bindLong. Its Properties ordinal of 5 becomes
            // bind index 6.
            stmt.bindLong(6, tableid);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(7, username);
        }
 
        String access_token = entity.getAccess_token();
        if (access_token != null) {
            stmt.bindString(8, access_token);
        }
 
        String preauth_token = entity.getPreauth_token();
        if (preauth_token != null) {
            stmt.bindString(9, preauth_token);
        }
 
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(10, pic);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(11, name);
        }
 
        String sname = entity.getSname();
        if (sname != null) {
            stmt.bindString(12, sname);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(13, status);
        }
 
        String caindex = entity.getCaindex();
        if (caindex != null) {
            // caindex is the last column, ordinal 13, so it binds at index 14, the highest index
            // this statement uses.
            stmt.bindString(14, caindex);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserService entity) {
        // Same bindings as the DatabaseStatement overload, but on a raw Android SQLiteStatement.
        // The two bodies must stay identical, or rows written through one path would differ from
        // rows written through the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String idno_md5 = entity.getIdno_md5();
        if (idno_md5 != null) {
            stmt.bindString(2, idno_md5);
        }
 
        String schno = entity.getSchno();
        if (schno != null) {
            stmt.bindString(3, schno);
        }
 
        String server_ip = entity.getServer_ip();
        if (server_ip != null) {
            stmt.bindString(4, server_ip);
        }
 
        String service = entity.getService();
        if (service != null) {
            stmt.bindString(5, service);
        }
 
        Integer tableid = entity.getTableid();
        if (tableid != null) {
            stmt.bindLong(6, tableid);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(7, username);
        }
 
        String access_token = entity.getAccess_token();
        if (access_token != null) {
            stmt.bindString(8, access_token);
        }
 
        String preauth_token = entity.getPreauth_token();
        if (preauth_token != null) {
            stmt.bindString(9, preauth_token);
        }
 
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(10, pic);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(11, name);
        }
 
        String sname = entity.getSname();
        if (sname != null) {
            stmt.bindString(12, sname);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(13, status);
        }
 
        String caindex = entity.getCaindex();
        if (caindex != null) {
            stmt.bindString(14, caindex);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the offset. A NULL there yields null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserService readEntity(Cursor cursor, int offset) {
        // Each column is null-checked before reading, so SQL NULL becomes a Java null. The offset
        // shifts all fourteen reads together: with offset 3, id comes from column 3 and tableid
        // from column 8.
        UserService entity = new UserService( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // idno_md5
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // schno
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // server_ip
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // service
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // tableid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // username
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // access_token
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // preauth_token
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // pic
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // name
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // sname
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // status
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // caindex
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserService entity, int offset) {
        // Refills an existing object instead of building a new one. All fourteen fields are
        // overwritten, and any field whose column is NULL is set to null, so nothing from the
        // object's earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdno_md5(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSchno(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setServer_ip(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setService(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTableid(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setUsername(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAccess_token(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPreauth_token(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPic(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSname(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStatus(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCaindex(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserService entity, long rowId) {
        // For an INTEGER PRIMARY KEY table, SQLite's rowid is the _id value, so copying rowId into
        // the entity keeps it equal to the stored key. From then on hasKey returns true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserService entity) {
        // Tolerates a null entity by returning null. hasKey below calls getId directly and so
        // requires a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserService entity) {
        // An entity counts as saved exactly when its id is set. A new entity with a hand-set id
        // also reports true.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update and refresh existing USER_SERVICE entities
        // rather than rejecting such calls.
        return true;
    }
    
}
