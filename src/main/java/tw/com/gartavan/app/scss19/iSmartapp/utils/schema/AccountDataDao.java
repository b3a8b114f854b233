/*
 * Maps AccountData objects to rows of the ACCOUNT_DATA SQLite table for the greenDAO AbstractDao
 * base class, which calls the overrides here during its insert, update, load and query operations.
 * The table has 68 columns, and one shared ordinal per column ties together the Properties list,
 * the CREATE TABLE column order, the 1-based statement bind index (ordinal + 1) and the cursor
 * offset (start + ordinal). Writes flow from the entity through bindValues into a statement, and
 * reads flow from a cursor through readEntity into an entity. After an insert,
 * updateKeyAfterInsert copies the new row id back into the entity. Apart from the Long key, only
 * user_device_id and accountType are primitive ints stored in NOT NULL columns, and every other
 * field is a nullable String in a TEXT column.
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
 * DAO for table "ACCOUNT_DATA".
*/
public class AccountDataDao extends AbstractDao<AccountData, Long> {

    /**
     * createTable and dropTable spell this same table name as a quoted literal rather than reading
     * this constant, so renaming the table means changing all three places together.
     */
    public static final String TABLENAME = "ACCOUNT_DATA";

    /**
     * Properties of entity AccountData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, mapped to the column _id. The ordinal also serves as the
         * cursor offset in readKey and readEntity and as bind index 1 in both bindValues
         * overloads, so renumbering any property means changing all of those in step.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Each Property holds an ordinal, a Java type, the entity field name, a primary-key flag
         * and the column name. For Country, ordinal 1 gives cursor offset start + 1 and statement
         * bind index 2.
         */
        public final static Property Country = new Property(1, String.class, "country", false, "COUNTRY");
        public final static Property City = new Property(2, String.class, "city", false, "CITY");
        public final static Property Schno = new Property(3, String.class, "schno", false, "SCHNO");
        public final static Property Schname = new Property(4, String.class, "schname", false, "SCHNAME");
        public final static Property Role = new Property(5, String.class, "role", false, "ROLE");
        public final static Property Userid = new Property(6, String.class, "userid", false, "USERID");
        public final static Property Posid = new Property(7, String.class, "posid", false, "POSID");
        public final static Property Posname = new Property(8, String.class, "posname", false, "POSNAME");
        public final static Property Name = new Property(9, String.class, "name", false, "NAME");
        public final static Property Identity = new Property(10, String.class, "identity", false, "IDENTITY");
        public final static Property Identity_md5 = new Property(11, String.class, "identity_md5", false, "IDENTITY_MD5");
        public final static Property Ca_index = new Property(12, String.class, "ca_index", false, "CA_INDEX");
        public final static Property Access_token = new Property(13, String.class, "access_token", false, "ACCESS_TOKEN");
        public final static Property Preauth_token = new Property(14, String.class, "preauth_token", false, "PREAUTH_TOKEN");
        public final static Property Seyear = new Property(15, String.class, "seyear", false, "SEYEAR");
        public final static Property Sesem = new Property(16, String.class, "sesem", false, "SESEM");
        public final static Property Password_md5 = new Property(17, String.class, "password_md5", false, "PASSWORD_MD5");
        public final static Property Pic = new Property(18, String.class, "pic", false, "PIC");
        public final static Property Ip = new Property(19, String.class, "ip", false, "IP");
        public final static Property School_type = new Property(20, String.class, "school_type", false, "SCHOOL_TYPE");
        public final static Property School_mod = new Property(21, String.class, "school_mod", false, "SCHOOL_MOD");
        /**
         * Declared with int.class rather than Integer, matching the INTEGER NOT NULL column
         * created below. bindValues writes it without a null check at bind index 23, and the
         * readers take it with getInt at offset + 22.
         */
        public final static Property User_device_id = new Property(22, int.class, "user_device_id", false, "USER_DEVICE_ID");
        public final static Property Account = new Property(23, String.class, "account", false, "ACCOUNT");
        public final static Property Password = new Property(24, String.class, "password", false, "PASSWORD");
        public final static Property Sex = new Property(25, String.class, "sex", false, "SEX");
        public final static Property Tel = new Property(26, String.class, "tel", false, "TEL");
        public final static Property Mail = new Property(27, String.class, "mail", false, "MAIL");
        public final static Property User_vip_level = new Property(28, String.class, "user_vip_level", false, "USER_VIP_LEVEL");
        public final static Property User_point = new Property(29, String.class, "user_point", false, "USER_POINT");
        public final static Property User_bonus = new Property(30, String.class, "user_bonus", false, "USER_BONUS");
        public final static Property Address = new Property(31, String.class, "address", false, "ADDRESS");
        /**
         * Worked example of the shared numbering: ordinal 32 binds at index 33 and is read from
         * cursor offset start + 32, the same as every other column's ordinal plus one and ordinal
         * plus start.
         */
        public final static Property Platform_level_type = new Property(32, String.class, "platform_level_type", false, "PLATFORM_LEVEL_TYPE");
        public final static Property Platform_sno = new Property(33, String.class, "platform_sno", false, "PLATFORM_SNO");
        public final static Property Information_tel = new Property(34, String.class, "information_tel", false, "INFORMATION_TEL");
        public final static Property Information_sno = new Property(35, String.class, "information_sno", false, "INFORMATION_SNO");
        public final static Property Medical_user_name = new Property(36, String.class, "medical_user_name", false, "MEDICAL_USER_NAME");
        public final static Property Medical_identity_card = new Property(37, String.class, "medical_identity_card", false, "MEDICAL_IDENTITY_CARD");
        public final static Property Medical_user_sex = new Property(38, String.class, "medical_user_sex", false, "MEDICAL_USER_SEX");
        public final static Property Medical_user_age = new Property(39, String.class, "medical_user_age", false, "MEDICAL_USER_AGE");
        public final static Property Medical_user_language = new Property(40, String.class, "medical_user_language", false, "MEDICAL_USER_LANGUAGE");
        public final static Property User_card = new Property(41, String.class, "user_card", false, "USER_CARD");
        public final static Property User2_status = new Property(42, String.class, "user2_status", false, "USER2_STATUS");
        public final static Property Nour_member_sno = new Property(43, String.class, "nour_member_sno", false, "NOUR_MEMBER_SNO");
        public final static Property Medical_record_sno = new Property(44, String.class, "medical_record_sno", false, "MEDICAL_RECORD_SNO");
        public final static Property Medical_record_number = new Property(45, String.class, "medical_record_number", false, "MEDICAL_RECORD_NUMBER");
        public final static Property Division_sno = new Property(46, String.class, "division_sno", false, "DIVISION_SNO");
        public final static Property Medical_sno = new Property(47, String.class, "medical_sno", false, "MEDICAL_SNO");
        public final static Property Suggest_sno = new Property(48, String.class, "suggest_sno", false, "SUGGEST_SNO");
        public final static Property Nutrition_sno = new Property(49, String.class, "nutrition_sno", false, "NUTRITION_SNO");
        public final static Property Doctor_sno = new Property(50, String.class, "doctor_sno", false, "DOCTOR_SNO");
        public final static Property Doctor_sno2 = new Property(51, String.class, "doctor_sno2", false, "DOCTOR_SNO2");
        public final static Property Section_sno = new Property(52, String.class, "section_sno", false, "SECTION_SNO");
        public final static Property Department_sno = new Property(53, String.class, "department_sno", false, "DEPARTMENT_SNO");
        /**
         * This is the second primitive int property, ordinal 54. Its column ACCOUNT_TYPE is
         * INTEGER NOT NULL, its bind index is 55 and its cursor offset is start + 54. The column
         * name is spelled differently from the field name accountType, so queries must use this
         * Property or the column name, not the field name.
         */
        public final static Property AccountType = new Property(54, int.class, "accountType", false, "ACCOUNT_TYPE");
        public final static Property User2_no = new Property(55, String.class, "user2_no", false, "USER2_NO");
        public final static Property Doctor_name = new Property(56, String.class, "doctor_name", false, "DOCTOR_NAME");
        public final static Property Doctor_sex = new Property(57, String.class, "doctor_sex", false, "DOCTOR_SEX");
        public final static Property Doctor_age = new Property(58, String.class, "doctor_age", false, "DOCTOR_AGE");
        public final static Property Doctor_education = new Property(59, String.class, "doctor_education", false, "DOCTOR_EDUCATION");
        public final static Property Doctor_speciality = new Property(60, String.class, "doctor_speciality", false, "DOCTOR_SPECIALITY");
        public final static Property Doctor_experience = new Property(61, String.class, "doctor_experience", false, "DOCTOR_EXPERIENCE");
        public final static Property Doctor_certificate = new Property(62, String.class, "doctor_certificate", false, "DOCTOR_CERTIFICATE");
        public final static Property Doctor_img = new Property(63, String.class, "doctor_img", false, "DOCTOR_IMG");
        public final static Property Position_sno = new Property(64, String.class, "position_sno", false, "POSITION_SNO");
        public final static Property Position_sno2 = new Property(65, String.class, "position_sno2", false, "POSITION_SNO2");
        public final static Property Sort = new Property(66, String.class, "sort", false, "SORT");
        /**
         * This is the last property, ordinal 67, so the table holds 68 columns. The highest bind
         * index used in bindValues is therefore 68, and the last cursor offset read is start + 67.
         */
        public final static Property Doctor_tel = new Property(67, String.class, "doctor_tel", false, "DOCTOR_TEL");
    }


    /**
     * Builds the DAO from a DaoConfig alone, with no DaoSession attached. The base class takes its
     * database handle and table metadata from the config.
     */
    public AccountDataDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the config-only constructor, but it also hands the DaoSession to the base class
     * unchanged.
     */
    public AccountDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, which leaves an
        // existing table and its rows untouched instead of failing. With false, calling this on a
        // database that already has the table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must follow the property ordinals, because readEntity reads by
        // position: offset + n is taken to be the column with ordinal n. _id is INTEGER PRIMARY
        // KEY AUTOINCREMENT, so SQLite assigns it when an insert leaves it NULL, and AUTOINCREMENT
        // keeps ids of deleted rows from being handed out again. Only USER_DEVICE_ID and
        // ACCOUNT_TYPE carry NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ACCOUNT_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COUNTRY\" TEXT," + // 1: country
                "\"CITY\" TEXT," + // 2: city
                "\"SCHNO\" TEXT," + // 3: schno
                "\"SCHNAME\" TEXT," + // 4: schname
                "\"ROLE\" TEXT," + // 5: role
                "\"USERID\" TEXT," + // 6: userid
                "\"POSID\" TEXT," + // 7: posid
                "\"POSNAME\" TEXT," + // 8: posname
                "\"NAME\" TEXT," + // 9: name
                "\"IDENTITY\" TEXT," + // 10: identity
                "\"IDENTITY_MD5\" TEXT," + // 11: identity_md5
                "\"CA_INDEX\" TEXT," + // 12: ca_index
                "\"ACCESS_TOKEN\" TEXT," + // 13: access_token
                "\"PREAUTH_TOKEN\" TEXT," + // 14: preauth_token
                "\"SEYEAR\" TEXT," + // 15: seyear
                "\"SESEM\" TEXT," + // 16: sesem
                "\"PASSWORD_MD5\" TEXT," + // 17: password_md5
                "\"PIC\" TEXT," + // 18: pic
                "\"IP\" TEXT," + // 19: ip
                "\"SCHOOL_TYPE\" TEXT," + // 20: school_type
                "\"SCHOOL_MOD\" TEXT," + // 21: school_mod
                "\"USER_DEVICE_ID\" INTEGER NOT NULL," + // 22: user_device_id
                "\"ACCOUNT\" TEXT," + // 23: account
                "\"PASSWORD\" TEXT," + // 24: password
                "\"SEX\" TEXT," + // 25: sex
                "\"TEL\" TEXT," + // 26: tel
                "\"MAIL\" TEXT," + // 27: mail
                "\"USER_VIP_LEVEL\" TEXT," + // 28: user_vip_level
                "\"USER_POINT\" TEXT," + // 29: user_point
                "\"USER_BONUS\" TEXT," + // 30: user_bonus
                "\"ADDRESS\" TEXT," + // 31: address
                "\"PLATFORM_LEVEL_TYPE\" TEXT," + // 32: platform_level_type
                "\"PLATFORM_SNO\" TEXT," + // 33: platform_sno
                "\"INFORMATION_TEL\" TEXT," + // 34: information_tel
                "\"INFORMATION_SNO\" TEXT," + // 35: information_sno
                "\"MEDICAL_USER_NAME\" TEXT," + // 36: medical_user_name
                "\"MEDICAL_IDENTITY_CARD\" TEXT," + // 37: medical_identity_card
                "\"MEDICAL_USER_SEX\" TEXT," + // 38: medical_user_sex
                "\"MEDICAL_USER_AGE\" TEXT," + // 39: medical_user_age
                "\"MEDICAL_USER_LANGUAGE\" TEXT," + // 40: medical_user_language
                "\"USER_CARD\" TEXT," + // 41: user_card
                "\"USER2_STATUS\" TEXT," + // 42: user2_status
                "\"NOUR_MEMBER_SNO\" TEXT," + // 43: nour_member_sno
                "\"MEDICAL_RECORD_SNO\" TEXT," + // 44: medical_record_sno
                "\"MEDICAL_RECORD_NUMBER\" TEXT," + // 45: medical_record_number
                "\"DIVISION_SNO\" TEXT," + // 46: division_sno
                "\"MEDICAL_SNO\" TEXT," + // 47: medical_sno
                "\"SUGGEST_SNO\" TEXT," + // 48: suggest_sno
                "\"NUTRITION_SNO\" TEXT," + // 49: nutrition_sno
                "\"DOCTOR_SNO\" TEXT," + // 50: doctor_sno
                "\"DOCTOR_SNO2\" TEXT," + // 51: doctor_sno2
                "\"SECTION_SNO\" TEXT," + // 52: section_sno
                "\"DEPARTMENT_SNO\" TEXT," + // 53: department_sno
                "\"ACCOUNT_TYPE\" INTEGER NOT NULL," + // 54: accountType
                "\"USER2_NO\" TEXT," + // 55: user2_no
                "\"DOCTOR_NAME\" TEXT," + // 56: doctor_name
                "\"DOCTOR_SEX\" TEXT," + // 57: doctor_sex
                "\"DOCTOR_AGE\" TEXT," + // 58: doctor_age
                "\"DOCTOR_EDUCATION\" TEXT," + // 59: doctor_education
                "\"DOCTOR_SPECIALITY\" TEXT," + // 60: doctor_speciality
                "\"DOCTOR_EXPERIENCE\" TEXT," + // 61: doctor_experience
                "\"DOCTOR_CERTIFICATE\" TEXT," + // 62: doctor_certificate
                "\"DOCTOR_IMG\" TEXT," + // 63: doctor_img
                "\"POSITION_SNO\" TEXT," + // 64: position_sno
                "\"POSITION_SNO2\" TEXT," + // 65: position_sno2
                "\"SORT\" TEXT," + // 66: sort
                "\"DOCTOR_TEL\" TEXT);"); // 67: doctor_tel
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table does nothing. With false, SQLite raises an
        // error when the table is absent. Every stored row is lost together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACCOUNT_DATA\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared insert or update statement from one entity, using bind index = property
     * ordinal + 1 because SQLite parameters are 1-based. The base class may call either this
     * overload or the SQLiteStatement one below, so both must bind identical indices for identical
     * fields.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AccountData entity) {
        // Statements are compiled once and reused across entities, so old parameters must be wiped
        // first. Without this, a field that is null in this entity would be skipped below and keep
        // the previous entity's value: inserting A with city "x" and then B with a null city would
        // store "x" for B.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so after clearBindings it is SQL NULL and
        // AUTOINCREMENT assigns the next id on insert. A non-null id is written as given, which on
        // insert targets that exact _id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Every String field follows the same rule: bind it when non-null, otherwise leave the
        // slot NULL from clearBindings. An empty string is not null, so it is stored as empty TEXT
        // and reads back as an empty string rather than as null.
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(2, country);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(3, city);
        }
 
        String schno = entity.getSchno();
        if (schno != null) {
            stmt.bindString(4, schno);
        }
 
        String schname = entity.getSchname();
        if (schname != null) {
            stmt.bindString(5, schname);
        }
 
        String role = entity.getRole();
        if (role != null) {
            stmt.bindString(6, role);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(7, userid);
        }
 
        String posid = entity.getPosid();
        if (posid != null) {
            stmt.bindString(8, posid);
        }
 
        String posname = entity.getPosname();
        if (posname != null) {
            stmt.bindString(9, posname);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(10, name);
        }
 
        String identity = entity.getIdentity();
        if (identity != null) {
            stmt.bindString(11, identity);
        }
 
        String identity_md5 = entity.getIdentity_md5();
        if (identity_md5 != null) {
            stmt.bindString(12, identity_md5);
        }
 
        String ca_index = entity.getCa_index();
        if (ca_index != null) {
            stmt.bindString(13, ca_index);
        }
 
        String access_token = entity.getAccess_token();
        if (access_token != null) {
            stmt.bindString(14, access_token);
        }
 
        String preauth_token = entity.getPreauth_token();
        if (preauth_token != null) {
            stmt.bindString(15, preauth_token);
        }
 
        String seyear = entity.getSeyear();
        if (seyear != null) {
            stmt.bindString(16, seyear);
        }
 
        String sesem = entity.getSesem();
        if (sesem != null) {
            stmt.bindString(17, sesem);
        }
 
        String password_md5 = entity.getPassword_md5();
        if (password_md5 != null) {
            stmt.bindString(18, password_md5);
        }
 
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(19, pic);
        }
 
        String ip = entity.getIp();
        if (ip != null) {
            stmt.bindString(20, ip);
        }
 
        String school_type = entity.getSchool_type();
        if (school_type != null) {
            stmt.bindString(21, school_type);
        }
 
        // school_mod at index 22 is the last String before the first primitive, and index 23
        // follows with no null check.
        String school_mod = entity.getSchool_mod();
        if (school_mod != null) {
            stmt.bindString(22, school_mod);
        }
 
        // user_device_id is a primitive int, so it can never be null and is always bound, widened
        // to long. This keeps the NOT NULL constraint on USER_DEVICE_ID satisfied on every insert,
        // and index 23 equals ordinal 22 + 1.
        stmt.bindLong(23, entity.getUser_device_id());
 
        // From here the indices stay at ordinal + 1: account has ordinal 23 and binds at 24.
        // Inserting or removing a column before it would shift every later index in both
        // overloads.
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(24, account);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(25, password);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(26, sex);
        }
 
        String tel = entity.getTel();
        if (tel != null) {
            stmt.bindString(27, tel);
        }
 
        String mail = entity.getMail();
        if (mail != null) {
            stmt.bindString(28, mail);
        }
 
        String user_vip_level = entity.getUser_vip_level();
        if (user_vip_level != null) {
            stmt.bindString(29, user_vip_level);
        }
 
        String user_point = entity.getUser_point();
        if (user_point != null) {
            stmt.bindString(30, user_point);
        }
 
        String user_bonus = entity.getUser_bonus();
        if (user_bonus != null) {
            stmt.bindString(31, user_bonus);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(32, address);
        }
 
        String platform_level_type = entity.getPlatform_level_type();
        if (platform_level_type != null) {
            stmt.bindString(33, platform_level_type);
        }
 
        String platform_sno = entity.getPlatform_sno();
        if (platform_sno != null) {
            stmt.bindString(34, platform_sno);
        }
 
        String information_tel = entity.getInformation_tel();
        if (information_tel != null) {
            stmt.bindString(35, information_tel);
        }
 
        String information_sno = entity.getInformation_sno();
        if (information_sno != null) {
            stmt.bindString(36, information_sno);
        }
 
        String medical_user_name = entity.getMedical_user_name();
        if (medical_user_name != null) {
            stmt.bindString(37, medical_user_name);
        }
 
        String medical_identity_card = entity.getMedical_identity_card();
        if (medical_identity_card != null) {
            stmt.bindString(38, medical_identity_card);
        }
 
        String medical_user_sex = entity.getMedical_user_sex();
        if (medical_user_sex != null) {
            stmt.bindString(39, medical_user_sex);
        }
 
        String medical_user_age = entity.getMedical_user_age();
        if (medical_user_age != null) {
            stmt.bindString(40, medical_user_age);
        }
 
        String medical_user_language = entity.getMedical_user_language();
        if (medical_user_language != null) {
            stmt.bindString(41, medical_user_language);
        }
 
        String user_card = entity.getUser_card();
        if (user_card != null) {
            stmt.bindString(42, user_card);
        }
 
        String user2_status = entity.getUser2_status();
        if (user2_status != null) {
            stmt.bindString(43, user2_status);
        }
 
        String nour_member_sno = entity.getNour_member_sno();
        if (nour_member_sno != null) {
            stmt.bindString(44, nour_member_sno);
        }
 
        String medical_record_sno = entity.getMedical_record_sno();
        if (medical_record_sno != null) {
            stmt.bindString(45, medical_record_sno);
        }
 
        String medical_record_number = entity.getMedical_record_number();
        if (medical_record_number != null) {
            stmt.bindString(46, medical_record_number);
        }
 
        String division_sno = entity.getDivision_sno();
        if (division_sno != null) {
            stmt.bindString(47, division_sno);
        }
 
        String medical_sno = entity.getMedical_sno();
        if (medical_sno != null) {
            stmt.bindString(48, medical_sno);
        }
 
        String suggest_sno = entity.getSuggest_sno();
        if (suggest_sno != null) {
            stmt.bindString(49, suggest_sno);
        }
 
        String nutrition_sno = entity.getNutrition_sno();
        if (nutrition_sno != null) {
            stmt.bindString(50, nutrition_sno);
        }
 
        String doctor_sno = entity.getDoctor_sno();
        if (doctor_sno != null) {
            stmt.bindString(51, doctor_sno);
        }
 
        String doctor_sno2 = entity.getDoctor_sno2();
        if (doctor_sno2 != null) {
            stmt.bindString(52, doctor_sno2);
        }
 
        String section_sno = entity.getSection_sno();
        if (section_sno != null) {
            stmt.bindString(53, section_sno);
        }
 
        String department_sno = entity.getDepartment_sno();
        if (department_sno != null) {
            stmt.bindString(54, department_sno);
        }
 
        // accountType, the other primitive int, is likewise bound unconditionally at index 55
        // (ordinal 54 + 1), which satisfies ACCOUNT_TYPE NOT NULL even when the entity was never
        // given a value.
        stmt.bindLong(55, entity.getAccountType());
 
        String user2_no = entity.getUser2_no();
        if (user2_no != null) {
            stmt.bindString(56, user2_no);
        }
 
        String doctor_name = entity.getDoctor_name();
        if (doctor_name != null) {
            stmt.bindString(57, doctor_name);
        }
 
        String doctor_sex = entity.getDoctor_sex();
        if (doctor_sex != null) {
            stmt.bindString(58, doctor_sex);
        }
 
        String doctor_age = entity.getDoctor_age();
        if (doctor_age != null) {
            stmt.bindString(59, doctor_age);
        }
 
        String doctor_education = entity.getDoctor_education();
        if (doctor_education != null) {
            stmt.bindString(60, doctor_education);
        }
 
        String doctor_speciality = entity.getDoctor_speciality();
        if (doctor_speciality != null) {
            stmt.bindString(61, doctor_speciality);
        }
 
        String doctor_experience = entity.getDoctor_experience();
        if (doctor_experience != null) {
            stmt.bindString(62, doctor_experience);
        }
 
        String doctor_certificate = entity.getDoctor_certificate();
        if (doctor_certificate != null) {
            stmt.bindString(63, doctor_certificate);
        }
 
        String doctor_img = entity.getDoctor_img();
        if (doctor_img != null) {
            stmt.bindString(64, doctor_img);
        }
 
        String position_sno = entity.getPosition_sno();
        if (position_sno != null) {
            stmt.bindString(65, position_sno);
        }
 
        String position_sno2 = entity.getPosition_sno2();
        if (position_sno2 != null) {
            stmt.bindString(66, position_sno2);
        }
 
        String sort = entity.getSort();
        if (sort != null) {
            stmt.bindString(67, sort);
        }
 
        // doctor_tel, ordinal 67, is the last column, and its index 68 equals the column count. A
        // property appended to the table would take index 69 here and in the SQLiteStatement
        // overload.
        String doctor_tel = entity.getDoctor_tel();
        if (doctor_tel != null) {
            stmt.bindString(68, doctor_tel);
        }
    }

    /**
     * This twin of the DatabaseStatement overload takes the Android SQLiteStatement type and has
     * the same body field by field. Any column change must be applied to both, or rows written
     * through one path would land in different columns from rows written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AccountData entity) {
        // The same reason as in the other overload applies: the reused statement must not carry
        // values from the last entity into the null fields of this one.
        stmt.clearBindings();
 
        // A null id leaves _id NULL so SQLite assigns it; otherwise the given id is bound at index
        // 1.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Index 2 belongs to ordinal 1, and the String fields below repeat the bind-if-non-null
        // rule, so a null field leaves its column NULL.
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(2, country);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(3, city);
        }
 
        String schno = entity.getSchno();
        if (schno != null) {
            stmt.bindString(4, schno);
        }
 
        String schname = entity.getSchname();
        if (schname != null) {
            stmt.bindString(5, schname);
        }
 
        String role = entity.getRole();
        if (role != null) {
            stmt.bindString(6, role);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(7, userid);
        }
 
        String posid = entity.getPosid();
        if (posid != null) {
            stmt.bindString(8, posid);
        }
 
        String posname = entity.getPosname();
        if (posname != null) {
            stmt.bindString(9, posname);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(10, name);
        }
 
        String identity = entity.getIdentity();
        if (identity != null) {
            stmt.bindString(11, identity);
        }
 
        String identity_md5 = entity.getIdentity_md5();
        if (identity_md5 != null) {
            stmt.bindString(12, identity_md5);
        }
 
        String ca_index = entity.getCa_index();
        if (ca_index != null) {
            stmt.bindString(13, ca_index);
        }
 
        String access_token = entity.getAccess_token();
        if (access_token != null) {
            stmt.bindString(14, access_token);
        }
 
        String preauth_token = entity.getPreauth_token();
        if (preauth_token != null) {
            stmt.bindString(15, preauth_token);
        }
 
        String seyear = entity.getSeyear();
        if (seyear != null) {
            stmt.bindString(16, seyear);
        }
 
        String sesem = entity.getSesem();
        if (sesem != null) {
            stmt.bindString(17, sesem);
        }
 
        String password_md5 = entity.getPassword_md5();
        if (password_md5 != null) {
            stmt.bindString(18, password_md5);
        }
 
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(19, pic);
        }
 
        String ip = entity.getIp();
        if (ip != null) {
            stmt.bindString(20, ip);
        }
 
        String school_type = entity.getSchool_type();
        if (school_type != null) {
            stmt.bindString(21, school_type);
        }
 
        String school_mod = entity.getSchool_mod();
        if (school_mod != null) {
            stmt.bindString(22, school_mod);
        }
 
        // Bound unconditionally, as in the other overload; getUser_device_id returns an int, so no
        // null case exists.
        stmt.bindLong(23, entity.getUser_device_id());
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(24, account);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(25, password);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(26, sex);
        }
 
        String tel = entity.getTel();
        if (tel != null) {
            stmt.bindString(27, tel);
        }
 
        String mail = entity.getMail();
        if (mail != null) {
            stmt.bindString(28, mail);
        }
 
        String user_vip_level = entity.getUser_vip_level();
        if (user_vip_level != null) {
            stmt.bindString(29, user_vip_level);
        }
 
        String user_point = entity.getUser_point();
        if (user_point != null) {
            stmt.bindString(30, user_point);
        }
 
        String user_bonus = entity.getUser_bonus();
        if (user_bonus != null) {
            stmt.bindString(31, user_bonus);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(32, address);
        }
 
        String platform_level_type = entity.getPlatform_level_type();
        if (platform_level_type != null) {
            stmt.bindString(33, platform_level_type);
        }
 
        String platform_sno = entity.getPlatform_sno();
        if (platform_sno != null) {
            stmt.bindString(34, platform_sno);
        }
 
        String information_tel = entity.getInformation_tel();
        if (information_tel != null) {
            stmt.bindString(35, information_tel);
        }
 
        String information_sno = entity.getInformation_sno();
        if (information_sno != null) {
            stmt.bindString(36, information_sno);
        }
 
        String medical_user_name = entity.getMedical_user_name();
        if (medical_user_name != null) {
            stmt.bindString(37, medical_user_name);
        }
 
        String medical_identity_card = entity.getMedical_identity_card();
        if (medical_identity_card != null) {
            stmt.bindString(38, medical_identity_card);
        }
 
        String medical_user_sex = entity.getMedical_user_sex();
        if (medical_user_sex != null) {
            stmt.bindString(39, medical_user_sex);
        }
 
        String medical_user_age = entity.getMedical_user_age();
        if (medical_user_age != null) {
            stmt.bindString(40, medical_user_age);
        }
 
        String medical_user_language = entity.getMedical_user_language();
        if (medical_user_language != null) {
            stmt.bindString(41, medical_user_language);
        }
 
        String user_card = entity.getUser_card();
        if (user_card != null) {
            stmt.bindString(42, user_card);
        }
 
        String user2_status = entity.getUser2_status();
        if (user2_status != null) {
            stmt.bindString(43, user2_status);
        }
 
        String nour_member_sno = entity.getNour_member_sno();
        if (nour_member_sno != null) {
            stmt.bindString(44, nour_member_sno);
        }
 
        String medical_record_sno = entity.getMedical_record_sno();
        if (medical_record_sno != null) {
            stmt.bindString(45, medical_record_sno);
        }
 
        String medical_record_number = entity.getMedical_record_number();
        if (medical_record_number != null) {
            stmt.bindString(46, medical_record_number);
        }
 
        String division_sno = entity.getDivision_sno();
        if (division_sno != null) {
            stmt.bindString(47, division_sno);
        }
 
        String medical_sno = entity.getMedical_sno();
        if (medical_sno != null) {
            stmt.bindString(48, medical_sno);
        }
 
        String suggest_sno = entity.getSuggest_sno();
        if (suggest_sno != null) {
            stmt.bindString(49, suggest_sno);
        }
 
        String nutrition_sno = entity.getNutrition_sno();
        if (nutrition_sno != null) {
            stmt.bindString(50, nutrition_sno);
        }
 
        String doctor_sno = entity.getDoctor_sno();
        if (doctor_sno != null) {
            stmt.bindString(51, doctor_sno);
        }
 
        String doctor_sno2 = entity.getDoctor_sno2();
        if (doctor_sno2 != null) {
            stmt.bindString(52, doctor_sno2);
        }
 
        String section_sno = entity.getSection_sno();
        if (section_sno != null) {
            stmt.bindString(53, section_sno);
        }
 
        String department_sno = entity.getDepartment_sno();
        if (department_sno != null) {
            stmt.bindString(54, department_sno);
        }
 
        // Index 55 for accountType matches the DatabaseStatement overload.
        stmt.bindLong(55, entity.getAccountType());
 
        String user2_no = entity.getUser2_no();
        if (user2_no != null) {
            stmt.bindString(56, user2_no);
        }
 
        String doctor_name = entity.getDoctor_name();
        if (doctor_name != null) {
            stmt.bindString(57, doctor_name);
        }
 
        String doctor_sex = entity.getDoctor_sex();
        if (doctor_sex != null) {
            stmt.bindString(58, doctor_sex);
        }
 
        String doctor_age = entity.getDoctor_age();
        if (doctor_age != null) {
            stmt.bindString(59, doctor_age);
        }
 
        String doctor_education = entity.getDoctor_education();
        if (doctor_education != null) {
            stmt.bindString(60, doctor_education);
        }
 
        String doctor_speciality = entity.getDoctor_speciality();
        if (doctor_speciality != null) {
            stmt.bindString(61, doctor_speciality);
        }
 
        String doctor_experience = entity.getDoctor_experience();
        if (doctor_experience != null) {
            stmt.bindString(62, doctor_experience);
        }
 
        String doctor_certificate = entity.getDoctor_certificate();
        if (doctor_certificate != null) {
            stmt.bindString(63, doctor_certificate);
        }
 
        String doctor_img = entity.getDoctor_img();
        if (doctor_img != null) {
            stmt.bindString(64, doctor_img);
        }
 
        String position_sno = entity.getPosition_sno();
        if (position_sno != null) {
            stmt.bindString(65, position_sno);
        }
 
        String position_sno2 = entity.getPosition_sno2();
        if (position_sno2 != null) {
            stmt.bindString(66, position_sno2);
        }
 
        String sort = entity.getSort();
        if (sort != null) {
            stmt.bindString(67, sort);
        }
 
        // This is the last bind, at index 68, and it must stay in step with the final index of the
        // DatabaseStatement overload.
        String doctor_tel = entity.getDoctor_tel();
        if (doctor_tel != null) {
            stmt.bindString(68, doctor_tel);
        }
    }

    /**
     * Returns only the key from the column at offset, which is the position of _id within this
     * table's block of the cursor row. Because isNull is checked first, a NULL column gives null
     * rather than a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset + 0 uses the same addressing as readEntity, where the key is always the first
        // column of the block.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new AccountData from one cursor row whose columns for this table start at offset.
     * The offset is non-zero when these columns follow others in the row: with offset 10, city is
     * read from column 12 and accountType from column 64.
     */
    @Override
    public AccountData readEntity(Cursor cursor, int offset) {
        // The 68 arguments are passed by position in ordinal order, so they must line up with the
        // AccountData constructor's parameter order. Swapping two String parameters would compile
        // and put values in the wrong fields. The Long id and every String go through isNull so
        // that a NULL column becomes null, while the two int columns are read with getInt directly
        // because their columns are NOT NULL.
        AccountData entity = new AccountData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // country
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // city
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // schno
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // schname
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // role
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userid
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // posid
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // posname
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // name
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // identity
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // identity_md5
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // ca_index
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // access_token
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // preauth_token
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // seyear
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // sesem
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // password_md5
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // pic
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // ip
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // school_type
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // school_mod
            cursor.getInt(offset + 22), // user_device_id
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // account
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // password
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // sex
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // tel
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // mail
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // user_vip_level
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // user_point
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // user_bonus
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // address
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // platform_level_type
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // platform_sno
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // information_tel
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // information_sno
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // medical_user_name
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // medical_identity_card
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // medical_user_sex
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // medical_user_age
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // medical_user_language
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // user_card
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // user2_status
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // nour_member_sno
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // medical_record_sno
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // medical_record_number
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // division_sno
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // medical_sno
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // suggest_sno
            cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // nutrition_sno
            cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // doctor_sno
            cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // doctor_sno2
            cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // section_sno
            cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // department_sno
            cursor.getInt(offset + 54), // accountType
            cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55), // user2_no
            cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56), // doctor_name
            cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57), // doctor_sex
            cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58), // doctor_age
            cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59), // doctor_education
            cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60), // doctor_speciality
            cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61), // doctor_experience
            cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62), // doctor_certificate
            cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63), // doctor_img
            cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64), // position_sno
            cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65), // position_sno2
            cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66), // sort
            cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67) // doctor_tel
        );
        // The entity returned is always a newly created instance, whereas the other readEntity
        // overload refills an existing one.
        return entity;
    }
     
    /**
     * Overwrites the fields of an existing entity from the row at offset, for callers that reload
     * an object in place rather than replace it, so every reference to that object sees the
     * database values afterwards.
     */
    @Override
    public void readEntity(Cursor cursor, AccountData entity, int offset) {
        // All 68 setters run, including the id, so a field that is NULL in the row is set to null
        // here even if the entity held a value before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCountry(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCity(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSchno(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSchname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRole(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPosid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPosname(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIdentity(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIdentity_md5(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCa_index(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAccess_token(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPreauth_token(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSeyear(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSesem(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPassword_md5(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setPic(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIp(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSchool_type(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSchool_mod(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // getInt is used without an isNull guard, as in the constructor path, because the column
        // is NOT NULL.
        entity.setUser_device_id(cursor.getInt(offset + 22));
        entity.setAccount(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setPassword(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setSex(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setTel(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setMail(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setUser_vip_level(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setUser_point(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setUser_bonus(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setAddress(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setPlatform_level_type(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setPlatform_sno(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setInformation_tel(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setInformation_sno(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setMedical_user_name(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setMedical_identity_card(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setMedical_user_sex(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setMedical_user_age(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setMedical_user_language(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setUser_card(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setUser2_status(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setNour_member_sno(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setMedical_record_sno(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setMedical_record_number(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setDivision_sno(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setMedical_sno(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setSuggest_sno(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setNutrition_sno(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setDoctor_sno(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setDoctor_sno2(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setSection_sno(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setDepartment_sno(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        // accountType is read at offset + 54, the second int column, again without an isNull
        // guard.
        entity.setAccountType(cursor.getInt(offset + 54));
        entity.setUser2_no(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setDoctor_name(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        entity.setDoctor_sex(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
        entity.setDoctor_age(cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58));
        entity.setDoctor_education(cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59));
        entity.setDoctor_speciality(cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60));
        entity.setDoctor_experience(cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61));
        entity.setDoctor_certificate(cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62));
        entity.setDoctor_img(cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63));
        entity.setPosition_sno(cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64));
        entity.setPosition_sno2(cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65));
        entity.setSort(cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66));
        // doctor_tel at offset + 67 is the last column. A new property must be read after it, both
        // here and in the constructor path, at offset + 68.
        entity.setDoctor_tel(cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67));
     }
    
    /**
     * Called after a successful insert with the row id that SQLite reports. Because _id is
     * declared INTEGER PRIMARY KEY, that row id is the _id value itself, so writing it into the
     * entity lets later updates and deletes find the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(AccountData entity, long rowId) {
        // Mutates the caller's entity, so an entity inserted with a null id holds the assigned id
        // once insert returns. For example, the first insert into a newly created table gets rowId
        // 1, and getId() then returns 1.
        entity.setId(rowId);
        // The same value is returned, boxed, as this entity's Long key.
        return rowId;
    }
    
    /**
     * Reads the key of an entity. A null entity gives null instead of throwing, and so does an
     * entity whose id has not been set.
     */
    @Override
    public Long getKey(AccountData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AccountData entity) {
        // Only null is tested, so any id value, including 0 or a negative number, counts as having
        // a key. Unlike getKey, a null entity is not guarded and makes getId throw
        // NullPointerException.
        return entity.getId() != null;
    }

    /**
     * Returning true marks rows of this table as updatable through the base class's update
     * methods.
     */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
