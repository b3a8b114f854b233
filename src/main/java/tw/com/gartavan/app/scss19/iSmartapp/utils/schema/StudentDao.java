/*
 * Maps Student objects to the nineteen-column STUDENT SQLite table for greenDAO's AbstractDao,
 * which calls these overrides whenever it writes or reads a row. Writes flow from the entity's
 * getters through bindValues into a statement. Reads flow from a cursor through readKey or one of
 * the two readEntity methods into a new or existing Student. The column ordinal, 0 to 18, is the
 * shared contract: it is the position in createTable, the first argument in Properties, the bind
 * index minus one and the cursor column minus offset. Apart from the Long key and the Integer
 * stdid, every column is TEXT.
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
 * DAO for table "STUDENT".
*/
public class StudentDao extends AbstractDao<Student, Long> {

    /**
     * createTable and dropTable repeat STUDENT literally, so renaming the table means editing all
     * three places.
     */
    public static final String TABLENAME = "STUDENT";

    /**
     * Properties of entity Student.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id passes true as the key flag. Its column is _id, not ID, because the last
         * argument sets the column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Birthday = new Property(1, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Classno = new Property(2, String.class, "classno", false, "CLASSNO");
        public final static Property Country = new Property(3, String.class, "country", false, "COUNTRY");
        public final static Property Hpe = new Property(4, String.class, "hpe", false, "HPE");
        /**
         * Stdid, ordinal 5, is the one Integer property, so it is bound with bindLong at index 6
         * and read with getInt at offset + 5.
         */
        public final static Property Stdid = new Property(5, Integer.class, "stdid", false, "STDID");
        public final static Property Idno = new Property(6, String.class, "idno", false, "IDNO");
        public final static Property Mail = new Property(7, String.class, "mail", false, "MAIL");
        public final static Property Name = new Property(8, String.class, "name", false, "NAME");
        public final static Property No = new Property(9, String.class, "no", false, "NO");
        public final static Property Sex = new Property(10, String.class, "sex", false, "SEX");
        public final static Property Seyear = new Property(11, String.class, "seyear", false, "SEYEAR");
        public final static Property Stdno = new Property(12, String.class, "stdno", false, "STDNO");
        public final static Property Year = new Property(13, String.class, "year", false, "YEAR");
        public final static Property Pic = new Property(14, String.class, "pic", false, "PIC");
        public final static Property Rfid_key10 = new Property(15, String.class, "rfid_key10", false, "RFID_KEY10");
        public final static Property Rfid_key16 = new Property(16, String.class, "rfid_key16", false, "RFID_KEY16");
        public final static Property Rfid_keyout = new Property(17, String.class, "rfid_keyout", false, "RFID_KEYOUT");
        /**
         * Last property, ordinal 18: bindValues binds it at index 19 and readEntity reads offset +
         * 18. A new property added after it would take ordinal 19, bind index 20 and offset + 19.
         */
        public final static Property Prn_sid = new Property(18, String.class, "prn_sid", false, "PRN_SID");
    }


    public StudentDao(DaoConfig config) {
        super(config);
    }
    
    public StudentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint leaves plain CREATE TABLE, which fails if STUDENT already exists; IF
        // NOT EXISTS makes a repeat call do nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order in this statement must stay in step with the ordinals in Properties, since
        // bindValues and readEntity address columns by position.
        db.execSQL("CREATE TABLE " + constraint + "\"STUDENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BIRTHDAY\" TEXT," + // 1: birthday
                "\"CLASSNO\" TEXT," + // 2: classno
                "\"COUNTRY\" TEXT," + // 3: country
                "\"HPE\" TEXT," + // 4: hpe
                "\"STDID\" INTEGER," + // 5: stdid
                "\"IDNO\" TEXT," + // 6: idno
                "\"MAIL\" TEXT," + // 7: mail
                "\"NAME\" TEXT," + // 8: name
                "\"NO\" TEXT," + // 9: no
                "\"SEX\" TEXT," + // 10: sex
                "\"SEYEAR\" TEXT," + // 11: seyear
                "\"STDNO\" TEXT," + // 12: stdno
                "\"YEAR\" TEXT," + // 13: year
                "\"PIC\" TEXT," + // 14: pic
                "\"RFID_KEY10\" TEXT," + // 15: rfid_key10
                "\"RFID_KEY16\" TEXT," + // 16: rfid_key16
                "\"RFID_KEYOUT\" TEXT," + // 17: rfid_keyout
                "\"PRN_SID\" TEXT);"); // 18: prn_sid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Deletes the table with every stored student; with ifExists false, a missing table is an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STUDENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Student entity) {
        // Each null field below is skipped, so without clearing, a reused statement would keep the
        // previous student's value at that index. After clearing, skipped indexes are NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Left unbound when id is null, which makes the AUTOINCREMENT _id column take the next
            // row id.
            stmt.bindLong(1, id);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            // Text fields go in unchanged through bindString; an empty string is stored as an
            // empty TEXT value, distinct from NULL.
            stmt.bindString(2, birthday);
        }
 
        String classno = entity.getClassno();
        if (classno != null) {
            stmt.bindString(3, classno);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(4, country);
        }
 
        String hpe = entity.getHpe();
        if (hpe != null) {
            stmt.bindString(5, hpe);
        }
 
        Integer stdid = entity.getStdid();
        if (stdid != null) {
            // Unboxed and widened to long for bindLong; the INTEGER column holds the value
            // unchanged.
            stmt.bindLong(6, stdid);
        }
 
        String idno = entity.getIdno();
        if (idno != null) {
            stmt.bindString(7, idno);
        }
 
        String mail = entity.getMail();
        if (mail != null) {
            stmt.bindString(8, mail);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }
 
        String no = entity.getNo();
        if (no != null) {
            stmt.bindString(10, no);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(11, sex);
        }
 
        String seyear = entity.getSeyear();
        if (seyear != null) {
            stmt.bindString(12, seyear);
        }
 
        String stdno = entity.getStdno();
        if (stdno != null) {
            stmt.bindString(13, stdno);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(14, year);
        }
 
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(15, pic);
        }
 
        String rfid_key10 = entity.getRfid_key10();
        if (rfid_key10 != null) {
            stmt.bindString(16, rfid_key10);
        }
 
        String rfid_key16 = entity.getRfid_key16();
        if (rfid_key16 != null) {
            stmt.bindString(17, rfid_key16);
        }
 
        String rfid_keyout = entity.getRfid_keyout();
        if (rfid_keyout != null) {
            stmt.bindString(18, rfid_keyout);
        }
 
        String prn_sid = entity.getPrn_sid();
        if (prn_sid != null) {
            // Index 19 closes the list. Each index equals the Properties ordinal plus one, for
            // example ordinal 18 for Prn_sid.
            stmt.bindString(19, prn_sid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Student entity) {
        // Same steps as the DatabaseStatement overload, but on the platform SQLiteStatement; a
        // column change must be repeated in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(2, birthday);
        }
 
        String classno = entity.getClassno();
        if (classno != null) {
            stmt.bindString(3, classno);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(4, country);
        }
 
        String hpe = entity.getHpe();
        if (hpe != null) {
            stmt.bindString(5, hpe);
        }
 
        Integer stdid = entity.getStdid();
        if (stdid != null) {
            // Same widening of stdid to long as in the other overload.
            stmt.bindLong(6, stdid);
        }
 
        String idno = entity.getIdno();
        if (idno != null) {
            stmt.bindString(7, idno);
        }
 
        String mail = entity.getMail();
        if (mail != null) {
            stmt.bindString(8, mail);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }
 
        String no = entity.getNo();
        if (no != null) {
            stmt.bindString(10, no);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(11, sex);
        }
 
        String seyear = entity.getSeyear();
        if (seyear != null) {
            stmt.bindString(12, seyear);
        }
 
        String stdno = entity.getStdno();
        if (stdno != null) {
            stmt.bindString(13, stdno);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(14, year);
        }
 
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(15, pic);
        }
 
        String rfid_key10 = entity.getRfid_key10();
        if (rfid_key10 != null) {
            stmt.bindString(16, rfid_key10);
        }
 
        String rfid_key16 = entity.getRfid_key16();
        if (rfid_key16 != null) {
            stmt.bindString(17, rfid_key16);
        }
 
        String rfid_keyout = entity.getRfid_keyout();
        if (rfid_keyout != null) {
            stmt.bindString(18, rfid_keyout);
        }
 
        String prn_sid = entity.getPrn_sid();
        if (prn_sid != null) {
            stmt.bindString(19, prn_sid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; the key is the first of
        // them and reads as null when NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Student readEntity(Cursor cursor, int offset) {
        // Each value is read at offset + ordinal and null-checked first, so a NULL column becomes
        // a null field instead of whatever getLong or getInt would return for it. With offset 0,
        // name is column 8; with offset 10, it would be column 18. The argument order must match
        // the Student constructor.
        Student entity = new Student( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // birthday
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // classno
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // country
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // hpe
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // stdid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // idno
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mail
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // name
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // no
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // sex
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // seyear
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // stdno
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // year
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // pic
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // rfid_key10
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // rfid_key16
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // rfid_keyout
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // prn_sid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Student entity, int offset) {
        // Writes every field of the existing object, id included, so any change made to it in
        // memory is replaced by the row's values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBirthday(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setClassno(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCountry(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHpe(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Reads stdid with getInt and boxes it; the isNull check keeps a NULL column as a null
        // field.
        entity.setStdid(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setIdno(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMail(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSex(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSeyear(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStdno(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setYear(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPic(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRfid_key10(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setRfid_key16(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setRfid_keyout(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // The final read is at offset + 18, so the cursor must supply all nineteen columns
        // starting at offset.
        entity.setPrn_sid(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Student entity, long rowId) {
        // rowId is the id SQLite gave the inserted row. Setting it on the object and returning it
        // as the key keeps the two in agreement.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Student entity) {
        // Returns null for a null entity and for an entity whose id is still null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Student entity) {
        // There is no null check on entity, so a null argument throws NullPointerException.
        return entity.getId() != null;
    }

    /**
     * Returning true tells the base class that Student objects are mutable, which the setter-based
     * readEntity needs.
     */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
