/*
 * Plain data holder for one BASCLS row, with a boxed field for each of the ten columns so that SQL
 * NULL can be held as Java null. BasclsDao builds it through the all-argument constructor when
 * loading, fills it through the setters when refreshing, and sets id after an insert.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.schema;

public class Bascls {
    /**
     * Null until the row is inserted; BasclsDao then stores SQLite's row id here.
     */
    private Long id;
    private String classid;
    private String classlib;
    private String classname;
    private String sesem;
    private String seyear;
    private String special;
    private Integer teaid;
    private String teaname;
    private String year;

    /**
     * Parameter order matches the BASCLS column order from _id through YEAR, which
     * BasclsDao.readEntity depends on when it passes cursor values by position. The values are
     * stored as given, with no check or copy.
     */
    public Bascls(Long id, String classid, String classlib, String classname, String sesem, String seyear,
            String special, Integer teaid, String teaname, String year) {
        this.id = id;
        this.classid = classid;
        this.classlib = classlib;
        this.classname = classname;
        this.sesem = sesem;
        this.seyear = seyear;
        this.special = special;
        this.teaid = teaid;
        this.teaname = teaname;
        this.year = year;
    }

    /**
     * Leaves every field null. This form is for filling fields one by one through the setters.
     */
    public Bascls() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getClasslib() {
        return classlib;
    }

    public void setClasslib(String classlib) {
        this.classlib = classlib;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getSesem() {
        return sesem;
    }

    public void setSesem(String sesem) {
        this.sesem = sesem;
    }

    public String getSeyear() {
        return seyear;
    }

    public void setSeyear(String seyear) {
        this.seyear = seyear;
    }

    public String getSpecial() {
        return special;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public Integer getTeaid() {
        return teaid;
    }

    public void setTeaid(Integer teaid) {
        this.teaid = teaid;
    }

    public String getTeaname() {
        return teaname;
    }

    public void setTeaname(String teaname) {
        this.teaname = teaname;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
