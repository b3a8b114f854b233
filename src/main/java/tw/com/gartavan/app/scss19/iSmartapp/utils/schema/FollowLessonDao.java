/*
 * Maps FollowLesson objects to rows of the FOLLOW_LESSON SQLite table, keyed by the _id column as
 * a Long. The table has 32 columns, with ordinals 0 to 31. One ordinal ties together a Properties
 * entry, the column's place in CREATE TABLE, statement parameter ordinal + 1 in both bindValues
 * methods and cursor column offset + ordinal in both readEntity methods. Writing goes from getters
 * to bound parameters, reading goes from cursor columns to the constructor or setters, and
 * updateKeyAfterInsert copies the new row id back. Only _id and TABLEID hold integers; every other
 * column is TEXT.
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
 * DAO for table "FOLLOW_LESSON".
*/
public class FollowLessonDao extends AbstractDao<FollowLesson, Long> {

    /**
     * createTable and dropTable write FOLLOW_LESSON directly in their SQL rather than reading this
     * constant, so a rename must change all three.
     */
    public static final String TABLENAME = "FOLLOW_LESSON";

    /**
     * Properties of entity FollowLesson.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is flagged as the primary key, and it maps to _id. The other 31 properties are
         * plain columns whose Java types match createTable: Integer for TABLEID and String for the
         * rest.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Idno = new Property(1, String.class, "idno", false, "IDNO");
        /**
         * Apart from the key, Tableid is the only integer property. It is therefore the one other
         * field bound with bindLong and read with getInt.
         */
        public final static Property Tableid = new Property(2, Integer.class, "tableid", false, "TABLEID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Lessono = new Property(4, String.class, "lessono", false, "LESSONO");
        public final static Property Startdate = new Property(5, String.class, "startdate", false, "STARTDATE");
        public final static Property Endate = new Property(6, String.class, "endate", false, "ENDATE");
        public final static Property Signstartdate = new Property(7, String.class, "signstartdate", false, "SIGNSTARTDATE");
        public final static Property Signendate = new Property(8, String.class, "signendate", false, "SIGNENDATE");
        public final static Property State = new Property(9, String.class, "state", false, "STATE");
        public final static Property Sign = new Property(10, String.class, "sign", false, "SIGN");
        public final static Property Handlename = new Property(11, String.class, "handlename", false, "HANDLENAME");
        public final static Property Handlepeople = new Property(12, String.class, "handlepeople", false, "HANDLEPEOPLE");
        public final static Property Place = new Property(13, String.class, "place", false, "PLACE");
        /**
         * Number1 and Number2 are String properties on TEXT columns. A query ordering by them
         * compares text, placing "10" before "9".
         */
        public final static Property Number1 = new Property(14, String.class, "number1", false, "NUMBER1");
        public final static Property Number2 = new Property(15, String.class, "number2", false, "NUMBER2");
        public final static Property Newhours = new Property(16, String.class, "newhours", false, "NEWHOURS");
        public final static Property Newno = new Property(17, String.class, "newno", false, "NEWNO");
        public final static Property Lessontype = new Property(18, String.class, "lessontype", false, "LESSONTYPE");
        public final static Property Lessontype2 = new Property(19, String.class, "lessontype2", false, "LESSONTYPE2");
        public final static Property Area = new Property(20, String.class, "area", false, "AREA");
        public final static Property Course = new Property(21, String.class, "course", false, "COURSE");
        public final static Property Domain_id = new Property(22, String.class, "domain_id", false, "DOMAIN_ID");
        public final static Property Domain2_id = new Property(23, String.class, "domain2_id", false, "DOMAIN2_ID");
        public final static Property Purpose = new Property(24, String.class, "purpose", false, "PURPOSE");
        public final static Property Targetunit = new Property(25, String.class, "targetunit", false, "TARGETUNIT");
        public final static Property Professorname = new Property(26, String.class, "professorname", false, "PROFESSORNAME");
        public final static Property Lunch = new Property(27, String.class, "lunch", false, "LUNCH");
        public final static Property Food = new Property(28, String.class, "food", false, "FOOD");
        public final static Property Schtype = new Property(29, String.class, "schtype", false, "SCHTYPE");
        public final static Property Signstate = new Property(30, String.class, "signstate", false, "SIGNSTATE");
        /**
         * Signfood holds the last ordinal, 31. A new property would take 32 and need a matching
         * column in createTable, parameter 33 in both bindValues methods and cursor column offset
         * + 32 in both readEntity methods.
         */
        public final static Property Signfood = new Property(31, String.class, "signfood", false, "SIGNFOOD");
    }


