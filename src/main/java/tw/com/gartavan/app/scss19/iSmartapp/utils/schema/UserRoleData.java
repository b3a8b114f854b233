/*
 * Holds one user-role record as plain mutable state: an optional Long id plus fourteen nullable
 * strings. A record is filled either through the all-argument constructor or through the
 * no-argument constructor and setters, and is read back through getters.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.schema;

public class UserRoleData {

    /**
     * Stays null until a key is assigned; UserRoleDataDao treats a null id as a record without a
     * key and sets it after insert.
     */
    private Long id;

    private String idno;

    private String ca_index;

    private String posname;

    private String posid;

    private String name;

    private String schname;

    /**
     * Capitalised unlike its neighbours; the constructor parameter schno differs in case, so the
     * assignment needs no this qualifier, and the accessors are getSchno and setSchno.
     */
    private String Schno;

    private String seyear;

    private String sesem;

    private String school_type;

    private String stdclsno;

    private String role;

    private String stdid;

    private String stdname;

    /**
     * The parameter order is the column order that UserRoleDataDao.readEntity passes values in;
     * since every parameter after id is a String, reordering them would compile but put values
     * into the wrong fields.
     */
    public UserRoleData(Long id, String idno, String ca_index, String posname, String posid, String name, String schname, String schno,String seyear,String sesem,String school_type, String stdclsno, String role, String stdid, String stdname) {
        this.id = id;
        this.idno = idno;
        this.ca_index = ca_index;
        this.posname = posname;
        this.posid = posid;
        this.name = name;
        this.schname = schname;
        Schno = schno;
        this.seyear = seyear;
        this.sesem = sesem;
        this.school_type = school_type;
        this.stdclsno = stdclsno;
        this.role = role;
        this.stdid = stdid;
        this.stdname = stdname;
    }

    /**
     * Creates a record with every field null, to be filled through the setters.
     */
    public UserRoleData() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIdno() {
        return idno;
    }

    public void setIdno(String idno) {
        this.idno = idno;
    }

    public String getCa_index() {
        return ca_index;
    }

    public void setCa_index(String ca_index) {
        this.ca_index = ca_index;
    }

    public String getPosname() {
        return posname;
    }

    public void setPosname(String posname) {
        this.posname = posname;
    }

    public String getPosid() {
        return posid;
    }

    public void setPosid(String posid) {
        this.posid = posid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSchname() {
        return schname;
    }

    public void setSchname(String schname) {
        this.schname = schname;
    }

    public String getSchno() {
        return Schno;
    }

    public void setSchno(String schno) {
        Schno = schno;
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

    public String getSchool_type() {
        return school_type;
    }

    public void setSchool_type(String school_type) {
        this.school_type = school_type;
    }

    public String getStdclsno() {
        return stdclsno;
    }

    public void setStdclsno(String stdclsno) {
        this.stdclsno = stdclsno;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getStdid() {
        return stdid;
    }

    public void setStdid(String stdid) {
        this.stdid = stdid;
    }

    public String getStdname() {
        return stdname;
    }

    public void setStdname(String stdname) {
        this.stdname = stdname;
    }
}
