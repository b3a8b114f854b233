/*
 * Holds one visitor record as twenty-three boxed fields, set together through a single constructor
 * and afterwards read or replaced field by field. There is no empty constructor, so a caller must
 * supply every value, using null for anything unknown. Nothing here validates, converts or derives
 * a value. The getters return exactly what the constructor or the last setter stored.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.schema;

/**
 * Row of VIS_LOG: one visitor record.
 */
public class VisLog {

    /**
     * Long rather than long, so a record can exist with no id. All other fields are boxed the same
     * way and may also be null.
     */
    private Long id;
    private Integer visid;
    private Integer cardid;
    private String cardname;
    /**
     * Stored as a String, so ordering or comparing visitTime values depends on the text the caller
     * supplies; nothing here parses it.
     */
    private String visitTime;
    private String incktime;
    private String otcktime;
    private String resname;
    private String resposid;
    private String resposname;
    private String restable;
    private Integer resteaid;
    private String rfid;
    private String writename;
    /**
     * writeoutteaid and writeteaid are both Integer and sit next to each other in the constructor.
     * Passing them in swapped order compiles and silently exchanges them.
     */
    private Integer writeoutteaid;
    private Integer writeteaid;
    private String device_id;
    private String status;
    private String idcard_pic;
    private String visitor_pic;
    private String visdata;
    private String upload_id;
    /**
     * A Boolean, not a boolean, so it has three states: true, false and null. Using it directly in
     * an if condition unboxes it and throws NullPointerException when it is null.
     */
    private Boolean nosync;

    /**
     * Arguments are assigned positionally in declaration order. Because of the long runs of String
     * parameters, such as incktime, otcktime, resname, resposid, resposname and restable, a
     * misordered call still compiles, so calls must match this signature exactly.
     */
    public VisLog(Long id, Integer visid, Integer cardid, String cardname, String visitTime, String incktime, String otcktime, String resname, String resposid, String resposname, String restable, Integer resteaid, String rfid, String writename, Integer writeoutteaid, Integer writeteaid, String device_id, String status, String idcard_pic, String visitor_pic, String visdata, String upload_id, Boolean nosync) {
        this.id = id;
        this.visid = visid;
        this.cardid = cardid;
        this.cardname = cardname;
        this.visitTime = visitTime;
        this.incktime = incktime;
        this.otcktime = otcktime;
        this.resname = resname;
        this.resposid = resposid;
        this.resposname = resposname;
        this.restable = restable;
        this.resteaid = resteaid;
        this.rfid = rfid;
        this.writename = writename;
        this.writeoutteaid = writeoutteaid;
        this.writeteaid = writeteaid;
        this.device_id = device_id;
        this.status = status;
        this.idcard_pic = idcard_pic;
        this.visitor_pic = visitor_pic;
        this.visdata = visdata;
        this.upload_id = upload_id;
        this.nosync = nosync;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Like every Integer getter here, this returns null when the value was never set, so assigning
     * the result to an int throws NullPointerException.
     */
    public Integer getVisid() {
        return this.visid;
    }

    public void setVisid(Integer visid) {
        this.visid = visid;
    }

    public Integer getCardid() {
        return this.cardid;
    }

    public void setCardid(Integer cardid) {
        this.cardid = cardid;
    }

    public String getCardname() {
        return this.cardname;
    }

    public void setCardname(String cardname) {
        this.cardname = cardname;
    }

    public String getVisitTime() {
        return this.visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public String getIncktime() {
        return this.incktime;
    }

    public void setIncktime(String incktime) {
        this.incktime = incktime;
    }

    public String getOtcktime() {
        return this.otcktime;
    }

    public void setOtcktime(String otcktime) {
        this.otcktime = otcktime;
    }

    public String getResname() {
        return this.resname;
    }

    public void setResname(String resname) {
        this.resname = resname;
    }

    public String getResposid() {
        return this.resposid;
    }

    public void setResposid(String resposid) {
        this.resposid = resposid;
    }

    public String getResposname() {
        return this.resposname;
    }

    public void setResposname(String resposname) {
        this.resposname = resposname;
    }

    public String getRestable() {
        return this.restable;
    }

    public void setRestable(String restable) {
        this.restable = restable;
    }

    public Integer getResteaid() {
        return this.resteaid;
    }

    public void setResteaid(Integer resteaid) {
        this.resteaid = resteaid;
    }

    public String getRfid() {
        return this.rfid;
    }

    public void setRfid(String rfid) {
        this.rfid = rfid;
    }

    public String getWritename() {
        return this.writename;
    }

    public void setWritename(String writename) {
        this.writename = writename;
    }

    public Integer getWriteoutteaid() {
        return this.writeoutteaid;
    }

    public void setWriteoutteaid(Integer writeoutteaid) {
        this.writeoutteaid = writeoutteaid;
    }

    public Integer getWriteteaid() {
        return this.writeteaid;
    }

    public void setWriteteaid(Integer writeteaid) {
        this.writeteaid = writeteaid;
    }

    public String getDevice_id() {
        return this.device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIdcard_pic() {
        return this.idcard_pic;
    }

    public void setIdcard_pic(String idcard_pic) {
        this.idcard_pic = idcard_pic;
    }

    public String getVisitor_pic() {
        return this.visitor_pic;
    }

    public void setVisitor_pic(String visitor_pic) {
        this.visitor_pic = visitor_pic;
    }

    public String getVisdata() {
        return this.visdata;
    }

    public void setVisdata(String visdata) {
        this.visdata = visdata;
    }

    public String getUpload_id() {
        return this.upload_id;
    }

    public void setUpload_id(String upload_id) {
        this.upload_id = upload_id;
    }

    /**
     * Returns the stored Boolean as is. Boolean.TRUE.equals(getNosync()) tests it without risking
     * a NullPointerException on null.
     */
    public Boolean getNosync() {
        return this.nosync;
    }

    public void setNosync(Boolean nosync) {
        this.nosync = nosync;
    }
}