    public FollowLessonDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the constructor above, but also passes the DaoSession to the base class.
     */
    public FollowLessonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true adds IF NOT EXISTS, so the call does nothing on an existing table.
        // DaoMaster.OpenHelper passes false, and then an existing table makes the statement fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order so the inline numbers line up with Properties. Only
        // _id carries a constraint, and nothing declares NOT NULL or a default, so every other
        // column may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"FOLLOW_LESSON\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IDNO\" TEXT," + // 1: idno
                "\"TABLEID\" INTEGER," + // 2: tableid
                "\"NAME\" TEXT," + // 3: name
                "\"LESSONO\" TEXT," + // 4: lessono
                "\"STARTDATE\" TEXT," + // 5: startdate
                "\"ENDATE\" TEXT," + // 6: endate
                "\"SIGNSTARTDATE\" TEXT," + // 7: signstartdate
                "\"SIGNENDATE\" TEXT," + // 8: signendate
                "\"STATE\" TEXT," + // 9: state
                "\"SIGN\" TEXT," + // 10: sign
                "\"HANDLENAME\" TEXT," + // 11: handlename
                "\"HANDLEPEOPLE\" TEXT," + // 12: handlepeople
                "\"PLACE\" TEXT," + // 13: place
                "\"NUMBER1\" TEXT," + // 14: number1
                "\"NUMBER2\" TEXT," + // 15: number2
                "\"NEWHOURS\" TEXT," + // 16: newhours
                "\"NEWNO\" TEXT," + // 17: newno
                "\"LESSONTYPE\" TEXT," + // 18: lessontype
                "\"LESSONTYPE2\" TEXT," + // 19: lessontype2
                "\"AREA\" TEXT," + // 20: area
                "\"COURSE\" TEXT," + // 21: course
                "\"DOMAIN_ID\" TEXT," + // 22: domain_id
                "\"DOMAIN2_ID\" TEXT," + // 23: domain2_id
                "\"PURPOSE\" TEXT," + // 24: purpose
                "\"TARGETUNIT\" TEXT," + // 25: targetunit
                "\"PROFESSORNAME\" TEXT," + // 26: professorname
                "\"LUNCH\" TEXT," + // 27: lunch
                "\"FOOD\" TEXT," + // 28: food
                "\"SCHTYPE\" TEXT," + // 29: schtype
                "\"SIGNSTATE\" TEXT," + // 30: signstate
                "\"SIGNFOOD\" TEXT);"); // 31: signfood
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping removes every stored FOLLOW_LESSON row. With ifExists false, an absent table
        // raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOLLOW_LESSON\"";
        db.execSQL(sql);
    }

    /**
     * Copies the 32 fields into an insert or update statement held as a DatabaseStatement.
     * Parameters are 1-based and ordinals 0-based, so each field sits one position above its
     * ordinal.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FollowLesson entity) {
        // Null fields below are skipped rather than bound. Without this clear, an object with a
        // null place bound after one whose place was set would be written with the earlier place.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so AUTOINCREMENT assigns a fresh row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String idno = entity.getIdno();
        if (idno != null) {
            // From here on each field sits at its ordinal plus one; for example, idno has ordinal
            // 1 and goes to parameter 2.
            stmt.bindString(2, idno);
        }
 
        Integer tableid = entity.getTableid();
        if (tableid != null) {
            // The Integer is widened for bindLong, so 5 is bound as 5L. A null tableid leaves
            // TABLEID NULL rather than 0.
            stmt.bindLong(3, tableid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String lessono = entity.getLessono();
        if (lessono != null) {
            stmt.bindString(5, lessono);
        }
 
        String startdate = entity.getStartdate();
        if (startdate != null) {
            // Date fields such as startdate are bound as whatever text the object holds; nothing
            // here checks or converts their format.
            stmt.bindString(6, startdate);
        }
 
        String endate = entity.getEndate();
        if (endate != null) {
            stmt.bindString(7, endate);
        }
 
        String signstartdate = entity.getSignstartdate();
        if (signstartdate != null) {
            stmt.bindString(8, signstartdate);
        }
 
        String signendate = entity.getSignendate();
        if (signendate != null) {
            stmt.bindString(9, signendate);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(10, state);
        }
 
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(11, sign);
        }
 
        String handlename = entity.getHandlename();
        if (handlename != null) {
            stmt.bindString(12, handlename);
        }
 
        String handlepeople = entity.getHandlepeople();
        if (handlepeople != null) {
            stmt.bindString(13, handlepeople);
        }
 
        String place = entity.getPlace();
        if (place != null) {
            stmt.bindString(14, place);
        }
 
        String number1 = entity.getNumber1();
        if (number1 != null) {
            // Bound as a string, so a value such as "007" keeps its leading zeros in the TEXT
            // column.
            stmt.bindString(15, number1);
        }
 
        String number2 = entity.getNumber2();
        if (number2 != null) {
            stmt.bindString(16, number2);
        }
 
        String newhours = entity.getNewhours();
        if (newhours != null) {
            stmt.bindString(17, newhours);
        }
 
        String newno = entity.getNewno();
        if (newno != null) {
            stmt.bindString(18, newno);
        }
 
        String lessontype = entity.getLessontype();
        if (lessontype != null) {
            stmt.bindString(19, lessontype);
        }
 
        String lessontype2 = entity.getLessontype2();
        if (lessontype2 != null) {
            stmt.bindString(20, lessontype2);
        }
 
        String area = entity.getArea();
        if (area != null) {
            // area has ordinal 20 and goes to parameter 21. A position that drifted from ordinal +
            // 1 would put the value into a neighbouring column without any error, since the
            // neighbours are TEXT as well.
            stmt.bindString(21, area);
        }
 
        String course = entity.getCourse();
        if (course != null) {
            stmt.bindString(22, course);
        }
 
        String domain_id = entity.getDomain_id();
        if (domain_id != null) {
            stmt.bindString(23, domain_id);
        }
 
        String domain2_id = entity.getDomain2_id();
        if (domain2_id != null) {
            stmt.bindString(24, domain2_id);
        }
 
        String purpose = entity.getPurpose();
        if (purpose != null) {
            stmt.bindString(25, purpose);
        }
 
        String targetunit = entity.getTargetunit();
        if (targetunit != null) {
            stmt.bindString(26, targetunit);
        }
 
        String professorname = entity.getProfessorname();
        if (professorname != null) {
            stmt.bindString(27, professorname);
        }
 
        String lunch = entity.getLunch();
        if (lunch != null) {
            stmt.bindString(28, lunch);
        }
 
        String food = entity.getFood();
        if (food != null) {
            stmt.bindString(29, food);
        }
 
        String schtype = entity.getSchtype();
        if (schtype != null) {
            stmt.bindString(30, schtype);
        }
 
        String signstate = entity.getSignstate();
        if (signstate != null) {
            stmt.bindString(31, signstate);
        }
 
        String signfood = entity.getSignfood();
        if (signfood != null) {
            // signfood takes the last parameter, 32, one per column including _id. A binding
            // beyond that position would fail.
            stmt.bindString(32, signfood);
        }
    }

    /**
     * Binds the same 32 fields for the Android SQLiteStatement type. Positions and null handling
     * must match the DatabaseStatement overload exactly, or the two write paths would store
     * different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FollowLesson entity) {
        // Cleared for the same reason as in the overload above, so each skipped null field ends up
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String idno = entity.getIdno();
        if (idno != null) {
            stmt.bindString(2, idno);
        }
 
        Integer tableid = entity.getTableid();
        if (tableid != null) {
            // tableid is widened to long here too, and a null leaves TABLEID NULL.
            stmt.bindLong(3, tableid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String lessono = entity.getLessono();
        if (lessono != null) {
            stmt.bindString(5, lessono);
        }
 
        String startdate = entity.getStartdate();
        if (startdate != null) {
            stmt.bindString(6, startdate);
        }
 
        String endate = entity.getEndate();
        if (endate != null) {
            stmt.bindString(7, endate);
        }
 
        String signstartdate = entity.getSignstartdate();
        if (signstartdate != null) {
            stmt.bindString(8, signstartdate);
        }
 
        String signendate = entity.getSignendate();
        if (signendate != null) {
            stmt.bindString(9, signendate);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(10, state);
        }
 
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(11, sign);
        }
 
        String handlename = entity.getHandlename();
        if (handlename != null) {
            stmt.bindString(12, handlename);
        }
 
        String handlepeople = entity.getHandlepeople();
        if (handlepeople != null) {
            stmt.bindString(13, handlepeople);
        }
 
        String place = entity.getPlace();
        if (place != null) {
            stmt.bindString(14, place);
        }
 
        String number1 = entity.getNumber1();
        if (number1 != null) {
            stmt.bindString(15, number1);
        }
 
        String number2 = entity.getNumber2();
        if (number2 != null) {
            stmt.bindString(16, number2);
        }
 
        String newhours = entity.getNewhours();
        if (newhours != null) {
            stmt.bindString(17, newhours);
        }
 
        String newno = entity.getNewno();
        if (newno != null) {
            stmt.bindString(18, newno);
        }
 
        String lessontype = entity.getLessontype();
        if (lessontype != null) {
            // lessontype and lessontype2 go to parameters 19 and 20, following their ordinals 18
            // and 19.
            stmt.bindString(19, lessontype);
        }
 
        String lessontype2 = entity.getLessontype2();
        if (lessontype2 != null) {
            stmt.bindString(20, lessontype2);
        }
 
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(21, area);
        }
 
        String course = entity.getCourse();
        if (course != null) {
            stmt.bindString(22, course);
        }
 
        String domain_id = entity.getDomain_id();
        if (domain_id != null) {
            stmt.bindString(23, domain_id);
        }
 
        String domain2_id = entity.getDomain2_id();
        if (domain2_id != null) {
            stmt.bindString(24, domain2_id);
        }
 
        String purpose = entity.getPurpose();
        if (purpose != null) {
            stmt.bindString(25, purpose);
        }
 
        String targetunit = entity.getTargetunit();
        if (targetunit != null) {
            stmt.bindString(26, targetunit);
        }
 
        String professorname = entity.getProfessorname();
        if (professorname != null) {
            stmt.bindString(27, professorname);
        }
 
        String lunch = entity.getLunch();
        if (lunch != null) {
            stmt.bindString(28, lunch);
        }
 
        String food = entity.getFood();
        if (food != null) {
            stmt.bindString(29, food);
        }
 
        String schtype = entity.getSchtype();
        if (schtype != null) {
            stmt.bindString(30, schtype);
        }
 
        String signstate = entity.getSignstate();
        if (signstate != null) {
            stmt.bindString(31, signstate);
        }
 
        String signfood = entity.getSignfood();
        if (signfood != null) {
            // The last binding, position 32, mirrors the end of the other overload.
            stmt.bindString(32, signfood);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key at offset + 0. The isNull check returns null for a NULL _id instead
        // of letting getLong produce a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FollowLesson readEntity(Cursor cursor, int offset) {
        // Builds a new object from 32 consecutive cursor columns starting at offset. With offset
        // 0, idno is column 1 and signfood column 31. With offset 32, for a cursor that holds
        // another 32 columns first, signfood is column 63. Each NULL column becomes a null field.
        FollowLesson entity = new FollowLesson( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // idno
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // tableid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lessono
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // startdate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // endate
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // signstartdate
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // signendate
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // state
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // sign
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // handlename
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // handlepeople
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // place
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // number1
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // number2
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // newhours
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // newno
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // lessontype
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // lessontype2
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // area
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // course
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // domain_id
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // domain2_id
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // purpose
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // targetunit
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // professorname
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // lunch
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // food
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // schtype
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // signstate
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31) // signfood
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FollowLesson entity, int offset) {
        // Refreshes an existing object in place, overwriting all 32 fields. A NULL column clears
        // the field to null instead of keeping its earlier value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdno(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // getInt matches the Integer type of tableid, and the isNull check runs first so a NULL
        // stays null.
        entity.setTableid(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLessono(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStartdate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEndate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSignstartdate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSignendate(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setState(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSign(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setHandlename(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setHandlepeople(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPlace(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setNumber1(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setNumber2(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setNewhours(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setNewno(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setLessontype(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setLessontype2(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setArea(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setCourse(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setDomain_id(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setDomain2_id(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setPurpose(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setTargetunit(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setProfessorname(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setLunch(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setFood(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setSchtype(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setSignstate(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        // Last field, at offset + 31. A column added after it would be read at offset + 32, both
        // here and in the constructor call above.
        entity.setSignfood(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FollowLesson entity, long rowId) {
        // Stores the row id returned by the insert in the object, so getKey and hasKey report it
        // afterwards. For example, the first row ever inserted gets 1.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FollowLesson entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FollowLesson entity) {
        // Calls getId directly, so the entity must be non-null. false means the object has no row
        // id yet, as for a new FollowLesson before its insert.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows existing FOLLOW_LESSON rows to be changed through update calls on
        // this DAO.
        return true;
    }
    
}
