/*
 * Holds one user's account, profile and session values as a mutable object whose fields are read
 * and written only through plain getters and setters. No method here computes, validates, hashes
 * or links fields, so each value is exactly what was last stored. An instance starts either empty
 * from the no-argument constructor or fully filled from the positional all-argument constructor.
 * Any later changes come through the matching setter, one field at a time.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.schema;

/**
 * Every field has a public setter, so any code holding a reference can change it. Two holders of
 * the same instance see each other's changes.
 */
public class AccountData {

    /**
     * Boxed Long, so it is null until set. The int fields user_device_id and accountType instead
     * start at 0.
     */
    private Long id;
    private String country;
    private String city;
    private String schno;
    private String schname;
    private String role;
    private String userid;
    private String posid;
    private String posname;
    private String name;
    private String identity;
    /**
     * Kept apart from identity. setIdentity leaves this value unchanged, and nothing here derives
     * one from the other, so callers must keep the pair consistent themselves.
     */
    private String identity_md5;
    private String ca_index;
    private String access_token;
    private String preauth_token;
    private String seyear;
    private String sesem;
    /**
     * Independent of password below. Setting either one never updates the other.
     */
    private String password_md5;
    private String pic;
    private String ip;
    private String school_type;
    private String school_mod;
    /**
     * Primitive int, so an object built with the no-argument constructor reports 0 here. That
     * looks the same as an explicitly stored 0.
     */
    private int user_device_id;
    private String account;
    private String password;
    private String sex;
    private String tel;
    private String mail;
    private String user_vip_level;
    private String user_point;
    private String user_bonus;
    private String address;
    private String platform_level_type;
    private String platform_sno;
    private String information_tel;
    private String information_sno;
    private String medical_user_name;
    private String medical_identity_card;
    private String medical_user_sex;
    /**
     * Kept as text like every other profile value. No parsing or range check happens, so a value
     * such as "abc" is stored and returned unchanged.
     */
    private String medical_user_age;
    private String medical_user_language;
    private String user_card;
    private String user2_status;
    private String nour_member_sno;
    private String medical_record_sno;
    private String medical_record_number;
    private String division_sno;
    private String medical_sno;
    private String suggest_sno;
    private String nutrition_sno;
    private String doctor_sno;
    private String doctor_sno2;
    private String section_sno;
    private String department_sno;

    //Doctor Setting
    private int accountType = 0;
    private String user2_no;
    private String doctor_name;
    private String doctor_sex;
    private String doctor_age;
    private String doctor_education;
    private String doctor_speciality;
    private String doctor_experience;
    private String doctor_certificate;
    private String doctor_img;
    private String position_sno;
    private String position_sno2;
    private String sort;
    private String doctor_tel;


    /**
     * Leaves every String and the Long id null, user_device_id at 0 and accountType at its
     * initializer 0. Fill fields with setters afterwards.
     */
    public AccountData() {
    }

