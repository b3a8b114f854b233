/*
 * Holds one teacher row as plain mutable data. It has twelve boxed fields, filled either all at
 * once through the full constructor or one by one through setters after the empty constructor.
 * Each getter hands back whatever was last stored.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.schema;

/**
 * Row of TEABAS: a teacher.
 */
public class Teabas {

    /**
     * Long rather than long, so a row without an id can carry null. The same boxing lets every
     * other field be null too, and nothing here rejects or replaces a null.
     */
    private Long id;
    private String arrivedate;
    private String atschool;
    private String birthday;
    private String idno;
    private String pos_id;
    private String teachdate;
    private Integer teaid;
    private String teaname;
    private String teamail;
    private String teapic;
    private String schno;

    /**
     * Arguments are stored as given, in declaration order, with no checks. Ten of the twelve are
     * Strings, so two swapped text arguments still compile and land in the wrong fields.
     */
    public Teabas(Long id, String arrivedate, String atschool, String birthday, String idno, String pos_id, String teachdate, Integer teaid, String teaname, String teamail, String teapic, String schno) {
        this.id = id;
        this.arrivedate = arrivedate;
        this.atschool = atschool;
        this.birthday = birthday;
        this.idno = idno;
        this.pos_id = pos_id;
        this.teachdate = teachdate;
        this.teaid = teaid;
        this.teaname = teaname;
        this.teamail = teamail;
        this.teapic = teapic;
        this.schno = schno;
    }

    /**
     * Every field starts null and stays null until its setter is called.
     */
    public Teabas() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getArrivedate() {
        return this.arrivedate;
    }

    public void setArrivedate(String arrivedate) {
        this.arrivedate = arrivedate;
    }

    public String getAtschool() {
        return this.atschool;
    }

    public void setAtschool(String atschool) {
        this.atschool = atschool;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getIdno() {
        return this.idno;
    }

    public void setIdno(String idno) {
        this.idno = idno;
    }

    public String getPos_id() {
        return this.pos_id;
    }

    public void setPos_id(String pos_id) {
        this.pos_id = pos_id;
    }

    public String getTeachdate() {
        return this.teachdate;
    }

    public void setTeachdate(String teachdate) {
        this.teachdate = teachdate;
    }

    /**
     * Returns the boxed Integer, so unboxing it into an int when teaid was never set throws
     * NullPointerException.
     */
    public Integer getTeaid() {
        return this.teaid;
    }

    public void setTeaid(Integer teaid) {
        this.teaid = teaid;
    }

    public String getTeaname() {
        return this.teaname;
    }

    public void setTeaname(String teaname) {
        this.teaname = teaname;
    }

    public String getTeamail() {
        return this.teamail;
    }

    public void setTeamail(String teamail) {
        this.teamail = teamail;
    }

    public String getTeapic() {
        return this.teapic;
    }

    public void setTeapic(String teapic) {
        this.teapic = teapic;
    }

    public String getSchno() {
        return this.schno;
    }

    public void setSchno(String schno) {
        this.schno = schno;
    }
}
