/*
 * Maps the Maintain entity to the SQLite table MAINTAIN through greenDAO's AbstractDao, keyed by a
 * Long id. The Properties class, the CREATE TABLE statement, both bindValues overloads and both
 * readEntity methods all use one column order, ordinals 0 to 29. Binding uses slot ordinal + 1,
 * and reading uses column offset + ordinal. Writes go from the entity's getters into a statement,
 * and reads go from a Cursor into a new or existing Maintain. After an insert,
 * updateKeyAfterInsert copies the generated row id back into the entity. Adding, removing or
 * moving a column means changing every one of these places the same way.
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
 * The Long type argument is the key type, and it matches the _id column, which is read and written
 * as a long.
 */
public class MaintainDao extends AbstractDao<Maintain, Long> {

    /**
     * This is the same table name that createTable and dropTable write out in quotes, so renaming
     * the table means changing all three.
     */
    public static final String TABLENAME = "MAINTAIN";

    /**
     * Properties of entity Maintain.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property with the primary-key flag set to true, and the only one whose column
         * name ("_id") is not the upper-cased field name. Its ordinal 0 is cursor column offset +
         * 0 and bind slot 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A Long maps to an INTEGER column; it is bound with bindLong and read back with getLong.
         */
        public final static Property Web_id = new Property(1, Long.class, "web_id", false, "WEB_ID");
        public final static Property Data_time = new Property(2, String.class, "data_time", false, "DATA_TIME");
        /**
         * An Integer field is stored in an INTEGER column: it is bound through bindLong and read
         * back with getInt.
         */
        public final static Property Teaid1 = new Property(3, Integer.class, "teaid1", false, "TEAID1");
        public final static Property No = new Property(4, String.class, "no", false, "NO");
        public final static Property Lib_id = new Property(5, String.class, "lib_id", false, "LIB_ID");
        public final static Property Mod = new Property(6, String.class, "mod", false, "MOD");
        public final static Property Handle = new Property(7, String.class, "handle", false, "HANDLE");
        public final static Property Damage = new Property(8, String.class, "damage", false, "DAMAGE");
        public final static Property Damage_place = new Property(9, String.class, "damage_place", false, "DAMAGE_PLACE");
        /**
         * Although the name suggests a count, the type is String and the column is TEXT, so SQLite
         * compares and sorts its values as text. For example, "10" sorts before "9".
         */
        public final static Property Damage_count = new Property(10, String.class, "damage_count", false, "DAMAGE_COUNT");
        public final static Property Damage_unit = new Property(11, String.class, "damage_unit", false, "DAMAGE_UNIT");
        public final static Property Teaid2 = new Property(12, Integer.class, "teaid2", false, "TEAID2");
        public final static Property Repair_time = new Property(13, String.class, "repair_time", false, "REPAIR_TIME");
        public final static Property Memo = new Property(14, String.class, "memo", false, "MEMO");
        /**
         * The third Long-typed column after Id and Web_id, handled with bindLong and getLong like
         * them.
         */
        public final static Property F_id = new Property(15, Long.class, "f_id", false, "F_ID");
        public final static Property Source = new Property(16, String.class, "source", false, "SOURCE");
        /**
         * Stored as TEXT like Damage_count, so any sum or numeric comparison has to parse the
         * string first.
         */
        public final static Property Money = new Property(17, String.class, "money", false, "MONEY");
        public final static Property Ap_unit = new Property(18, String.class, "ap_unit", false, "AP_UNIT");
        public final static Property Ap_name = new Property(19, String.class, "ap_name", false, "AP_NAME");
        public final static Property Fix_name = new Property(20, String.class, "fix_name", false, "FIX_NAME");
        public final static Property Fact_name = new Property(21, String.class, "fact_name", false, "FACT_NAME");
        public final static Property Fix_time = new Property(22, String.class, "fix_time", false, "FIX_TIME");
        public final static Property Area_id = new Property(23, String.class, "area_id", false, "AREA_ID");
        public final static Property Ap_mail = new Property(24, String.class, "ap_mail", false, "AP_MAIL");
        public final static Property File1 = new Property(25, String.class, "file1", false, "FILE1");
        public final static Property Filedir1 = new Property(26, String.class, "filedir1", false, "FILEDIR1");
        public final static Property Feel = new Property(27, String.class, "feel", false, "FEEL");
        public final static Property Feel_memo = new Property(28, String.class, "feel_memo", false, "FEEL_MEMO");
        /**
         * The last property, ordinal 29, which is bind slot 30 and cursor column offset + 29; a
         * new column would take ordinal 30.
         */
        public final static Property Replier = new Property(29, String.class, "replier", false, "REPLIER");
    }


    /**
     * Passes the config through to AbstractDao without a session.
     */
    public MaintainDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes both the config and the DaoSession through to AbstractDao.
     */
    public MaintainDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Builds the optional prefix. With true the SQL starts CREATE TABLE IF NOT EXISTS
        // "MAINTAIN"; with false SQLite raises an error when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Apart from _id, no column has NOT NULL, so every column accepts NULL, which is what both
        // bindValues overloads depend on when they skip a null field. AUTOINCREMENT on _id makes
        // SQLite hand out ids that are never reused after a delete.
        db.execSQL("CREATE TABLE " + constraint + "\"MAINTAIN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WEB_ID\" INTEGER," + // 1: web_id
                "\"DATA_TIME\" TEXT," + // 2: data_time
                "\"TEAID1\" INTEGER," + // 3: teaid1
                "\"NO\" TEXT," + // 4: no
                "\"LIB_ID\" TEXT," + // 5: lib_id
                "\"MOD\" TEXT," + // 6: mod
                "\"HANDLE\" TEXT," + // 7: handle
                "\"DAMAGE\" TEXT," + // 8: damage
                "\"DAMAGE_PLACE\" TEXT," + // 9: damage_place
                "\"DAMAGE_COUNT\" TEXT," + // 10: damage_count
                "\"DAMAGE_UNIT\" TEXT," + // 11: damage_unit
                "\"TEAID2\" INTEGER," + // 12: teaid2
                "\"REPAIR_TIME\" TEXT," + // 13: repair_time
                "\"MEMO\" TEXT," + // 14: memo
                "\"F_ID\" INTEGER," + // 15: f_id
                "\"SOURCE\" TEXT," + // 16: source
                "\"MONEY\" TEXT," + // 17: money
                "\"AP_UNIT\" TEXT," + // 18: ap_unit
                "\"AP_NAME\" TEXT," + // 19: ap_name
                "\"FIX_NAME\" TEXT," + // 20: fix_name
                "\"FACT_NAME\" TEXT," + // 21: fact_name
                "\"FIX_TIME\" TEXT," + // 22: fix_time
                "\"AREA_ID\" TEXT," + // 23: area_id
                "\"AP_MAIL\" TEXT," + // 24: ap_mail
                "\"FILE1\" TEXT," + // 25: file1
                "\"FILEDIR1\" TEXT," + // 26: filedir1
                "\"FEEL\" TEXT," + // 27: feel
                "\"FEEL_MEMO\" TEXT," + // 28: feel_memo
                "\"REPLIER\" TEXT);"); // 29: replier
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false and no MAINTAIN table, execSQL fails; with true, the statement does
        // nothing on a missing table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAINTAIN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Maintain entity) {
        // Clearing first matters because null fields are skipped, not bound. Without it, a reused
        // statement would keep the previous entity's value in a skipped slot and write that value
        // into this row.
        stmt.clearBindings();
 
        // A null id leaves slot 1 NULL. On insert, SQLite then assigns a new row id to the INTEGER
        // PRIMARY KEY column, and updateKeyAfterInsert copies that id back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long web_id = entity.getWeb_id();
        if (web_id != null) {
            stmt.bindLong(2, web_id);
        }
 
        String data_time = entity.getData_time();
        if (data_time != null) {
            stmt.bindString(3, data_time);
        }
 
        // The Integer is unboxed and widened to long, because the statement has only a long
        // binder. readEntity narrows it back with getInt.
        Integer teaid1 = entity.getTeaid1();
        if (teaid1 != null) {
            stmt.bindLong(4, teaid1);
        }
 
        String no = entity.getNo();
        if (no != null) {
            stmt.bindString(5, no);
        }
 
        String lib_id = entity.getLib_id();
        if (lib_id != null) {
            stmt.bindString(6, lib_id);
        }
 
        String mod = entity.getMod();
        if (mod != null) {
            stmt.bindString(7, mod);
        }
 
        String handle = entity.getHandle();
        if (handle != null) {
            stmt.bindString(8, handle);
        }
 
        String damage = entity.getDamage();
        if (damage != null) {
            stmt.bindString(9, damage);
        }
 
        String damage_place = entity.getDamage_place();
        if (damage_place != null) {
            stmt.bindString(10, damage_place);
        }
 
        String damage_count = entity.getDamage_count();
        if (damage_count != null) {
            stmt.bindString(11, damage_count);
        }
 
        String damage_unit = entity.getDamage_unit();
        if (damage_unit != null) {
            stmt.bindString(12, damage_unit);
        }
 
        Integer teaid2 = entity.getTeaid2();
        if (teaid2 != null) {
            stmt.bindLong(13, teaid2);
        }
 
        String repair_time = entity.getRepair_time();
        if (repair_time != null) {
            stmt.bindString(14, repair_time);
        }
 
        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(15, memo);
        }
 
        // f_id is a Long and binds directly, like id and web_id.
        Long f_id = entity.getF_id();
        if (f_id != null) {
            stmt.bindLong(16, f_id);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(17, source);
        }
 
        String money = entity.getMoney();
        if (money != null) {
            stmt.bindString(18, money);
        }
 
        String ap_unit = entity.getAp_unit();
        if (ap_unit != null) {
            stmt.bindString(19, ap_unit);
        }
 
        String ap_name = entity.getAp_name();
        if (ap_name != null) {
            stmt.bindString(20, ap_name);
        }
 
        String fix_name = entity.getFix_name();
        if (fix_name != null) {
            stmt.bindString(21, fix_name);
        }
 
        String fact_name = entity.getFact_name();
        if (fact_name != null) {
            stmt.bindString(22, fact_name);
        }
 
        String fix_time = entity.getFix_time();
        if (fix_time != null) {
            stmt.bindString(23, fix_time);
        }
 
        String area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindString(24, area_id);
        }
 
        String ap_mail = entity.getAp_mail();
        if (ap_mail != null) {
            stmt.bindString(25, ap_mail);
        }
 
        String file1 = entity.getFile1();
        if (file1 != null) {
            stmt.bindString(26, file1);
        }
 
        String filedir1 = entity.getFiledir1();
        if (filedir1 != null) {
            stmt.bindString(27, filedir1);
        }
 
        String feel = entity.getFeel();
        if (feel != null) {
            stmt.bindString(28, feel);
        }
 
        String feel_memo = entity.getFeel_memo();
        if (feel_memo != null) {
            stmt.bindString(29, feel_memo);
        }
 
        // Slot 30 is the last placeholder, so statements used with this method need exactly 30
        // parameters.
        String replier = entity.getReplier();
        if (replier != null) {
            stmt.bindString(30, replier);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Maintain entity) {
        // The same reason applies as in the other overload: skipped null fields must end up NULL,
        // not keep the last bound value.
        stmt.clearBindings();
 
        // A null id leaves slot 1 unbound, so an insert gets a generated row id here too.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long web_id = entity.getWeb_id();
        if (web_id != null) {
            stmt.bindLong(2, web_id);
        }
 
        String data_time = entity.getData_time();
        if (data_time != null) {
            stmt.bindString(3, data_time);
        }
 
        Integer teaid1 = entity.getTeaid1();
        if (teaid1 != null) {
            stmt.bindLong(4, teaid1);
        }
 
        String no = entity.getNo();
        if (no != null) {
            stmt.bindString(5, no);
        }
 
        String lib_id = entity.getLib_id();
        if (lib_id != null) {
            stmt.bindString(6, lib_id);
        }
 
        String mod = entity.getMod();
        if (mod != null) {
            stmt.bindString(7, mod);
        }
 
        String handle = entity.getHandle();
        if (handle != null) {
            stmt.bindString(8, handle);
        }
 
        String damage = entity.getDamage();
        if (damage != null) {
            stmt.bindString(9, damage);
        }
 
        String damage_place = entity.getDamage_place();
        if (damage_place != null) {
            stmt.bindString(10, damage_place);
        }
 
        String damage_count = entity.getDamage_count();
        if (damage_count != null) {
            stmt.bindString(11, damage_count);
        }
 
        String damage_unit = entity.getDamage_unit();
        if (damage_unit != null) {
            stmt.bindString(12, damage_unit);
        }
 
        Integer teaid2 = entity.getTeaid2();
        if (teaid2 != null) {
            stmt.bindLong(13, teaid2);
        }
 
        String repair_time = entity.getRepair_time();
        if (repair_time != null) {
            stmt.bindString(14, repair_time);
        }
 
        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(15, memo);
        }
 
        Long f_id = entity.getF_id();
        if (f_id != null) {
            stmt.bindLong(16, f_id);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(17, source);
        }
 
        String money = entity.getMoney();
        if (money != null) {
            stmt.bindString(18, money);
        }
 
        String ap_unit = entity.getAp_unit();
        if (ap_unit != null) {
            stmt.bindString(19, ap_unit);
        }
 
        String ap_name = entity.getAp_name();
        if (ap_name != null) {
            stmt.bindString(20, ap_name);
        }
 
        String fix_name = entity.getFix_name();
        if (fix_name != null) {
            stmt.bindString(21, fix_name);
        }
 
        String fact_name = entity.getFact_name();
        if (fact_name != null) {
            stmt.bindString(22, fact_name);
        }
 
        String fix_time = entity.getFix_time();
        if (fix_time != null) {
            stmt.bindString(23, fix_time);
        }
 
        String area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindString(24, area_id);
        }
 
        String ap_mail = entity.getAp_mail();
        if (ap_mail != null) {
            stmt.bindString(25, ap_mail);
        }
 
        String file1 = entity.getFile1();
        if (file1 != null) {
            stmt.bindString(26, file1);
        }
 
        String filedir1 = entity.getFiledir1();
        if (filedir1 != null) {
            stmt.bindString(27, filedir1);
        }
 
        String feel = entity.getFeel();
        if (feel != null) {
            stmt.bindString(28, feel);
        }
 
        String feel_memo = entity.getFeel_memo();
        if (feel_memo != null) {
            stmt.bindString(29, feel_memo);
        }
 
        // This is slot 30 again, matching the DatabaseStatement overload.
        String replier = entity.getReplier();
        if (replier != null) {
            stmt.bindString(30, replier);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Maintain readEntity(Cursor cursor, int offset) {
        // Builds a new Maintain by passing the values by position, in column order. So the cursor
        // column at offset + k becomes the constructor argument at position k. With offset 5,
        // replier comes from column 34. Each isNull check turns SQL NULL into a Java null; without
        // it, getLong, getInt and getString could not tell a NULL from a stored value.
        Maintain entity = new Maintain( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // web_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // data_time
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // teaid1
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // no
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // lib_id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mod
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // handle
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // damage
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // damage_place
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // damage_count
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // damage_unit
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // teaid2
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // repair_time
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // memo
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // f_id
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // source
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // money
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // ap_unit
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // ap_name
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // fix_name
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // fact_name
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // fix_time
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // area_id
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // ap_mail
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // file1
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // filedir1
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // feel
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // feel_memo
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29) // replier
        );
        // Every field is set from the cursor, and no field is left at a default.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Maintain entity, int offset) {
        // Refreshes an existing instance in place, using the same offset-plus-ordinal columns as
        // the constructor-based overload. Every setter is called, and NULL columns write null, so
        // no value from the object's earlier state survives the refresh.
        int dataIndex = offset + 0;
        entity.setId(cursor.isNull(dataIndex) ? null : cursor.getLong(dataIndex));
        int web_idIndex = offset + 1;
        entity.setWeb_id(cursor.isNull(web_idIndex) ? null : cursor.getLong(web_idIndex));
        int data_timeIndex = offset + 2;
        entity.setData_time(cursor.isNull(data_timeIndex) ? null : cursor.getString(data_timeIndex));
        int teaid1Index = offset + 3;
        // getInt here pairs with the widening bindLong on write; the same holds for teaid2 below.
        entity.setTeaid1(cursor.isNull(teaid1Index) ? null : cursor.getInt(teaid1Index));
        int noIndex = offset + 4;
        entity.setNo(cursor.isNull(noIndex) ? null : cursor.getString(noIndex));
        int lib_idIndex = offset + 5;
        entity.setLib_id(cursor.isNull(lib_idIndex) ? null : cursor.getString(lib_idIndex));
        int modIndex = offset + 6;
        entity.setMod(cursor.isNull(modIndex) ? null : cursor.getString(modIndex));
        int handleIndex = offset + 7;
        entity.setHandle(cursor.isNull(handleIndex) ? null : cursor.getString(handleIndex));
        int damageIndex = offset + 8;
        entity.setDamage(cursor.isNull(damageIndex) ? null : cursor.getString(damageIndex));
        int damage_placeIndex = offset + 9;
        entity.setDamage_place(cursor.isNull(damage_placeIndex) ? null : cursor.getString(damage_placeIndex));
        int damage_countIndex = offset + 10;
        entity.setDamage_count(cursor.isNull(damage_countIndex) ? null : cursor.getString(damage_countIndex));
        int damage_unitIndex = offset + 11;
        entity.setDamage_unit(cursor.isNull(damage_unitIndex) ? null : cursor.getString(damage_unitIndex));
        int teaid2Index = offset + 12;
        entity.setTeaid2(cursor.isNull(teaid2Index) ? null : cursor.getInt(teaid2Index));
        int repair_timeIndex = offset + 13;
        entity.setRepair_time(cursor.isNull(repair_timeIndex) ? null : cursor.getString(repair_timeIndex));
        int memoIndex = offset + 14;
        entity.setMemo(cursor.isNull(memoIndex) ? null : cursor.getString(memoIndex));
        int f_idIndex = offset + 15;
        entity.setF_id(cursor.isNull(f_idIndex) ? null : cursor.getLong(f_idIndex));
        int sourceIndex = offset + 16;
        entity.setSource(cursor.isNull(sourceIndex) ? null : cursor.getString(sourceIndex));
        int moneyIndex = offset + 17;
        entity.setMoney(cursor.isNull(moneyIndex) ? null : cursor.getString(moneyIndex));
        int ap_unitIndex = offset + 18;
        entity.setAp_unit(cursor.isNull(ap_unitIndex) ? null : cursor.getString(ap_unitIndex));
        int ap_nameIndex = offset + 19;
        entity.setAp_name(cursor.isNull(ap_nameIndex) ? null : cursor.getString(ap_nameIndex));
        int fix_nameIndex = offset + 20;
        entity.setFix_name(cursor.isNull(fix_nameIndex) ? null : cursor.getString(fix_nameIndex));
        int fact_nameIndex = offset + 21;
        entity.setFact_name(cursor.isNull(fact_nameIndex) ? null : cursor.getString(fact_nameIndex));
        int fix_timeIndex = offset + 22;
        entity.setFix_time(cursor.isNull(fix_timeIndex) ? null : cursor.getString(fix_timeIndex));
        int area_idIndex = offset + 23;
        entity.setArea_id(cursor.isNull(area_idIndex) ? null : cursor.getString(area_idIndex));
        int ap_mailIndex = offset + 24;
        entity.setAp_mail(cursor.isNull(ap_mailIndex) ? null : cursor.getString(ap_mailIndex));
        int file1Index = offset + 25;
        entity.setFile1(cursor.isNull(file1Index) ? null : cursor.getString(file1Index));
        int filedir1Index = offset + 26;
        entity.setFiledir1(cursor.isNull(filedir1Index) ? null : cursor.getString(filedir1Index));
        int feelIndex = offset + 27;
        entity.setFeel(cursor.isNull(feelIndex) ? null : cursor.getString(feelIndex));
        int feel_memoIndex = offset + 28;
        entity.setFeel_memo(cursor.isNull(feel_memoIndex) ? null : cursor.getString(feel_memoIndex));
        int replierIndex = offset + 29;
        // The last column, offset + 29, is read here, so the cursor must have at least offset + 30
        // columns.
        entity.setReplier(cursor.isNull(replierIndex) ? null : cursor.getString(replierIndex));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Maintain entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Maintain entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Maintain entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