    /**
     * Takes all 68 values by position, in the same order as the field declarations: id first,
     * user_device_id 23rd, accountType 55th and doctor_tel 68th. Two adjacent String arguments
     * given in the wrong order still compile but land in each other's fields, so callers must
     * follow this order exactly.
     */
    public AccountData(Long id, String country, String city, String schno, String schname, String role, String userid, String posid, String posname, String name, String identity, String identity_md5, String ca_index, String access_token, String preauth_token, String seyear, String sesem, String password_md5, String pic, String ip, String school_type, String school_mod, int user_device_id, String account, String password, String sex, String tel, String mail, String user_vip_level, String user_point, String user_bonus, String address, String platform_level_type, String platform_sno, String information_tel, String information_sno, String medical_user_name, String medical_identity_card, String medical_user_sex, String medical_user_age, String medical_user_language, String user_card, String user2_status, String nour_member_sno, String medical_record_sno, String medical_record_number, String division_sno,
                       String medical_sno, String suggest_sno, String nutrition_sno, String doctor_sno, String doctor_sno2, String section_sno, String department_sno, int accountType, String user2_no, String doctor_name, String doctor_sex, String doctor_age, String doctor_education, String doctor_speciality, String doctor_experience, String doctor_certificate, String doctor_img, String position_sno, String position_sno2, String sort, String doctor_tel) {
        // Each argument is stored as given with no null check, so a null argument leaves that
        // field null.
        this.id = id;
        this.country = country;
        this.city = city;
        this.schno = schno;
        this.schname = schname;
        this.role = role;
        this.userid = userid;
        this.posid = posid;
        this.posname = posname;
        this.name = name;
        this.identity = identity;
        this.identity_md5 = identity_md5;
        this.ca_index = ca_index;
        this.access_token = access_token;
        this.preauth_token = preauth_token;
        this.seyear = seyear;
        this.sesem = sesem;
        this.password_md5 = password_md5;
        this.pic = pic;
        this.ip = ip;
        this.school_type = school_type;
        this.school_mod = school_mod;
        this.user_device_id = user_device_id;
        this.account = account;
        this.password = password;
        this.sex = sex;
        this.tel = tel;
        this.mail = mail;
        this.user_vip_level = user_vip_level;
        this.user_point = user_point;
        this.user_bonus = user_bonus;
        this.address = address;
        this.platform_level_type = platform_level_type;
        this.platform_sno = platform_sno;
        this.information_tel = information_tel;
        this.information_sno = information_sno;
        this.medical_user_name = medical_user_name;
        this.medical_identity_card = medical_identity_card;
        this.medical_user_sex = medical_user_sex;
        this.medical_user_age = medical_user_age;
        this.medical_user_language = medical_user_language;
        this.user_card = user_card;
        this.user2_status = user2_status;
        this.nour_member_sno = nour_member_sno;
        this.medical_record_sno = medical_record_sno;
        this.medical_record_number = medical_record_number;
        this.division_sno = division_sno;
        this.medical_sno = medical_sno;
        this.suggest_sno = suggest_sno;
        this.nutrition_sno = nutrition_sno;
        this.doctor_sno = doctor_sno;
        this.doctor_sno2 = doctor_sno2;
        this.section_sno = section_sno;
        this.department_sno = department_sno;

        //doctorSetting
        this.accountType = accountType;
        // The accountType initializer of 0 has already been replaced by the passed value on the
        // line before. Passing 0 therefore gives the same result as the no-argument constructor
        // for that field.
        this.user2_no = user2_no;
        this.doctor_name = doctor_name;
        this.doctor_sex = doctor_sex;
        this.doctor_age = doctor_age;
        this.doctor_education = doctor_education;
        this.doctor_speciality = doctor_speciality;
        this.doctor_experience = doctor_experience;
        this.doctor_certificate = doctor_certificate;
        this.doctor_img = doctor_img;
        this.position_sno = position_sno;
        this.position_sno2 = position_sno2;
        this.sort = sort;
        this.doctor_tel = doctor_tel;
    }

