/*
 * Holds one DAILY row as a plain mutable object. DailyDao builds it from a cursor through the
 * all-fields constructor, refills an existing one through the setters, and reads it back through
 * the getters when it binds insert or update statements.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.schema;

/**
 * Row of DAILY: a calendar event; daily_id is the server's id.
 */
public class Daily {

    /**
     * Maps to the _id column. A null value here makes an insert leave _id unbound, so SQLite
     * assigns the row id, which DailyDao then writes back through setId.
     */
    private Long id;
    /**
     * Boxed so that a missing value can be stored as SQL NULL. DailyDao binds it as a long and
     * reads it back with getInt.
     */
    private Integer daily_id;
    private String title;
    /**
     * This field, the end time and every date and weekday field below are kept as raw text.
     * Nothing in this class parses or checks their format.
     */
    private String stime;
    private String etime;
    private String dept_name;
    private String dept_id;
    private String memo;
    private String scadat_date;
    private String scadat_date_end;
    private String scheduledate;
    private String weekday;
    private String weekday_end;
    private String seyear;
    private String preclassname;

    /**
     * The argument order follows columns 0 to 14, the order in which DailyDao.readEntity passes
     * them. Any argument may be null, which is how NULL columns arrive.
     */
    public Daily(Long id, Integer daily_id, String title, String stime, String etime, String dept_name, String dept_id, String memo, String scadat_date, String scadat_date_end, String scheduledate, String weekday, String weekday_end, String seyear, String preclassname) {
        this.id = id;
        this.daily_id = daily_id;
        this.title = title;
        this.stime = stime;
        this.etime = etime;
        this.dept_name = dept_name;
        this.dept_id = dept_id;
        this.memo = memo;
        this.scadat_date = scadat_date;
        this.scadat_date_end = scadat_date_end;
        this.scheduledate = scheduledate;
        this.weekday = weekday;
        this.weekday_end = weekday_end;
        this.seyear = seyear;
        this.preclassname = preclassname;
    }

    public Long getId() {
        return this.id;
    }

    /**
     * DailyDao calls this after an insert to record the new row id. An id set by hand on a new
     * object is instead written as the _id value of the insert.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public Integer getDaily_id() {
        return this.daily_id;
    }

    public void setDaily_id(Integer daily_id) {
        this.daily_id = daily_id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStime() {
        return this.stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getEtime() {
        return this.etime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public String getDept_name() {
        return this.dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getDept_id() {
        return this.dept_id;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public String getMemo() {
        return this.memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getScadat_date() {
        return this.scadat_date;
    }

    public void setScadat_date(String scadat_date) {
        this.scadat_date = scadat_date;
    }

    public String getScadat_date_end() {
        return this.scadat_date_end;
    }

    public void setScadat_date_end(String scadat_date_end) {
        this.scadat_date_end = scadat_date_end;
    }

    public String getScheduledate() {
        return this.scheduledate;
    }

    public void setScheduledate(String scheduledate) {
        this.scheduledate = scheduledate;
    }

    public String getWeekday() {
        return this.weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public String getWeekday_end() {
        return this.weekday_end;
    }

    public void setWeekday_end(String weekday_end) {
        this.weekday_end = weekday_end;
    }

    public String getSeyear() {
        return this.seyear;
    }

    public void setSeyear(String seyear) {
        this.seyear = seyear;
    }

    public String getPreclassname() {
        return this.preclassname;
    }

    public void setPreclassname(String preclassname) {
        this.preclassname = preclassname;
    }
}
