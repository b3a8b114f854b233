/*
 * Holds one STUDENT row in memory as nineteen nullable fields, one per column, so a NULL in the
 * table stays null here and a null here is written as NULL. StudentDao creates it through the
 * nineteen-argument constructor or refills it through the setters, and reads the getters when
 * binding statements.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.schema;

/**
 * Row of STUDENT: one student of the roster.
 */
public class Student {

    /**
     * When null on insert, SQLite assigns a row id and StudentDao.updateKeyAfterInsert stores it
     * here through setId.
     */
    private Long id;
    private String birthday;
    private String classno;
    private String country;
    private String hpe;
    /**
     * The only numeric field besides id, stored in the INTEGER column STDID while every other
     * field maps to TEXT. It is boxed so that a NULL column can read back as null.
     */
    private Integer stdid;
    private String idno;
    private String mail;
    private String name;
    private String no;
    private String sex;
    private String seyear;
    private String stdno;
    private String year;
    private String pic;
    /**
     * rfid_key10, rfid_key16 and rfid_keyout are three separate TEXT columns; nothing in this
     * class links or checks their values.
     */
    private String rfid_key10;
    private String rfid_key16;
    private String rfid_keyout;
    private String prn_sid;

    /**
     * The parameter order equals the column ordinals 0 to 18 used by StudentDao, whose readEntity
     * calls this constructor positionally. Since all but two parameters are String, swapping two
     * of them still compiles and silently moves data between columns.
     */
    public Student(Long id, String birthday, String classno, String country, String hpe, Integer stdid, String idno, String mail, String name, String no, String sex, String seyear, String stdno, String year, String pic, String rfid_key10, String rfid_key16, String rfid_keyout, String prn_sid) {
        this.id = id;
        this.birthday = birthday;
        this.classno = classno;
        this.country = country;
        this.hpe = hpe;
        this.stdid = stdid;
        this.idno = idno;
        this.mail = mail;
        this.name = name;
        this.no = no;
        this.sex = sex;
        this.seyear = seyear;
        this.stdno = stdno;
        this.year = year;
        this.pic = pic;
        this.rfid_key10 = rfid_key10;
        this.rfid_key16 = rfid_key16;
        this.rfid_keyout = rfid_keyout;
        this.prn_sid = prn_sid;
    }

    public Long getId() {
        return this.id;
    }

    /**
     * Also called by StudentDao after an insert and when a row is read into an existing object.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getClassno() {
        return this.classno;
    }

    public void setClassno(String classno) {
        this.classno = classno;
    }

    public String getCountry() {
        return this.country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getHpe() {
        return this.hpe;
    }

    public void setHpe(String hpe) {
        this.hpe = hpe;
    }

    public Integer getStdid() {
        return this.stdid;
    }

    public void setStdid(Integer stdid) {
        this.stdid = stdid;
    }

    public String getIdno() {
        return this.idno;
    }

    public void setIdno(String idno) {
        this.idno = idno;
    }

    public String getMail() {
        return this.mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Like every setter here, this stores the value as given with no check, so an empty or null
     * name is saved as it is.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getNo() {
        return this.no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getSex() {
        return this.sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSeyear() {
        return this.seyear;
    }

    public void setSeyear(String seyear) {
        this.seyear = seyear;
    }

    public String getStdno() {
        return this.stdno;
    }

    public void setStdno(String stdno) {
        this.stdno = stdno;
    }

    public String getYear() {
        return this.year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getPic() {
        return this.pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getRfid_key10() {
        return this.rfid_key10;
    }

    public void setRfid_key10(String rfid_key10) {
        this.rfid_key10 = rfid_key10;
    }

    public String getRfid_key16() {
        return this.rfid_key16;
    }

    public void setRfid_key16(String rfid_key16) {
        this.rfid_key16 = rfid_key16;
    }

    public String getRfid_keyout() {
        return this.rfid_keyout;
    }

    public void setRfid_keyout(String rfid_keyout) {
        this.rfid_keyout = rfid_keyout;
    }

    public String getPrn_sid() {
        return this.prn_sid;
    }

    public void setPrn_sid(String prn_sid) {
        this.prn_sid = prn_sid;
    }
}