    public Long getId() {
        // Returns null for an object made with the no-argument constructor until setId is called.
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSchno() {
        return schno;
    }

    public void setSchno(String schno) {
        this.schno = schno;
    }

    public String getSchname() {
        return schname;
    }

    public void setSchname(String schname) {
        this.schname = schname;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPosid() {
        return posid;
    }

    public void setPosid(String posid) {
        this.posid = posid;
    }

    public String getPosname() {
        return posname;
    }

    public void setPosname(String posname) {
        this.posname = posname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getIdentity_md5() {
        // Returns only what was last stored. It is not computed from getIdentity.
        return identity_md5;
    }

    public void setIdentity_md5(String identity_md5) {
        this.identity_md5 = identity_md5;
    }

    public String getCa_index() {
        return ca_index;
    }

    public void setCa_index(String ca_index) {
        this.ca_index = ca_index;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getPreauth_token() {
        return preauth_token;
    }

    public void setPreauth_token(String preauth_token) {
        this.preauth_token = preauth_token;
    }

    public String getSeyear() {
        return seyear;
    }

    public void setSeyear(String seyear) {
        this.seyear = seyear;
    }

    public String getSesem() {
        return sesem;
    }

    public void setSesem(String sesem) {
        this.sesem = sesem;
    }

    public String getPassword_md5() {
        // Returns the stored text as is. It may differ from or be out of step with getPassword,
        // since neither setter touches the other field.
        return password_md5;
    }

    public void setPassword_md5(String password_md5) {
        this.password_md5 = password_md5;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getSchool_type() {
        return school_type;
    }

    public void setSchool_type(String school_type) {
        this.school_type = school_type;
    }

    public String getSchool_mod() {
        return school_mod;
    }

    public void setSchool_mod(String school_mod) {
        this.school_mod = school_mod;
    }

    public int getUser_device_id() {
        // Returns 0 when never set, because the field is a primitive int.
        return user_device_id;
    }

    public void setUser_device_id(int user_device_id) {
        this.user_device_id = user_device_id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getUser_vip_level() {
        return user_vip_level;
    }

    public void setUser_vip_level(String user_vip_level) {
        this.user_vip_level = user_vip_level;
    }

    public String getUser_point() {
        // Returned as text. A caller doing arithmetic must parse it and handle null or non-numeric
        // values itself.
        return user_point;
    }

    public void setUser_point(String user_point) {
        this.user_point = user_point;
    }

    public String getUser_bonus() {
        return user_bonus;
    }

    public void setUser_bonus(String user_bonus) {
        this.user_bonus = user_bonus;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPlatform_level_type() {
        return platform_level_type;
    }

    public void setPlatform_level_type(String platform_level_type) {
        this.platform_level_type = platform_level_type;
    }

    public String getPlatform_sno() {
        return platform_sno;
    }

    public void setPlatform_sno(String platform_sno) {
        this.platform_sno = platform_sno;
    }

    public String getInformation_tel() {
        return information_tel;
    }

    public void setInformation_tel(String information_tel) {
        this.information_tel = information_tel;
    }

    public String getMedical_user_name() {
        return medical_user_name;
    }

    public void setMedical_user_name(String medical_user_name) {
        this.medical_user_name = medical_user_name;
    }

    public String getMedical_identity_card() {
        return medical_identity_card;
    }

    public void setMedical_identity_card(String medical_identity_card) {
        this.medical_identity_card = medical_identity_card;
    }

    public String getMedical_user_sex() {
        return medical_user_sex;
    }

    public void setMedical_user_sex(String medical_user_sex) {
        this.medical_user_sex = medical_user_sex;
    }

    public String getMedical_user_age() {
        return medical_user_age;
    }

    public void setMedical_user_age(String medical_user_age) {
        this.medical_user_age = medical_user_age;
    }

    public String getMedical_user_language() {
        return medical_user_language;
    }

    public void setMedical_user_language(String medical_user_language) {
        this.medical_user_language = medical_user_language;
    }

    public String getUser_card() {
        return user_card;
    }

    public void setUser_card(String user_card) {
        this.user_card = user_card;
    }

    public String getUser2_status() {
        return user2_status;
    }

    public void setUser2_status(String user2_status) {
        this.user2_status = user2_status;
    }

    public String getNour_member_sno() {
        return nour_member_sno;
    }

    public void setNour_member_sno(String nour_member_sno) {
        this.nour_member_sno = nour_member_sno;
    }

    public String getMedical_record_sno() {
        return medical_record_sno;
    }

    public void setMedical_record_sno(String medical_record_sno) {
        this.medical_record_sno = medical_record_sno;
    }

    public String getMedical_record_number() {
        return medical_record_number;
    }

    public void setMedical_record_number(String medical_record_number) {
        this.medical_record_number = medical_record_number;
    }

    public String getDivision_sno() {
        return division_sno;
    }

    public void setDivision_sno(String division_sno) {
        this.division_sno = division_sno;
    }

    public String getMedical_sno() {
        return medical_sno;
    }

    public void setMedical_sno(String medical_sno) {
        this.medical_sno = medical_sno;
    }

    public String getSuggest_sno() {
        return suggest_sno;
    }

    public void setSuggest_sno(String suggest_sno) {
        this.suggest_sno = suggest_sno;
    }

    public String getNutrition_sno() {
        return nutrition_sno;
    }

    public void setNutrition_sno(String nutrition_sno) {
        this.nutrition_sno = nutrition_sno;
    }

    public String getDoctor_sno() {
        return doctor_sno;
    }

    public void setDoctor_sno(String doctor_sno) {
        this.doctor_sno = doctor_sno;
    }

    public String getDoctor_sno2() {
        return doctor_sno2;
    }

    public void setDoctor_sno2(String doctor_sno2) {
        this.doctor_sno2 = doctor_sno2;
    }

    public String getSection_sno() {
        return section_sno;
    }

    public void setSection_sno(String section_sno) {
        this.section_sno = section_sno;
    }

    public String getDepartment_sno() {
        return department_sno;
    }

    public void setDepartment_sno(String department_sno) {
        this.department_sno = department_sno;
    }

    public String getInformation_sno() {
        // Pairs with the information_sno constructor argument, the 36th, right after
        // information_tel.
        return information_sno;
    }

    public void setInformation_sno(String information_sno) {
        this.information_sno = information_sno;
    }


    //Doctor Setting
    public int getAccountType() {
        // Returns 0 unless changed by setAccountType or by the all-argument constructor, from the
        // field initializer.
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getUser2_no() {
        return user2_no;
    }

    public void setUser2_no(String user2_no) {
        this.user2_no = user2_no;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getDoctor_sex() {
        return doctor_sex;
    }

    public void setDoctor_sex(String doctor_sex) {
        this.doctor_sex = doctor_sex;
    }

    public String getDoctor_age() {
        // Text, like medical_user_age. No conversion or check is made on the way in or out.
        return doctor_age;
    }

    public void setDoctor_age(String doctor_age) {
        this.doctor_age = doctor_age;
    }

    public String getDoctor_education() {
        return doctor_education;
    }

    public void setDoctor_education(String doctor_education) {
        this.doctor_education = doctor_education;
    }

    public String getDoctor_speciality() {
        return doctor_speciality;
    }

    public void setDoctor_speciality(String doctor_speciality) {
        this.doctor_speciality = doctor_speciality;
    }

    public String getDoctor_certificate() {
        return doctor_certificate;
    }

    public void setDoctor_certificate(String doctor_certificate) {
        this.doctor_certificate = doctor_certificate;
    }

    public String getDoctor_img() {
        return doctor_img;
    }

    public void setDoctor_img(String doctor_img) {
        this.doctor_img = doctor_img;
    }

    public String getPosition_sno() {
        return position_sno;
    }

    public void setPosition_sno(String position_sno) {
        this.position_sno = position_sno;
    }

    public String getPosition_sno2() {
        return position_sno2;
    }

    public void setPosition_sno2(String position_sno2) {
        this.position_sno2 = position_sno2;
    }

    public String getSort() {
        // Stored as text, so comparing two values as strings orders "10" before "9". Numeric
        // ordering needs parsing by the caller.
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getDoctor_tel() {
        return doctor_tel;
    }

    public void setDoctor_tel(String doctor_tel) {
        this.doctor_tel = doctor_tel;
    }

    public String getDoctor_experience() {
        // Backs the 62nd constructor argument, between doctor_speciality and doctor_certificate.
        return doctor_experience;
    }

    public void setDoctor_experience(String doctor_experience) {
        this.doctor_experience = doctor_experience;
    }
}
