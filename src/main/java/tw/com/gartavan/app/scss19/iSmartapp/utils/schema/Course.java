/*
 * Carries one catalogue course as a mutable object with a nullable Long key and eight String
 * fields. CourseDao builds it through the constructor when reading a row, refills it through the
 * setters on refresh, and reads it through the getters when binding statements.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.schema;

/**
 * Row of COURSE: a course of the catalogue.
 */
public class Course {

    /**
     * Stays null until a value is set or CourseDao writes the row id back after an insert;
     * CourseDao treats a non-null id as meaning the entity has a key.
     */
    private Long id;
    private String name;
    private String domain_id;
    private String domain2_id;
    private String no;
    private String lib;
    private String hours;
    private String memo;
    private String cno;

    /**
     * The parameter order matches the COURSE column order, which CourseDao.readEntity depends on
     * when it passes cursor columns 0 to 8 by position.
     */
    public Course(Long id, String name, String domain_id, String domain2_id, String no, String lib, String hours, String memo, String cno) {
        this.id = id;
        this.name = name;
        this.domain_id = domain_id;
        this.domain2_id = domain2_id;
        this.no = no;
        this.lib = lib;
        this.hours = hours;
        this.memo = memo;
        this.cno = cno;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDomain_id() {
        return this.domain_id;
    }

    public void setDomain_id(String domain_id) {
        this.domain_id = domain_id;
    }

    public String getDomain2_id() {
        return this.domain2_id;
    }

    public void setDomain2_id(String domain2_id) {
        this.domain2_id = domain2_id;
    }

    public String getNo() {
        return this.no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getLib() {
        return this.lib;
    }

    public void setLib(String lib) {
        this.lib = lib;
    }

    public String getHours() {
        return this.hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getMemo() {
        return this.memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getCno() {
        return this.cno;
    }

    public void setCno(String cno) {
        this.cno = cno;
    }
}
