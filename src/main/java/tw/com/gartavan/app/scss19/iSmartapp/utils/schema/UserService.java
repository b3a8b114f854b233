/*
 * Carries one server entry of the USER_SERVICE table as fourteen boxed fields. It is built only
 * through the full constructor and is then read or changed through paired getters and setters.
 * UserServiceDao fills it positionally from a cursor row, writes it back field by field, and
 * stores the generated row id into id after an insert. The field order here therefore has to stay
 * in step with that DAO.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.schema;

/**
 * Row of USER_SERVICE: a school server entry and its tokens.
 */
public class UserService {

    /**
     * Null until the row is inserted. UserServiceDao.updateKeyAfterInsert then sets it, and
     * UserServiceDao.hasKey treats a null here as an unsaved entry.
     */
    private Long id;
    private String idno_md5;
    private String schno;
    private String server_ip;
    private String service;
    /**
     * The only Integer field besides the key. It maps to an INTEGER column, while every other
     * non-key field maps to TEXT.
     */
    private Integer tableid;
    private String username;
    private String access_token;
    private String preauth_token;
    private String pic;
    private String name;
    private String sname;
    private String status;
    private String caindex;

    /**
     * There is no empty constructor, so this fourteen-argument form is the only way to build an
     * instance. UserServiceDao.readEntity passes cursor columns 0 through 13 in exactly this
     * parameter order, so reordering the parameters would scramble loaded rows without any compile
     * error.
     */
    public UserService(Long id, String idno_md5, String schno, String server_ip, String service, Integer tableid, String username, String access_token, String preauth_token, String pic, String name, String sname, String status, String caindex) {
        this.id = id;
        this.idno_md5 = idno_md5;
        this.schno = schno;
        this.server_ip = server_ip;
        this.service = service;
        this.tableid = tableid;
        this.username = username;
        this.access_token = access_token;
        this.preauth_token = preauth_token;
        this.pic = pic;
        this.name = name;
        this.sname = sname;
        this.status = status;
        this.caindex = caindex;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIdno_md5() {
        return this.idno_md5;
    }

    public void setIdno_md5(String idno_md5) {
        this.idno_md5 = idno_md5;
    }

    public String getSchno() {
        return this.schno;
    }

    public void setSchno(String schno) {
        this.schno = schno;
    }

    public String getServer_ip() {
        return this.server_ip;
    }

    public void setServer_ip(String server_ip) {
        this.server_ip = server_ip;
    }

    public String getService() {
        return this.service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public Integer getTableid() {
        return this.tableid;
    }

    public void setTableid(Integer tableid) {
        this.tableid = tableid;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAccess_token() {
        return this.access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getPreauth_token() {
        return this.preauth_token;
    }

    public void setPreauth_token(String preauth_token) {
        this.preauth_token = preauth_token;
    }

    public String getPic() {
        return this.pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSname() {
        return this.sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCaindex() {
        return this.caindex;
    }

    public void setCaindex(String caindex) {
        this.caindex = caindex;
    }
}
