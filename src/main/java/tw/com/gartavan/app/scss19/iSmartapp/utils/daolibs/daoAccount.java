/*
 * Keeps one account record in a local greenDAO table, with methods to replace it, overwrite it,
 * change a few fields, or read it back. Every caller goes through one shared instance, built on
 * first use, whose constructor opens the database and gets the AccountData DAO. addItem clears the
 * table before inserting. The read and update methods all act on the first row of an unfiltered,
 * unordered query, so they are meant to see that single row. When no row exists, each update
 * method does nothing and getAccount returns null.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs;

import android.content.Context;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountDataDao;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoMaster;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoSession;

public class daoAccount {
    /**
     * Created on the first getInstance call and reused after that; nothing here resets it, so the
     * DAO it holds stays the one opened the first time.
     */
    private static daoAccount mInstance = null;
    /**
     * The DAO for the AccountData table, set once in the constructor; every query and write in
     * this class goes through it.
     */
    private AccountDataDao DataDao;

    /**
     * Returns the shared instance, building it on first use; later calls ignore the context they
     * pass in.
     */
    public static daoAccount getInstance(Context context) {
        if (mInstance == null) {
            // Stores the application context, so the static field does not keep alive whichever
            // Activity or Service first asked for the instance.
            mInstance = new daoAccount(context.getApplicationContext());
        }
        return mInstance;

    }

    private daoAccount(Context context) {
        // The database name passed here keeps this table in its own file, apart from the files the
        // other DAO classes open under different names.
        DBHelper devOpenHelper = new DBHelper(context, "HEPING_HOSPITAL_ACCOUNT_DATA", null);
        // The writable database is opened during construction, so a failure to open it shows up in
        // the first getInstance call rather than in a later query.
        DaoMaster daoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        DataDao = daoSession.getAccountDataDao();
    }

    /**
     * Replaces the stored account with one built from para. Each absent key gives an empty string,
     * or 0 for the two int fields, so a sparse response still yields a complete row. accountType
     * and user_device_id are read with getInt, and a non-numeric value there throws JSONException
     * out of this method.
     */
    public void addItem(JSONObject para) throws JSONException {
        // Runs before any parsing, so if a getInt below throws, the method exits with the table
        // already empty and nothing inserted. Clearing first is what keeps the table to at most
        // one row.
        delete();

        // The first two keys differ from the fields they fill: country_id is stored as country and
        // city_id as city.
        String country = para.has("country_id") ? para.getString("country_id") : "";
        String city = para.has("city_id") ? para.getString("city_id") : "";
        String schno = para.has("schno") ? para.getString("schno") : "";
        String schname = para.has("schname") ? para.getString("schname") : "";

        String role = para.has("role") ? para.getString("role") : "";
        String userid = para.has("userid") ? para.getString("userid") : "";
        String posid = para.has("posid") ? para.getString("posid") : "";
        String posname = para.has("posname") ? para.getString("posname") : "";
        String name = para.has("name") ? para.getString("name") : "";
        String identity = para.has("identity") ? para.getString("identity") : "";
        String identity_md5 = para.has("identity_md5") ? para.getString("identity_md5") : "";
        String ca_index = para.has("ca_index") ? para.getString("ca_index") : "";
        String access_token = para.has("access_token") ? para.getString("access_token") : "";
        String preauth_token = para.has("preauth_token") ? para.getString("preauth_token") : "";
        String seyear = para.has("seyear") ? para.getString("seyear") : "";
        String sesem = para.has("sesem") ? para.getString("sesem") : "";
        String password_md5 = para.has("password_md5") ? para.getString("password_md5") : "";
        String pic = para.has("pic") ? para.getString("pic") : "";
        String ip = para.has("ip") ? para.getString("ip") : "";
        String school_type = para.has("school_type") ? para.getString("school_type") : "";
        String school_mod = para.has("school_mod") ? para.getString("school_mod") : "";
        String account = para.has("account") ? para.getString("account") : "";
        String password = para.has("password") ? para.getString("password") : "";
        String sex = para.has("sex") ? para.getString("sex") : "";
        String tel = para.has("tel") ? para.getString("tel") : "";
        String mail = para.has("mail") ? para.getString("mail") : "";
        String user_vip_level = para.has("user_vip_level") ? para.getString("user_vip_level") : "";
        String user_point = para.has("user_point") ? para.getString("user_point") : "";
        String user_bonus = para.has("user_bonus") ? para.getString("user_bonus") : "";
        String address = para.has("address") ? para.getString("address") : "";
        String platform_level_type = para.has("platform_level_type") ? para.getString("platform_level_type") : "";
        String platform_sno = para.has("platform_sno") ? para.getString("platform_sno") : "";
        String information_tel = para.has("information_tel") ? para.getString("information_tel") : "";

        String medical_user_name = para.has("medical_user_name") ? para.getString("medical_user_name") : "";
        String medical_identity_card = para.has("medical_identity_card") ? para.getString("medical_identity_card") : "";
        String medical_user_sex = para.has("medical_user_sex") ? para.getString("medical_user_sex") : "";
        String medical_user_age = para.has("medical_user_age") ? para.getString("medical_user_age") : "";
        String medical_user_language = para.has("medical_user_language") ? para.getString("medical_user_language") : "";
        String user_card = para.has("user_card") ? para.getString("user_card") : "";
        String user2_status = para.has("user2_status") ? para.getString("user2_status") : "";
        // One of only two values read as an int; the other is user_device_id. A non-numeric value
        // here aborts addItem after the table has been cleared.
        int accountType = para.has("accountType") ? para.getInt("accountType") : 0;
        String user2_no = para.has("user2_no") ? para.getString("user2_no") : "";
        String doctor_sno = para.has("doctor_sno") ? para.getString("doctor_sno") : "";
        String doctor_name = para.has("doctor_name") ? para.getString("doctor_name") : "";
        String doctor_sex = para.has("doctor_sex") ? para.getString("doctor_sex") : "";
        String doctor_age = para.has("doctor_age") ? para.getString("doctor_age") : "";
        String doctor_education = para.has("doctor_education") ? para.getString("doctor_education") : "";
        String doctor_speciality = para.has("doctor_speciality") ? para.getString("doctor_speciality") : "";
        String doctor_experience = para.has("doctor_experience") ? para.getString("doctor_experience") : "";
        String doctor_certificate = para.has("doctor_certificate") ? para.getString("doctor_certificate") : "";
        String doctor_img = para.has("doctor_img") ? para.getString("doctor_img") : "";
        String position_sno = para.has("position_sno") ? para.getString("position_sno") : "";
        String position_sno2 = para.has("position_sno2") ? para.getString("position_sno2") : "";
        String section_sno = para.has("section_sno") ? para.getString("section_sno") : "";
        String department_sno = para.has("department_sno") ? para.getString("department_sno") : "";
        String sort = para.has("sort") ? para.getString("sort") : "";
        String doctor_tel = para.has("doctor_tel") ? para.getString("doctor_tel") : "";
        int user_device_id = para.has("user_device_id") ? para.getInt("user_device_id") : 0;
        String information_sno = para.has("information_sno") ? para.getString("information_sno") : "";
        String nour_member_sno = para.has("nour_member_sno") ? para.getString("nour_member_sno") : "";
        String medical_record_sno = para.has("medical_record_sno") ? para.getString("medical_record_sno") : "";
        String medical_record_number = para.has("medical_record_number") ? para.getString("medical_record_number") : "";
        String division_sno = para.has("division_sno") ? para.getString("division_sno") : "";
        String medical_sno = para.has("medical_sno") ? para.getString("medical_sno") : "";
        String suggest_sno = para.has("suggest_sno") ? para.getString("suggest_sno") : "";
        String nutrition_sno = para.has("nutrition_sno") ? para.getString("nutrition_sno") : "";
        String doctor_sno2 = para.has("doctor_sno2") ? para.getString("doctor_sno2") : "";


        // Arguments are positional and follow the AccountData constructor's order, not the order
        // the values were read above. For example, user_device_id sits right after school_mod and
        // information_sno right after information_tel, so adding or moving a field means matching
        // that constructor exactly. The leading null fills the id slot, so the insert assigns the
        // key.
        AccountData addData = new AccountData(null, country, city, schno, schname, role, userid, posid, posname, name, identity, identity_md5, ca_index,
                access_token, preauth_token, seyear, sesem, password_md5, pic, ip, school_type, school_mod, user_device_id, account,
                password, sex, tel, mail, user_vip_level, user_point, user_bonus, address, platform_level_type, platform_sno, information_tel,
                information_sno, medical_user_name, medical_identity_card, medical_user_sex, medical_user_age, medical_user_language, user_card,
                user2_status, nour_member_sno, medical_record_sno, medical_record_number, division_sno, medical_sno, suggest_sno, nutrition_sno,
                doctor_sno, doctor_sno2, section_sno, department_sno, accountType, user2_no, doctor_name, doctor_sex, doctor_age, doctor_education, doctor_speciality, doctor_experience, doctor_certificate, doctor_img,
                position_sno, position_sno2, sort, doctor_tel);

        // After this insert the new row is the only one, and getAccount and the update methods
        // take it as the first query result.
        DataDao.insert(addData);
    }

    /**
     * Overwrites every field of the stored row from para, unlike update(JSONObject), which changes
     * only the keys it finds. A key missing from para does not keep its old value; it becomes an
     * empty string, or 0 for accountType and user_device_id. With no stored row, nothing is parsed
     * or written.
     */
    public void updateItem(JSONObject para) {
        try {
            QueryBuilder<AccountData> queryBuilder = select();

            // Each list() call runs the query again. The same check appears in every method below,
            // and a size of 0 means there is no account, so the method returns without writing.
            if (queryBuilder != null && queryBuilder.list() != null && queryBuilder.list().size() > 0) {

                String country = para.has("country_id") ? para.getString("country_id") : "";
                String city = para.has("city_id") ? para.getString("city_id") : "";
                String schno = para.has("schno") ? para.getString("schno") : "";
                String schname = para.has("schname") ? para.getString("schname") : "";

                String role = para.has("role") ? para.getString("role") : "";
                String userid = para.has("userid") ? para.getString("userid") : "";

                String posid = para.has("posid") ? para.getString("posid") : "";
                String posname = para.has("posname") ? para.getString("posname") : "";
                String name = para.has("name") ? para.getString("name") : "";
                String identity = para.has("identity") ? para.getString("identity") : "";
                String identity_md5 = para.has("identity_md5") ? para.getString("identity_md5") : "";
                String ca_index = para.has("ca_index") ? para.getString("ca_index") : "";
                String access_token = para.has("access_token") ? para.getString("access_token") : "";
                String preauth_token = para.has("preauth_token") ? para.getString("preauth_token") : "";
                String seyear = para.has("seyear") ? para.getString("seyear") : "";
                String sesem = para.has("sesem") ? para.getString("sesem") : "";
                String password_md5 = para.has("password_md5") ? para.getString("password_md5") : "";
                String pic = para.has("pic") ? para.getString("pic") : "";
                String ip = para.has("ip") ? para.getString("ip") : "";
                String school_type = para.has("school_type") ? para.getString("school_type") : "";
                String school_mod = para.has("school_mod") ? para.getString("school_mod") : "";

                String account = para.has("account") ? para.getString("account") : "";
                String password = para.has("password") ? para.getString("password") : "";
                String sex = para.has("sex") ? para.getString("sex") : "";
                String tel = para.has("tel") ? para.getString("tel") : "";
                String mail = para.has("mail") ? para.getString("mail") : "";
                String user_vip_level = para.has("user_vip_level") ? para.getString("user_vip_level") : "";
                String user_point = para.has("user_point") ? para.getString("user_point") : "";
                String user_bonus = para.has("user_bonus") ? para.getString("user_bonus") : "";
                String address = para.has("address") ? para.getString("address") : "";
                String platform_level_type = para.has("platform_level_type") ? para.getString("platform_level_type") : "";
                String platform_sno = para.has("platform_sno") ? para.getString("platform_sno") : "";
                String information_tel = para.has("information_tel") ? para.getString("information_tel") : "";

                String medical_user_name = para.has("medical_user_name") ? para.getString("medical_user_name") : "";
                String medical_identity_card = para.has("medical_identity_card") ? para.getString("medical_identity_card") : "";
                String medical_user_sex = para.has("medical_user_sex") ? para.getString("medical_user_sex") : "";
                String medical_user_age = para.has("medical_user_age") ? para.getString("medical_user_age") : "";
                String medical_user_language = para.has("medical_user_language") ? para.getString("medical_user_language") : "";
                String user_card = para.has("user_card") ? para.getString("user_card") : "";
                String user2_status = para.has("user2_status") ? para.getString("user2_status") : "";
                int accountType = para.has("accountType") ? para.getInt("accountType") : 0;
                String user2_no = para.has("user2_no") ? para.getString("user2_no") : "";
                String doctor_sno = para.has("doctor_sno") ? para.getString("doctor_sno") : "";
                String doctor_name = para.has("doctor_name") ? para.getString("doctor_name") : "";
                String doctor_sex = para.has("doctor_sex") ? para.getString("doctor_sex") : "";
                String doctor_age = para.has("doctor_age") ? para.getString("doctor_age") : "";
                String doctor_education = para.has("doctor_education") ? para.getString("doctor_education") : "";
                String doctor_speciality = para.has("doctor_speciality") ? para.getString("doctor_speciality") : "";
                String doctor_experience = para.has("doctor_experience") ? para.getString("doctor_experience") : "";
                String doctor_certificate = para.has("doctor_certificate") ? para.getString("doctor_certificate") : "";
                String doctor_img = para.has("doctor_img") ? para.getString("doctor_img") : "";
                String position_sno = para.has("position_sno") ? para.getString("position_sno") : "";
                String position_sno2 = para.has("position_sno2") ? para.getString("position_sno2") : "";
                String section_sno = para.has("section_sno") ? para.getString("section_sno") : "";
                String department_sno = para.has("department_sno") ? para.getString("department_sno") : "";
                String sort = para.has("sort") ? para.getString("sort") : "";
                String doctor_tel = para.has("doctor_tel") ? para.getString("doctor_tel") : "";
                int user_device_id = para.has("user_device_id") ? para.getInt("user_device_id") : 0;
                String information_sno = para.has("information_sno") ? para.getString("information_sno") : "";
                String nour_member_sno = para.has("nour_member_sno") ? para.getString("nour_member_sno") : "";
                String medical_record_sno = para.has("medical_record_sno") ? para.getString("medical_record_sno") : "";
                String medical_record_number = para.has("medical_record_number") ? para.getString("medical_record_number") : "";
                String division_sno = para.has("division_sno") ? para.getString("division_sno") : "";
                String medical_sno = para.has("medical_sno") ? para.getString("medical_sno") : "";
                String suggest_sno = para.has("suggest_sno") ? para.getString("suggest_sno") : "";
                String nutrition_sno = para.has("nutrition_sno") ? para.getString("nutrition_sno") : "";
                String doctor_sno2 = para.has("doctor_sno2") ? para.getString("doctor_sno2") : "";


                // Fetched only after every value has been parsed, so a JSONException from getInt
                // jumps to the catch and leaves the stored row untouched.
                AccountData updateData = queryBuilder.list().get(0);

                updateData.setCountry(country);
                updateData.setCity(city);
                updateData.setSchno(schno);
                updateData.setSchname(schname);
                updateData.setRole(role);
                updateData.setUserid(userid);
                updateData.setPosid(posid);
                updateData.setPosname(posname);
                updateData.setName(name);
                updateData.setIdentity(identity);
                updateData.setIdentity_md5(identity_md5);
                updateData.setCa_index(ca_index);
                updateData.setAccess_token(access_token);
                updateData.setPreauth_token(preauth_token);
                updateData.setSeyear(seyear);
                updateData.setSesem(sesem);
                updateData.setPassword_md5(password_md5);
                updateData.setPic(pic);
                updateData.setIp(ip);
                updateData.setSchool_type(school_type);
                updateData.setSchool_mod(school_mod);

                updateData.setAccount(account);
                updateData.setPassword(password);
                updateData.setSex(sex);
                updateData.setTel(tel);
                updateData.setMail(mail);
                updateData.setUser_vip_level(user_vip_level);
                updateData.setUser_point(user_point);
                updateData.setUser_bonus(user_bonus);
                updateData.setAddress(address);
                updateData.setPlatform_level_type(platform_level_type);
                updateData.setPlatform_sno(platform_sno);
                updateData.setInformation_tel(information_tel);

                updateData.setMedical_user_name(medical_user_name);
                updateData.setMedical_identity_card(medical_identity_card);
                updateData.setMedical_user_sex(medical_user_sex);
                updateData.setMedical_user_age(medical_user_age);
                updateData.setMedical_user_language(medical_user_language);
                updateData.setUser_card(user_card);
                updateData.setUser2_status(user2_status);
                updateData.setAccountType(accountType);
                updateData.setUser2_no(user2_no);
                updateData.setDoctor_sno(doctor_sno);
                updateData.setDoctor_name(doctor_name);
                updateData.setDoctor_sex(doctor_sex);
                updateData.setDoctor_age(doctor_age);
                updateData.setDoctor_education(doctor_education);
                updateData.setDoctor_speciality(doctor_speciality);
                updateData.setDoctor_experience(doctor_experience);
                updateData.setDoctor_certificate(doctor_certificate);
                updateData.setDoctor_img(doctor_img);
                updateData.setPosition_sno(position_sno);
                updateData.setPosition_sno2(position_sno2);
                updateData.setSection_sno(section_sno);
                updateData.setDepartment_sno(department_sno);
                updateData.setSort(sort);
                updateData.setDoctor_tel(doctor_tel);
                updateData.setUser_device_id(user_device_id);
                updateData.setInformation_sno(information_sno);
                updateData.setNour_member_sno(nour_member_sno);
                updateData.setMedical_record_sno(medical_record_sno);
                updateData.setMedical_record_number(medical_record_number);
                updateData.setDivision_sno(division_sno);
                updateData.setMedical_sno(medical_sno);
                updateData.setSuggest_sno(suggest_sno);
                updateData.setNutrition_sno(nutrition_sno);
                updateData.setDoctor_sno2(doctor_sno2);

                // Writes the changed entity back under its existing key; unlike addItem, the row
                // keeps its id.
                DataDao.update(updateData);
            }

        } catch (JSONException e) {
            // The exception is printed and swallowed, so the caller gets no sign that the row was
            // not written.
            e.printStackTrace();
        }
    }

    /**
     * Writes an AccountData the caller already holds, for example one from getAccount after its
     * setters were called; the entity's key decides which row is written.
     */
    public void updateItem(AccountData updateData) {
        DataDao.update(updateData);
    }

    /**
     * Replaces only the two token fields of the stored row and leaves every other field as it was.
     */
    public void updateAccess_token(String accesstoken, String preauth_token) {
        QueryBuilder<AccountData> queryBuilder = select();

        if (queryBuilder != null && queryBuilder.list() != null && queryBuilder.list().size() > 0) {

            AccountData updateData = queryBuilder.list().get(0);

            updateData.setAccess_token(accesstoken);
            updateData.setPreauth_token(preauth_token);

            DataDao.update(updateData);
        }
    }

    /**
     * Changes only those of the four keys that para contains, so missing keys keep their stored
     * values. Example: para {"sesem":"2"} changes sesem alone and leaves both tokens and seyear as
     * they were.
     */
    public void update(JSONObject para) {
        QueryBuilder<AccountData> queryBuilder = select();

        if (queryBuilder != null && queryBuilder.list() != null && queryBuilder.list().size() > 0) {

            AccountData updateData = queryBuilder.list().get(0);

            // If a getString throws partway through, the setters already applied stay applied and
            // the update below still runs, so the row can be written with only part of para.
            try {
                if (para.has("access_token")) {
                    updateData.setAccess_token(para.getString("access_token"));
                }
                if (para.has("preauth_token")) {
                    updateData.setPreauth_token(para.getString("preauth_token"));
                }
                if (para.has("seyear")) {
                    updateData.setSeyear(para.getString("seyear"));
                }
                if (para.has("sesem")) {
                    updateData.setSesem(para.getString("sesem"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            DataDao.update(updateData);
        }
    }

    /**
     * Sets seyear and sesem on the stored row together; update(JSONObject) can also set this pair,
     * but only when para carries those keys.
     */
    public void updateBassem(String seyear, String sesem) {

        QueryBuilder<AccountData> queryBuilder = select();

        if (queryBuilder != null && queryBuilder.list() != null && queryBuilder.list().size() > 0) {

            AccountData updateData = queryBuilder.list().get(0);
            updateData.setSeyear(seyear);
            updateData.setSesem(sesem);

            DataDao.update(updateData);
        }
    }

    /**
     * Returns the first row of an unordered query, or null when the table is empty; because
     * addItem clears the table first, that row is normally the only one.
     */
    public AccountData getAccount() {
        QueryBuilder<AccountData> queryBuilder = select();
        if (queryBuilder != null && queryBuilder.list() != null && queryBuilder.list().size() > 0) {
            return queryBuilder.list().get(0);
        } else {
            return null;
        }
    }

    /**
     * The public way to clear the account; afterwards getAccount returns null and every update
     * method does nothing until addItem runs again.
     */
    public void delete() {
        deleteAll();
    }

    private void deleteAll() {
        DataDao.deleteAll();
    }

    /**
     * Builds a fresh query with no conditions or ordering on each call, so every caller sees the
     * whole table.
     */
    private QueryBuilder<AccountData> select() {
        return DataDao.queryBuilder();
    }

    /**
     * Sets only the pic field. The row found by the query is reloaded by its id, and that reloaded
     * entity is the one written back.
     */
    public void setUserPic(String pic) {

        QueryBuilder<AccountData> queryBuilder = select();

        if (queryBuilder != null && queryBuilder.list() != null && queryBuilder.list().size() > 0) {
            AccountData accountData = queryBuilder.list().get(0);

            // load uses the id of the row just listed, so the entity updated below refers to the
            // same row.
            AccountData updateData = DataDao.load(accountData.getId());
            updateData.setPic(pic);

            DataDao.update(updateData);
        }
    }

    /**
     * Follows the same reload-then-update steps as setUserPic, but changes only user_device_id.
     */
    public void setUserDeviceId(int userDeviceId) {

        QueryBuilder<AccountData> queryBuilder = select();

        if (queryBuilder != null && queryBuilder.list() != null && queryBuilder.list().size() > 0) {
            AccountData accountData = queryBuilder.list().get(0);

            AccountData updateData = DataDao.load(accountData.getId());
            updateData.setUser_device_id(userDeviceId);

            DataDao.update(updateData);
        }
    }
}
