/*
 * Plain data holder for one row of the ANNOUNCE table, with fourteen nullable fields, a
 * no-argument constructor, an all-field constructor and a getter and setter for each field.
 * AnnounceDao builds instances through the all-field constructor when reading a cursor row. When
 * filling insert or update statements, it reads them back through the getters. The constructor's
 * argument order must therefore match the column order that the DAO uses.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.schema;

/**
 * Entity mapped to table "ANNOUNCE".
 */
public class Announce {

    /**
     * May be null before insertion; SQLite then assigns a row id, and the DAO copies it back here
     * through setId so that later updates and deletes can find the row by key.
     */
    private Long id;
    private Integer table_id;
    private String opn_title;
    private String opn_content;
    private String opn_impt;
    /**
     * The start and end dates are kept as plain strings and are never parsed, so any comparison on
     * them in queries orders by text, not by date.
     */
    private String opn_sdate;
    private String opn_edate;
    private String room;
    private String pos_id;
    private String con_time;
    /**
     * Boxed so that three states survive a round trip through the database: null stays NULL, true
     * is stored as 1 and false as 0.
     */
    private Boolean read;
    private String read_time;
    private Integer teaid;
    private String schno;

    public Announce() {
    }

    /**
     * Argument order mirrors column order 0 to 13 in AnnounceDao, which calls this constructor
     * positionally; adding or reordering a parameter needs the same change there, or values land
     * in the wrong fields.
     */
    public Announce(Long id, Integer table_id, String opn_title, String opn_content, String opn_impt, String opn_sdate, String opn_edate, String room, String pos_id, String con_time, Boolean read, String read_time, Integer teaid, String schno) {
        this.id = id;
        this.table_id = table_id;
        this.opn_title = opn_title;
        this.opn_content = opn_content;
        this.opn_impt = opn_impt;
        this.opn_sdate = opn_sdate;
        this.opn_edate = opn_edate;
        this.room = room;
        this.pos_id = pos_id;
        this.con_time = con_time;
        this.read = read;
        this.read_time = read_time;
        this.teaid = teaid;
        this.schno = schno;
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

    public String getOpn_title() {
        return opn_title;
    }

    public void setOpn_title(String opn_title) {
        this.opn_title = opn_title;
    }

    public String getOpn_content() {
        return opn_content;
    }

    public void setOpn_content(String opn_content) {
        this.opn_content = opn_content;
    }

    public String getOpn_impt() {
        return opn_impt;
    }

    public void setOpn_impt(String opn_impt) {
        this.opn_impt = opn_impt;
    }

    public String getOpn_sdate() {
        return opn_sdate;
    }

    public void setOpn_sdate(String opn_sdate) {
        this.opn_sdate = opn_sdate;
    }

    public String getOpn_edate() {
        return opn_edate;
    }

    public void setOpn_edate(String opn_edate) {
        this.opn_edate = opn_edate;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getPos_id() {
        return pos_id;
    }

    public void setPos_id(String pos_id) {
        this.pos_id = pos_id;
    }

    public String getCon_time() {
        return con_time;
    }

    public void setCon_time(String con_time) {
        this.con_time = con_time;
    }

    public Boolean getRead() {
        return read;
    }

    public void setRead(Boolean read) {
        this.read = read;
    }

    public String getRead_time() {
        return read_time;
    }

    public void setRead_time(String read_time) {
        this.read_time = read_time;
    }

    public Integer getTeaid() {
        return teaid;
    }

    public void setTeaid(Integer teaid) {
        this.teaid = teaid;
    }

    public String getSchno() {
        return schno;
    }

    public void setSchno(String schno) {
        this.schno = schno;
    }

}
