/*
 * Holds one row of the LSNMGT table as plain mutable fields that LsnmgtDao fills from a cursor and
 * reads back when binding statements. Every field uses a boxed type, so each value can be null,
 * and the DAO keeps that null as SQL NULL in both directions. The id field is the table's primary
 * key; the DAO writes the generated row id back into it after an insert.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.schema;

public class Lsnmgt {
  /**
   * Primary key, stored in column "_id". It stays null until an insert succeeds;
   * LsnmgtDao.updateKeyAfterInsert then sets it to the new row id, and LsnmgtDao.hasKey reports
   * whether it is set.
   */
  private Long id;
  private String checks;
  private String clsname;
  private String clsno;
  private String lesson;
  private String lesson_desc;
  private String lib;
  private String lsn_date;
  /**
   * Stored as an INTEGER column holding 1 for true and 0 for false; null stays null.
   */
  private Boolean parttime;
  private String subname;
  private String subno;
  private String tealist;
  private String week;
  private String week_desc;
  private String room;
  private String room_desc;
  /**
   * Read back with Cursor.getInt, so stored values must fit in an int.
   */
  private Integer teaid;
  private String teaname;
  /**
   * Stored like parttime: 1, 0 or NULL.
   */
  private Boolean tag;
  private String schno;
  private Integer teasub_groups;

  /**
   * The parameter order must match column ordinals 0 to 20, because LsnmgtDao.readEntity passes
   * cursor columns to this constructor by position. Most parameters are Strings, so swapping two
   * of them still compiles but silently puts values in the wrong fields.
   */
  public Lsnmgt(Long id, String checks, String clsname, String clsno, String lesson, String lesson_desc,
                String lib, String lsn_date, Boolean parttime, String subname, String subno, String tealist,
                String week, String week_desc, String room, String room_desc, Integer teaid, String teaname,
                Boolean tag, String schno, Integer teasub_groups) {
    this.id = id;
    this.checks = checks;
    this.clsname = clsname;
    this.clsno = clsno;
    this.lesson = lesson;
    this.lesson_desc = lesson_desc;
    this.lib = lib;
    this.lsn_date = lsn_date;
    this.parttime = parttime;
    this.subname = subname;
    this.subno = subno;
    this.tealist = tealist;
    this.week = week;
    this.week_desc = week_desc;
    this.room = room;
    this.room_desc = room_desc;
    this.teaid = teaid;
    this.teaname = teaname;
    this.tag = tag;
    this.schno = schno;
    this.teasub_groups = teasub_groups;
  }

  /**
   * Leaves every field null, including id, so hasKey is false for such an object until an id is
   * set.
   */
  public Lsnmgt() {
  }

  public Long getId() {
    return id;
  }

  /**
   * Besides application code, LsnmgtDao calls this after an insert and when refilling an existing
   * entity from a cursor.
   */
  public void setId(Long id) {
    this.id = id;
  }

  public String getChecks() {
    return checks;
  }

  public void setChecks(String checks) {
    this.checks = checks;
  }

  public String getClsname() {
    return clsname;
  }

  public void setClsname(String clsname) {
    this.clsname = clsname;
  }

  public String getClsno() {
    return clsno;
  }

  public void setClsno(String clsno) {
    this.clsno = clsno;
  }

  public String getLesson() {
    return lesson;
  }

  public void setLesson(String lesson) {
    this.lesson = lesson;
  }

  public String getLesson_desc() {
    return lesson_desc;
  }

  public void setLesson_desc(String lesson_desc) {
    this.lesson_desc = lesson_desc;
  }

  public String getLib() {
    return lib;
  }

  public void setLib(String lib) {
    this.lib = lib;
  }

  public String getLsn_date() {
    return lsn_date;
  }

  public void setLsn_date(String lsn_date) {
    this.lsn_date = lsn_date;
  }

  public Boolean getParttime() {
    return parttime;
  }

  public void setParttime(Boolean parttime) {
    this.parttime = parttime;
  }

  public String getSubname() {
    return subname;
  }

  public void setSubname(String subname) {
    this.subname = subname;
  }

  public String getSubno() {
    return subno;
  }

  public void setSubno(String subno) {
    this.subno = subno;
  }

  public String getTealist() {
    return tealist;
  }

  public void setTealist(String tealist) {
    this.tealist = tealist;
  }

  public String getWeek() {
    return week;
  }

  public void setWeek(String week) {
    this.week = week;
  }

  public String getWeek_desc() {
    return week_desc;
  }

  public void setWeek_desc(String week_desc) {
    this.week_desc = week_desc;
  }

  public String getRoom() {
    return room;
  }

  public void setRoom(String room) {
    this.room = room;
  }

  public String getRoom_desc() {
    return room_desc;
  }

  public void setRoom_desc(String room_desc) {
    this.room_desc = room_desc;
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

  public Boolean getTag() {
    return tag;
  }

  public void setTag(Boolean tag) {
    this.tag = tag;
  }

  public String getSchno() {
    return schno;
  }

  public void setSchno(String schno) {
    this.schno = schno;
  }

  public Integer getTeasub_groups() {
    return teasub_groups;
  }

  public void setTeasub_groups(Integer teasub_groups) {
    this.teasub_groups = teasub_groups;
  }

}
