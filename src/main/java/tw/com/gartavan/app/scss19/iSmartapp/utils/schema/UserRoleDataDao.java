/*
 * Maps UserRoleData objects to and from the SQLite table USER_ROLE_DATA for greenDAO. createTable
 * and dropTable manage the schema. On a write, a bindValues overload copies each non-null getter
 * value into the statement, and after an insert updateKeyAfterInsert stores the generated row id
 * back into the entity. On a read, readEntity builds or refreshes an entity from a Cursor row, and
 * readKey reads just the id. The fifteen columns keep one order everywhere: Property ordinals, the
 * CREATE TABLE column list, 1-based bind indexes, cursor offsets and the UserRoleData constructor
 * parameters, so a schema change has to touch all of them consistently.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.schema;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class UserRoleDataDao extends AbstractDao<UserRoleData, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, which spell it out literally
     * instead of using this constant.
     */
    public static final String TABLENAME = "USER_ROLE_DATA";

    /**
     * Properties of entity UserRoleData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position, used directly as the cursor offset and plus
         * one as the bind index, so Role (ordinal 12) binds at parameter 13 and is read from
         * column offset+12.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Idno = new Property(1, String.class, "idno", false, "IDNO");
        public final static Property Ca_index = new Property(2, String.class, "ca_index", false, "CA_INDEX");
        public final static Property Posname = new Property(3, String.class, "posname", false, "POSNAME");
        public final static Property Posid = new Property(4, String.class, "posid", false, "POSID");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Schname = new Property(6, String.class, "schname", false, "SCHNAME");
        /**
         * The property name is "Schno" with a capital S, matching the entity field, while the
         * column is SCHNO like the others.
         */
        public final static Property Schno = new Property(7, String.class, "Schno", false, "SCHNO");
        public final static Property Seyear = new Property(8, String.class, "seyear", false, "SEYEAR");
        public final static Property Sesem = new Property(9, String.class, "sesem", false, "SESEM");
        public final static Property School_type = new Property(10, String.class, "school_type", false, "SCHOOL_TYPE");
        public final static Property Stdclsno = new Property(11, String.class, "stdclsno", false, "STDCLSNO");
        public final static Property Role = new Property(12, String.class, "role", false, "ROLE");
        public final static Property Stdid = new Property(13, String.class, "stdid", false, "STDID");
        public final static Property Stdname = new Property(14, String.class, "stdname", false, "STDNAME");
    }


    public UserRoleDataDao(DaoConfig config) {
        super(config);
    }
    
    public UserRoleDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the table is created only when missing, so repeated calls on an
        // existing database do nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so inserting with a NULL id makes SQLite pick
        // a new rowid that is not reused after deletes; all fourteen other columns are nullable
        // TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_ROLE_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IDNO\" TEXT," + // 1: idno
                "\"CA_INDEX\" TEXT," + // 2: ca_index
                "\"POSNAME\" TEXT," + // 3: posname
                "\"POSID\" TEXT," + // 4: posid
                "\"NAME\" TEXT," + // 5: name
                "\"SCHNAME\" TEXT," + // 6: schname
                "\"SCHNO\" TEXT," + // 7: Schno
                "\"SEYEAR\" TEXT," + // 8: seyear
                "\"SESEM\" TEXT," + // 9: sesem
                "\"SCHOOL_TYPE\" TEXT," + // 10: school_type
                "\"STDCLSNO\" TEXT," + // 11: stdclsno
                "\"ROLE\" TEXT," + // 12: role
                "\"STDID\" TEXT," + // 13: stdid
                "\"STDNAME\" TEXT);"); // 14: stdname
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, execSQL throws if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_ROLE_DATA\"";
        db.execSQL(sql);
    }

    /**
     * Fills a greenDAO DatabaseStatement from the entity; parameter n receives the column with
     * Property ordinal n-1, from 1 for id to 15 for stdname.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserRoleData entity) {
        // Clears all bindings to NULL first, because null fields below are skipped rather than
        // bound; without this, a reused statement would keep the previous entity's value for any
        // field that is now null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving parameter 1 unbound when id is null inserts NULL, which makes SQLite generate
        // the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String idno = entity.getIdno();
        if (idno != null) {
            stmt.bindString(2, idno);
        }
 
        String ca_index = entity.getCa_index();
        if (ca_index != null) {
            stmt.bindString(3, ca_index);
        }
 
        String posname = entity.getPosname();
        if (posname != null) {
            stmt.bindString(4, posname);
        }
 
        String posid = entity.getPosid();
        if (posid != null) {
            stmt.bindString(5, posid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String schname = entity.getSchname();
        if (schname != null) {
            stmt.bindString(7, schname);
        }
 
        // The local is named Schno to mirror the entity field; it binds at parameter 8, the SCHNO
        // column.
        String Schno = entity.getSchno();
        if (Schno != null) {
            stmt.bindString(8, Schno);
        }
 
        String seyear = entity.getSeyear();
        if (seyear != null) {
            stmt.bindString(9, seyear);
        }
 
        String sesem = entity.getSesem();
        if (sesem != null) {
            stmt.bindString(10, sesem);
        }
 
        String school_type = entity.getSchool_type();
        if (school_type != null) {
            stmt.bindString(11, school_type);
        }
 
        String stdclsno = entity.getStdclsno();
        if (stdclsno != null) {
            stmt.bindString(12, stdclsno);
        }
 
        String role = entity.getRole();
        if (role != null) {
            stmt.bindString(13, role);
        }
 
        String stdid = entity.getStdid();
        if (stdid != null) {
            stmt.bindString(14, stdid);
        }
 
        String stdname = entity.getStdname();
        if (stdname != null) {
            stmt.bindString(15, stdname);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload on Android's SQLiteStatement; greenDAO uses
     * whichever fits the statement it holds, so the two must stay index-for-index identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserRoleData entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String idno = entity.getIdno();
        if (idno != null) {
            stmt.bindString(2, idno);
        }
 
        String ca_index = entity.getCa_index();
        if (ca_index != null) {
            stmt.bindString(3, ca_index);
        }
 
        String posname = entity.getPosname();
        if (posname != null) {
            stmt.bindString(4, posname);
        }
 
        String posid = entity.getPosid();
        if (posid != null) {
            stmt.bindString(5, posid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String schname = entity.getSchname();
        if (schname != null) {
            stmt.bindString(7, schname);
        }
 
        String Schno = entity.getSchno();
        if (Schno != null) {
            stmt.bindString(8, Schno);
        }
 
        String seyear = entity.getSeyear();
        if (seyear != null) {
            stmt.bindString(9, seyear);
        }
 
        String sesem = entity.getSesem();
        if (sesem != null) {
            stmt.bindString(10, sesem);
        }
 
        String school_type = entity.getSchool_type();
        if (school_type != null) {
            stmt.bindString(11, school_type);
        }
 
        String stdclsno = entity.getStdclsno();
        if (stdclsno != null) {
            stmt.bindString(12, stdclsno);
        }
 
        String role = entity.getRole();
        if (role != null) {
            stmt.bindString(13, role);
        }
 
        String stdid = entity.getStdid();
        if (stdid != null) {
            stmt.bindString(14, stdid);
        }
 
        String stdname = entity.getStdname();
        if (stdname != null) {
            stmt.bindString(15, stdname);
        }
    }

    /**
     * Receives the row id returned by the insert and stores it in the entity, so the entity now
     * has a key for later updates and deletes through this DAO.
     */
    @Override
    protected final Long updateKeyAfterInsert(UserRoleData entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserRoleData entity) {
        // A null entity gives a null key rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserRoleData entity) {
        // Precondition: entity is non-null, since getId is called without a check; a record built
        // with the no-argument constructor reports false until an id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO refresh existing instances in place through the three-argument
        // readEntity.
        return true;
    }
    
    @Override
    public UserRoleData readEntity(Cursor cursor, int offset) {
        // Creates a new UserRoleData by passing the fifteen columns positionally to its
        // constructor; offset is the cursor column of the id, so with offset 0 stdname comes from
        // column 14, and with offset 10 from column 24. Each SQL NULL becomes a Java null.
        UserRoleData entity = new UserRoleData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // idno
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ca_index
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // posname
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // posid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // schname
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Schno
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // seyear
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // sesem
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // school_type
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // stdclsno
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // role
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // stdid
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // stdname
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserRoleData entity, int offset) {
        // Overwrites every field of the given entity in place, including the id, so a NULL column
        // clears the matching field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdno(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCa_index(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPosname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPosid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSchname(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSchno(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSeyear(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSesem(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSchool_type(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStdclsno(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRole(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStdid(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setStdname(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column at offset, returning null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

}
