/*
 * Holds one message record as thirteen plain fields: a Long id and twelve Strings, including
 * sender and receiver identifiers, a send time, read-state fields and an SMS title and body. The
 * full constructor assigns the parameters to the fields in the order they are declared, and the
 * empty constructor leaves every field null. Each getter and setter reads or writes one field
 * directly, with no checks, so null is accepted everywhere. Nothing parses the time or read-state
 * strings; they are stored exactly as given.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.schema;

public class MsgHub {
    private Long id;
    private String sender_idno ;
    private String rev_idno ;
    private String schno;
    private String posid ;
    private String requestid ;
    private String send_time ;
    private String app_readtag;
    private String app_rawdata;
    private String app_readinfo;
    private String app_readtime;
    private String sms_cont;
    private String sms_title;
    /**
     * The arguments are taken by position in field order, so a caller that swaps two String
     * parameters, such as sender_idno and rev_idno, compiles without error and stores the values
     * in the wrong fields.
     */
    public MsgHub(Long id, String sender_idno, String rev_idno, String schno,
            String posid, String requestid, String send_time, String app_readtag,
            String app_rawdata, String app_readinfo, String app_readtime,
            String sms_cont, String sms_title) {
        this.id = id;
        this.sender_idno = sender_idno;
        this.rev_idno = rev_idno;
        this.schno = schno;
        this.posid = posid;
        this.requestid = requestid;
        this.send_time = send_time;
        this.app_readtag = app_readtag;
        this.app_rawdata = app_rawdata;
        this.app_readinfo = app_readinfo;
        this.app_readtime = app_readtime;
        this.sms_cont = sms_cont;
        this.sms_title = sms_title;
    }
    /**
     * Every field stays null here, the id included, until a setter is called.
     */
    public MsgHub() {
    }
    /**
     * Returns the boxed id, which stays null until it is set through the constructor or setId.
     */
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getSender_idno() {
        return this.sender_idno;
    }
    public void setSender_idno(String sender_idno) {
        this.sender_idno = sender_idno;
    }
    public String getRev_idno() {
        return this.rev_idno;
    }
    public void setRev_idno(String rev_idno) {
        this.rev_idno = rev_idno;
    }
    public String getSchno() {
        return this.schno;
    }
    public void setSchno(String schno) {
        this.schno = schno;
    }
    public String getPosid() {
        return this.posid;
    }
    public void setPosid(String posid) {
        this.posid = posid;
    }
    public String getRequestid() {
        return this.requestid;
    }
    public void setRequestid(String requestid) {
        this.requestid = requestid;
    }
    public String getSend_time() {
        return this.send_time;
    }
    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }
    public String getApp_readtag() {
        return this.app_readtag;
    }
    public void setApp_readtag(String app_readtag) {
        this.app_readtag = app_readtag;
    }
    public String getApp_rawdata() {
        return this.app_rawdata;
    }
    public void setApp_rawdata(String app_rawdata) {
        this.app_rawdata = app_rawdata;
    }
    public String getApp_readinfo() {
        return this.app_readinfo;
    }
    public void setApp_readinfo(String app_readinfo) {
        this.app_readinfo = app_readinfo;
    }
    public String getApp_readtime() {
        return this.app_readtime;
    }
    public void setApp_readtime(String app_readtime) {
        this.app_readtime = app_readtime;
    }
    public String getSms_cont() {
        return this.sms_cont;
    }
    public void setSms_cont(String sms_cont) {
        this.sms_cont = sms_cont;
    }
    public String getSms_title() {
        return this.sms_title;
    }
    public void setSms_title(String sms_title) {
        this.sms_title = sms_title;
    }

}
