/*
 * Plain data holder with eighteen nullable fields, a no-argument constructor, an all-field
 * constructor and a getter and setter for each field. It does no validation or conversion, so
 * every value is stored exactly as it is passed in and returned unchanged.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.schema;

/**
 * Shares id, table_id, con_time, teaid and schno with Announce, and uses the same Java types for
 * them.
 */
public class Awrd {

    /**
     * Boxed so that an object can exist with no id at all. Every other field is likewise boxed or
     * a String, so any of them may be null.
     */
    private Long id;
    private Integer table_id;
    private Integer lib;
    private String libname;
    private String rsn;
    private String rsnid;
    private String memo;
    /**
     * Boxed, so a missing score is null rather than 0; callers that unbox it to an int must check
     * for null first.
     */
    private Integer score;
    /**
     * seyear and sesem are strings, so comparing them orders by text rather than by number; for
     * example, "10" sorts before "9".
     */
    private String seyear;
    private String sesem;
    private String con_time;
    private String schno;
    private String clsno;
    private String no;
    private Integer stdid;
    private String stdname;
    private Integer teaid;
    private String teaname;

    public Awrd() {
    }

    /**
     * Parameters are assigned in declaration order, and callers must pass them in that order.
     * Several neighbouring parameters share a type, so a swap compiles without error; for example,
     * rsn and rsnid are both String, as are clsno and no.
     */
    public Awrd(Long id, Integer table_id, Integer lib, String libname, String rsn, String rsnid, String memo, Integer score, String seyear, String sesem, String con_time, String schno, String clsno, String no, Integer stdid, String stdname, Integer teaid, String teaname) {
        this.id = id;
        this.table_id = table_id;
        this.lib = lib;
        this.libname = libname;
        this.rsn = rsn;
        this.rsnid = rsnid;
        this.memo = memo;
        this.score = score;
        this.seyear = seyear;
        this.sesem = sesem;
        this.con_time = con_time;
        this.schno = schno;
        this.clsno = clsno;
        this.no = no;
        this.stdid = stdid;
        this.stdname = stdname;
        this.teaid = teaid;
        this.teaname = teaname;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getTable_id() {
        return table_id;
    }

    public void setTable_id(Integer table_id) {
        this.table_id = table_id;
    }

    public Integer getLib() {
        return lib;
    }

    public void setLib(Integer lib) {
        this.lib = lib;
    }

    public String getLibname() {
        return libname;
    }

    public void setLibname(String libname) {
        this.libname = libname;
    }

    public String getRsn() {
        return rsn;
    }

    public void setRsn(String rsn) {
        this.rsn = rsn;
    }

    public String getRsnid() {
        return rsnid;
    }

    public void setRsnid(String rsnid) {
        this.rsnid = rsnid;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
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

    public String getCon_time() {
        return con_time;
    }

    public void setCon_time(String con_time) {
        this.con_time = con_time;
    }

    public String getSchno() {
        return schno;
    }

    public void setSchno(String schno) {
        this.schno = schno;
    }

    public String getClsno() {
        return clsno;
    }

    public void setClsno(String clsno) {
        this.clsno = clsno;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public Integer getStdid() {
        return stdid;
    }

    public void setStdid(Integer stdid) {
        this.stdid = stdid;
    }

    public String getStdname() {
        return stdname;
    }

    public void setStdname(String stdname) {
        this.stdname = stdname;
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

}
